/*
 * Turns a SharedPreferences key and a default into a Kotlin property delegate, with one factory
 * each for boolean, int and string values. A settings class can then declare each setting as a
 * delegated var.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.preference

import android.content.SharedPreferences

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegates over [SharedPreferences]. Every read goes to the preferences, so a value
 * written elsewhere under the same key is seen at once. Writes use apply().
 */
internal fun SharedPreferences.booleanPreference(
    key: String,
    defaultValue: Boolean
): ReadWriteProperty<Any, Boolean> = object : ReadWriteProperty<Any, Boolean> {
    // The default is returned while the key is absent, but it is never stored.
    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean =
        getBoolean(key, defaultValue)

    // apply() updates the in-memory values at once and writes to disk in the background, so a read
    // straight after sees the new value.
    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) =
        edit().putBoolean(key, value).apply()
}

internal fun SharedPreferences.intPreference(
    key: String,
    defaultValue: Int
): ReadWriteProperty<Any, Int> = object : ReadWriteProperty<Any, Int> {
    // Reading a key that was stored with another type throws ClassCastException, so each key must
    // keep one type.
    override fun getValue(thisRef: Any, property: KProperty<*>): Int = getInt(key, defaultValue)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) =
        edit().putInt(key, value).apply()
}

/**
 * A stored null reads as [defaultValue], so the property is never null.
 */
internal fun SharedPreferences.stringPreference(
    key: String,
    defaultValue: String
): ReadWriteProperty<Any, String> = object : ReadWriteProperty<Any, String> {
    override fun getValue(thisRef: Any, property: KProperty<*>): String =
        getString(key, defaultValue) ?: defaultValue

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String) =
        edit().putString(key, value).apply()
}
