// Stand-in for Cloud Firestore CollectionReference (not served by Maven Central): one collection of
// the in-memory store.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.security.SecureRandom

class CollectionReference internal constructor(firestore: FirebaseFirestore, collectionPath: String) :
    Query(firestore, collectionPath, emptyList()) {

    /**
     * Any id is taken as given, while Firestore rejects an empty id and reads slashes as path
     * separators.
     */
    fun document(documentPath: String): DocumentReference =
        DocumentReference(firestore, collectionPath, documentPath)

    /** Stores data (a Map or a plain object) under a new generated id. */
    fun add(data: Any): Task<DocumentReference> {
        val reference = DocumentReference(firestore, collectionPath, newId())
        firestore.write(collectionPath, reference.id, FirebaseFirestore.toFields(data))
        return Tasks.forResult(reference)
    }

    private fun newId(): String =
        String(CharArray(20) { ID_CHARS[random.nextInt(ID_CHARS.length)] })

    private companion object {
        const val ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        val random = SecureRandom()
    }
}
