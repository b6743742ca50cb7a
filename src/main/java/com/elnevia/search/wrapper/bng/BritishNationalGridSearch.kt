/*
 * Adds a National Grid provider to the search client. The plugin object builds a
 * BritishNationalGridSearchProvider from a BritishNationalGridConfig, whose language stays EN_GB
 * unless setLanguage runs in the install block. The provider leaves recognising and converting the
 * query to SearchInputParser, and squareAt turns the position into a square.
 */
package com.elnevia.search.wrapper.bng

import com.elnevia.core.datasource.text.W3WTextDataSource
import com.elnevia.core.types.common.W3WResult
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.language.W3WLanguage
import com.elnevia.core.types.language.W3WRFC5646Language
import com.elnevia.mapsearch.searchtask.SearchInputParser
import com.elnevia.search.wrapper.coordinates.squareAt
import com.elnevia.search.wrapper.core.SearchConfig
import com.elnevia.search.wrapper.core.SearchProvider
import com.elnevia.search.wrapper.core.SearchResult
import com.elnevia.search.wrapper.core.SimpleSearchPlugin

/**
 * Finds the square at a British National Grid reference ("TQ 30123 80456").
 */
object BritishNationalGridSearch : SimpleSearchPlugin<BritishNationalGridConfig, SearchProvider>() {
    override fun defaultConfig() = BritishNationalGridConfig()

    override fun build(config: BritishNationalGridConfig, textDataSource: W3WTextDataSource): SearchProvider =
        BritishNationalGridSearchProvider(config, textDataSource)
}

class BritishNationalGridConfig : SearchConfig() {
    /**
     * Read on every search, not copied at build time.
     */
    internal var language: W3WLanguage = W3WRFC5646Language.EN_GB

    fun setLanguage(language: W3WLanguage) {
        this.language = language
    }
}

class BritishNationalGridSearchProvider internal constructor(
    private val config: BritishNationalGridConfig,
    private val textDataSource: W3WTextDataSource,
) : SearchProvider {
    override val providerId: String = "BngSearchProvider"

    /**
     * Null unless the parser classes the trimmed query as a UK grid search with a location.
     * canHandle and executeSearch both call this, so a handled query is parsed twice.
     */
    private fun coordinatesOf(query: String): W3WCoordinates? =
        (SearchInputParser.getSearchType(query.trim()) as? SearchInputParser.SearchType.UkNationalGridSearchType)
            ?.searchLocation?.let { W3WCoordinates(it.lat, it.lng) }

    override fun canHandle(query: String): Boolean = coordinatesOf(query) != null

    override suspend fun executeSearch(query: String): W3WResult<List<SearchResult>> {
        // An unparsable query gives an empty success, not a failure.
        val coordinates = coordinatesOf(query) ?: return W3WResult.Success(emptyList())
        // The untrimmed query is kept in the result.
        return squareAt(textDataSource, coordinates, config.language, query, providerId)
    }
}
