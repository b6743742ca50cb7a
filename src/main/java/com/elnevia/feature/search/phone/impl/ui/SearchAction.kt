/*
 * Sealed set of user inputs the search screen can report to its handler. Each case carries only
 * the data that handling needs, such as a result position, a chosen history or saved address, or
 * camera permission state.
 */
package com.elnevia.feature.search.phone.impl.ui

sealed interface SearchAction {
    data class QueryChanged(val text: String) : SearchAction
    data object SuggestionAccepted : SearchAction
    data object ToggleClippedCountries : SearchAction
    data object OpenClippedCountriesSettings : SearchAction
    data class SearchResultSelected(val index: Int) : SearchAction
    data class HistoryItemSelected(val item: SearchResultUiModel.W3WAddress) : SearchAction
    data class SavedLocationSelected(val item: SearchResultUiModel.W3WAddress) : SearchAction
    data object ClearHistory : SearchAction
    /**
     * The flag tells the handler whether camera permission is already granted.
     */
    data class OcrRequested(val isCameraPermissionGranted: Boolean) : SearchAction
    data object CloseSearch : SearchAction
    data object ConsumeEffect : SearchAction
    data object Resume : SearchAction
}
