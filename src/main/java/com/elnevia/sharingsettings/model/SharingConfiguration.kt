/*
 * Records which sharing formats are ticked, parsed at construction from a colon-separated string
 * where only "1" means on and each position maps to one flag. Each flag is reachable both as a
 * public field and through is/set methods over the same storage. The two language codes are stored
 * as given and never parsed. Short strings fall back to defaults: without an eleventh field the
 * explainer is on, and national grid is off.
 */
package com.elnevia.sharingsettings.model

class SharingConfiguration(settings: String, var sharingLanguageCode: String?, var mapLanguageCode: String?) {

    @JvmField var isWeblinkChecked = false
    @JvmField var is3WordsChecked = false
    @JvmField var isLabelChecked = false
    @JvmField var isLatLngChecked = false
    @JvmField var isDegreeMinChecked = false
    @JvmField var isDegreeMinSecChecked = false
    @JvmField var isDegreesWgsChecked = false
    @JvmField var isAtW3wChecked = false
    @JvmField var isHashtagW3wChecked = false
    /**
     * This flag has Kotlin-generated accessors instead; it starts true, and the parse sets it true
     * again when the string has ten or fewer fields.
     */
    var isExplainerChecked = true
    @JvmField var isNationalGridChecked = false
    @JvmField var isEastingsNorthingsNGChecked = false
    @JvmField var isSixDigitNGChecked = false
    @JvmField var isEightDigitNGChecked = false
    @JvmField var isTenDigitNGChecked = false
    @JvmField var isAnotherLanguageChecked = false

    /**
     * This block must stay below the property initializers, because they run in declaration order
     * and would otherwise reset the parsed flags to their defaults.
     */
    init {
        getConfigurationFromString(settings)
    }

    fun isWeblinkChecked() = isWeblinkChecked

    fun setWeblinkChecked(isWeblinkChecked: Boolean) {
        this.isWeblinkChecked = isWeblinkChecked
    }

    fun is3WordsChecked() = is3WordsChecked

    fun set3WordsChecked(is3WordsChecked: Boolean) {
        this.is3WordsChecked = is3WordsChecked
    }

    fun isLabelChecked() = isLabelChecked

    fun setLabelChecked(isLabelChecked: Boolean) {
        this.isLabelChecked = isLabelChecked
    }

    fun isLatLngChecked() = isLatLngChecked

    fun setLatLngChecked(isLatLngChecked: Boolean) {
        this.isLatLngChecked = isLatLngChecked
    }

    fun isDegreeMinSecChecked() = isDegreeMinSecChecked

    fun setDegreeMinSecChecked(isDegreeMinSecChecked: Boolean) {
        this.isDegreeMinSecChecked = isDegreeMinSecChecked
    }

    fun isDegreeMinChecked() = isDegreeMinChecked

    fun setDegreeMinChecked(isDegreeMinChecked: Boolean) {
        this.isDegreeMinChecked = isDegreeMinChecked
    }

    fun isAnotherLanguageChecked() = isAnotherLanguageChecked

    fun setAnotherLanguageChecked(isAnotherLanguageChecked: Boolean) {
        this.isAnotherLanguageChecked = isAnotherLanguageChecked
    }

    fun isDegreesWgsChecked() = isDegreesWgsChecked

    fun setDegreesWgsChecked(isDegreesWgsChecked: Boolean) {
        this.isDegreesWgsChecked = isDegreesWgsChecked
    }

    fun isAtW3wChecked() = isAtW3wChecked

    fun setAtW3wChecked(isAtW3wChecked: Boolean) {
        this.isAtW3wChecked = isAtW3wChecked
    }

    fun isHashtagW3wChecked() = isHashtagW3wChecked

    fun setHashtagW3wChecked(isHashtagW3wChecked: Boolean) {
        this.isHashtagW3wChecked = isHashtagW3wChecked
    }

    fun isNationalGridChecked() = isNationalGridChecked

    fun setNationalGridChecked(isNationalGridChecked: Boolean) {
        this.isNationalGridChecked = isNationalGridChecked
    }

    fun isEastingsNorthingsNGChecked() = isEastingsNorthingsNGChecked

    fun setEastingsNorthingsNGChecked(isEastingsNorthingsNGChecked: Boolean) {
        this.isEastingsNorthingsNGChecked = isEastingsNorthingsNGChecked
    }

    fun isSixDigitNGChecked() = isSixDigitNGChecked

    fun setSixDigitNGChecked(isSixDigitNGChecked: Boolean) {
        this.isSixDigitNGChecked = isSixDigitNGChecked
    }

    fun isEightDigitNGChecked() = isEightDigitNGChecked

    fun setEightDigitNGChecked(isEightDigitNGChecked: Boolean) {
        this.isEightDigitNGChecked = isEightDigitNGChecked
    }

    fun isTenDigitNGChecked() = isTenDigitNGChecked

    fun setTenDigitNGChecked(isTenDigitNGChecked: Boolean) {
        this.isTenDigitNGChecked = isTenDigitNGChecked
    }


    /**
     * Any token other than "1", including "0" or an empty field, sets false. For example,
     * "1:0:1:0:0:0:0:0:0:0" has ten fields, which turns weblink and label on, forces the explainer
     * on and leaves national grid off.
     */
    private fun getConfigurationFromString(sharingTxt: String?) {
        if (sharingTxt != null) {
            //split values by :
            // WEBLINK:3WORDS:LABEL:LATLNG:DEGREES_WGS:DMS:DM:ANOTHER_LANG:@WORDS:#WORDS:EXPLAINER:NATIONAL_GRID:EASTINGS_N:6_DIGITS:8_DIGITS:10_DIGITS
            val sharingsArray = sharingTxt.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            isWeblinkChecked = "1" == sharingsArray[0]
            is3WordsChecked = "1" == sharingsArray[1]
            isLabelChecked = "1" == sharingsArray[2]
            isLatLngChecked = "1" == sharingsArray[3]
            // Positions do not follow declaration order: index 4 is WGS degrees and index 5 is
            // degrees-minutes-seconds, ahead of degrees-minutes.
            isDegreesWgsChecked = "1" == sharingsArray[4]
            isDegreeMinSecChecked = "1" == sharingsArray[5]
            isDegreeMinChecked = "1" == sharingsArray[6]
            isAnotherLanguageChecked = "1" == sharingsArray[7]
            isAtW3wChecked = "1" == sharingsArray[8]
            isHashtagW3wChecked = "1" == sharingsArray[9]
            // Ten or fewer fields means there is no explainer slot, so it defaults to on;
            // otherwise index 10 decides.
            isExplainerChecked = sharingsArray.size <= 10 || "1" == sharingsArray[10]
            // The national grid group is read only when more than eleven fields exist; otherwise
            // only the main grid flag is reset, and the four sub-format flags keep their initial
            // false.
            if (sharingsArray.size > 11) {
                isNationalGridChecked = "1" == sharingsArray[11]
                isEastingsNorthingsNGChecked = "1" == sharingsArray[12]
                isSixDigitNGChecked = "1" == sharingsArray[13]
                isEightDigitNGChecked = "1" == sharingsArray[14]
                isTenDigitNGChecked = "1" == sharingsArray[15]
            } else {
                isNationalGridChecked = false
            }
        }
    }
}
