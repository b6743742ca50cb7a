package com.elnevia.feature.aichat.service

/**
 * identifies which processing stage the current voice-chat turn is in
 */
sealed class VoiceChatPhase {

    /**
     * default state; no response turn is currently active
     */
    data object Idle : VoiceChatPhase()

    /**
     * the user is currently speaking; [interimTranscript] holds the partial transcript
     */
    data class Listening(val interimTranscript: String) : VoiceChatPhase()

    /**
     * the utterance is being processed; [utteranceTranscript] holds the received utterance text
     */
    data class ProcessingAudio(val utteranceTranscript: String) : VoiceChatPhase()

    /**
     * W3As in the transcript are being resolved. [transcript] is the confirmed text;
     * [count] is the number of W3As found
     */
    data class ProcessingW3As(val transcript: String, val count: Int) : VoiceChatPhase()

    /**
     * the agent is generating a response
     */
    data object Thinking : VoiceChatPhase()

    /**
     * the current turn has completed
     */
    data object Completed : VoiceChatPhase()
}
