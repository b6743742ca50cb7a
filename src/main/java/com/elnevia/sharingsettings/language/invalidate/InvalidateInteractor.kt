package com.elnevia.sharingsettings.language.invalidate

/**
 * This interface serves as a communication bridge between LanguageInvalidatorActivity and UserInterface
 */

interface InvalidateInteractor {

    fun removeMd5sForStorageLanguages()

    fun invalidateWordLists()

    fun invalidateVoiceData()

    fun invalidateOCRData()

    fun removeVoice()

    fun removeOCR()

    /**
     * Each call here is forwarded by LanguageInvalidatorActivity to its view model.
     */
    fun selectW3wData()
}
