package com.elnevia.android.ui.tts

import android.speech.tts.UtteranceProgressListener

/**
 * Adapter class that extends UtteranceProgressListener with lambda callbacks
 * to simplify the implementation of text-to-speech progress listeners.
 *
 * @param onStart Lambda that will be triggered when speech begins
 * @param onStop Lambda that will be triggered when speech ends or when an error occurs
 */
class UtteranceProgressListenerAdapter(
    private val onStart: () -> Unit,
    private val onStop: () -> Unit
) : UtteranceProgressListener() {

    /**
     * Called when an utterance starts being spoken
     *
     * @param utteranceId The ID that was passed to speak()
     */
    override fun onStart(utteranceId: String?) {
        onStart()
    }

    /**
     * Called when an utterance completes successfully
     *
     * @param utteranceId The ID that was passed to speak()
     */
    override fun onDone(utteranceId: String?) {
        // Completion and both error overloads all call onStop, so anything reset there is reset
        // whether speech finishes or fails. These callbacks may arrive off the main thread.
        onStop()
    }

    /**
     * Called when an utterance fails (deprecated)
     *
     * @param utteranceId The ID that was passed to speak()
     */
    @Deprecated("Use {@link #onError(String,int)} instead")
    override fun onError(utteranceId: String?) {
        // Still overridden because this overload is abstract in UtteranceProgressListener.
        onStop()
    }

    /**
     * Called when an utterance fails
     *
     * @param utteranceId The ID that was passed to speak()
     * @param errorCode The error code
     */
    override fun onError(utteranceId: String?, errorCode: Int) {
        onStop()
    }
}
