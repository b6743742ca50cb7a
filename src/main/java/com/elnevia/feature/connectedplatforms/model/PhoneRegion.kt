package com.elnevia.feature.connectedplatforms.model

import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.io.Serializable
import java.util.Locale

/**
 * Data class representing a phone region
 *
 * @property region ISO 3166-1 alpha-2 region code.
 * @property displayName Country name in the specified language by the Locale variable
 * @property code The country calling code for that country or region
 * @property flag The flag emoji
 * */
data class PhoneRegion(
    val region: String = "",
    val displayName: String = "",
    val code: String = "",
    val flag: String = ""
) : Serializable {

    companion object {
        /**
         * Returns a [PhoneRegion] given its ISO 3166-1 alpha-2 region code, or null if the
         * region is blank or not supported by [phoneUtil].
         *
         * @param regionCode A valid ISO 3166-1 alpha-2 region code. If `null` is passed
         * `locale.country` will be used.
         * @param locale The locale to use when resolving the country name
         */
        fun forRegion(
            phoneUtil: PhoneNumberUtil,
            regionCode: String? = null,
            locale: Locale = Locale.getDefault(),
        ): PhoneRegion? {
            // An explicit regionCode wins over the locale. A locale with no country gives an empty
            // code, and that returns null.
            val actualCountryCode = regionCode ?: locale.country
            // contains is an exact match, so the code must already be in the form phoneUtil lists.
            if (actualCountryCode.isBlank() || !phoneUtil.supportedRegions.contains(actualCountryCode)) {
                return null
            }
            // Localizes the country name into the given locale, not necessarily the region's own
            // language.
            val countryName = Locale("", actualCountryCode).getDisplayCountry(locale)
            // Falls back to empty strings so every field of the result is non-null.
            val callingCode = getCallingCode(phoneUtil, actualCountryCode) ?: ""
            val flag = getFlagEmoji(actualCountryCode) ?: ""
            return PhoneRegion(actualCountryCode, countryName, callingCode, flag)
        }

        /**
         * Gets an emoji representing the flag of the given ISO 3166-1 alpha-2 region code.
         * Null is returned if the given string is not two letters A-Z.
         */
        fun getFlagEmoji(region: String): String? {
            // Locale.US keeps uppercasing independent of the device locale.
            val code = region.trim().uppercase(Locale.US)
            if (code.length != 2)
                return null
            val isLetter = code.all { it in 'A'..'Z' }
            if (!isLetter)
                return null
            // map each letter onto its regional indicator symbol
            val firstChar = Character.toChars(0x1F1E6 + code[0].code - 'A'.code)
            // Worked example: "GB" gives 0x1F1E6+6 and 0x1F1E6+1. Each is above U+FFFF, so toChars
            // returns a surrogate pair.
            val secondChar = Character.toChars(0x1F1E6 + code[1].code - 'A'.code)
            return String(firstChar) + String(secondChar)
        }

        fun getCallingCode(phoneUtil: PhoneNumberUtil, region: String): String? {
            val code = region.uppercase(Locale.US)
            val cc = phoneUtil.getCountryCodeForRegion(code)
            // getCountryCodeForRegion returns 0 for unknown regions, which maps to null; "GB"
            // gives "+44".
            return if (cc > 0) "+$cc" else null
        }
    }
}
