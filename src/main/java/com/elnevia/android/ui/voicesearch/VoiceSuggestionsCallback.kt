package com.elnevia.android.ui.voicesearch

/**
 * A callbacks interface for the {@link com.elnevia.android.ui.autosuggest.W3WSDK} lib to handle voice suggestions.
 */
interface VoiceSuggestionsCallback {
    /**
     * A callback function that will be called when voice search final results received.
     *
     * @param results Speech recognition final result
     */
    fun onVoiceSuggestionsRetrieved(results: String)
}
