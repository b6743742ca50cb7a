package com.elnevia.android.ui.voicesearch

/**
 * Tells whether voice search can be offered for the current language.
 */
interface VoiceSearchAvailability {
    fun isVoiceSearchAvailable(): Boolean
}
