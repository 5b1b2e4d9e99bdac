// Stand-in for Cloud Firestore DocumentReference (not served by Maven Central): one document of the
// in-memory store; every call completes at once and its served Task calls listeners on the main
// thread.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DocumentReference internal constructor(
    private val firestore: FirebaseFirestore,
    private val collectionPath: String,
    val id: String
) {

    fun get(): Task<DocumentSnapshot> =
        Tasks.forResult(DocumentSnapshot(this, firestore.read(collectionPath, id)))

    /** Replaces the whole document with data (a Map or a plain object). */
    fun set(data: Any): Task<Void> {
        firestore.write(collectionPath, id, FirebaseFirestore.toFields(data))
        return Tasks.forResult(null)
    }

    /** With [SetOptions.merge], writes data's fields and keeps the others. */
    fun set(data: Any, options: SetOptions): Task<Void> {
        // options is ignored and only top-level fields merge, whereas Firestore's SetOptions.merge
        // merges nested maps deeply and mergeFields limits which fields are written.
        synchronized(firestore) {
            firestore.write(collectionPath, id, (firestore.read(collectionPath, id) ?: emptyMap()) + FirebaseFirestore.toFields(data))
        }
        return Tasks.forResult(null)
    }

    /** Field/value pairs; fails, as Firestore does, when the document does not exist. */
    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> {
        require(moreFieldsAndValues.size % 2 == 0) { "Fields and values must come in pairs" }
        synchronized(firestore) {
            val fields = firestore.read(collectionPath, id)?.toMutableMap()
                ?: return Tasks.forException(IllegalStateException("NOT_FOUND: No document to update: $collectionPath/$id"))
            // A dotted name is one literal key here, not a path into nested maps as in Firestore.
            fields[field] = FirebaseFirestore.toStored(value)
            for (i in moreFieldsAndValues.indices step 2) {
                fields[moreFieldsAndValues[i] as String] = FirebaseFirestore.toStored(moreFieldsAndValues[i + 1])
            }
            firestore.write(collectionPath, id, fields)
        }
        return Tasks.forResult(null)
    }

    fun delete(): Task<Void> {
        firestore.remove(collectionPath, id)
        return Tasks.forResult(null)
    }

    override fun toString(): String = "DocumentReference($collectionPath/$id)"
}
