package com.elnevia.android.ui.voicesearch

/**
 * An interface for voice interaction within the W3WSDK module.
 */
interface VoiceInteractionCallbacks {

    /**
     * A method that must be called before invoking the voice search. This preparation step should be
     * carried out following granting the necessary permissions. Optionally the microphone icon on the
     * W3WSDK input box can be disabled until a voice recogniser preparation complete or failure
     * status has been received via callbacks specified in [setVoiceSearchCallbacks].
     *
     * @param mapLanguage A language ISO code in the format of "ISO 639-1 language code"-"ISO 3166-1 country code"
     * e.g. en-US, fr-FR or '' to mean 'all languages',
     * @param pcmFileName Optional name of local wave audio file containing single words as 16bit
     * signed PCM with a 16kHz sampling rate used to create a customer specific model.
     *
     */
    fun prepareRecogniser(mapLanguage: String, pcmFileName: String?)

    /**
     * A method that can be used as an alternative way performing voice search, triggering voice
     * search.
     */
    fun startVoiceSearch()

    /**
     * A method that can be used to cancel on going voice search.
     *
     * @param playSound A boolean value that specifies if the play stop sound should be on or off.
     */
    fun cancelVoiceSearch(playSound: Boolean)

    /**
     * A method that set callbacks to receive voice search suggestions.
     *
     * @param callback A [VoiceSuggestionsCallback] object
     */
    fun setVoiceSuggestionsCallback(callback: VoiceSuggestionsCallback)

    /**
     * A method that set callbacks to handle voice search responses.
     *
     * @param callbacks A [VoiceSearchCallbacks] object
     */
    fun setVoiceSearchCallbacks(callbacks: VoiceSearchCallbacks)

    /**
     * A method that removes callbacks from handling voice search responses.
     */
    fun removeVoiceSearchCallbacks()

    /**
     * A method that set listener to receive voice signal update events.
     *
     * @param signalUpdateListener A [SignalUpdateListener] object
     */
    fun setSignalUpdateListener(signalUpdateListener: SignalUpdateListener)

    /**
     * A method that removes signal update listener from receiving signal updates.
     */
    fun removeSignalUpdateListener()

}
