/*
 * Turns text that may be three words joined by other separators into one three-word-address
 * suggestion, and resolves a picked suggestion to coordinates. executeSearch rebuilds the words
 * with WordsUtils.mayBeA3WordAddress and runs the shared autosuggest of ThreeWordAddressSearch.kt
 * with this provider's config. It keeps only the top result, as a SearchSuggestion. resolve later
 * converts that suggestion's title, the address words, into coordinates.
 */
package com.elnevia.search.wrapper.threewordaddress

import com.elnevia.core.datasource.text.W3WTextDataSource
import com.elnevia.core.types.common.W3WResult
import com.elnevia.sdkwrapper.WordsUtils
import com.elnevia.search.wrapper.core.ResolvableSearchProvider
import com.elnevia.search.wrapper.core.SearchResult
import com.elnevia.search.wrapper.core.SimpleSearchPlugin
import com.elnevia.search.wrapper.core.W3WSearchClient

/**
 * For three words joined by other separators ("index home raft"): suggests the three-word address
 * they may stand for ("Did you mean ///index.home.raft?").
 */
object MayBeAThreeWordAddressSearch : SimpleSearchPlugin<ThreeWordAddressConfig, ResolvableSearchProvider>() {
    override fun defaultConfig() = ThreeWordAddressConfig()

    override fun build(config: ThreeWordAddressConfig, textDataSource: W3WTextDataSource): ResolvableSearchProvider =
        MayBeAThreeWordAddressSearchProvider(config, textDataSource)
}

class MayBeAThreeWordAddressSearchProvider internal constructor(
    val config: ThreeWordAddressConfig,
    private val textDataSource: W3WTextDataSource,
) : ResolvableSearchProvider {
    override val providerId: String = "MayBeAThreeWordAddressSearchProvider"

    /**
     * Accepts only text that checkElneVia rejects and from which mayBeA3WordAddress can build
     * words.
     */
    override fun canHandle(query: String): Boolean =
        !WordsUtils.checkElneVia(query) && WordsUtils.mayBeA3WordAddress(query) != null

    override suspend fun executeSearch(query: String): W3WResult<List<SearchResult>> {
        // Null words give an empty success rather than a failure.
        val words = WordsUtils.mayBeA3WordAddress(query) ?: return W3WResult.Success(emptyList())
        return when (val found = autosuggest(textDataSource, words, config, query, providerId)) {
            is W3WResult.Failure -> found
            is W3WResult.Success -> W3WResult.Success(found.value.take(1).map {
                // The cast holds because autosuggest maps every suggestion to a ResolvedAddress;
                // take(1) leaves at most the top one.
                val address = (it as SearchResult.ResolvedAddress).address
                SearchResult.SearchSuggestion(
                    query = query,
                    source = providerId,
                    title = address.words,
                    subtitle = address.nearestPlace,
                    extras = it.extras,
                )
            })
        }
    }

    /**
     * A null title is converted as empty text, and a failed conversion is returned as it is. The
     * result keeps the suggestion's query as typed and its extras.
     */
    override suspend fun resolve(suggestion: SearchResult.SearchSuggestion): W3WResult<SearchResult.ResolvedAddress> =
        when (val result = textDataSource.convertToCoordinates(suggestion.title.orEmpty())) {
            is W3WResult.Failure -> result
            is W3WResult.Success -> W3WResult.Success(
                SearchResult.ResolvedAddress(suggestion.query, providerId, result.value, suggestion.extras)
            )
        }
}

/** The may-be-a-three-word-address provider's settings, or null when it is not installed. */
fun W3WSearchClient.getMayBeAThreeWordAddressConfig(): ThreeWordAddressConfig? =
    config.providers.filterIsInstance<MayBeAThreeWordAddressSearchProvider>().firstOrNull()?.config
