/*
 * Drives a phone search screen: it holds one SearchState flow for the UI and one nullable
 * SearchEffect slot for one-shot navigation, and turns each SearchAction passed to onAction into
 * state updates, effects and analytics events. Query edits are written into state, and a pipeline
 * that reads that same state trims, deduplicates and debounces the query, then runs the search.
 * handleSearchResult splits the results by provider into the suggestion, saved-location and
 * address lists. addressResults keeps the raw address results so that an index chosen in the UI
 * maps back to a SearchResult. An effect stays set until ConsumeEffect clears it.
 */
package com.elnevia.feature.search.phone.impl.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnevia.analyticsconnector.AirshipScreen
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.analyticsfactory.AirshipScreenManager
import com.elnevia.core.data.repository.FeatureFlagRepository
import com.elnevia.core.data.repository.SearchHistoryRepository
import com.elnevia.core.data.repository.SearchRepository
import com.elnevia.core.data.repository.SearchSettingsRepository
import com.elnevia.core.designsystem.utils.distanceSeparatorsOf
import com.elnevia.core.types.common.W3WResult
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.language.W3WRFC5646Language
import com.elnevia.design.library.ui.models.DisplayUnits
import com.elnevia.domain.model.RecentSearchItem
import com.elnevia.domain.usecase.FetchRecentSearchesUseCase
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.search.wrapper.core.SearchResult
import com.elnevia.search.wrapper.error.ProviderNotFoundException
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@OptIn(ExperimentalCoroutinesApi::class)
class SearchViewModel @Inject constructor(
        savedStateHandle: SavedStateHandle,
        featureFlagRepository: FeatureFlagRepository,
        prefsManager: AppPrefsManager,
        private val searchSettingsRepository: SearchSettingsRepository,
        private val searchHistoryRepository: SearchHistoryRepository,
        private val fetchRecentSearchesUseCase: FetchRecentSearchesUseCase,
        private val searchRepository: SearchRepository,
        private val analyticsProvider: AnalyticsEvents,
) : ViewModel() {

  /**
   * The initial state comes from the unit and separator preferences and the OCR feature flag.
   * clippedCountries starts empty until the repository flow emits.
   */
  private val _state =
          MutableStateFlow(
                  SearchState(
                          displayMetric =
                                  if (prefsManager.isMetricUnits) DisplayUnits.METRIC
                                  else DisplayUnits.IMPERIAL,
                          distanceSeparators =
                                  distanceSeparatorsOf(prefsManager.separatorOption),
                          isOcrAvailable = featureFlagRepository.isOcrAvailable(),
                          clippedCountries = emptySet(),
                  )
          )
  val state: StateFlow<SearchState> = _state.asStateFlow()

  /**
   * Because this is a StateFlow, a new effect replaces any effect that has not been consumed.
   * Setting a value equal to the current one does not emit again, so the UI must send
   * ConsumeEffect before an identical effect can fire a second time.
   */
  private val _effect = MutableStateFlow<SearchEffect?>(null)
  val effect = _effect.asStateFlow()

  /**
   * This list has the same order and size as state.results, because results is mapped item by item
   * from it. That is why a UI index can be used directly in onSearchResultSelected.
   */
  private var addressResults: List<SearchResult> = emptyList()

  /**
   * This is set only at construction, from saved state. It is passed along with OCR effects and is
   * checked by the no-location analytics event.
   */
  private var focus: W3WCoordinates? = null

  init {
    val savedLatitude: Double? = savedStateHandle["EXTRA_LATITUDE"]
    val savedLongitude: Double? = savedStateHandle["EXTRA_LONGITUDE"]
    // Both keys must be present. If either one is missing, focus stays null.
    if (savedLatitude != null && savedLongitude != null) {
      focus = W3WCoordinates(savedLatitude, savedLongitude)
    }
    // All three calls run in viewModelScope. The two observers start collecting before recent
    // searches are fetched.
    observeClippedCountries()
    observeSearchParams()
    fetchRecentSearches()
  }

  private fun observeClippedCountries() {
    // A null country list from the repository becomes an empty set.
    searchSettingsRepository
            .clippedCountries
            .onEach { countries -> _state.update { it.copy(clippedCountries = countries.orEmpty().toSet()) } }
            .launchIn(viewModelScope)
  }

  /**
   * The map reads the whole state, so every state update passes through it. distinctUntilChanged
   * stops the updates that handleSearchResult itself makes from triggering another search, because
   * those updates leave query and countries unchanged.
   */
  private fun observeSearchParams() {
    state
            .map {
              // Trailing whitespace is trimmed, so "abc " after "abc" gives equal params and no
              // new search. While clipping is off the set is empty, so toggling clipping with no
              // clipped countries also causes no new search.
              SearchParams(
                      query = it.query.trimEnd(),
                      clippedCountries =
                              if (it.isClippedCountriesEnabled) it.clippedCountries else emptySet(),
              )
            }
            .distinctUntilChanged()
            .filter { it.query.isNotEmpty() }
            .debounce(DEBOUNCE_MS)
            .mapLatest {
              // mapLatest cancels a search that is still running when newer params arrive. Empty
              // queries never reach this point, so clearing the query is handled in onQueryChanged
              // instead.
              searchRepository.search(query = it.query, clippedCountries = it.clippedCountries)
            }
            .onEach(::handleSearchResult)
            .launchIn(viewModelScope)
  }

  /**
   * This runs once, from init. Any exception is printed and otherwise ignored, which leaves
   * historyItems at its default.
   */
  private fun fetchRecentSearches() {
    viewModelScope.launch {
      try {
        val list = fetchRecentSearchesUseCase()
        _state.update { it.copy(historyItems = list.map { item -> item.toSearchUiModel() }) }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  // region Actions

  fun onAction(action: SearchAction) {
    // Every action is routed to a private handler.
    when (action) {
      SearchAction.ConsumeEffect -> onConsumeEffect()
      SearchAction.Resume -> resume()
      is SearchAction.QueryChanged -> onQueryChanged(action.text)
      is SearchAction.SearchResultSelected -> onSearchResultSelected(action.index)
      is SearchAction.HistoryItemSelected -> onHistoryItemSelected(action.item)
      is SearchAction.SavedLocationSelected -> onSavedLocationSelected(action.item)
      SearchAction.SuggestionAccepted -> onSuggestionAccepted()
      SearchAction.ClearHistory -> onClearHistory()
      is SearchAction.OcrRequested -> onOcrRequested(action.isCameraPermissionGranted)
      SearchAction.CloseSearch -> onCloseSearch()
      SearchAction.ToggleClippedCountries -> onToggleClippedCountries()
      SearchAction.OpenClippedCountriesSettings -> onOpenClippedCountriesSettings()
    }
  }

  private fun onConsumeEffect() {
    // Clearing the slot lets the next effect emit, even one equal to the effect just consumed.
    _effect.value = null
  }

  private fun resume() {
    AirshipScreenManager.trackScreen(AirshipScreen.SEARCH)
  }

  override fun onCleared() {
    // Reports the same screen again, with the extra flag set, before the base cleanup runs.
    AirshipScreenManager.trackScreen(AirshipScreen.SEARCH, true)
    super.onCleared()
  }

  private fun onQueryChanged(text: String) {
    // Each run of CR or LF characters becomes a single space, so "a\r\nb" becomes "a b". A query
    // made only of spaces is not empty here, but the pipeline trims it to "" and filters it out,
    // so no search runs.
    val normalizedQuery = text.replace(NEWLINE_REGEX, " ")
    // The pipeline skips empty queries, so this branch clears the results and the suggestion
    // directly.
    if (normalizedQuery.isEmpty()) {
      addressResults = emptyList()
      _state.update {
        it.copy(
                query = "",
                isLoading = false,
                results = emptyList(),
                savedLocationResults = emptyList(),
                w3aSuggestion = null,
                showNoResults = false,
        )
      }
    } else {
      // The existing results stay on screen until the next search result replaces them.
      _state.update { it.copy(query = normalizedQuery, isRecentLoading = false, showNoResults = false) }
    }
  }

  private suspend fun handleSearchResult(searchResult: W3WResult<List<SearchResult>>) {
    val searchResults =
            when (searchResult) {
              is W3WResult.Failure -> {
                addressResults = emptyList()
                // showNoResults is false only when the failure is a ProviderNotFoundException. It
                // is true for any other error.
                val isProviderFound = searchResult.error !is ProviderNotFoundException
                _state.update {
                  it.copy(
                          results = emptyList(),
                          savedLocationResults = emptyList(),
                          w3aSuggestion = null,
                          showNoResults = isProviderFound,
                  )
                }
                Timber.tag(TAG).e("Search failed: ${searchResult.message}")
                // Returning here skips the grouping and the analytics logging below.
                return
              }
              is W3WResult.Success -> searchResult.value
            }

    val groupedResults = searchResults.groupBy { it.providerId }
    // Only the first suggestion from this provider is resolved. If resolving fails, suggestion is
    // null.
    val suggestion =
            groupedResults["MayBeAThreeWordAddressSearchProvider"]
                    ?.filterIsInstance<SearchResult.SearchSuggestion>()
                    ?.firstOrNull()
                    ?.let { suggestion ->
                      (searchRepository.resolve(suggestion) as? W3WResult.Success)?.value
                    }
    val labelResults = groupedResults["LabelSearchProvider"].orEmpty()
    // groupBy keeps providers in the order they first appear, so the address list follows that
    // order after the label and suggestion providers are removed.
    addressResults =
            groupedResults
                    .filterKeys {
                      it != "MayBeAThreeWordAddressSearchProvider" && it != "LabelSearchProvider"
                    }
                    .values
                    .flatten()

    // With no results, the query "ab" gives false and "abc" gives true. The check uses the current
    // state query, not the params that were searched.
    val showNoResults = searchResults.isEmpty() && _state.value.query.trim().length >= 3

    // For example, keys {"ThreeWordAddressSearchProvider"} with no focus log the event. Adding any
    // other provider key means it is not logged.
    logNoDistanceEventIfApplicable(groupedResults.keys)
    logZeroResultsForNewQuery(showNoResults)

    // Saved-location and suggestion models are kept only when they map to W3WAddress. Anything
    // else is dropped or becomes null.
    _state.update {
      it.copy(
              results = addressResults.map { result -> result.toSearchUiModel() },
              savedLocationResults =
                      labelResults
                              .map { result -> result.toSearchUiModel() }
                              .filterIsInstance<SearchResultUiModel.W3WAddress>(),
              w3aSuggestion = suggestion?.toSearchUiModel() as? SearchResultUiModel.W3WAddress,
              showNoResults = showNoResults,
      )
    }
  }

  /**
   * rank is the list index for address results and null for selections made elsewhere.
   */
  private fun onW3WAddressSelected(address: SearchResultUiModel.W3WAddress, rank: Int? = null) {
    logRanked3waEvent(address, rank)
    searchHistoryRepository.saveToHistory(address.words)
    returnResult(address = address)
  }

  private fun onSearchResultSelected(index: Int) {
    // An index outside addressResults is ignored.
    val selectedItem = addressResults.getOrNull(index) ?: return
    when (selectedItem) {
      is SearchResult.ResolvedAddress ->
              onW3WAddressSelected(
                      selectedItem.toSearchUiModel() as SearchResultUiModel.W3WAddress,
                      index,
              )
      is SearchResult.SearchSuggestion -> resolveAddress(selectedItem)
    }
  }

  /**
   * Resolving runs asynchronously. A failure is only logged, so no effect is emitted and the
   * screen stays open.
   */
  private fun resolveAddress(searchSuggestion: SearchResult.SearchSuggestion) {
    viewModelScope.launch {
      when (val result = searchRepository.resolve(searchSuggestion)) {
        is W3WResult.Success -> {
          val address = result.value
          logStreetAddressEventIfApplicable(searchSuggestion, address.address.words)
          searchHistoryRepository.saveToHistory(address.address.words)
          // A suggestion with no zoom level falls back to DEFAULT_STREET_ZOOM.
          returnResult(
                  address = address.toSearchUiModel() as SearchResultUiModel.W3WAddress,
                  zoomLevel = searchSuggestion.zoomLevel ?: DEFAULT_STREET_ZOOM,
                  isStreetSearch = true,
          )
        }
        is W3WResult.Failure ->
                Timber.tag(TAG).e("Failed to resolve street address: ${result.message}")
      }
    }
  }

  /**
   * Unlike the other selection paths, a history item is not saved to history again.
   */
  private fun onHistoryItemSelected(item: SearchResultUiModel.W3WAddress) {
    logRanked3waEvent(item, null)
    returnResult(address = item)
  }

  private fun onSavedLocationSelected(item: SearchResultUiModel.W3WAddress) {
    // The label event is sent only when the item has a label. The result is returned either way.
    item.label?.let { label ->
      analyticsProvider.searchLabelEvent(
              query = state.value.query,
              threeWordAddress = item.words,
              language = item.language.orEmpty(),
              label = label,
      )
    }
    returnResult(address = item, isSavedLocation = true)
  }

  /**
   * searchTerm is the query held in state at the moment of selection. zoomLevel defaults to 20
   * unless a caller passes another value.
   */
  private fun returnResult(
          address: SearchResultUiModel.W3WAddress,
          zoomLevel: Int = 20,
          isStreetSearch: Boolean = false,
          isSavedLocation: Boolean = false,
  ) {
    _effect.value =
            SearchEffect.ReturnResult(
                    data =
                            SearchReturnData(
                                    address = address,
                                    zoomLevel = zoomLevel,
                                    searchTerm = state.value.query,
                                    isStreetSearch = isStreetSearch,
                                    isSavedLocation = isSavedLocation,
                            )
            )
  }

  private fun onSuggestionAccepted() {
    // When there is no current suggestion, nothing is logged or returned.
    state.value.w3aSuggestion?.let { suggestion ->
      analyticsProvider.searchSuggestionResult(suggestion.words, state.value.query)
      onW3WAddressSelected(suggestion)
    }
  }

  private fun onClearHistory() {
    analyticsProvider.logEvent("clear_recent")
    viewModelScope.launch {
      // The list is emptied in state before the deletion runs. If deletion fails, the error is
      // only logged and the list is not restored.
      _state.update { it.copy(isRecentLoading = false, historyItems = emptyList()) }
      searchHistoryRepository
              .deleteHistory()
              .onFailure { Timber.tag(TAG).e(it, "Failed to delete history") }
    }
  }

  private fun onOcrRequested(isCameraPermissionGranted: Boolean) {
    // focus goes with both effects, so it is available whether or not permission has been granted
    // yet.
    if (isCameraPermissionGranted) {
      analyticsProvider.scanOpenSearchBar()
      _effect.value = SearchEffect.OpenOcr(focus = focus)
    } else {
      _effect.value = SearchEffect.RequestCameraPermission(focus = focus)
    }
  }

  private fun onCloseSearch() {
    analyticsProvider.searchClosedEvent()
    _effect.value = SearchEffect.CloseWithoutResult
  }

  private fun onToggleClippedCountries() {
    // The new value is computed from the current state before the update. The same value picks the
    // analytics event.
    val clippedCountriesEnabled = !state.value.isClippedCountriesEnabled
    _state.update { it.copy(isClippedCountriesEnabled = clippedCountriesEnabled) }
    analyticsProvider.logEvent(
            if (clippedCountriesEnabled) "clipping_hide_results"
            else "clipping_show_results"
    )
  }

  private fun onOpenClippedCountriesSettings() {
    _effect.value = SearchEffect.OpenClippedCountriesSettings
  }

  // endregion

  // region UI Models

  private fun RecentSearchItem.toSearchUiModel(): SearchResultUiModel.W3WAddress {
    // distanceMeters is converted to kilometres, for example 2500 becomes 2.5. A missing country
    // code falls back to the EN_GB language code.
    return SearchResultUiModel.W3WAddress(
            words = words,
            nearestPlace = nearestPlace,
            distanceToFocusKilometers = distanceMeters?.let { it / 1000.0 },
            countryCode = countryCode ?: W3WRFC5646Language.EN_GB.code,
            language = languageCode,
            lat = lat,
            lng = lng,
    )
  }

  /**
   * A missing distance is logged as 0.0, and the mode is always "text".
   */
  private fun logRanked3waEvent(address: SearchResultUiModel.W3WAddress, rank: Int?) {
    analyticsProvider.searchRanked3waEvent(
            param = address.words,
            query = state.value.query,
            language = address.language.orEmpty(),
            rank = rank,
            mode = "text",
            distanceToFocus = address.distanceToFocusKilometers ?: 0.0,
    )
  }

  private fun logStreetAddressEventIfApplicable(
          searchSuggestion: SearchResult.SearchSuggestion,
          threeWordAddress: String,
  ) {
    if (searchRepository.isStreetAddressSuggestion(searchSuggestion)) {
      analyticsProvider.searchQueryEvent(
              query = state.value.query,
              threeWordAddress = threeWordAddress,
      )
    }
  }

  private fun logNoDistanceEventIfApplicable(providers: Set<String>) {
    // This compares the whole set, so it matches only when that single provider returned results.
    if (providers == setOf("ThreeWordAddressSearchProvider") && focus == null) {
      analyticsProvider.logEvent("search_nolocation_for_distance")
    }
  }

  /**
   * Holds the last query logged as having zero results, so the same query is not logged twice in a
   * row.
   */
  private var lastZeroResultQuery: String? = null

  private fun logZeroResultsForNewQuery(showNoResults: Boolean) {
    val query = state.value.query
    // If "xyz" comes back empty twice, only one event is logged. A search that shows results
    // resets the tracker, so "xyz" being empty again later is logged again.
    if (showNoResults && query != lastZeroResultQuery) {
      lastZeroResultQuery = query
      analyticsProvider.logZeroSearchResultsEvent(query)
    } else if (!showNoResults) {
      lastZeroResultQuery = null
    }
  }

  companion object {
    const val TAG = "SearchViewModel"
    private const val DEBOUNCE_MS = 500L
    private const val DEFAULT_STREET_ZOOM = 20
    private val NEWLINE_REGEX = Regex("[\\r\\n]+")
  }

  // endregion
}
