// Stand-in for Firebase Realtime Database DatabaseReference (not served by Maven Central): a path in
// the in-memory tree of FirebaseDatabase.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Lacks the SDK's push, updateChildren, removeValue and queries.
 */
class DatabaseReference internal constructor(
    private val database: FirebaseDatabase,
    private val path: List<String>
) {

    fun child(pathString: String): DatabaseReference =
        DatabaseReference(database, path + FirebaseDatabase.splitPath(pathString))

    /** Called now with the current value, then on every change at, above or below this path. */
    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        database.addListener(path, listener, once = false)
        return listener
    }

    /** Called once with the current value. */
    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        database.addListener(path, listener, once = true)
    }

    fun removeEventListener(listener: ValueEventListener) {
        database.removeListener(listener)
    }

    /** Replaces the node (null removes it) and notifies the listeners concerned. */
    fun setValue(value: Any?): Task<Void> {
        database.write(path, value)
        // The task is complete at once, whereas the SDK's task completes when the server accepts
        // the write.
        return Tasks.forResult(null)
    }

    override fun toString(): String = "DatabaseReference(/${path.joinToString("/")})"
}
