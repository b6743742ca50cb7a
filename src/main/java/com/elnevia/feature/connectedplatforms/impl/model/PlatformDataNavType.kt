/*
 * Lets PlatformData travel as a navigation argument by storing it as a JSON string, both in a
 * Bundle and in a route, using kotlinx.serialization.
 */
package com.elnevia.feature.connectedplatforms.impl.model

import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.json.Json

class PlatformDataNavType() : NavType<PlatformData>(isNullableAllowed = true) {
    override fun get(bundle: Bundle, key: String): PlatformData? {
        // A missing key gives null, while malformed JSON makes decoding throw.
        return bundle.getString(key)?.let { jsonString ->
            Json.decodeFromString<PlatformData>(jsonString)
        }
    }

    override fun parseValue(value: String): PlatformData {
        return Json.decodeFromString<PlatformData>(value)
    }

    override fun put(bundle: Bundle, key: String, value: PlatformData) {
        bundle.putString(key, Json.encodeToString<PlatformData>(value))
    }

    override fun serializeAsValue(value: PlatformData): String {
        return Json.encodeToString(value)
    }


}
