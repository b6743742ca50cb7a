/*
 * Builds a place provider from GooglePlacesConfig. executeSearch asks PlaceSearchService for
 * autocomplete matches and turns each into a SearchSuggestion carrying the place id in its extras.
 * The client later hands a picked suggestion to resolve, which looks the id up with details,
 * converts the place's position with the text data source, and returns the square.
 */
package com.elnevia.search.wrapper.googleplaces

import com.elnevia.core.datasource.text.W3WTextDataSource
import com.elnevia.core.types.common.W3WError
import com.elnevia.core.types.common.W3WResult
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.language.W3WLanguage
import com.elnevia.core.types.language.W3WRFC5646Language
import com.elnevia.search.wrapper.core.ResolvableSearchProvider
import com.elnevia.search.wrapper.core.SearchPlugin
import com.elnevia.search.wrapper.core.SearchResult
import com.elnevia.stubs.places.PlaceSearchService

/**
 * Street and place suggestions from Google Places; a picked suggestion resolves to the square at
 * the place.
 */
object GooglePlacesSearch : SearchPlugin<GooglePlacesConfig, ResolvableSearchProvider>() {
    /**
     * The lambdas read the config at each call. A LocationBias that is not a Circle gives no bias.
     */
    override fun build(config: GooglePlacesConfig, textDataSource: W3WTextDataSource): ResolvableSearchProvider =
        PlaceSearchProvider(
            providerId = "GooglePlacesSearchProvider",
            textDataSource = textDataSource,
            language = { config.fallbackLanguage },
            limit = { config.nFocusResults },
            bias = { (config.locationBiasRestriction as? LocationBias.Circle)?.let { it.center to it.radiusMeters } },
        )
}

/**
 * A place provider over the place-search service: suggestions by name or address, resolved to the
 * square at the place.
 */
internal class PlaceSearchProvider(
    override val providerId: String,
    private val textDataSource: W3WTextDataSource,
    private val language: () -> W3WLanguage?,
    private val limit: () -> Int,
    private val bias: () -> Pair<W3WCoordinates, Double>?,
) : ResolvableSearchProvider {

    /**
     * Trimmed queries under MIN_QUERY_LENGTH, such as "ab ", are left to other providers.
     */
    override fun canHandle(query: String): Boolean = query.trim().length >= MIN_QUERY_LENGTH

    override suspend fun executeSearch(query: String): W3WResult<List<SearchResult>> {
        // The bias centre and radius are passed together, or both as null.
        val near = bias()
        // The query is sent untrimmed.
        val places = PlaceSearchService.autocomplete(
            query,
            near?.let { it.first.lat to it.first.lng },
            near?.second,
            limit(),
        )
        // Each place keeps its id in extras because resolve needs it. A service result of no
        // places is an empty success.
        return W3WResult.Success(places.map {
            SearchResult.SearchSuggestion(
                query = query,
                source = providerId,
                title = it.name,
                subtitle = it.address,
                extras = mapOf(EXTRA_PLACE_ID to it.id),
            )
        })
    }

    override suspend fun resolve(suggestion: SearchResult.SearchSuggestion): W3WResult<SearchResult.ResolvedAddress> {
        // Fails when the suggestion lacks the id or details finds nothing.
        val place = suggestion.extras[EXTRA_PLACE_ID]?.let { PlaceSearchService.details(it) }
            ?: return W3WResult.Failure(W3WError("Place not found: ${suggestion.title}"))
        // Falls back to EN_GB when the config has no fallbackLanguage.
        val lang = language() ?: W3WRFC5646Language.EN_GB
        // The suggestion's extras carry over, so the distance and rank set by a provider survive
        // resolution.
        return when (val result = textDataSource.convertTo3wa(W3WCoordinates(place.lat, place.lng), lang)) {
            is W3WResult.Failure -> result
            is W3WResult.Success -> W3WResult.Success(
                SearchResult.ResolvedAddress(suggestion.query, providerId, result.value, suggestion.extras)
            )
        }
    }

    companion object {
        /**
         * The extras key that links a suggestion to its place.
         */
        const val EXTRA_PLACE_ID = "placeId"
        private const val MIN_QUERY_LENGTH = 3
    }
}
