/*
 * Pairs a country code with a display name, and toString returns only that name.
 */
package com.elnevia.usermanagement.common

data class LocalizedCountry(
    val countryCode: String,
    val localizedCountryName: String
){
    override fun toString(): String {
        return localizedCountryName
    }
}
