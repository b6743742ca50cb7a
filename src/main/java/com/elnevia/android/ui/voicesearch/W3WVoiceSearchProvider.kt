package com.elnevia.android.ui.voicesearch

import androidx.core.util.Consumer
import com.elnevia.javawrapper.request.AutosuggestOptions

/**
 * Provider for w3w voice search functionality.
 */
interface W3WVoiceSearchProvider {

    /**
     * A function for initialising voice recognition engine.
     * @param onRecogniserPreparedListener Function listening for successful voice recognition
     *  availability event.
     * @param onRecogniserPrepFailedListener Function listening for failed voice recognition
     *  preparation event.
     */
    fun prepareVoiceRecogniser(
        onRecogniserPreparedListener: Consumer<W3WVoiceSearchProvider>,
        onRecogniserPrepFailedListener: Consumer<String> = Consumer { }
    )

    /**
     * A function for starting a voice recognition.
     */
    fun startVoiceSearch()

    /**
     * A function for stopping an ongoing voice search.
     */
    fun stopVoiceSearch()

    /**
     * A function for receiving speech recognition signal and noise level.
     * @param onSignalUpdateListener Function listening for speech recognition signal and noise level.
     */
    fun onSignalUpdate(onSignalUpdateListener: Consumer<Float>): W3WVoiceSearchProvider

    /**
     * A function for receiving speech recognition results.
     * @param onVoiceResultsListener Function listening for speech recognition result.
     */
    fun onResult(onVoiceResultsListener: Consumer<W3WVoiceSearchProviderResult>): W3WVoiceSearchProvider

    /**
     * A function for updating current autosuggest options.
     * @param options Updated autosuggest options.
     */
    fun updateAutoSuggestOptions(options: AutosuggestOptions)
}
