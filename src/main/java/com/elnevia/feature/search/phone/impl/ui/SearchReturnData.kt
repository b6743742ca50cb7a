/*
 * Carries a chosen address back from search with its zoom level and search term; both flags
 * default to false.
 */
package com.elnevia.feature.search.phone.impl.ui

data class SearchReturnData(
    val address: SearchResultUiModel.W3WAddress,
    val zoomLevel: Int,
    val searchTerm: String,
    val isStreetSearch: Boolean = false,
    val isSavedLocation: Boolean = false
)
