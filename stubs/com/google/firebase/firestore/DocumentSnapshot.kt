// Stand-in for Cloud Firestore DocumentSnapshot (not served by Maven Central): the fields of one
// document as they were when read, or none when it does not exist.
package com.google.firebase.firestore

/**
 * Lacks getData, getId, getLong and toObject of Firestore's snapshot.
 */
class DocumentSnapshot internal constructor(
    val reference: DocumentReference,
    private val data: Map<String, Any?>?
) {

    fun exists(): Boolean = data != null

    fun get(field: String): Any? = data?.get(field)

    /** Throws ClassCastException when the field holds something other than a String. */
    fun getString(field: String): String? = get(field) as String?

    override fun toString(): String = "DocumentSnapshot(${reference.id}, $data)"
}
