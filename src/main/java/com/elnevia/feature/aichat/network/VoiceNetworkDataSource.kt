/*
 * Declares the voice chat network contract: connect takes an optional location and a language code
 * and returns a connection Flow, while audio, commands and history are sent by suspend calls.
 */
package com.elnevia.feature.aichat.network

import android.location.Location
import com.elnevia.feature.aichat.model.VoiceChatConnection
import com.elnevia.feature.aichat.model.VoiceChatResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.JsonArray

interface VoiceNetworkDataSource {

    suspend fun getSupportedLanguageCodes(): List<String>

    suspend fun connect(
        location: Location?,
        languageCode: String,
    ): Flow<VoiceChatConnection>

    suspend fun disconnect()

    suspend fun sendAudioData(audioData: ByteArray)

    suspend fun sendCommand(command: String)

    suspend fun sendStartListenCommand()

    suspend fun sendStopListenCommand()

    suspend fun updateConversationHistory(history: JsonArray)

    /**
     * Responses come from this separate Flow, not from the one connect returns.
     */
    fun observeResponses(): Flow<VoiceChatResponse>

}
