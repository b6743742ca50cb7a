/*
 * Captures 16-bit mono PCM from the microphone at 48 kHz as a cold flow of byte chunks. Collecting
 * startRecording creates and starts an AudioRecord. stopRecording ends it by clearing isRecording
 * and releasing the recorder. Both share audioRecord and isRecording, and reads and release both
 * run under recordingLock, so the recorder cannot be released in the middle of a read.
 */
package com.elnevia.feature.aichat.local

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class AudioRecorder @Inject constructor() {
    
    companion object {
        private const val SAMPLE_RATE = 48000
        /**
         * 4096 bytes hold 2048 samples, about 42.7 ms of audio at 48 kHz.
         */
        private const val CHUNK_SIZE = 4096
    }
    
    private var audioRecord: AudioRecord? = null
    private var isRecording = false
    private val recordingLock = Any()
    
    fun startRecording(): Flow<ByteArray> = flow<ByteArray> {
        val channelConfig = AudioFormat.CHANNEL_IN_MONO
        val audioFormat = AudioFormat.ENCODING_PCM_16BIT
        // Twice the platform minimum, giving the recorder headroom between reads.
        val bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, channelConfig, audioFormat) * 2
        
        audioRecord = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            SAMPLE_RATE,
            channelConfig,
            audioFormat,
            bufferSize
        )
        
        audioRecord?.startRecording()
        isRecording = true
        
        val buffer = ByteArray(CHUNK_SIZE)
        
        while (isRecording) {
            val chunk = synchronized(recordingLock) {
                val record = audioRecord
                if (record?.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                    val read = record.read(buffer, 0, buffer.size)
                    // The copy is needed because buffer is reused for the next read; a zero or
                    // negative read ends the flow.
                    if (read > 0) buffer.copyOf(read) else null
                } else null
            }
            
            // Also reached after stopRecording releases the recorder, so collection then completes
            // normally.
            if (chunk == null) break
            emit(chunk)
        }
    }.flowOn(Dispatchers.IO)
    
    suspend fun stopRecording() {
        // NonCancellable lets the release finish even when the caller is being cancelled.
        withContext(Dispatchers.IO + NonCancellable) {
            synchronized(recordingLock) {
                isRecording = false
                audioRecord?.let { record ->
                    if (record.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                        record.stop()
                    }
                    record.release()
                }
                audioRecord = null
            }
        }
    }
    
    fun isCurrentlyRecording(): Boolean = isRecording
}
