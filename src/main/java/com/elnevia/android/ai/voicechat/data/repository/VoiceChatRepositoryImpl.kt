/*
 * Connects a voice network data source with microphone capture and stored conversation history for
 * a voice chat session. One VoiceAudioStreamer at a time is held in activeStreamer, guarded by a
 * mutex. prewarmMicrophone or connect acquires it, and captured audio flows through audioSink to
 * sendAudioData. connect relays connection states, pushes stored history on each Connected state,
 * turns a capture timeout into an error, and stops its streamer when it ends. observeResponses
 * writes chat history back, and disconnect stops any active streamer before closing the network
 * side.
 */
package com.elnevia.android.ai.voicechat.data.repository

import com.elnevia.android.ai.core.data.repository.ConversationRepository
import com.elnevia.android.ai.core.model.SelectedSquare
import com.elnevia.android.ai.core.network.error.NetworkException
import com.elnevia.android.ai.voicechat.domain.VoiceAudioStreamer
import com.elnevia.android.ai.voicechat.model.VoiceChatConnection
import com.elnevia.android.ai.voicechat.model.VoiceChatResponse
import com.elnevia.android.ai.voicechat.network.VoiceNetworkDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class VoiceChatRepositoryImpl(
    private val voiceNetworkDataSource: VoiceNetworkDataSource,
    private val conversationRepository: ConversationRepository,
    private val audioRepository: AudioRepository = DefaultAudioRepositoryImpl(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : VoiceChatRepository {

    /**
     * An empty result is never kept, so every call fetches again until a non-empty list arrives.
     */
    private var cachedSupportedLanguageCodes: List<String> = emptyList()

    /**
     * Every streamer sends captured bytes through sendAudioData, so they reach the network on the
     * dispatcher.
     */
    private val audioSink: suspend (ByteArray) -> Unit = { payload ->
        sendAudioData(payload)
    }

    /**
     * It is written only under sessionLock, and Volatile makes each write visible to later
     * readers.
     */
    @Volatile
    private var activeStreamer: VoiceAudioStreamer? = null
    private val sessionLock = Mutex()
    /**
     * With a SupervisorJob, a failing capture coroutine does not cancel this scope, so later
     * streamers can still start in it.
     */
    private val captureScope = CoroutineScope(SupervisorJob() + dispatcher)

    override suspend fun prewarmMicrophone() {
        // A later connect reuses this streamer as long as it still reports capturing.
        acquireStreamer()
    }

    override fun connect(
        lat: Double?,
        lng: Double?,
        languageCode: String?,
        waypointsSupport: Boolean,
        uiLanguage: String?
    ): Flow<VoiceChatConnection> =
        channelFlow {
            val streamer = acquireStreamer()
            // This child of the channelFlow sends one error on the first UnconnectedCaptureTimeout
            // event and then ends; finally cancels it if no such event came.
            val errorForwarder = launch {
                streamer.events
                    .filterIsInstance<VoiceAudioStreamer.Event.UnconnectedCaptureTimeout>()
                    .first()
                send(
                    VoiceChatConnection.Error(
                        NetworkException.VoiceRecognitionTimeoutException(
                            "Voice recognition did not start within 30000ms; captured audio was discarded"
                        )
                    )
                )
            }
            try {
                voiceNetworkDataSource.connect(lat, lng, languageCode, waypointsSupport, uiLanguage)
                    .collect { connection ->
                        if (connection == VoiceChatConnection.Connected) {
                            // History is sent on each Connected state, before that state is passed
                            // to the collector.
                            val history = conversationRepository.getHistory()
                            voiceNetworkDataSource.updateConversationHistory(history)
                        }
                        send(connection)
                    }
            } finally {
                errorForwarder.cancel()
                // NonCancellable lets stop and the locked clear-up run even when the collector was
                // cancelled; otherwise the suspending withLock would throw.
                withContext(NonCancellable) {
                    streamer.stop()
                    sessionLock.withLock {
                        // The identity check leaves a newer streamer alone if another acquire
                        // installed one after this session's.
                        if (activeStreamer === streamer) {
                            activeStreamer = null
                        }
                    }
                }
            }
        }

    override suspend fun sendCommand(command: String) = withContext(dispatcher) {
        voiceNetworkDataSource.sendCommand(command)
    }

    override suspend fun sendStopListeningCommand() = withContext(dispatcher) {
        voiceNetworkDataSource.sendStopListenCommand()
    }

    override suspend fun sendAudioData(audioData: ByteArray) = withContext(dispatcher) {
        voiceNetworkDataSource.sendAudioData(audioData)
    }

    override suspend fun sendSelectedSquare(selectedSquare: SelectedSquare) = withContext(dispatcher) {
        voiceNetworkDataSource.updateSelectedSquare(selectedSquare)
    }

    override fun observeResponses(): Flow<VoiceChatResponse> =
        voiceNetworkDataSource.observeResponses()
            .onEach { response ->
                if (response is VoiceChatResponse.ChatResponse) {
                    conversationRepository.updateMessages(response.history)
                }
            }

    override suspend fun disconnect() {
        sessionLock.withLock {
            // This stops whichever streamer is current, including a prewarmed one. A running
            // connect's cleanup then finds a mismatch and leaves the field null.
            activeStreamer?.stop()
            activeStreamer = null
        }
        withContext(dispatcher) {
            voiceNetworkDataSource.disconnect()
        }
    }

    override suspend fun getSupportedLanguageCodes(): List<String> {
        if (cachedSupportedLanguageCodes.isEmpty()) {
            cachedSupportedLanguageCodes = voiceNetworkDataSource.getSupportedLanguageCodes()
        }
        return cachedSupportedLanguageCodes
    }

    override suspend fun getBestSupportedLanguageCode(dialectId: String?): String? =
        getBestSupportedLanguageCode(dialectId, getSupportedLanguageCodes())

    /**
     * For example, dialect "pt-BR" with codes ["pt-PT","en-US"] is not an exact match, so the
     * prefix "pt-" yields "pt-PT". A dialect of just "pt" gives the same result.
     */
    private fun getBestSupportedLanguageCode(dialectId: String?, supportedCodes: List<String>): String? {
        if (dialectId == null) return null
        if (supportedCodes.contains(dialectId)) return dialectId
        val languageCode = dialectId.substringBefore("-")
        // When several codes share the prefix, the first in list order wins.
        return supportedCodes.firstOrNull { it.startsWith("$languageCode-") }
    }

    override fun clearConversationHistory() {
        conversationRepository.clearHistory()
    }

    private suspend fun acquireStreamer(): VoiceAudioStreamer =
        sessionLock.withLock {
            // A streamer that has stopped capturing is replaced, not reused.
            activeStreamer
                ?.takeIf { it.isCapturing() }
                ?.let { return@withLock it }

            VoiceAudioStreamer(
                audioRepository = audioRepository,
                responses = voiceNetworkDataSource.observeResponses(),
                audioSink = audioSink
            ).also { streamer ->
                activeStreamer = streamer
                // This runs inside the lock, so no other acquire can start a streamer between this
                // reset and startCapture.
                voiceNetworkDataSource.resetResponses()
                streamer.startCapture(captureScope)
            }
        }
}
