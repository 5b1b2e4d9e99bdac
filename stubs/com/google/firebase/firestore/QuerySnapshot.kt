// Stand-in for Cloud Firestore QuerySnapshot (not served by Maven Central): the documents a query
// matched, in id order.
package com.google.firebase.firestore

/**
 * Only size and iteration are offered, while Firestore's QuerySnapshot also gives getDocuments,
 * isEmpty and metadata.
 */
class QuerySnapshot internal constructor(private val documents: List<DocumentSnapshot>) :
    Iterable<DocumentSnapshot> {

    fun size(): Int = documents.size

    override fun iterator(): Iterator<DocumentSnapshot> = documents.iterator()
}
