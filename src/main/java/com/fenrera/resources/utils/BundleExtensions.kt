/*
 * Stores a value in a Bundle under a key by choosing the typed put method from the value's runtime
 * type; any type not listed throws UnsupportedOperationException.
 */
package com.fenrera.resources.utils

import android.os.Bundle
import android.os.Parcelable

fun Bundle.putExtra(key: String, value: Any?) {
    when (value) {
        // Null matches here first, so it is stored with putString as a null String.
        null, is String? -> putString(key, value)
        is Int -> putInt(key, value)
        is Long -> putLong(key, value)
        is Float -> putFloat(key, value)
        is Double -> putDouble(key, value)
        is Boolean -> putBoolean(key, value)
        is LongArray -> putLongArray(key, value)
        is Parcelable -> putParcelable(key, value)
        else -> throw UnsupportedOperationException("Unsupported type: $value")
    }
}
