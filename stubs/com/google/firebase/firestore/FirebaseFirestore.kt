// Stand-in for Cloud Firestore (not served by Maven Central): one process-wide in-memory document
// store. Collections hold documents (field maps) keyed by id; results come back as served Tasks.
package com.google.firebase.firestore

import android.util.Log
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.io.File
import java.lang.reflect.Modifier
import java.util.Date
import java.util.TreeMap

class FirebaseFirestore private constructor() {

    /** Kept as given; an in-memory store has nothing to persist. */
    var firestoreSettings: FirebaseFirestoreSettings = FirebaseFirestoreSettings.Builder().build()

    // collection -> document id -> fields; ids sorted, as Firestore orders results by id
    private val collections = HashMap<String, TreeMap<String, Map<String, Any?>>>()

    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(this, collectionPath)

    internal fun read(collection: String, id: String): Map<String, Any?>? = synchronized(this) {
        collections[collection]?.get(id)
    }

    internal fun write(collection: String, id: String, fields: Map<String, Any?>) {
        synchronized(this) { collections.getOrPut(collection) { TreeMap() }[id] = fields }
    }

    internal fun remove(collection: String, id: String) {
        synchronized(this) { collections[collection]?.remove(id) }
    }

    internal fun list(collection: String): List<Pair<String, Map<String, Any?>>> = synchronized(this) {
        collections[collection]?.map { it.key to it.value } ?: emptyList()
    }

    /**
     * Seeds the store from the JSON file named by the system property "firebase.firestore.json",
     * shaped { "collection": { "documentId": { "field": value } } }. Without it the store starts
     * empty.
     */
    private fun load() {
        val path = System.getProperty(SEED_PROPERTY) ?: return
        val file = File(path)
        if (!file.isFile) return
        try {
            val root = file.reader().use { JsonParser.parseReader(it) }.asJsonObject
            for ((collection, documents) in root.entrySet()) {
                for ((id, fields) in documents.asJsonObject.entrySet()) {
                    @Suppress("UNCHECKED_CAST")
                    write(collection, id, fromJson(fields) as Map<String, Any?>)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Cannot read $path", e)
        }
    }

    companion object {
        private const val TAG = "FirebaseFirestore"
        private const val SEED_PROPERTY = "firebase.firestore.json"

        private val shared: FirebaseFirestore by lazy { FirebaseFirestore().apply { load() } }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = shared

        /** Turns a Map or a plain object (its fields, by name) into stored fields. */
        internal fun toFields(data: Any): Map<String, Any?> {
            @Suppress("UNCHECKED_CAST")
            return when (val value = toStored(data)) {
                is Map<*, *> -> value as Map<String, Any?>
                else -> throw IllegalArgumentException("Invalid document data: $data")
            }
        }

        /**
         * Stored values are what Firestore hands back: whole numbers as Long, decimals as Double,
         * lists, maps and Dates; serverTimestamp() becomes the current Date.
         */
        internal fun toStored(value: Any?): Any? = when (value) {
            // Map keys are turned into strings and nested lists are kept, where Firestore rejects
            // non-string keys and lists directly inside lists. Timestamps read back as a Date from
            // the device clock rather than as Firestore's Timestamp set by the server.
            null, is String, is Boolean, is Long, is Double, is Date -> value
            is Int, is Short, is Byte -> (value as Number).toLong()
            is Float -> value.toDouble()
            is FieldValue -> Date()
            is Enum<*> -> value.name
            is Map<*, *> -> value.entries.associate { it.key.toString() to toStored(it.value) }
            is Iterable<*> -> value.map { toStored(it) }
            is Array<*> -> value.map { toStored(it) }
            else -> objectFields(value)
        }

        private fun objectFields(value: Any): Map<String, Any?> {
            val fields = LinkedHashMap<String, Any?>()
            // Every non-static, non-transient field is stored under its own name, private ones
            // too, and a class with no fields gives an empty document. Firestore maps public
            // getters and fields, honours PropertyName and Exclude, and throws when it finds no
            // properties.
            var type: Class<*>? = value.javaClass
            while (type != null && type != Any::class.java) {
                for (field in type.declaredFields) {
                    val modifiers = field.modifiers
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) ||
                        field.isSynthetic || field.name.contains('$')) continue
                    field.isAccessible = true
                    fields.putIfAbsent(field.name, toStored(field.get(value)))
                }
                type = type.superclass
            }
            return fields
        }

        private fun fromJson(element: JsonElement): Any? = when {
            element.isJsonNull -> null
            element.isJsonObject -> element.asJsonObject.entrySet().associate { it.key to fromJson(it.value) }
            element.isJsonArray -> element.asJsonArray.map { fromJson(it) }
            element.asJsonPrimitive.isBoolean -> element.asBoolean
            element.asJsonPrimitive.isNumber -> element.asString.toLongOrNull() ?: element.asDouble
            else -> element.asString
        }
    }
}
