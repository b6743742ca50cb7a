/*
 * Stores the share-format choices as one colon-separated string of 0/1 flags in AppPrefsManager,
 * next to a sharing language code and a map language code. getW3wSharing reads that string,
 * substituting a default or upgrading an older layout in place, and wraps it with the language
 * codes in a SharingConfiguration. saveSharingConfiguration writes the flags back in a fixed field
 * order, which the upgrade check depends on. resetCoordinateSettings chains the two: it reads,
 * clears the coordinate flags and saves.
 */
package com.elnevia.sharingsettings

import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sharingsettings.model.SharingConfiguration

class SettingsPrefManager(
    private val prefsManager: AppPrefsManager,
) {

    companion object {
        private const val ZERO = "0"
        private const val ONE = "1"
        /**
         * Flag pair inserted as the label field, switched off, when upgrading a stored string that
         * has no label field.
         */
        private const val LABEL_DEFAULT_SHARE_SETTING = "0:"
        /**
         * Character index just past the weblink and 3-words fields ("x:y:"), which is where the
         * label field belongs.
         */
        private const val OFFSET_LABEL_DEFAULT_SHARE_SETTING = 4
        /**
         * Length of a current-layout string once its last 10 characters are dropped: 16 fields
         * make 31 characters, and 31 minus 10 gives 21.
         */
        private const val DEFAULT_SHARE_SETTINGS_LENGTH = 21
    }

    /**
     * Read from the SDK singleton on every access rather than cached.
     */
    private val mapLanguage: String
        get() = W3wSdk.getInstance().getMapLanguage()

    val w3wSharing: SharingConfiguration
        /**
         * The getter's JVM name is set so that it does not clash with the getW3wSharing()
         * function, which has the same JVM signature.
         */
        @JvmName("w3wSharing") get() = getW3wSharing()

    fun getW3wSharing(): SharingConfiguration {
        var sharingLanguage = prefsManager.sharingLanguage

        if (sharingLanguage == null) {
            sharingLanguage = SharingSettingsConstants.SHARE_SETTINGS_DEFAULT
        } else {
            // Older stored settings lack the label flag; insert it and persist the upgraded value
            val settings = sharingLanguage.dropLast(10)
            // Example: a 31-character current string drops to 21, so nothing changes. A
            // 29-character string without the label field drops to 19, so "0:" is inserted at
            // index 4.
            if (settings.length < DEFAULT_SHARE_SETTINGS_LENGTH) {
                sharingLanguage = StringBuilder(sharingLanguage)
                    .insert(
                        OFFSET_LABEL_DEFAULT_SHARE_SETTING,
                        LABEL_DEFAULT_SHARE_SETTING
                    ).toString()
                prefsManager.sharingLanguage = sharingLanguage
            }
        }

        // With no stored sharing language code, sharing falls back to the current map language.
        val shareLang = prefsManager.sharingLanguageCode ?: mapLanguage

        return SharingConfiguration(
            sharingLanguage,
            shareLang,
            mapLanguage
        )
    }

    /**
     * Reads through getW3wSharing first, so any layout upgrade is applied before saving. Because
     * both master flags are cleared, the save writes all-zero coordinate and national grid groups.
     */
    fun resetCoordinateSettings() {
        val w3wSharing = getW3wSharing()
        w3wSharing.isLatLngChecked = false
        w3wSharing.isDegreesWgsChecked = false
        w3wSharing.isDegreeMinSecChecked = false
        w3wSharing.isDegreeMinChecked = false
        w3wSharing.isNationalGridChecked = false
        w3wSharing.isEastingsNorthingsNGChecked = false
        w3wSharing.isSixDigitNGChecked = false
        w3wSharing.isEightDigitNGChecked = false
        w3wSharing.isTenDigitNGChecked = false
        saveSharingConfiguration(w3wSharing)
    }

    fun saveSharingConfiguration(sharingConfiguration: SharingConfiguration) {

        // Example: with only weblink and 3 words on, the result is
        // "1:1:0:0:0:0:0:0:0:0:0:0:0:0:0:0", which has 16 fields and 31 characters.
        val sb = StringBuilder().apply {
            //Weblink
            append(if (!sharingConfiguration.isWeblinkChecked) ZERO else ONE)
            append(SharingSettingsConstants.TWO_POINT)

            //3 words
            append(if (!sharingConfiguration.is3WordsChecked) ZERO else ONE)
            append(SharingSettingsConstants.TWO_POINT)

            //label
            append(if (!sharingConfiguration.isLabelChecked) ZERO else ONE)
            append(SharingSettingsConstants.TWO_POINT)

            //coordinates
            if (!sharingConfiguration.isLatLngChecked) {
                append("0:0:0:0")
            } else {
                append(ONE)
                append(SharingSettingsConstants.TWO_POINT)
                append(if (!sharingConfiguration.isDegreesWgsChecked) ZERO else ONE)
                append(SharingSettingsConstants.TWO_POINT)
                append(if (!sharingConfiguration.isDegreeMinSecChecked) ZERO else ONE)
                append(SharingSettingsConstants.TWO_POINT)
                append(if (!sharingConfiguration.isDegreeMinChecked) ZERO else ONE)
            }
            append(SharingSettingsConstants.TWO_POINT)
            //other language
            append(if (!sharingConfiguration.isAnotherLanguageChecked) ZERO else ONE)
            append(SharingSettingsConstants.TWO_POINT)
            //@ w3w
            append(if (!sharingConfiguration.isAtW3wChecked) ZERO else ONE)
            append(SharingSettingsConstants.TWO_POINT)
            //hashtag w3w
            append(if (!sharingConfiguration.isHashtagW3wChecked) ZERO else ONE)
            append(SharingSettingsConstants.TWO_POINT)
            //explainer
            append(if (!sharingConfiguration.isExplainerChecked) ZERO else ONE)
            append(SharingSettingsConstants.TWO_POINT)
            //national grids
            if (!sharingConfiguration.isNationalGridChecked) {
                append("0:0:0:0:0")
            } else {
                append(ONE)
                append(SharingSettingsConstants.TWO_POINT)
                append(if (!sharingConfiguration.isEastingsNorthingsNGChecked) ZERO else ONE)
                append(SharingSettingsConstants.TWO_POINT)
                append(if (!sharingConfiguration.isSixDigitNGChecked) ZERO else ONE)
                append(SharingSettingsConstants.TWO_POINT)
                append(if (!sharingConfiguration.isEightDigitNGChecked) ZERO else ONE)
                append(SharingSettingsConstants.TWO_POINT)
                append(if (!sharingConfiguration.isTenDigitNGChecked) ZERO else ONE)
            }

        }

        // Inside apply, mapLanguage resolves to the prefs manager's property, not to this class's
        // SDK-backed getter.
        prefsManager.apply {
            sharingLanguageCode = sharingConfiguration.sharingLanguageCode
            mapLanguage = sharingConfiguration.mapLanguageCode
            sharingLanguage = sb.toString()
        }
    }
}
