/*
 * Defines the contract for the voice chat network layer. connect returns a flow of connection
 * updates, the send and update calls push audio, commands, history and the selected square, and
 * replies come back through a single SharedFlow.
 */
package com.elnevia.android.ai.voicechat.network

import com.elnevia.android.ai.core.model.SelectedSquare
import com.elnevia.android.ai.voicechat.model.VoiceChatConnection
import com.elnevia.android.ai.voicechat.model.VoiceChatResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.serialization.json.JsonArray

interface VoiceNetworkDataSource {

    /**
     * Location and language may be null. When callers omit them, waypointsSupport defaults to true
     * and uiLanguage to null.
     */
    suspend fun connect(lat: Double?, lng: Double?, languageCode: String?, waypointsSupport: Boolean = true, uiLanguage: String? = null): Flow<VoiceChatConnection>

    suspend fun disconnect()

    suspend fun sendAudioData(audioData: ByteArray)

    suspend fun sendCommand(command: String)

    suspend fun sendStopListenCommand()

    suspend fun updateConversationHistory(history: JsonArray)

    suspend fun updateSelectedSquare(selectedSquare: SelectedSquare)

    fun observeResponses(): SharedFlow<VoiceChatResponse>

    fun resetResponses()

    suspend fun getSupportedLanguageCodes(): List<String>
}
