/*
 * Drives an auto-search screen: typed text becomes debounced repository searches whose results are
 * filtered, ordered by provider class and published as UI rows in a StateFlow, while navigation
 * goes out as one-shot effects through a buffered channel. The rawResults field holds the same
 * filtered list that is mapped into uiState.results, so a row index from the UI maps straight back
 * to its search result. The currentQuery field records the query behind those results and feeds
 * the analytics events logged when a result is picked. Initialize loads recent searches; recent
 * items open the map directly without a search.
 */
package com.elnevia.feature.search.auto

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.core.data.repository.SearchRepository
import com.elnevia.core.types.common.W3WResult
import com.elnevia.core.types.domain.W3WAddress
import com.elnevia.core.types.domain.W3WCountry
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.language.W3WProprietaryLanguage
import com.elnevia.domain.model.RecentSearchItem
import com.elnevia.domain.usecase.FetchRecentSearchesUseCase
import com.elnevia.sdkwrapper.WordsUtils
import com.elnevia.preferences.AppPrefsManager

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

import timber.log.Timber

class SearchAutoViewModel(
    private val searchRepository: SearchRepository,
    private val fetchRecentSearchesUseCase: FetchRecentSearchesUseCase,
    private val appPrefsManager: AppPrefsManager,
    private val analyticsEvents: AnalyticsEvents
) : ViewModel() {
    /**
     * isMetricUnits is read from preferences once, when the view model is built; nothing in this
     * class updates it afterwards.
     */
    private val _uiState = MutableStateFlow(
        SearchAutoState(isMetricUnits = appPrefsManager.isMetricUnits)
    )
    val uiState: StateFlow<SearchAutoState> = _uiState.asStateFlow()

    /**
     * A buffered channel lets trySend succeed before the UI collects, until the buffer fills;
     * receiveAsFlow hands each effect to only one collector.
     */
    private val _effect = Channel<SearchAutoEffect>(Channel.BUFFERED)
    val effect: Flow<SearchAutoEffect> = _effect.receiveAsFlow()

    private var searchJob: Job? = null
    private var clearJob: Job? = null
    /**
     * Filtered results, index-aligned with uiState.results; handleResultSelected depends on this
     * alignment.
     */
    private var rawResults: List<com.elnevia.search.wrapper.core.SearchResult> = emptyList()
    /**
     * Used to skip repeated identical text; it is reset to null after a clear so that retyping the
     * same query searches again.
     */
    private var lastProcessedQuery: String? = null
    var currentQuery: String = ""
        private set

    fun onAction(action: SearchAutoAction) {
        when (action) {
            SearchAutoAction.Initialize -> handleInitialize()
            is SearchAutoAction.SearchTextChanged -> handleSearchTextChanged(action.query)
            is SearchAutoAction.ResultSelected -> handleResultSelected(action.itemIndex)
            is SearchAutoAction.RecentSelected -> handleRecentSelected(action.recent)
        }
    }

    /**
     * If loading recents throws, loading is still turned off and the previous recents stay in the
     * state.
     */
    private fun handleInitialize() {
        viewModelScope.launch {
            try {
                val recents = fetchRecentSearchesUseCase()
                _uiState.update { it.copy(isLoading = false, recentSearches = recents) }
            } catch (_: Exception) {
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    private fun handleSearchTextChanged(query: String) {
        // Only trailing whitespace is dropped, so "a.b.c " and "a.b.c" count as the same query,
        // but a leading space makes a different one.
        val trimmed = query.trimEnd()
        if (trimmed == lastProcessedQuery) return
        lastProcessedQuery = trimmed

        // Any new text cancels the pending search, so results for an older query cannot overwrite
        // those for a newer one.
        searchJob?.cancel()

        // Clearing waits 300 ms; if new text arrives first, the line that cancels clearJob below
        // stops the clear and the old results stay on screen.
        if (trimmed.isEmpty()) {
            clearJob?.cancel()
            clearJob = viewModelScope.launch {
                delay(CLEAR_DEBOUNCE_MS)
                lastProcessedQuery = null
                currentQuery = ""
                rawResults = emptyList()
                _uiState.update { it.copy(results = emptyList(), hasActiveQuery = false) }
            }
            return
        }

        clearJob?.cancel()
        currentQuery = trimmed
        searchJob = viewModelScope.launch {
            // Each keystroke within 1000 ms cancels the previous job during this delay, so only
            // the last text in a burst reaches the repository.
            delay(DEBOUNCE_MS)
            try {
                val result = searchRepository.search(
                    trimmed,
                    resolveClippedCountries()
                )
                when (result) {
                    is W3WResult.Success -> {
                        // A newer keystroke may have cancelled this job while search was running;
                        // a superseded job must not publish its results.
                        if (!coroutineContext.isActive) return@launch
                        // This local shadows the field and holds the unfiltered list, so the
                        // zero-results event fires only when the repository itself returned
                        // nothing, not when filtering removed everything.
                        val rawResults = result.value
                        this@SearchAutoViewModel.rawResults = filterResults(rawResults, trimmed)
                        if (rawResults.isEmpty()) {
                            analyticsEvents.logZeroSearchResultsAutoEvent(trimmed)
                        }
                        _uiState.update {
                            it.copy(
                                results = this@SearchAutoViewModel.rawResults.map(::toUiModel),
                                hasActiveQuery = true
                            )
                        }
                    }

                    is W3WResult.Failure -> {
                        // The error is logged before the active check, so failures of superseded
                        // queries are still recorded.
                        Timber.e("Search failed for query '$trimmed': ${result.error}, ${result.message}")
                        if (!coroutineContext.isActive) return@launch
                        rawResults = emptyList()
                        _uiState.update {
                            it.copy(results = emptyList(), hasActiveQuery = true)
                        }
                    }
                }
            } catch (_: Exception) {
                // Cancellation thrown by delay or search also lands in this catch; isActive is
                // then false and nothing is published.
                if (!coroutineContext.isActive) return@launch
                rawResults = emptyList()
                _uiState.update {
                    it.copy(results = emptyList(), hasActiveQuery = true)
                }
            }
        }
    }

    /**
     * Resolves clipped-country preferences into domain [W3WCountry] values.
     */
    private fun resolveClippedCountries(): Set<W3WCountry> {
        // Missing preferences give an empty set, and duplicate country codes collapse in the set.
        return appPrefsManager.clippedCountries?.map { W3WCountry(it) }?.toSet() ?: emptySet()
    }

    private fun isExplicitW3WQuery(query: String): Boolean {
        val trimmed = query.trim()
        return trimmed.startsWith("///") || WordsUtils.checkElneVia(trimmed)
    }

    private fun isStreetProvider(result: com.elnevia.search.wrapper.core.SearchResult): Boolean {
        // Any provider id outside W3W_PROVIDER_IDS, including an unknown one, counts as a street
        // provider.
        return result.providerId !in W3W_PROVIDER_IDS
    }

    /**
     * Orders results by provider class.
     *
     * Explicit W3W queries: only W3W provider results.
     * General queries: W3W results first, then street suggestions; when there are
     * W3W results and at least 2 street suggestions, 2 of each.
     */
    private fun filterResults(
        results: List<com.elnevia.search.wrapper.core.SearchResult>,
        query: String
    ): List<com.elnevia.search.wrapper.core.SearchResult> {
        // For an explicit query, street results are dropped entirely.
        if (isExplicitW3WQuery(query)) {
            return results.filter { !isStreetProvider(it) }
        }

        val w3wResults = results.filter { !isStreetProvider(it) }
        val streetResults = results.filter { isStreetProvider(it) }

        // Example: 3 W3W and 5 street results give 2 + 2 = 4 rows; 3 W3W and 1 street give all 4
        // in order; 0 W3W and 5 street give all 5 street rows.
        return if (w3wResults.isNotEmpty() && streetResults.size >= MAX_MIXED) {
            w3wResults.take(MAX_MIXED) + streetResults.take(MAX_MIXED)
        } else {
            w3wResults + streetResults
        }
    }

    private fun handleResultSelected(itemIndex: Int) {
        // An index outside rawResults is ignored. Rank comes from the "rank" extra; if it is
        // missing or not numeric, the 1-based position is used, so index 0 gives rank 1.
        val result = rawResults.getOrNull(itemIndex) ?: return
        val rank = result.extras["rank"]?.toIntOrNull() ?: (itemIndex + 1)
        // A result without a distance is reported as 0.0 km.
        val distanceToFocus = result.distanceInKm ?: 0.0
        viewModelScope.launch {
            when (result) {
                is com.elnevia.search.wrapper.core.SearchResult.ResolvedAddress -> {
                    logAnalyticsForResult(
                        result.address, result.providerId, rank, distanceToFocus
                    )
                    _effect.trySend(SearchAutoEffect.OpenMap(result.address))
                }

                is com.elnevia.search.wrapper.core.SearchResult.SearchSuggestion -> {
                    // A suggestion must be resolved to a full address before the map can open; on
                    // failure nothing is logged or sent.
                    when (val resolved = searchRepository.resolve(result)) {
                        is W3WResult.Success -> {
                            val resolvedAddress = resolved.value.address
                            logAnalyticsForResult(
                                resolvedAddress,
                                result.providerId,
                                rank,
                                distanceToFocus
                            )
                            _effect.trySend(SearchAutoEffect.OpenMap(resolvedAddress))
                        }

                        is W3WResult.Failure -> Unit
                    }
                }
            }
        }
    }

    private fun logAnalyticsForResult(
        address: W3WAddress,
        providerId: String,
        rank: Int,
        distanceToFocus: Double
    ) {
        // Only the exact v3 provider id gets the ranked event; the other W3W-class providers, such
        // as coordinates or BNG, log the plain query event.
        if (providerId == W3WV3_PROVIDER_ID) {
            analyticsEvents.searchRanked3waAutoEvent(
                param = address.words,
                query = currentQuery,
                language = address.language.w3wCode,
                rank = rank,
                mode = SEARCH_MODE,
                distanceToFocus = distanceToFocus
            )
        } else {
            analyticsEvents.searchQueryAutoEvent(
                currentQuery, address.words
            )
        }
    }

    private fun handleRecentSelected(recent: RecentSearchItem) {
        // The address is rebuilt from stored fields: countryCode serves as both language code and
        // country, "en" is used when it is null, square is null, and a missing nearestPlace
        // becomes an empty string.
        val address = W3WAddress(
            words = recent.words,
            center = W3WCoordinates(
                lat = recent.lat,
                lng = recent.lng
            ),
            square = null,
            language = W3WProprietaryLanguage(recent.countryCode ?: "en", null, null, null),
            country = W3WCountry(recent.countryCode ?: "en"),
            nearestPlace = recent.nearestPlace ?: ""
        )
        // No analytics event is logged for recents.
        _effect.trySend(SearchAutoEffect.OpenMap(address))
    }

    /**
     * Resolved addresses always become W3W rows titled with their words; suggestions split by
     * provider class, street rows carry no distance, and a null title becomes an empty string.
     */
    private fun toUiModel(result: com.elnevia.search.wrapper.core.SearchResult): SearchResultUiModel {
        val distance = result.distanceInKm
        return when (result) {
            is com.elnevia.search.wrapper.core.SearchResult.ResolvedAddress -> {
                SearchResultUiModel.W3WSuggestion(
                    title = result.address.words,
                    subtitle = result.address.nearestPlace,
                    distanceToFocusKm = distance
                )
            }

            is com.elnevia.search.wrapper.core.SearchResult.SearchSuggestion -> {
                val isStreet = isStreetProvider(result)
                val address = result.title ?: ""
                val place = result.subtitle
                if (isStreet) {
                    SearchResultUiModel.StreetSuggestion(
                        title = address,
                        subtitle = place
                    )
                } else {
                    SearchResultUiModel.W3WSuggestion(
                        title = address,
                        subtitle = place,
                        distanceToFocusKm = distance
                    )
                }
            }
        }
    }

    companion object {
        private const val DEBOUNCE_MS = 1000L
        /**
         * Clearing uses a shorter debounce than searching, so an emptied field resets sooner than
         * a typed query triggers a search.
         */
        private const val CLEAR_DEBOUNCE_MS = 300L
        private const val MAX_MIXED = 2
        private const val SEARCH_MODE = "text"

        /**
         * This id is also in W3W_PROVIDER_IDS, so its results are treated as W3W rows as well as
         * getting ranked analytics.
         */
        private const val W3WV3_PROVIDER_ID = "ThreeWordAddressSearchProvider"

        private val W3W_PROVIDER_IDS = setOf(
            "ThreeWordAddressSearchProvider",
            "MayBeAThreeWordAddressSearchProvider",
            "CoordinatesSearchProvider",
            "BngSearchProvider"
        )

        fun viewModelFactory(
            searchRepository: SearchRepository,
            fetchRecentSearchesUseCase: FetchRecentSearchesUseCase,
            appPrefsManager: AppPrefsManager,
            analyticsEvents: AnalyticsEvents
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            // modelClass is ignored and the result is an unchecked cast, so this factory is only
            // valid when SearchAutoViewModel is the class requested.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return SearchAutoViewModel(
                    searchRepository,
                    fetchRecentSearchesUseCase,
                    appPrefsManager,
                    analyticsEvents
                ) as T
            }
        }
    }
}
