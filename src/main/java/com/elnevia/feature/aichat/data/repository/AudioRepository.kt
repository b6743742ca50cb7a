package com.elnevia.feature.aichat.data.repository

import kotlinx.coroutines.flow.Flow

/**
 * Audio chunks arrive through the Flow that startRecording returns, and stopping is a separate
 * suspend call.
 */
interface AudioRepository {
    
    /**
     * Starts audio recording
     * @return a Flow that emits audio chunks
     */
    fun startRecording(): Flow<ByteArray>
    
    /**
     * Stops audio recording
     */
    suspend fun stopRecording()
    
    /**
     * Checks if recording is currently active
     * @return true if recording, false otherwise
     */
    fun isRecording(): Boolean
}
