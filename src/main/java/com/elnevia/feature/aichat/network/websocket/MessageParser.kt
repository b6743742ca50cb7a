/*
 * Turns each raw text message into a VoiceChatResponse. parse reads the top-level type, payload
 * and timestamp, then picks the variant by the type string. Each variant pulls its fields from the
 * payload, defaulting to an empty string or zero. Chat responses also decode follow-up actions and
 * history through two helpers that fall back to empty results instead of failing. Exceptions are
 * caught, so malformed input comes back as an Error response.
 */
package com.elnevia.feature.aichat.network.websocket

import com.elnevia.feature.aichat.model.VoiceChatResponse
import com.elnevia.feature.aichat.network.model.FollowUpActionDto
import javax.inject.Inject
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class MessageParser @Inject constructor(
    private val json: Json
) {

    fun parse(message: String): VoiceChatResponse {
        return try {
            // parseToJsonElement throws on invalid JSON. jsonObject throws
            // IllegalArgumentException when the root is not an object, as with "[1]". Both cases
            // are caught below.
            val jsonObj = json.parseToJsonElement(message).jsonObject
            // A JSON null type has content "null". A type that is an object or array makes
            // jsonPrimitive throw, which turns the whole message into an Error.
            val type = jsonObj[FIELD_TYPE]?.jsonPrimitive?.content
            // A payload that is present but not an object, including JSON null, throws here. Such
            // a message becomes an Error even for types that never read the payload.
            val payload = jsonObj[FIELD_PAYLOAD]?.jsonObject
            val timestamp = jsonObj[FIELD_TIMESTAMP]?.jsonPrimitive?.content ?: ""

            // A message with no type field reaches the else branch with a null type and yields
            // UnknownEvent("null").
            when (type) {
                TYPE_CONNECTED -> VoiceChatResponse.Connected(
                    message = payload?.get(FIELD_MESSAGE)?.jsonPrimitive?.content ?: ""
                )

                TYPE_ERROR -> VoiceChatResponse.Error(
                    message = payload?.get(FIELD_MESSAGE)?.jsonPrimitive?.content ?: ""
                )

                TYPE_SYSTEM -> VoiceChatResponse.System(
                    message = payload?.get(FIELD_MESSAGE)?.jsonPrimitive?.content ?: ""
                )

                TYPE_INACTIVITY_TIMEOUT -> {
                    VoiceChatResponse.InactivityTimeout
                }

                TYPE_RECOGNITION_STARTED -> {
                    VoiceChatResponse.VoiceRecognitionStarted
                }

                TYPE_INTERIM_TRANSCRIPT -> {
                    VoiceChatResponse.InterimTranscript(
                        message = payload?.get(FIELD_MESSAGE)?.jsonPrimitive?.content ?: "",
                        timestamp = timestamp
                    )
                }

                TYPE_RECOGNITION_STOPPED -> {
                    VoiceChatResponse.VoiceRecognitionStopped
                }

                // intOrNull parses the primitive's content, so both 3 and "3" give 3. A value like
                // "3.5" or "abc", or a missing count, gives 0.
                W3W_ADDRESSES_DETECTED -> {
                    VoiceChatResponse.W3WAddressDetected(
                        message = payload?.get(FIELD_MESSAGE)?.jsonPrimitive?.content ?: "",
                        count = payload?.get(FIELD_COUNT)?.jsonPrimitive?.intOrNull ?: 0,
                        timestamp = timestamp
                    )
                }

                RESOLVED_TRANSCRIPT -> {
                    VoiceChatResponse.ResolvedTranscript(
                        message = payload?.get(FIELD_MESSAGE)?.jsonPrimitive?.content ?: "",
                        timestamp = timestamp
                    )
                }
                ENHANCED_TRANSCRIPT -> {
                    VoiceChatResponse.EnhancedTranscript(
                        message = payload?.get(FIELD_MESSAGE)?.jsonPrimitive?.content ?: "",
                        count = payload?.get(FIELD_COUNT)?.jsonPrimitive?.intOrNull ?: 0,
                        timestamp = timestamp
                    )
                }

                UTTERANCE_TRANSCRIPT -> {
                    VoiceChatResponse.UtteranceTranscript(
                        message = payload?.get(FIELD_MESSAGE)?.jsonPrimitive?.content ?: "",
                        timestamp = timestamp
                    )
                }

                TYPE_CHAT_RESPONSE -> {
                    val message = payload?.get(FIELD_MESSAGE)?.jsonPrimitive?.content ?: ""
                    val followUpActions = parseFollowUpActions(payload)
                    val history = parseHistory(payload)
                    VoiceChatResponse.ChatResponse(message, followUpActions, timestamp, history)
                }

                else -> VoiceChatResponse.UnknownEvent(type.toString())
            }
        } catch (e: Exception) {
            // If the exception has no message, the result reads "Failed to parse message: null".
            VoiceChatResponse.Error(ERROR_PARSE_FAILED.format(e.message))
        }
    }

    /**
     * A missing key or null payload gives an empty list. If any single element fails to decode,
     * the whole list is dropped, not just the bad item.
     */
    private fun parseFollowUpActions(payload: JsonObject?): List<FollowUpActionDto> {
        return try {
            payload?.get(FOLLOW_UP_ACTION)?.let { element ->
                json.decodeFromJsonElement(
                    ListSerializer(FollowUpActionDto.serializer()),
                    element
                )
            } ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * A history that is absent, or is not an array (such as an object or a string), yields an
     * empty JsonArray. An array is returned as-is, with its elements unchecked.
     */
    private fun parseHistory(payload: JsonObject?): JsonArray {
        return try {
            payload?.get(FIELD_HISTORY)?.let { element ->
                element as? JsonArray
                    ?: JsonArray(emptyList())
            } ?: JsonArray(emptyList())
        } catch (e: Exception) {
            JsonArray(emptyList())
        }
    }

    companion object {
        private const val FIELD_TYPE = "type"
        private const val FIELD_PAYLOAD = "payload"
        private const val FIELD_TIMESTAMP = "timestamp"
        private const val FIELD_MESSAGE = "message"
        /**
         * Follow-up actions are read from the "custom_actions" key.
         */
        private const val FOLLOW_UP_ACTION = "custom_actions"
        private const val FIELD_HISTORY = "history"

        private const val TYPE_CONNECTED = "connected"
        private const val TYPE_ERROR = "error"
        private const val TYPE_SYSTEM = "system"

        private const val TYPE_INACTIVITY_TIMEOUT = "inactivity_timeout"

        private const val FIELD_COUNT = "count"
        private const val W3W_ADDRESSES_DETECTED = "w3w_addresses_detected"
        private const val RESOLVED_TRANSCRIPT = "resolved_transcript"
        private const val TYPE_CHAT_RESPONSE = "chat_response"
        private const val TYPE_RECOGNITION_STARTED = "recognition_started"
        private const val TYPE_INTERIM_TRANSCRIPT = "interim_transcript"
        private const val UTTERANCE_TRANSCRIPT = "utterance_transcript"
        private const val TYPE_RECOGNITION_STOPPED = "recognition_stopped"
        private const val ENHANCED_TRANSCRIPT = "enhanced_transcript"

        private const val ERROR_PARSE_FAILED = "Failed to parse message: %s"
    }
}
