package com.elnevia.analytics.main

import android.os.Bundle
import com.urbanairship.json.JsonMap
import com.urbanairship.json.JsonSerializable
import com.urbanairship.json.JsonValue

/**
 * Keys whose value is null are dropped, so they never appear in the map.
 */
internal fun Bundle.toMap(): Map<String, Any> = keySet().mapNotNull { key ->
    get(key)?.let { value ->
        key to value
    }
}.toMap()


internal fun Bundle.toJsonMap(): JsonMap {
    val builder = JsonMap.newBuilder()

    keySet().forEach { key ->
        get(key)?.let { value ->
            if (value.isStringArray()) {
                // String arrays, empty ones included, go through wrapOpt because putExtra has no
                // array case.
                builder.put(key, JsonValue.wrapOpt(value))
            } else {
                builder.putExtra(key, value)
            }
        }
    }

    return builder.build()
}

/**
 * Only the first element is checked. An empty array counts as a String array, since it has no
 * element of another type.
 */
private fun Any.isStringArray(): Boolean =
    this is Array<*> && (isEmpty() || this[0] is String)

internal fun JsonMap.Builder.putExtra(key: String, value: Any?) {
    when (value) {
        is String -> put(key, value)
        is Int -> put(key, value)
        is Long -> put(key, value)
        is Double -> put(key, value)
        is Boolean -> put(key, value)
        is JsonSerializable -> put(key, value)
        else -> throw UnsupportedOperationException("Unsupported type: $value")
    }
}
