/*
 * Carries one chat message with its history and optional language and location, and builds the
 * request body from them in toRequestJson.
 */
package com.elnevia.feature.aichat.network.model

import android.location.Location
import com.elnevia.feature.aichat.model.AttachedFile
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal data class ChatRequest(
    val userInput: String,
    val history: JsonArray,
    val stream: Boolean = true,
    val attachedFiles: List<AttachedFile>,
    val uiLanguage: String? = null,
    val deviceLocation: Location? = null
) {
    fun toRequestJson(): JsonObject =
        buildJsonObject {
            put("user_input", userInput)
            put("history", history)
            put("stream", stream)
            // ui_language is left out when null, empty or only whitespace, rather than sent as
            // null.
            if (!uiLanguage.isNullOrBlank()) {
                put("ui_language", uiLanguage)
            }
            // Without a location the key is omitted; with one it nests, e.g. {"lat": 51.5, "lng":
            // -0.12}.
            deviceLocation?.let {
                put("user_device_current_location", buildJsonObject {
                    put("lat", it.latitude)
                    put("lng", it.longitude)
                })
            }
        }
}
