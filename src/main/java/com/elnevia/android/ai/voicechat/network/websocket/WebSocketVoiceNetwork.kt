/*
 * Implements VoiceNetworkDataSource by delegating each call to a WebSocketClient. connect opens
 * the session and returns its connection-state flow. Outgoing text messages are built as one-key
 * JSON objects and sent as strings, and audio goes out as binary frames. Server responses come
 * back through the client's shared messages flow, and this class keeps no state of its own besides
 * the client.
 */
package com.elnevia.android.ai.voicechat.network.websocket

import com.elnevia.android.ai.core.model.SelectedSquare
import com.elnevia.android.ai.core.model.toJson
import com.elnevia.android.ai.voicechat.model.VoiceChatConnection
import com.elnevia.android.ai.voicechat.model.VoiceChatResponse
import com.elnevia.android.ai.voicechat.network.VoiceNetworkDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Voice chat data source implementation using WebSocket architecture
 */
class WebSocketVoiceNetwork(private val webSocketClient: WebSocketClient) : VoiceNetworkDataSource {

    override suspend fun connect(
        lat: Double?,
        lng: Double?,
        languageCode: String?,
        waypointsSupport: Boolean,
        uiLanguage: String?,
    ): Flow<VoiceChatConnection> {
        return webSocketClient.connect(
            lat,
            lng,
            languageCode,
            waypointsSupport,
            uiLanguage
        )
    }

    /**
     * Wraps the command as {"command": ...}; building and sending run on Dispatchers.IO, which the
     * other send methods do not switch to.
     */
    override suspend fun sendCommand(command: String) {
        withContext(Dispatchers.IO) {
            val json = buildJsonObject {
                put("command", command)
            }
            webSocketClient.send(json.toString())
        }
    }

    /**
     * Sends a stop listen command to signal the end of the user's speech.
     * This is equivalent to calling [sendCommand] with *stop_listening*
     */
    override suspend fun sendStopListenCommand() {
        sendCommand("stop_listening")
    }

    /**
     * The bytes go out unchanged as a binary frame, not wrapped in JSON like the text messages.
     */
    override suspend fun sendAudioData(audioData: ByteArray) {
        webSocketClient.sendBinary(audioData)
    }

    /**
     * Sends {"history": [...]}, the same key MessageParser reads from chat_response payloads.
     */
    override suspend fun updateConversationHistory(history: JsonArray) {
        val json = buildJsonObject {
            put("history", history)
        }
        webSocketClient.send(json.toString())
    }

    /**
     * Nests whatever selectedSquare.toJson() produces under the single key "selected_square".
     */
    override suspend fun updateSelectedSquare(selectedSquare: SelectedSquare) {
        val json = buildJsonObject {
            put(
                "selected_square",
                selectedSquare.toJson()
            )
        }
        webSocketClient.send(json.toString())
    }

    /**
     * Returns the client's flow itself, so every collector sees the same emissions.
     */
    override fun observeResponses(): SharedFlow<VoiceChatResponse> {
        return webSocketClient.messages
    }

    override fun resetResponses() {
        webSocketClient.resetResponseCache()
    }

    /**
     * Closes the websocket connection
     */
    override suspend fun disconnect() {
        webSocketClient.disconnect()
    }

    override suspend fun getSupportedLanguageCodes(): List<String> {
        val response = webSocketClient.getSupportedLanguageCodes()
        val defaultSupportedLanguageCode =
            listOf("en-GB", "en-US", "en-IN", "en-CA", "en-AU", "de-DE")
        // Any failure of the lookup, whatever its cause, falls back to the fixed list of six
        // codes; getOrThrow on the other branch cannot throw because isFailure was checked first.
        return if (response.isFailure) {
            defaultSupportedLanguageCode
        } else {
            response.getOrThrow()
        }
    }
}
