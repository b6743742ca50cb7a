/*
 * Lets MessagingPlatformData travel as a navigation argument by turning it into JSON text with the
 * default Json instance, both inside a Bundle and in route strings.
 */
package com.elnevia.feature.connectedplatforms.model

import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.json.Json

/**
 * Navigation type for MessagingPlatformData parameters
 */
class MessagingPlatformDataParametersType : NavType<MessagingPlatformData>(isNullableAllowed = true) {
    override fun put(bundle: Bundle, key: String, value: MessagingPlatformData) {
        bundle.putString(key, Json.encodeToString(MessagingPlatformData.serializer(), value))
    }

    /**
     * Returns null when the key holds no string; malformed JSON throws instead of returning null.
     */
    override fun get(bundle: Bundle, key: String): MessagingPlatformData? {
        return bundle.getString(key)?.let { Json.decodeFromString(MessagingPlatformData.serializer(), it) }
    }

    override fun parseValue(value: String): MessagingPlatformData {
        return Json.decodeFromString(MessagingPlatformData.serializer(), value)
    }

    /**
     * Produces exactly the text parseValue reads back, so both must keep using the same
     * serializer.
     */
    override fun serializeAsValue(value: MessagingPlatformData): String {
        return Json.encodeToString(MessagingPlatformData.serializer(), value)
    }
}
