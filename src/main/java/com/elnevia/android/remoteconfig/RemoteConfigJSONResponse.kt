/*
 * Turns a remote config value that holds a JSON object into a typed record with a variant number,
 * a data payload and a type tag. parseString reads the string for a key and hands it to Gson with
 * a custom adapter for the type tag. Any failure yields null rather than an exception.
 */
package com.elnevia.android.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

data class RemoteConfigJSONResponse(
    val variant: Int,
    val data: String,
    val type: Type
) {
    companion object {
        /**
         * runCatching turns every exception, such as malformed JSON, into null, so callers must
         * handle a null result.
         */
        fun parseString(
            firebaseRemoteConfig: FirebaseRemoteConfig,
            key: String
        ): RemoteConfigJSONResponse? =
            kotlin.runCatching {
                val jsonString = firebaseRemoteConfig.getString(key)
                GsonBuilder()
                    .registerTypeAdapter(Type::class.java, Type.GsonTypeAdapter())
                    .create()
                    .fromJson(jsonString, RemoteConfigJSONResponse::class.java)
            }.getOrNull()
    }

    enum class Type(val value: String) {
        StringType("string"), DoubleType("double"), LongType("long");

        companion object {
            private val valueMap = values().associateBy { it.value }
            /**
             * Matching ignores case, so "Double" gives DoubleType. A null, empty or unknown tag
             * such as "int" falls back to StringType.
             */
            fun getType(type: String?): Type = valueMap[type?.lowercase()] ?: StringType
        }

        class GsonTypeAdapter : TypeAdapter<Type>() {
            override fun write(out: JsonWriter?, value: Type?) {
                out?.value(value?.name)
            }

            override fun read(reader: JsonReader?): Type {
                // Reads the JSON tag as a string and resolves it through getType, so an unknown
                // tag never fails the parse.
                return getType(reader?.nextString())
            }
        }
    }
}
