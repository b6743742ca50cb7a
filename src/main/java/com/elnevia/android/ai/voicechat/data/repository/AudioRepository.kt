package com.elnevia.android.ai.voicechat.data.repository

import kotlinx.coroutines.flow.Flow

/**
 * Interface for audio recording operations.
 */
interface AudioRepository {
    /**
     * Start recording audio and return a flow of audio chunks.
     * @return Flow of ByteArray containing audio data chunks
     */
    fun startRecording(): Flow<ByteArray>

    /**
     * Stop the current audio recording session.
     */
    suspend fun stopRecording()

    /**
     * Check if audio recording is currently active.
     */
    val isRecording: Boolean
}
