package com.elnevia.android.ui.voicesearch

/**
 * A state for defining the voice search mechanisms.
 */
enum class VoiceSearchState {
    /**
     * Indicates a voice search state within which there are no results returned.
     */
    NoResults,

    /**
     * Indicates a voice search state within which there are results received to visually represent sound input changes.
     */
    VoiceRunning,

    /**
     * Indicates a fake voice search state to visually represent fake sound input changes.
     */
    FakeVoiceRunning
}
