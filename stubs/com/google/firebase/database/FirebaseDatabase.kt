// Stand-in for Firebase Realtime Database (not served by Maven Central): one process-wide in-memory
// JSON tree, loaded at first use from the file named by the system property "firebase.database.json"
// (empty when unset or missing). Listeners are called on the main thread.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

class FirebaseDatabase private constructor() {

    private var root: JsonElement = JsonObject()
    private var loadError: DatabaseError? = null
    private val registrations = mutableListOf<Pair<List<String>, ValueEventListener>>()

    val reference: DatabaseReference
        get() = DatabaseReference(this, emptyList())

    /**
     * Paths are split on slashes without checking their characters, while the SDK throws on ., #,
     * $, [ or ].
     */
    fun getReference(path: String): DatabaseReference = DatabaseReference(this, splitPath(path))

    internal fun addListener(path: List<String>, listener: ValueEventListener, once: Boolean) {
        if (!once) synchronized(this) { registrations += path to listener }
        deliver(path, listener, once)
    }

    /** Drops the listener wherever it was added. */
    internal fun removeListener(listener: ValueEventListener) = synchronized(this) {
        // Removes the listener from every path, whereas the SDK removes it only at the reference
        // it is called on.
        registrations.removeAll { it.second === listener }
    }

    /** Writes value (converted with Gson; null removes the node) and tells the listeners concerned. */
    internal fun write(path: List<String>, value: Any?) {
        val element = gson.toJsonTree(value)
        val concerned = synchronized(this) {
            put(path, element)
            registrations.filter { (at, _) -> startsWith(at, path) || startsWith(path, at) }
        }
        concerned.forEach { (at, listener) -> deliver(at, listener, once = false) }
    }

    /** Posts the node's current value; a removed listener gets nothing more. */
    private fun deliver(path: List<String>, listener: ValueEventListener, once: Boolean) {
        val (error, snapshot) = synchronized(this) {
            loadError to DataSnapshot(path.lastOrNull(), nodeAt(path)?.deepCopy())
        }
        Handler(Looper.getMainLooper()).post {
            val active = once || synchronized(this) { registrations.any { it.first == path && it.second === listener } }
            if (active) {
                if (error != null) listener.onCancelled(error) else listener.onDataChange(snapshot)
            }
        }
    }

    private fun nodeAt(path: List<String>): JsonElement? =
        path.fold(root as JsonElement?) { node, key -> node?.let { childOf(it, key) } }

    private fun put(path: List<String>, element: JsonElement) {
        if (path.isEmpty()) {
            root = if (element.isJsonNull) JsonObject() else element
            return
        }
        var node = asObject(root).also { root = it }
        for (key in path.dropLast(1)) {
            val child = asObject(node.get(key))
            node.add(key, child)
            node = child
        }
        // Removing the last child leaves an empty object behind, which snapshots see as present
        // with no children. The SDK's database keeps no empty nodes, so there the parent reads as
        // null.
        if (element.isJsonNull) node.remove(path.last()) else node.add(path.last(), element)
    }

    private fun load() {
        val path = System.getProperty(TREE_PROPERTY) ?: return
        val file = File(path)
        if (!file.isFile) return
        try {
            root = file.reader().use { JsonParser.parseReader(it) }
        } catch (e: Exception) {
            Log.e(TAG, "Cannot read $path", e)
            loadError = DatabaseError("Cannot read $path: ${e.message}")
        }
    }

    companion object {
        private const val TAG = "FirebaseDatabase"
        private const val TREE_PROPERTY = "firebase.database.json"

        internal val gson = Gson()

        private val shared: FirebaseDatabase by lazy { FirebaseDatabase().apply { load() } }

        @JvmStatic
        fun getInstance(): FirebaseDatabase = shared

        internal fun splitPath(path: String): List<String> = path.split('/').filter { it.isNotEmpty() }

        /** A JSON array counts as an object keyed "0", "1", ... */
        internal fun childOf(node: JsonElement, key: String): JsonElement? = when {
            node.isJsonObject -> node.asJsonObject.get(key)
            node.isJsonArray -> key.toIntOrNull()?.let { node.asJsonArray.takeIf { a -> it in 0 until a.size() }?.get(it) }
            else -> null
        }

        private fun asObject(node: JsonElement?): JsonObject = when (node) {
            is JsonObject -> node
            is JsonArray -> JsonObject().also { o -> node.forEachIndexed { i, e -> o.add(i.toString(), e) } }
            else -> JsonObject()
        }

        private fun startsWith(path: List<String>, prefix: List<String>) =
            path.size >= prefix.size && path.subList(0, prefix.size) == prefix
    }
}
