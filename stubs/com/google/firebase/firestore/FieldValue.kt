// Stand-in for Cloud Firestore FieldValue (not served by Maven Central): a write-time marker; the
// in-memory store replaces serverTimestamp() with the current Date when the document is written.
package com.google.firebase.firestore

/**
 * Only serverTimestamp exists; Firestore's delete and increment are absent.
 */
class FieldValue private constructor() {

    companion object {
        @JvmStatic
        fun serverTimestamp(): FieldValue = FieldValue()
    }
}
