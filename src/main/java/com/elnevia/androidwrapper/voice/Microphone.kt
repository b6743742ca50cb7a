package com.elnevia.androidwrapper.voice

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import androidx.core.util.Consumer
import kotlin.math.sqrt

/**
 * Records 16-bit PCM audio from a device microphone and hands each buffer to a [VoiceProvider],
 * reporting the signal level (0 silent to 1 full scale) to the [onListening] callback.
 */
class Microphone(
    val recordingRate: Int,
    val encoding: Int,
    private val channel: Int,
    private val audioSource: Int
) {
    val bufferSize: Int =
        AudioRecord.getMinBufferSize(recordingRate, channel, encoding).coerceAtLeast(MIN_BUFFER_SAMPLES * 2) / 2

    private var onListeningCallback: Consumer<Float>? = null
    @Volatile private var recorder: AudioRecord? = null
    private var thread: Thread? = null

    fun onListening(callback: Consumer<Float>): Microphone {
        onListeningCallback = callback
        return this
    }

    /**
     * Starts recording on a thread of its own; every buffer read goes to [provider].
     */
    @SuppressLint("MissingPermission")
    fun startRecording(provider: VoiceProvider) {
        if (recorder != null) return
        val audioRecord = AudioRecord(audioSource, recordingRate, channel, encoding, bufferSize * 2)
        recorder = audioRecord
        audioRecord.startRecording()
        thread = Thread {
            val buffer = ShortArray(bufferSize)
            while (recorder === audioRecord) {
                val read = audioRecord.read(buffer, 0, buffer.size)
                if (read <= 0) continue
                provider.sendData(read, buffer)
                onListeningCallback?.accept(level(buffer, read))
            }
        }.also { it.start() }
    }

    fun stopRecording() {
        val audioRecord = recorder ?: return
        recorder = null
        thread?.takeIf { it !== Thread.currentThread() }?.join(STOP_TIMEOUT_MS)
        thread = null
        audioRecord.stop()
        audioRecord.release()
    }

    private fun level(buffer: ShortArray, count: Int): Float {
        var sum = 0.0
        for (i in 0 until count) sum += buffer[i].toDouble() * buffer[i]
        return (sqrt(sum / count) / Short.MAX_VALUE).toFloat()
    }

    companion object {
        private const val MIN_BUFFER_SAMPLES = 1600
        private const val STOP_TIMEOUT_MS = 500L
        private val SAMPLE_RATES = intArrayOf(16000, 48000, 44100, 22050, 11025, 8000)

        /**
         * [preferred] when the device records at that rate, else the first rate it does record at.
         */
        fun getOptimalSampleRate(preferred: Int): Int =
            (intArrayOf(preferred) + SAMPLE_RATES).firstOrNull {
                AudioRecord.getMinBufferSize(it, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) > 0
            } ?: preferred
    }
}
