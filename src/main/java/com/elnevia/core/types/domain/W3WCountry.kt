package com.elnevia.core.types.domain

import kotlinx.serialization.Serializable

/**
 * An object representing a country identified by its two-letter code.
 */
@Serializable
data class W3WCountry(
    /**
     * The two-letter country code.
     */
    val twoLetterCode: String
) {
    /**
     * Quotes the code, unlike the generated data class form, so blank or padded codes show.
     */
    override fun toString(): String {
        return "W3WCountry(twoLetterCode='$twoLetterCode')"
    }
}
