// Stand-in for Cloud Firestore SetOptions (not served by Maven Central): merge() alone.
package com.google.firebase.firestore

class SetOptions private constructor() {
    companion object {
        /** set() with this keeps the document's other fields. */
        @JvmStatic
        fun merge(): SetOptions = SetOptions()
    }
}
