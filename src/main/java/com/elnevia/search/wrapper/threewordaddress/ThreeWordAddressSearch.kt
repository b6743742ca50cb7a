/*
 * Runs autosuggest on text already written as a three-word address and returns each suggestion as
 * a ResolvedAddress, so no separate resolve step is needed. The shared autosuggest function is
 * also what MayBeAThreeWordAddressSearchProvider calls.
 */
package com.elnevia.search.wrapper.threewordaddress

import com.elnevia.core.datasource.text.W3WTextDataSource
import com.elnevia.core.types.common.W3WResult
import com.elnevia.sdkwrapper.WordsUtils
import com.elnevia.search.wrapper.core.SearchProvider
import com.elnevia.search.wrapper.core.SearchResult
import com.elnevia.search.wrapper.core.SimpleSearchPlugin
import com.elnevia.search.wrapper.core.W3WSearchClient

/**
 * Autosuggest for text in the form of a three-word address ("index.home.raf"), the last word
 * possibly partly typed or any word misspelt.
 */
object ThreeWordAddressSearch : SimpleSearchPlugin<ThreeWordAddressConfig, SearchProvider>() {
    override fun defaultConfig() = ThreeWordAddressConfig()

    override fun build(config: ThreeWordAddressConfig, textDataSource: W3WTextDataSource): SearchProvider =
        ThreeWordAddressSearchProvider(config, textDataSource)
}

class ThreeWordAddressSearchProvider internal constructor(
    val config: ThreeWordAddressConfig,
    private val textDataSource: W3WTextDataSource,
) : SearchProvider {
    override val providerId: String = "ThreeWordAddressSearchProvider"

    override fun canHandle(query: String): Boolean = WordsUtils.checkElneVia(spaced(query))

    /**
     * Leading slashes are dropped after spacing, so "///index.home.raft" is searched as
     * "index.home.raft", while the results keep the query as typed.
     */
    override suspend fun executeSearch(query: String): W3WResult<List<SearchResult>> =
        autosuggest(textDataSource, spaced(query).trim().trimStart('/'), config, query, providerId)

    /**
     * With allowSpaceSeparator on, the text is trimmed and each run of whitespace becomes one dot,
     * so " index  home raft " becomes "index.home.raft". With it off, the text is unchanged.
     */
    private fun spaced(query: String): String =
        if (config.allowSpaceSeparator) query.trim().replace(Regex("\\s+"), ".") else query
}

/** The three-word-address provider's settings, or null when it is not installed. */
fun W3WSearchClient.getThreeWordAddressConfig(): ThreeWordAddressConfig? =
    config.providers.filterIsInstance<ThreeWordAddressSearchProvider>().firstOrNull()?.config

/**
 * Options are built from config on each call, so config changes apply to the next search; a
 * failure is returned unchanged.
 */
internal fun autosuggest(
    textDataSource: W3WTextDataSource,
    input: String,
    config: ThreeWordAddressConfig,
    query: String,
    source: String,
): W3WResult<List<SearchResult>> = when (val result = textDataSource.autosuggest(input, config.toOptions())) {
    is W3WResult.Failure -> result
    is W3WResult.Success -> W3WResult.Success(result.value.map { suggestion ->
        SearchResult.ResolvedAddress(
            query = query,
            source = source,
            address = suggestion.w3wAddress,
            extras = buildMap {
                put(SearchResult.EXTRA_RANK, suggestion.rank.toString())
                // The distance extra is added only when the suggestion has a distance to focus.
                suggestion.distanceToFocus?.let { put(SearchResult.EXTRA_DISTANCE_TO_FOCUS, it.distance.toString()) }
            },
        )
    })
}
