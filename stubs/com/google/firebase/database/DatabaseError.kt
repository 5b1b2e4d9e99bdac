// Stand-in for Firebase Realtime Database DatabaseError (not served by Maven Central): the in-memory
// tree reports one only when its JSON file could not be read.
package com.google.firebase.database

/**
 * Lacks the SDK's getCode, getMessage and getDetails.
 */
class DatabaseError internal constructor(private val message: String) {

    fun toException(): RuntimeException = RuntimeException("Firebase Database error: $message")

    override fun toString(): String = "DatabaseError: $message"
}
