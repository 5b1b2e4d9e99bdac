// Stand-in for Firebase Realtime Database DataSnapshot (not served by Maven Central): a copy of one
// node of the in-memory tree; getValue converts it with Gson.
package com.google.firebase.database

import com.google.gson.JsonElement

/**
 * Lacks exists, child and getRef, and getValue maps fields with Gson, so Firebase annotations such
 * as PropertyName do nothing.
 */
class DataSnapshot internal constructor(val key: String?, private val node: JsonElement?) {

    /** Children ordered by key as the database orders them: whole-number keys first, numerically. */
    val children: Iterable<DataSnapshot>
        get() {
            val parent = node ?: return emptyList()
            val keys = when {
                parent.isJsonObject -> parent.asJsonObject.keySet().toList()
                parent.isJsonArray -> (0 until parent.asJsonArray.size()).map { it.toString() }
                else -> emptyList()
            }
            return keys.sortedWith(keyOrder)
                .map { DataSnapshot(it, FirebaseDatabase.childOf(parent, it)) }
                .filter { it.node != null && !it.node.isJsonNull }
        }

    /** Null when the node does not exist. */
    fun <T> getValue(valueType: Class<T>): T? =
        if (node == null || node.isJsonNull) null else FirebaseDatabase.gson.fromJson(node, valueType)

    override fun toString(): String = "DataSnapshot { key = $key, value = $node }"

    private companion object {
        val keyOrder = Comparator<String> { a, b ->
            val x = a.toIntOrNull()
            val y = b.toIntOrNull()
            when {
                x != null && y != null -> x.compareTo(y)
                x != null -> -1
                y != null -> 1
                else -> a.compareTo(b)
            }
        }
    }
}
