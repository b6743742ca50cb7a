package com.elnevia.feature.aichat.data.repository

import android.location.Location

import com.elnevia.feature.aichat.model.VoiceChatConnection
import com.elnevia.feature.aichat.model.VoiceChatResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.JsonArray

/**
 * connect() emits connection states and observeResponses() emits replies, so the two Flows are
 * collected separately. Location and language are given once, at connect time. The start and stop
 * listening commands mark the user's turn, and audio goes through sendAudioData.
 * updateConversationHistory takes the full new history as a JsonArray.
 */
interface VoiceChatRepository {
    
    /**
     * Connects to the voice AI service
     * @param location the current location
     * @param languageCode the preferred language code
     * @return a Flow emitting [VoiceChatConnection] states
     */
    suspend fun connect(location: Location?, languageCode: String): Flow<VoiceChatConnection>
    
    /**
     * Disconnects from the voice AI service
     */
    suspend fun disconnect()
    
    /**
     * Sends a command to the voice service
     * @param command the command to send
     */
    suspend fun sendCommand(command: String)
    
    /**
     * Sends audio data to the voice service
     * @param audioData the audio data as byte array
     */
    suspend fun sendAudioData(audioData: ByteArray)
    
    /**
     * Sends a start listening command to indicate user started talking
     */
    suspend fun sendStartListeningCommand()
    
    /**
     * Sends a stop listening command to indicate user stopped talking
     */
    suspend fun sendStopListeningCommand()
    
    /**
     * Observes responses from the voice service
     * @return a Flow emitting [VoiceChatResponse] objects
     */
    fun observeResponses(): Flow<VoiceChatResponse>
    
    /**
     * Gets supported language codes from the AI model
     * @return a list of supported language codes
     */
    suspend fun getSupportedLanguageCodes(): List<String>
    
    /**
     * Gets the best supported language code from the AI model
     * @return the best supported language code, or null when none fits the current dialect
     */
    suspend fun getBestSupportedLanguageCode(): String?

    /**
     * Update conversation history
     * @param history the new conversation history
     */
    suspend fun updateConversationHistory(history: JsonArray)
}
