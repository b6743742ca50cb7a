/*
 * Implements AudioRepository by forwarding each call directly to the injected AudioRecorder. It
 * adds no state or buffering of its own.
 */
package com.elnevia.feature.aichat.data.repository

import com.elnevia.feature.aichat.local.AudioRecorder

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class AudioRepositoryImpl @Inject constructor(
    private val audioRecorder: AudioRecorder
) : AudioRepository {
    
    override fun startRecording(): Flow<ByteArray> {
        return audioRecorder.startRecording()
    }
    
    override suspend fun stopRecording() {
        audioRecorder.stopRecording()
    }
    
    /**
     * Reports the recorder's own flag, since this class keeps no recording state.
     */
    override fun isRecording(): Boolean {
        return audioRecorder.isCurrentlyRecording()
    }
}
