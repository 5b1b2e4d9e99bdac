// Stand-in for Cloud Firestore Query (not served by Maven Central): equality filters over one
// collection of the in-memory store.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val collectionPath: String,
    private val filters: List<Pair<String, Any?>>
) {

    fun whereEqualTo(field: String, value: Any?): Query =
        Query(firestore, collectionPath, filters + (field to FirebaseFirestore.toStored(value)))

    /** Matching documents in id order. */
    fun get(): Task<QuerySnapshot> {
        val documents = firestore.list(collectionPath)
            .filter { (_, fields) -> filters.all { (field, value) -> fields.containsKey(field) && fields[field] == value } }
            .map { (id, fields) -> DocumentSnapshot(DocumentReference(firestore, collectionPath, id), fields) }
        // The task is already complete when returned, unlike Firestore, where get() finishes later
        // with data from the server or cache.
        return Tasks.forResult(QuerySnapshot(documents))
    }
}
