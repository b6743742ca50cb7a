/*
 * Adds a latitude/longitude provider to the search client. It is built the same way as the grid
 * provider: the plugin object makes a CoordinatesSearchProvider from a CoordinatesConfig with
 * EN_GB as its default language. The provider accepts a query only when SearchInputParser classes
 * it as a coordinate search. squareAt, at the end of the file, converts the position with the text
 * data source and wraps the square as one ResolvedAddress. squareAt is shared with the grid
 * provider, and it passes the engine's failure through unchanged.
 */
package com.elnevia.search.wrapper.coordinates

import com.elnevia.core.datasource.text.W3WTextDataSource
import com.elnevia.core.types.common.W3WResult
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.language.W3WLanguage
import com.elnevia.core.types.language.W3WRFC5646Language
import com.elnevia.mapsearch.searchtask.SearchInputParser
import com.elnevia.search.wrapper.core.SearchConfig
import com.elnevia.search.wrapper.core.SearchProvider
import com.elnevia.search.wrapper.core.SearchResult
import com.elnevia.search.wrapper.core.SimpleSearchPlugin

/**
 * Finds the square at coordinates typed as decimal degrees ("51.52, -0.19", "N51.52 W0.19") or
 * degrees and minutes (and seconds).
 */
object CoordinatesSearch : SimpleSearchPlugin<CoordinatesConfig, SearchProvider>() {
    override fun defaultConfig() = CoordinatesConfig()

    override fun build(config: CoordinatesConfig, textDataSource: W3WTextDataSource): SearchProvider =
        CoordinatesSearchProvider(config, textDataSource)
}

class CoordinatesConfig : SearchConfig() {
    /**
     * setLanguage only changes this field. The provider reads it at each search.
     */
    internal var language: W3WLanguage = W3WRFC5646Language.EN_GB

    fun setLanguage(language: W3WLanguage) {
        this.language = language
    }
}

class CoordinatesSearchProvider internal constructor(
    private val config: CoordinatesConfig,
    private val textDataSource: W3WTextDataSource,
) : SearchProvider {
    override val providerId: String = "CoordinatesSearchProvider"

    /**
     * Other search types, such as a grid reference, give null here, so this provider does not
     * claim them.
     */
    private fun coordinatesOf(query: String): W3WCoordinates? =
        (SearchInputParser.getSearchType(query.trim()) as? SearchInputParser.SearchType.CoordinateSearchType)
            ?.searchLocation?.let { W3WCoordinates(it.lat, it.lng) }

    /**
     * Parses the query once here and again in executeSearch.
     */
    override fun canHandle(query: String): Boolean = coordinatesOf(query) != null

    override suspend fun executeSearch(query: String): W3WResult<List<SearchResult>> {
        // An empty success when the query does not parse, so the client gets no results instead of
        // an error.
        val coordinates = coordinatesOf(query) ?: return W3WResult.Success(emptyList())
        // providerId becomes the result's source, which the client uses to find providers later.
        return squareAt(textDataSource, coordinates, config.language, query, providerId)
    }
}

/** The square at [coordinates] as a one-item result, or the engine's failure. */
internal fun squareAt(
    textDataSource: W3WTextDataSource,
    coordinates: W3WCoordinates,
    language: W3WLanguage,
    query: String,
    source: String,
): W3WResult<List<SearchResult>> = when (val result = textDataSource.convertTo3wa(coordinates, language)) {
    is W3WResult.Failure -> result
    is W3WResult.Success -> W3WResult.Success(listOf(SearchResult.ResolvedAddress(query, source, result.value)))
}
