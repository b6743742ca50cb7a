package com.elnevia.feature.savedlists.auto.locations

/**
 * UI model representing a saved location with all information needed for display.
 *
 * @property words The 3-word address
 * @property lat The latitude
 * @property lng The longitude
 * @property label The label of the saved location
 * @property nearestPlace The nearest populated place
 * @property distanceMeters Distance in meters
 * @property language The language code
 * @property countryCode The country code
 */
data class SavedLocationItem(
    val words: String,
    val lat: Double,
    val lng: Double,
    val label: String?,
    val nearestPlace: String?,
    val distanceMeters: Double?,
    val language: String,
    val countryCode: String
)
