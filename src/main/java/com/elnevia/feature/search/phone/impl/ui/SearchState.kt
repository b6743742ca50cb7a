/*
 * Holds the immutable search state: query and mode, distance units and separators, loading flags,
 * result, saved-location and history lists, an optional suggestion, and country clipping settings.
 */
package com.elnevia.feature.search.phone.impl.ui

import com.elnevia.core.types.domain.W3WCountry
import com.elnevia.design.library.ui.models.DisplayUnits
import com.elnevia.design.library.ui.models.DistanceSeparators

/**
 * The defaults are an empty text query in metric units, with history shown, nothing loading, and
 * clipping on but no countries chosen. Since every field is a val, a changed state comes from
 * copy().
 */
data class SearchState(
    val query: String = "",
    val mode: SearchMode = SearchMode.Text,
    val displayMetric: DisplayUnits = DisplayUnits.METRIC,
    val distanceSeparators: DistanceSeparators? = null,
    val isLoading: Boolean = false,
    val isRecentLoading: Boolean = false,
    val results: List<SearchResultUiModel> = emptyList(),
    val savedLocationResults: List<SearchResultUiModel.W3WAddress> = emptyList(),
    val showHistory: Boolean = true,
    val historyItems: List<SearchResultUiModel.W3WAddress> = emptyList(),
    val w3aSuggestion: SearchResultUiModel.W3WAddress? = null,
    val showNoResults: Boolean = false,
    val isOcrAvailable: Boolean = false,
    val isClippedCountriesEnabled: Boolean = true,
    val clippedCountries: Set<W3WCountry> = emptySet(),
    val listsColorMap: Map<Long, String> = emptyMap()
)
