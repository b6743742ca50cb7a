package com.elnevia.android.ai.voicechat.domain

import com.elnevia.android.ai.voicechat.data.repository.AudioRepository
import com.elnevia.android.ai.voicechat.model.VoiceChatResponse
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Owns the microphone capture session's lifecycle. Captured audio is buffered until the server
 * reports `VoiceRecognitionStarted`, then forwarded to the sink. If that doesn't arrive within
 * [MAX_UNCONNECTED_CAPTURE_MS] the capture is stopped and an [Event.UnconnectedCaptureTimeout] is
 * emitted. Capture also stops once the server sends `VoiceRecognitionStopped`.
 * Events go over a replay-1 hot flow so an event emitted before the screen's UI collector attaches
 * is not lost.
 */
class VoiceAudioStreamer(
    private val audioRepository: AudioRepository,
    private val responses: SharedFlow<VoiceChatResponse>,
    private val audioSink: suspend (ByteArray) -> Unit
) {
    private var session: Session? = null
    /**
     * With replay 1, a collector that attaches later still receives the last event, even one from
     * an earlier session.
     */
    private val _events = MutableSharedFlow<Event>(replay = 1, extraBufferCapacity = 4)

    /** Fires if a buffered (unconnected) capture waits past [MAX_UNCONNECTED_CAPTURE_MS]. */
    val events: SharedFlow<Event> = _events.asSharedFlow()

    // Serialises start/stop so a session is never created or torn down concurrently.
    private val lifecycle = Mutex()

    /** Begins microphone capture and forwards the audio to the sink, replacing any running capture. */
    suspend fun startCapture(scope: CoroutineScope) {
        lifecycle.withLock {
            // Calls releaseLocked directly because the lock is already held; Mutex is not
            // reentrant, so calling stop() here would deadlock.
            releaseLocked()
            val isReady = CompletableDeferred<Unit>()
            val channel = Channel<ByteArray>(capacity = Channel.UNLIMITED)
            val producerJob = scope.launch {
                try {
                    // The channel is unlimited, so send never suspends and recording is never held
                    // back while waiting for the connection.
                    audioRepository.startRecording().collect { channel.send(it) }
                } finally {
                    // Closing in finally lets the consumer's loop end when recording completes,
                    // fails or is cancelled.
                    channel.close()
                }
            }
            // Until the server reports recognition started, captured chunks stay in the unlimited
            // channel instead of being forwarded.
            val consumerJob = scope.launch {
                // If the timeout fires, this never completes, and the consumer waits until stop()
                // cancels it.
                isReady.await()
                for (chunk in channel) {
                    audioSink(chunk)
                }
            }
            // Bound how long captured audio may wait for a connection; on timeout the event is
            // surfaced and capture is stopped.
            val timeoutJob = scope.launch {
                // Waits at most 30 seconds; connected is null only on timeout.
                val connected = withTimeoutOrNull(MAX_UNCONNECTED_CAPTURE_MS) {
                    responses.filterIsInstance<VoiceChatResponse.VoiceRecognitionStarted>().first()
                }
                if (connected != null) {
                    isReady.complete(Unit)
                } else {
                    _events.tryEmit(Event.UnconnectedCaptureTimeout)
                    // Launched separately because stop() cancels this gate job; run inline, the
                    // teardown would cancel itself partway through.
                    scope.launch { stop() }
                }
            }
            val stopJob = scope.launch {
                responses.filterIsInstance<VoiceChatResponse.VoiceRecognitionStopped>().first()
                // Launched separately for the same reason: stop() cancels this stopper job.
                scope.launch { stop() }
            }
            session = Session(channel, producerJob, consumerJob, timeoutJob, stopJob)
        }
    }

    /** Whether a microphone capture session is currently running. */
    suspend fun isCapturing(): Boolean = lifecycle.withLock { session != null }

    /** Tears down capture and its watchers; idempotent. */
    suspend fun stop() {
        lifecycle.withLock {
            releaseLocked()
        }
    }

    // Must be called while holding [lifecycle].
    private suspend fun releaseLocked() {
        val current = session ?: return
        // Cleared before cancelling, so a repeated stop() returns early and does nothing.
        session = null
        current.cancelJobs()
        audioRepository.stopRecording()
    }

    private class Session(
        val channel: Channel<ByteArray>,
        val producer: Job,
        val consumer: Job,
        val gate: Job,
        val stopper: Job
    ) {
        fun cancelJobs() {
            gate.cancel()
            stopper.cancel()
            channel.close()
            producer.cancel()
            consumer.cancel()
        }
    }

    /** Lifecycle events the owning screen must react to. */
    sealed interface Event {
        /** Recognition didn't start within [MAX_UNCONNECTED_CAPTURE_MS]; capture was stopped. */
        data object UnconnectedCaptureTimeout : Event
    }

    companion object {
        /** How long audio may be buffered awaiting a connection before capture is stopped. */
        const val MAX_UNCONNECTED_CAPTURE_MS = 30_000L
    }
}
