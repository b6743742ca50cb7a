/*
 * Holds a primary and an optional secondary language code, and falls back to "en" when the SDK
 * reports the primary as unavailable.
 */
package com.elnevia.android.ui.map.viewmodel.presenter

import com.elnevia.sdkwrapper.W3wSdk

class LanguagesPresenter(
    val primaryLanguageCode: String,
    private var secondaryLanguageCode: String? = null
) {
    fun getSecondaryLanguageCode() = secondaryLanguageCode

    fun getPrimaryOrDefaultLanguageCode(): String {
        return if (W3wSdk.getInstance().isLanguageAvailable(primaryLanguageCode)) {
            this.primaryLanguageCode
        } else {
            "en"
        }
    }

    /**
     * Returns true only when the stored code changes, null included: "de" to "de" gives false,
     * null to "fr" gives true.
     */
    fun changeSecondaryLanguageCode(currentSecondaryLanguage: String?): Boolean {
        if (this.secondaryLanguageCode != currentSecondaryLanguage) {
            secondaryLanguageCode = currentSecondaryLanguage
            return true
        }
        return false
    }
}
