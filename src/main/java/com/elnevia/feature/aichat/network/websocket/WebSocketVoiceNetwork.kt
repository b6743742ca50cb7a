/*
 * Bridges the voice chat data source to a WebSocket client. connect opens the socket, passing the
 * location's coordinates and the language code. Commands and conversation history go out as JSON
 * text, and audio goes out as binary frames. Incoming text frames are parsed into responses. The
 * class keeps no state of its own.
 */
package com.elnevia.feature.aichat.network.websocket

import android.location.Location
import com.elnevia.core.logging.api.Logger
import com.elnevia.feature.aichat.model.VoiceChatConnection
import com.elnevia.feature.aichat.model.VoiceChatResponse
import com.elnevia.feature.aichat.network.VoiceNetworkDataSource
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class WebSocketVoiceNetwork @Inject constructor(
    private val webSocketClient: WebSocketClient,
    private val messageParser: MessageParser,
    private val logger: Logger
) : VoiceNetworkDataSource {

    override suspend fun connect(location: Location?, languageCode: String): Flow<VoiceChatConnection> {
        // A null location sends null for both latitude and longitude.
        return webSocketClient.connect(location?.latitude, location?.longitude, languageCode)
    }

    override suspend fun sendCommand(command: String) {
        withContext(Dispatchers.IO) {
            // The command is wrapped as a single-field object, so sendStartListenCommand sends
            // {"command":"start_listening"}.
            val message = buildJsonObject {
                put("command", command)
            }.toString()
            webSocketClient.send(message)
        }
    }

    override suspend fun sendStartListenCommand() {
        sendCommand("start_listening")
    }

    override suspend fun sendStopListenCommand() {
        sendCommand("stop_listening")
    }

    override suspend fun sendAudioData(audioData: ByteArray) {
        webSocketClient.sendBinary(audioData)
    }

    override suspend fun updateConversationHistory(history: JsonArray) {
        // The whole array is sent as {"history":[...]} from the caller's dispatcher.
        val message = buildJsonObject {
            put("history", history)
        }.toString()
        webSocketClient.send(message)
    }

    override fun observeResponses(): Flow<VoiceChatResponse> {
        // Each text frame maps to exactly one parsed response.
        return webSocketClient.getMessages().map { text ->
            messageParser.parse(text)
        }
    }

    override suspend fun disconnect() {
        withContext(Dispatchers.IO) {
            webSocketClient.disconnect()
        }
    }

    override suspend fun getSupportedLanguageCodes(): List<String> {
        val defaultLanguages = listOf("en-GB", "en-US", "en-IN", "en-CA", "en-AU", "de-DE")
        // On success the client's list is returned unchanged. On failure the error is logged and
        // the six fixed defaults are returned.
        return webSocketClient.getSupportedLanguageCodes()
            .onFailure { error ->
                logger.e("WebSocketVoiceNetwork", "Failed to get supported language codes", error)
            }.getOrDefault(defaultLanguages)
    }
}
