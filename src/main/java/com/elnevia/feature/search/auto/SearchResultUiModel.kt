/*
 * Models Auto search result rows, each with a title and optional subtitle; W3WSuggestion can also
 * carry a distance to focus, defaulting to null.
 */
package com.elnevia.feature.search.auto

sealed class SearchResultUiModel {
    abstract val title: String
    abstract val subtitle: String?

    data class W3WSuggestion(
        override val title: String,
        override val subtitle: String?,
        val distanceToFocusKm: Double? = null
    ) : SearchResultUiModel()

    data class StreetSuggestion(
        override val title: String,
        override val subtitle: String?
    ) : SearchResultUiModel()
}
