package com.elnevia.search.wrapper.core

import com.elnevia.core.types.domain.W3WAddress

/**
 * One result of [W3WSearchClient.search]: a square already found, or a suggestion its provider
 * resolves on request.
 */
sealed class SearchResult {
    abstract val query: String
    abstract val providerId: String
    abstract val extras: Map<String, String>

    /** The distance from the focus, in kilometres, when the provider knew one. */
    val distanceInKm: Double?
        get() = extras[EXTRA_DISTANCE_TO_FOCUS]?.toDoubleOrNull()

    data class ResolvedAddress(
        override val query: String,
        val source: String,
        val address: W3WAddress,
        override val extras: Map<String, String> = emptyMap(),
    ) : SearchResult() {
        override val providerId: String
            get() = source
    }

    data class SearchSuggestion(
        override val query: String,
        val source: String,
        val title: String?,
        val subtitle: String?,
        val zoomLevel: Int? = null,
        override val extras: Map<String, String> = emptyMap(),
    ) : SearchResult() {
        override val providerId: String
            get() = source
    }

    companion object {
        const val EXTRA_DISTANCE_TO_FOCUS = "distanceToFocus"
        const val EXTRA_RANK = "rank"
    }
}
