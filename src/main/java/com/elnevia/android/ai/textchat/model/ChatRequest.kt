package com.elnevia.android.ai.textchat.model

import com.elnevia.android.ai.core.model.AttachedFile
import com.elnevia.android.ai.core.model.SelectedSquare
import com.elnevia.android.ai.core.model.toJson
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Data class representing the request payload for AI chat completion.
 *
 * @property userInput The user's input prompt for the AI assistant.
 * @property history The conversation history in JSON array format.
 * @property stream Whether to enable streaming responses (defaults to true).
 * @property attachedFiles List of files attached to this request.
 * @property uiLanguage Optional BCP 47 language code for language-aware assistant replies.
 */
data class ChatRequest(
    val userInput: String,
    val history: JsonArray,
    val stream: Boolean = true,
    val attachedFiles: List<AttachedFile> = emptyList(),
    val uiLanguage: String? = null,
    val lat: Double? = null,
    val lng: Double? = null,
    val selectedSquare: SelectedSquare? = null
) {
    /**
     * Converts the request data to JSON format.
     *
     * @return JSON object of the request payload.
     */
    fun toRequestJson(): JsonObject {
        return buildJsonObject {
            put("user_input", userInput)
            // Embedded as a nested JSON array, not as a string.
            put("history", history)
            put("stream", stream)
            // Null, empty or whitespace-only languages are omitted rather than sent.
            uiLanguage?.takeIf { it.isNotBlank() }?.let {
                put("ui_language", it)
            }
            // Both coordinates are required: lat = 51.5 with lng = null adds no location object at
            // all.
            if (lat != null && lng != null) {
                put("user_device_current_location", buildJsonObject {
                    put("coordinates", buildJsonObject {
                        put("lat", lat)
                        put("lng", lng)
                    })
                })
            }
            // The key is absent when no square is selected, not set to null.
            selectedSquare?.let {
                put("selected_square", it.toJson())
            }
        }
    }
}
