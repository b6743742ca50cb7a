// Stand-in for Airship's JSON types (com.urbanairship.json, not served by Maven Central):
// immutable JSON values and maps built from plain Kotlin values.
package com.urbanairship.json

/**
 * JsonValue compares by the wrapped value, and its toString gives that value's plain text, so the
 * string a prints as a, not as quoted JSON as Airship's does.
 */
interface JsonSerializable {
    fun toJsonValue(): JsonValue
}

class JsonValue private constructor(val value: Any?) : JsonSerializable {
    override fun toJsonValue() = this
    override fun equals(other: Any?) = other is JsonValue && other.value == value
    override fun hashCode() = value?.hashCode() ?: 0
    override fun toString() = value.toString()

    companion object {
        @JvmField
        val NULL = JsonValue(null)

        @JvmStatic
        fun wrapOpt(value: Any?): JsonValue = when (value) {
            null -> NULL
            is JsonValue -> value
            is JsonSerializable -> value.toJsonValue()
            is Array<*> -> JsonValue(value.map { wrapOpt(it) })
            is Collection<*> -> JsonValue(value.map { wrapOpt(it) })
            else -> JsonValue(value)
        }
    }
}

class JsonMap(private val map: Map<String, JsonValue>) : JsonSerializable, Map<String, JsonValue> by map {
    override fun toJsonValue() = JsonValue.wrapOpt(this)

    class Builder {
        private val map = linkedMapOf<String, JsonValue>()
        fun put(key: String, value: String?) = apply { map[key] = JsonValue.wrapOpt(value) }
        fun put(key: String, value: Int) = apply { map[key] = JsonValue.wrapOpt(value) }
        fun put(key: String, value: Long) = apply { map[key] = JsonValue.wrapOpt(value) }
        fun put(key: String, value: Double) = apply { map[key] = JsonValue.wrapOpt(value) }
        fun put(key: String, value: Boolean) = apply { map[key] = JsonValue.wrapOpt(value) }
        fun put(key: String, value: JsonSerializable?) = apply { map[key] = JsonValue.wrapOpt(value) }
        fun build() = JsonMap(LinkedHashMap(map))
    }

    companion object {
        @JvmField
        val EMPTY_MAP = JsonMap(emptyMap())

        @JvmStatic
        fun newBuilder() = Builder()
    }
}
