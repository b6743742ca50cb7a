/*
 * Hands every search call to one PlaceSearchProvider held in places, so handling checks, searches
 * and resolving all follow that provider's rules. Language and limit reach it as lambdas over
 * config. Because config is a var, a config assigned later is what those lambdas return.
 */
package com.elnevia.search.wrapper.mapbox

import com.elnevia.core.datasource.text.W3WTextDataSource
import com.elnevia.core.types.common.W3WResult
import com.elnevia.search.wrapper.core.ResolvableSearchProvider
import com.elnevia.search.wrapper.core.SearchResult
import com.elnevia.search.wrapper.googleplaces.PlaceSearchProvider

/**
 * Street and place suggestions from Mapbox Search; a picked suggestion resolves to the square at
 * the place.
 */
class MapboxSearchProvider internal constructor(
    var config: MapboxConfig,
    textDataSource: W3WTextDataSource,
) : ResolvableSearchProvider {
    /**
     * No location bias is passed: the bias lambda always returns null.
     */
    private val places = PlaceSearchProvider(
        providerId = "MapboxSearchProvider",
        textDataSource = textDataSource,
        language = { config.fallbackLanguage },
        limit = { config.nFocusResults },
        bias = { null },
    )

    override val providerId: String
        get() = places.providerId

    override fun canHandle(query: String): Boolean = places.canHandle(query)

    override suspend fun executeSearch(query: String): W3WResult<List<SearchResult>> = places.executeSearch(query)

    override suspend fun resolve(suggestion: SearchResult.SearchSuggestion): W3WResult<SearchResult.ResolvedAddress> =
        places.resolve(suggestion)
}
