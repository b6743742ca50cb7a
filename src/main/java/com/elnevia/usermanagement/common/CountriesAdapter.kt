/*
 * ArrayAdapter over LocalizedCountry items shown in the platform's one-line drop-down row, with
 * two lookups that each return the first match or null when none matches.
 */
package com.elnevia.usermanagement.common

import android.content.Context
import android.widget.ArrayAdapter

/**
 * Drop-down adapter of the country picker; rows show the localized country names.
 */
class CountriesAdapter(context: Context, private val countries: List<LocalizedCountry>) :
    ArrayAdapter<LocalizedCountry>(context, android.R.layout.simple_dropdown_item_1line, countries) {

    /**
     * The name must match exactly, including case, unlike the code lookup below.
     */
    fun getItemByCountryName(countryName: String): LocalizedCountry? =
        countries.firstOrNull { it.localizedCountryName == countryName }

    /**
     * Example: "gb" matches a country whose code is "GB".
     */
    fun getItemByCountryCode(countryCode: String): LocalizedCountry? =
        countries.firstOrNull { it.countryCode.equals(countryCode, ignoreCase = true) }
}
