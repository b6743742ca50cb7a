/*
 * Voice search counts as available only when the SDK's current dialect has voice and the
 * preferences report Cerence available. A null current dialect makes the result false.
 */
package com.elnevia.android.ui.voicesearch

import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.model.W3wSDKModel

/**
 * An implementation of VoiceSearchAvailability.
 */
class VoiceSearchAvailabilityImpl(val prefsManager: AppPrefsManager) :
    VoiceSearchAvailability {
    override fun isVoiceSearchAvailable(): Boolean =
        W3wSDKModel.currentDialect?.hasVoice == true
                && prefsManager.isCerenceAvailable
}
