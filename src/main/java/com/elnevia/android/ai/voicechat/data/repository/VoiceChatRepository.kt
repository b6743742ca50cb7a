package com.elnevia.android.ai.voicechat.data.repository

import com.elnevia.android.ai.core.data.repository.ConversationRepository
import com.elnevia.android.ai.core.model.SelectedSquare
import com.elnevia.android.ai.voicechat.model.VoiceChatConnection
import com.elnevia.android.ai.voicechat.model.VoiceChatResponse
import com.elnevia.android.ai.voicechat.network.websocket.MessageParser
import com.elnevia.android.ai.voicechat.network.websocket.WebSocketClient
import com.elnevia.android.ai.voicechat.network.websocket.WebSocketVoiceNetwork
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

/**
 * Repository interface for managing real-time voice chat WebSocket communication.
 */
interface VoiceChatRepository {
    /**
     * Establishes a WebSocket connection for real-time voice chat.
     *
     * @param lat Latitude coordinate for location-based context.
     * @param lng Longitude coordinate for location-based context.
     * @param languageCode Optional language code for speech recognition (e.g., "en-US").
     * @param waypointsSupport Whether to include waypoint functionality.
     * @param uiLanguage Optional UI language code for localization.
     * @return Flow of connection state updates.
     */
    fun connect(
        lat: Double?,
        lng: Double?,
        languageCode: String?,
        waypointsSupport: Boolean = true,
        uiLanguage: String? = null
    ): Flow<VoiceChatConnection>

    /**
     * Observes real-time messages from the WebSocket server.
     *
     * @return Flow of [VoiceChatResponse] objects.
     */
    fun observeResponses(): Flow<VoiceChatResponse>

    /**
     * Sends an audio chunk to the server for speech recognition.
     *
     * @param audioData Raw audio bytes in 16-bit PCM mono format at 48kHz.
     */
    suspend fun sendAudioData(audioData: ByteArray)

    /**
     * Sends a text command to the ai assistant.
     *
     * @param command The text command to send.
     */
    suspend fun sendCommand(command: String)

    /**
     * Sends the square currently selected in the map view to the server.
     *
     * @param selectedSquare A non-null square currently selected in the map UI.
     */
    suspend fun sendSelectedSquare(selectedSquare: SelectedSquare)

    /**
     * Signals the server to stop audio recording and begin processing.
     */
    suspend fun sendStopListeningCommand()

    /**
     * Disconnects from the WebSocket server.
     */
    suspend fun disconnect()

    /**
    * Clears the conversation history.
    */
    fun clearConversationHistory()

    /**
     * Returns the best supported language code for a dialect.
     *
     * @param dialectId Dialect identifier to look up.
     * @return The best supported language code.
     */
    suspend fun getBestSupportedLanguageCode(
        dialectId: String?
    ): String?

    /**
     * Returns all language codes supported by the implementation.
     *
     * @return List of language codes/tags supported.
     */
    suspend fun getSupportedLanguageCodes(): List<String>

    /**
     * Pre-warms microphone resources to avoid startup latency during first voice chat.
     */
    suspend fun prewarmMicrophone()

    /**
     * Default arguments are evaluated per call. Each create() without explicit values builds its
     * own Json and DefaultAudioRepositoryImpl, so recorder state is not shared between
     * repositories unless the caller passes one AudioRepository to both.
     */
    companion object {
        /**
         * Creates a [VoiceChatRepository] instance with shared dependencies.
         *
         * @param okHttpClient HTTP client for WebSocket connections.
         * @param baseUrl Base URL for the WebSocket server.
         * @param dispatcher Coroutine dispatcher for background operations.
         * @param audioRepository Audio recording implementation.
         * @param json JSON serializer for WebSocket message parsing.
         * @return Configured [VoiceChatRepository] instance.
         */
        fun create(
            okHttpClient: OkHttpClient,
            baseUrl: String,
            dispatcher: CoroutineDispatcher = Dispatchers.IO,
            json: Json = Json {
                // Fields in server messages that the models do not declare are skipped. Without
                // this, they would fail decoding.
                ignoreUnknownKeys = true
            },
            audioRepository: AudioRepository = DefaultAudioRepositoryImpl()
        ): VoiceChatRepository {
            // Shared ConversationRepository instance
            val conversationRepository = ConversationRepository.getInstance()
            // A new WebSocket client and parser are built on every call. Only the conversation
            // repository comes from getInstance, so separate instances keep separate connections.
            val webSocketClient = WebSocketClient(
                okHttpClient,
                baseUrl,
                MessageParser(json)
            )
            // The repository talks to the socket only through this network layer and never through
            // the client directly.
            val webSocketNetworkDataSource = WebSocketVoiceNetwork(webSocketClient)

            // The dispatcher reaches only the implementation. The socket client and parser are
            // built without it.
            return VoiceChatRepositoryImpl(
                voiceNetworkDataSource = webSocketNetworkDataSource,
                conversationRepository = conversationRepository,
                audioRepository = audioRepository,
                dispatcher = dispatcher
            )
        }
    }
}
