package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneregion

import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.io.Serializable
import java.util.Locale

/**
 * Represents a region with its calling code and flag for phone number selection.
 */
data class PhoneRegion(
    val region: String = "",           // ISO country code (e.g., "US", "GB")
    val displayName: String = "",      // Full country name (e.g., "United States")
    val code: String = "",             // Calling code (e.g., "+1", "+44")
    val flag: String = ""              // Flag emoji
) : Serializable {
    
    companion object {
        /**
         * Create a PhoneRegion for the given region code, or for the locale's country when none is given.
         */
        fun forRegion(
            phoneUtil: PhoneNumberUtil,
            regionCode: String? = null,
            locale: Locale = Locale.getDefault()
        ): PhoneRegion? {
            // An explicit regionCode wins over the locale. A language-only locale has an empty
            // country, which the blank check below rejects.
            val resolvedRegion = regionCode ?: locale.country
            // Only regions libphonenumber knows are accepted, so the calling-code lookup has a
            // real region to resolve.
            if (resolvedRegion.isBlank() || !phoneUtil.supportedRegions.contains(resolvedRegion)) {
                return null
            }

            // The country name is shown in the given locale's language, e.g. "DE" under a French
            // locale gives "Allemagne".
            val displayName = Locale("", resolvedRegion).getDisplayCountry(locale)
            val callingCode = getCallingCode(phoneUtil, resolvedRegion)
            val flag = getFlagEmoji(resolvedRegion)

            // A missing calling code or flag becomes an empty string, never null.
            return PhoneRegion(
                region = resolvedRegion,
                displayName = displayName,
                code = callingCode ?: "",
                flag = flag ?: ""
            )
        }

        /**
         * Converts ISO country code (e.g. "FR") to flag emoji, or null if it is not two letters.
         */
        fun getFlagEmoji(region: String): String? {
            // Locale.US keeps uppercasing independent of the device locale, e.g. a Turkish
            // locale's dotted i.
            val code = region.trim().uppercase(Locale.US)
            // Only A–Z letters map to regional indicators. For example, 'F' (70) + 127397 =
            // U+1F1EB.
            if (code.length != 2 || !code.all { char -> char in 'A'..'Z' }) {
                return null
            }
            // 127397 is the offset from 'A' to the regional indicator symbol letter A
            return String(Character.toChars(code[0].code + 127397)) +
                    String(Character.toChars(code[1].code + 127397))
        }

        /**
         * Returns the country's calling code as a string (e.g., "+1", "+44").
         */
        fun getCallingCode(phoneUtil: PhoneNumberUtil, region: String): String? {
            val code = phoneUtil.getCountryCodeForRegion(region.uppercase(Locale.US))
            // The library returns 0 for an unknown region. "GB" gives 44, which becomes "+44".
            return if (code > 0) "+$code" else null
        }
    }
}
