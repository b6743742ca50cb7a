package com.elnevia.android.ai.voicechat.data.repository

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

@SuppressLint("MissingPermission")
internal class DefaultAudioRepositoryImpl : AudioRepository {

    private var audioRecord: AudioRecord? = null

    // Synchronization for thread safety
    private val recordingLock = Any()

    @Volatile
    private var _isRecording = false

    override val isRecording: Boolean
        get() = _isRecording

    override fun startRecording(): Flow<ByteArray> = flow {
        // Recommended buffer size by android
        val minBufferSize = AudioRecord.getMinBufferSize(
            SAMPLE_RATE,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT
        )
        // Twice the minimum leaves headroom in the recorder's own buffer between reads.
        val bufferSize = minBufferSize * 2

        // SAMPLE_RATE * CHANNELS * (BITS_PER_SAMPLE / 8) =
        // 48000 * 1 * (16 / 8) = 96000 bytes per second

        // Initialize audio recorder
        audioRecord = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            SAMPLE_RATE,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT,
            bufferSize
        )

        audioRecord?.startRecording()
        _isRecording = true

        // 4096 bytes is 2048 16-bit samples, about 42.7 ms of audio at 96000 bytes per second.
        val buffer = ByteArray(CHUNK_SIZE)

        while (_isRecording) {
            // Reading under the lock means stopRecording cannot release the recorder during a
            // read. It waits for the current read to return.
            val audioData = synchronized(recordingLock) {
                val record = audioRecord
                if (record != null && record.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                    val read = record.read(buffer, 0, buffer.size)
                    if (read > 0) {
                        // Copying lets the buffer be reused. A short read yields a shorter chunk.
                        buffer.copyOf(read)
                    } else {
                        null
                    }
                } else {
                    null
                }
            }

            // A zero or negative (error) read, or a recorder that is stopped or released, ends the
            // flow normally.
            if (audioData == null) {
                break
            }
            emit(audioData)
        }
    }.flowOn(Dispatchers.IO)

    override suspend fun stopRecording() {
        // Use NonCancellable context to prevent cancellation during critical cleanup
        // This ensures recording cleanup completes even if the coroutine is being cancelled
        withContext(NonCancellable + Dispatchers.IO) {
            synchronized(recordingLock) {
                // Set flag first to signal the recording loop to stop
                _isRecording = false

                // Stop and release audio record
                audioRecord?.apply {
                    // stop() is called only while recording, but release() always runs, so a
                    // recorder that never started is still freed.
                    if (recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                        stop()
                    }
                    release()
                }
                audioRecord = null
            }
        }
    }

    companion object {
        const val SAMPLE_RATE = 48000 // 48kHz
        const val CHUNK_SIZE = 4096 // Bytes read per chunk
    }
}
