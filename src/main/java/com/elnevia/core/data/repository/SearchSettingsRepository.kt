package com.elnevia.core.data.repository

import com.elnevia.core.types.domain.W3WCountry
import kotlinx.coroutines.flow.Flow

/**
 * Repository interface for search-related settings.
 * Provides reactive access to clipped countries.
 */
interface SearchSettingsRepository {
    /**
     * Flow of countries that should restrict search results.
     */
    val clippedCountries: Flow<List<W3WCountry>?>

    /**
     * Sets the clipped country codes.
     *
     * @param countryCodes Set of country codes
     */
    fun setClippedCountryCodes(countryCodes: Set<String>)

    /**
     * Adds a country code to the clipped list.
     *
     * @param countryCode Country code
     */
    fun addClippedCountry(countryCode: String)

    /**
     * Removes a country code from the clipped list.
     *
     * @param countryCode Country code
     */
    fun removeClippedCountry(countryCode: String)
}
