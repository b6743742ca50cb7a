/*
 * Holds one recent search entry: its words, nearest place, coordinates, and an optional distance,
 * language and country.
 */
package com.elnevia.domain.model

data class RecentSearchItem(
    val words: String,
    val nearestPlace: String?,
    val lat: Double,
    val lng: Double,
    val distanceMeters: Double? = null,
    val languageCode: String? = null,
    val countryCode: String? = null,
)
