package com.elnevia.android.ui.voicesearch

import com.elnevia.sdkwrapper.model.SearchResult

/**
 * A callbacks interface for the {@link com.elnevia.android.ui.autosuggest.W3WSDK} lib to handle voice search interactions.
 */
interface VoiceSearchCallbacks {
    /**
     * A callback function that will be called when voice search results received.
     *
     * @param results A list of the auto suggest results following a voice search.
     */
    fun onVoiceResultsRetrieved(results: List<SearchResult>)

    /**
     * A callback function that will be called when an error has happened while recognising voice.
     *
     * @param errorMessage A localised human-friendly error message describing the cause of the failure.
     */
    fun error(errorMessage: String)

    /**
     * A callback function that will be called following changing state of the microphone icon to disabled.
     */
    fun disableVoiceInput()

    /**
     * A callback function that will be called following changing state of the microphone icon to enabled.
     */
    fun enableVoiceInput()

    /**
     * A callback function that will be called following restarting the voice recogniser following a timeout event.
     */
    fun displayRestart()

    /**
     * A callback function that will be called upon returning a single suggestion following a voice search.
     *
     * @param address A WhatThreeWordAddress string or a plain text fallback representing the results of a search.
     * @param language ISO 639-1 language code in the format of 'ISO 639-1 language code'-'ISO 3166-1 Country code'
     */
    fun onVoiceSearchSuggestion(address: String, language: String)
}
