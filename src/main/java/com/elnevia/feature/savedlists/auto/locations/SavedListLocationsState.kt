package com.elnevia.feature.savedlists.auto.locations

/**
 * UI state for the locations list screen.
 */
data class SavedListLocationsState(
    val listLabel: String = "",
    val listColor: String? = null,
    val isFavourites: Boolean = false,
    val isLoading: Boolean = true,
    val locations: List<SavedLocationItem> = emptyList(),
    val isMetricUnits: Boolean = true,
)
