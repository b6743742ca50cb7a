/*
 * Extension helpers for SharedPreferences. Every write opens an editor and commits it
 * asynchronously with apply(). The indexing operator picks the put method by the value's runtime
 * type.
 */
package com.elnevia.preferences

import android.content.SharedPreferences
import android.util.Log

fun SharedPreferences.copyTo(dest: SharedPreferences) {
    // Each entry is written through the indexing operator, so every key gets its own editor and
    // apply(). Values of unsupported types, such as string sets, are only logged.
    this.all.forEach { (key, value) ->
        dest[key] = value
    }
}

fun SharedPreferences.edit(operation: (SharedPreferences.Editor) -> Unit) {
    val editor = edit()
    operation(editor)
    editor.apply()
}

operator fun SharedPreferences.set(key: String, value: Any?) {
    // A null value matches String? first, so it is written with putString.
    when (value) {
        is String? -> edit { it.putString(key, value) }
        is Int -> edit { it.putInt(key, value) }
        is Boolean -> edit { it.putBoolean(key, value) }
        is Float -> edit { it.putFloat(key, value) }
        is Long -> edit { it.putLong(key, value) }
        else -> Log.d(SharedPreferences::class.java.name, "Unsupported Type: $value")
    }
}

fun SharedPreferences.clear() {
    val editor = edit()
    editor.clear()
    editor.apply()
}

fun SharedPreferences.remove(key: String) {
    val editor = edit()
    editor.remove(key)
    editor.apply()
}
