/*
 * Streams recorded audio chunks to the voice chat in order as they arrive.
 */
package com.elnevia.feature.aichat.domain

import com.elnevia.feature.aichat.data.repository.AudioRepository
import com.elnevia.android.ai.voicechat.data.repository.VoiceChatRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class StreamingVoiceUseCase @Inject constructor(
    private val voiceChatRepository: VoiceChatRepository,
    private val audioRepository: AudioRepository,
) {
    /**
     * Suspends until recording ends; recording runs on IO upstream, while each send runs in the
     * caller's context.
     */
    suspend operator fun invoke() {
        audioRepository.startRecording()
            .flowOn(Dispatchers.IO)
            .collect { audioData ->
                voiceChatRepository.sendAudioData(audioData)
            }
    }
}
