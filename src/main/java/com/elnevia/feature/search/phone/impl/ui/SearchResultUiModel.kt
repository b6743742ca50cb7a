/*
 * UI model for search results, in two shapes: a street address suggestion with a title and
 * optional subtitle, and a resolved address carrying words, coordinates, country, and optional
 * label and list color.
 */
package com.elnevia.feature.search.phone.impl.ui

sealed class SearchResultUiModel {
    data class StreetAddress(
        val title: String,
        val subtitle: String? = null,
    ) : SearchResultUiModel()

    /**
     * isLand is computed from countryCode only when the caller omits it, so "GB" yields true,
     * while an explicit isLand argument overrides the country check.
     */
    data class W3WAddress(
        val words: String,
        val nearestPlace: String?,
        val distanceToFocusKilometers: Double? = null,
        val countryCode: String,
        val language: String? = null,
        val lat: Double,
        val lng: Double,
        // Squares at sea carry the country code "ZZ"
        val isLand: Boolean = countryCode != "ZZ",
        val label: String? = null,
        val listColor: String? = null
    ) : SearchResultUiModel()
}
