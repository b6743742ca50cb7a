/*
 * Holds one SDK dialect and derives its identifiers from the optional locale, with display names
 * looked up by languageCode.
 */
package com.elnevia.sdkwrapper.model

import com.elnevia.sdkwrapper.LanguageFormatter

data class W3wSDKDialect(
    val id: String,
    val languageCode: String,
    val voiceCode: String?,
    val hasVoice: Boolean,
    @Deprecated("Never use this to determine if OCR is available, use FeatureSupportedDataSource instead") val hasOcr: Boolean,
    val locale: String?,
    val alternativeId: String? = null
) {
    /**
     * A null or empty locale gives id. A locale starting with "oo" is appended to id, so id "en"
     * with locale "oo1" gives "en_oo1". Any other locale is used alone.
     */
    val dialectId: String
        get() = if(locale.isNullOrEmpty()){
            id
        } else{
            if(locale.startsWith("oo")){
                "${id}_$locale"
            }else {
                locale
            }
        }

    val nativeName: String
        get() = LanguageFormatter.getNativeName(languageCode)

    val englishName: String
        get() = LanguageFormatter.getEnglishName(languageCode)

    fun localeLanguageCode(): String {
        // A null locale falls back to languageCode, and "zh_hk" becomes "zh_tr", the same remap
        // that getAlternativeLocale applies.
        return (if(locale == "zh_hk") "zh_tr" else locale?: languageCode)
    }

    fun getAlternativeLocale(): String? = if(locale == "zh_hk") "zh_tr" else locale
}
