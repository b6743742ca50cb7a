/*
 * Turns each raw text frame from the voice chat server into one VoiceChatResponse subtype. The
 * subtype is chosen by the top-level "type" string, with fields read from the nested "payload"
 * object and the top-level "timestamp". parse drives the flow and hands chat responses to two
 * private helpers for the "custom_actions" list and the "history" array. Missing fields fall back
 * to empty strings, zero or empty collections, while any exception during parsing becomes an Error
 * response instead of reaching the caller.
 */
package com.elnevia.android.ai.voicechat.network.websocket

import com.elnevia.android.ai.core.network.model.FollowUpActionDto
import com.elnevia.android.ai.voicechat.model.VoiceChatResponse
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Parses [VoiceChatResponse] models from server responses.
 */
class MessageParser(private val json: Json) {

    /**
     * Parses the incoming JSON payload into a structured VoiceChatResponse message model.
     * @param message The raw JSON message from server
     * @return VoiceChatResponse VoiceChatResponse instance
     */
    fun parse(message: String): VoiceChatResponse =
        try {
            // Throws for malformed JSON or a root that is not an object; the catch at the end
            // turns that into an Error response.
            val jsonObject = json.parseToJsonElement(message).jsonObject
            val type = jsonObject[FIELD_TYPE]?.jsonPrimitive?.content
            // An absent payload leaves every payload-derived field at its default, but a payload
            // that is present and not an object (JSON null included) throws, and the whole message
            // becomes an Error.
            val payload = jsonObject[FIELD_PAYLOAD]?.jsonObject
            // A missing timestamp becomes an empty string; System, Connected and Error are built
            // without it.
            val timestamp = jsonObject[FIELD_TIMESTAMP]?.jsonPrimitive?.content ?: ""

            when (type) {
                W3W_ADDRESSES_DETECTED -> {
                    val message = payload?.get(FIELD_MESSAGE)?.jsonPrimitive?.content ?: ""
                    // intOrNull maps a non-integer primitive such as "3.5" or "abc" to null, so
                    // count becomes 0; a count given as an object or array still throws from
                    // jsonPrimitive.
                    val count = payload?.get(FIELD_COUNT)?.jsonPrimitive?.intOrNull ?: 0
                    VoiceChatResponse.W3WAddressDetected(message, count, timestamp)
                }

                UTTERANCE_TRANSCRIPT -> {
                    val message = payload?.get(FIELD_MESSAGE)?.jsonPrimitive?.content ?: ""
                    VoiceChatResponse.UtteranceTranscript(message, timestamp)
                }

                ENHANCED_TRANSCRIPT -> {
                    val message = payload?.get(FIELD_MESSAGE)?.jsonPrimitive?.content ?: ""
                    val count = payload?.get(FIELD_COUNT)?.jsonPrimitive?.intOrNull ?: 0
                    VoiceChatResponse.EnhancedTranscript(message, count, timestamp)

                }

                TYPE_SYSTEM -> {
                    val message = payload?.get(FIELD_MESSAGE)?.jsonPrimitive?.content ?: ""
                    VoiceChatResponse.System(message)
                }

                TYPE_CONNECTED -> {
                    val message = payload?.get(FIELD_MESSAGE)?.jsonPrimitive?.content ?: ""
                    VoiceChatResponse.Connected(message)
                }

                TYPE_ERROR -> {
                    val message = payload?.get(FIELD_MESSAGE)?.jsonPrimitive?.content ?: ""
                    VoiceChatResponse.Error(message)
                }

                RESOLVED_TRANSCRIPT -> {
                    val message = payload?.get(FIELD_MESSAGE)?.jsonPrimitive?.content ?: ""
                    VoiceChatResponse.ResolvedTranscript(message, timestamp)
                }

                // Carries no data, so no payload fields are read for this type.
                TYPE_INACTIVITY_TIMEOUT -> {
                    VoiceChatResponse.InactivityTimeout
                }

                TYPE_CHAT_RESPONSE -> {
                    val message = payload?.get(FIELD_MESSAGE)?.jsonPrimitive?.content ?: ""
                    // Both helpers catch their own exceptions, so a bad custom_actions or history
                    // value yields empty defaults instead of turning the whole chat response into
                    // an Error.
                    val followUpActions = parseFollowUpActions(payload)
                    val history = parseHistory(payload)
                    VoiceChatResponse.ChatResponse(
                        message,
                        followUpActions,
                        timestamp,
                        history
                    )
                }

                TYPE_RECOGNITION_STARTED -> {
                    VoiceChatResponse.VoiceRecognitionStarted
                }

                TYPE_RECOGNITION_STOPPED -> {
                    VoiceChatResponse.VoiceRecognitionStopped
                }

                TYPE_INTERIM_TRANSCRIPT -> {
                    val message = payload?.get(FIELD_MESSAGE)?.jsonPrimitive?.content ?: ""
                    VoiceChatResponse.InterimTranscript(message, timestamp)
                }

                else -> {
                    // A missing type field leaves type null, and null.toString() gives the string
                    // "null", so the result is UnknownEvent("null").
                    VoiceChatResponse.UnknownEvent(type.toString())
                }
            }
        } catch (e: Exception) {
            // e.message can be null, in which case the formatted text ends in "null".
            VoiceChatResponse.Error(String.format(ERROR_PARSE_FAILED, e.message))
        }

    /**
     * Parses follow up actions for each chat response
     * @param payload Parsed JSON payload of the response
     * @return List of parsed [FollowUpActionDto]
     */
    private fun parseFollowUpActions(payload: JsonObject?): List<FollowUpActionDto> =
        try {
            // Decodes the "custom_actions" element as a list of FollowUpActionDto; an absent key
            // or a null payload gives an empty list.
            payload?.get(FOLLOW_UP_ACTION)?.let { customActionsJson ->
                json.decodeFromJsonElement<List<FollowUpActionDto>>(customActionsJson)
            } ?: emptyList()
        } catch (_: Exception) {
            // Any decode failure, such as a non-array value or one entry that does not match
            // FollowUpActionDto, discards the whole list instead of keeping the entries that did
            // decode.
            emptyList()
        }

    /**
     * Parses conversation history from the payload section.
     * @param payload JsonObject payload section
     * @return Parsed chat history [JsonArray]
     */
    private fun parseHistory(payload: JsonObject?): JsonArray =
        try {
            // takeIf drops non-array values first, so a history given as a string or object yields
            // an empty array instead of throwing from jsonArray.
            payload?.get(FIELD_HISTORY)?.takeIf { it is JsonArray }?.jsonArray ?: JsonArray(emptyList())
        } catch (_: Exception) {
            JsonArray(emptyList())
        }

    companion object {
        // Field names
        private const val FIELD_TYPE = "type"
        private const val FIELD_TIMESTAMP = "timestamp"
        private const val FIELD_PAYLOAD = "payload"
        private const val FIELD_MESSAGE = "message"
        private const val FIELD_HISTORY = "history"
        private const val FIELD_COUNT = "count"

        // Message types
        private const val TYPE_CONNECTED = "connected"
        private const val W3W_ADDRESSES_DETECTED = "w3w_addresses_detected"
        private const val UTTERANCE_TRANSCRIPT = "utterance_transcript"
        private const val ENHANCED_TRANSCRIPT = "enhanced_transcript"
        private const val TYPE_SYSTEM = "system"
        private const val TYPE_ERROR = "error"
        private const val RESOLVED_TRANSCRIPT = "resolved_transcript"
        private const val TYPE_INACTIVITY_TIMEOUT = "inactivity_timeout"
        /**
         * A payload key, not a message type, even though it sits in this group; only
         * parseFollowUpActions reads it.
         */
        private const val FOLLOW_UP_ACTION = "custom_actions"
        private const val TYPE_CHAT_RESPONSE = "chat_response"
        private const val TYPE_RECOGNITION_STARTED = "recognition_started"
        private const val TYPE_RECOGNITION_STOPPED = "recognition_stopped"
        private const val TYPE_INTERIM_TRANSCRIPT = "interim_transcript"

        // Error messages
        private const val ERROR_PARSE_FAILED = "Failed to parse message: %s"
    }
}
