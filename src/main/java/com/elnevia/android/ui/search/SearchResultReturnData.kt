package com.elnevia.android.ui.search

/**
 * Data class for the result returned from the search screen
 */
data class SearchResultReturnData(
    val latitude: Double,
    val longitude: Double,
    val zoomLevel: Int,
    val mapLanguage: String?,
    val threeWordAddress: String,
    val isGoogleSearchResult: Boolean,
    val placeName: String?,
    val searchTerm: String
)
