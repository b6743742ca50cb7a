/*
 * Turns text typed into a search screen into suggestion lists and results, and exposes every state
 * change through LiveData. Text enters onSearchTextChanged, which matches cached saved locations
 * by label prefix. For valid input it also starts a debounced search job whose SDK results are
 * converted into UI models and posted with a three-word-address suggestion and a no-results flag.
 * The search paths share mutable fields: searchString, displayedResultsByLabel and a single
 * ResultsUiModel. setCurrentLocation must run before init and before any search, because those
 * paths read the lateinit currentLocation. Selections go to onSdkItemPressed, which logs and saves
 * history, or to onItemClicked, which fetches place details and posts data for the caller.
 */
package com.elnevia.android.ui.search

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnevia.analyticsconnector.AirshipScreen
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.analyticsfactory.AirshipScreenManager
import com.elnevia.android.R
import com.elnevia.android.W3WApplication
import com.elnevia.android.ui.main.uimodels.W3WLocationUiModel
import com.elnevia.android.ui.map.viewmodel.presenter.HistoryPresenter
import com.elnevia.android.ui.search.adapter.LocationFormatter
import com.elnevia.android.ui.settingsmodule.SettingsModuleInterface
import com.elnevia.core.data.repository.FeatureFlagRepository
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.mapsearch.searchtask.ISearchTask
import com.elnevia.mapsearch.utils.SearchInputValidator
import com.elnevia.networkmodule.model.SearchHistoryItem
import com.elnevia.predictionsconnector.PlacesApi
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.LocationRealm
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import com.elnevia.realmmodule.util.roundToDecimals
import com.elnevia.sdkwrapper.WordsUtils
import com.elnevia.sdkwrapper.interfaces.SdkInterface
import com.elnevia.sdkwrapper.model.LatLng
import com.elnevia.sdkwrapper.model.SearchResult
import io.realm.RealmList
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchViewModel @Inject constructor(
    private val settingsModule: SettingsModuleInterface,
    private val locationRealmService: LocationRealmService,
    private val locationsListsRealmService: LocationsListsRealmService,
    private val googlePlacesApi: PlacesApi,
    private val sdkInterface: SdkInterface,
    private val analyticsProvider: AnalyticsEvents,
    private val historyPresenter: HistoryPresenter,
    private val prefsManager: AppPrefsManager,
    private val searchTask: ISearchTask,
    private val featureFlagRepository: FeatureFlagRepository
) : ViewModel() {

    companion object {
        /**
         * Delay before a search runs; each keystroke cancels the pending job, so only text left
         * unchanged for 500 ms is searched.
         */
        private const val DEBOUNCE_MS = 500L
        /**
         * Caps how many saved-location label matches are shown.
         */
        private const val SAVED_ADDRESS_SUGGESTIONS_LIMIT = 3
    }

    // Private properties
    private var displayedResultsByLabel = 0
    /**
     * Filled by getAllLocations during init; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var allSavedLocations: List<W3WLocationUiModel>
    /**
     * Set only through setCurrentLocation and read by the saved-location load, the search focus
     * and every UI model conversion, so it must be set first.
     */
    private lateinit var currentLocation: W3WCoordinates
    /**
     * Holds the input with trailing whitespace removed; stays null until the first text change,
     * and then analytics get a null query and no return data is posted.
     */
    private var searchString: String? = null
    private var isOnboardingRunning = false
    /**
     * Lets the dashboard search counter run once per ViewModel instance, not once per result
     * batch.
     */
    private var isDashboardSearchComplete = false
    private var firstNuanceHypothesis: String? = null
    private var isListening = false
    /**
     * The pending or running debounced search; cancelled on new input and in onCleared.
     */
    private var searchJob: Job? = null
    /**
     * One shared instance that several paths mutate and repost, so each post carries flags left by
     * earlier steps.
     */
    private val resultsUiModel: ResultsUiModel = ResultsUiModel()
    /**
     * List id to list colour, built in init and published by onAdapterSetup.
     */
    private val listColorMap = hashMapOf<Long, String>()
    /**
     * Starts true and is passed to the search as includeClipped.
     */
    private var isClippedCountriesEnabled = true

    // region LiveData exposed

    // LiveDataS
    private val suggestionsLiveData: MutableLiveData<SearchResultData> = MutableLiveData()
    fun getSuggestionsLiveData(): LiveData<SearchResultData> = suggestionsLiveData

    private val threeWordSuggestionLiveData: MutableLiveData<SpannableString?> = MutableLiveData()
    fun get3WASuggestionLiveData(): LiveData<SpannableString?> = threeWordSuggestionLiveData

    /**
     * Receives null when the history presenter reports a failure.
     */
    private val historyLiveData: MutableLiveData<List<W3WLocationUiModel>?> = MutableLiveData()
    fun getHistoryLiveData(): LiveData<List<W3WLocationUiModel>?> = historyLiveData

    private val noResultsLiveData: MutableLiveData<ResultsUiModel> = MutableLiveData()
    fun getNoResultsLiveData(): LiveData<ResultsUiModel> = noResultsLiveData

    private val showTipsLiveData: MutableLiveData<Boolean> = MutableLiveData()
    fun getShowTipsLiveData(): LiveData<Boolean> = showTipsLiveData

    private val audioRecordingPermissionLiveData: MutableLiveData<Boolean> = MutableLiveData()
    fun getAudioRecordingPermissionLiveData(): LiveData<Boolean> = audioRecordingPermissionLiveData

    private val startListeningEventLiveData: MutableLiveData<Boolean> = MutableLiveData()
    fun getStartListeningEventLiveData(): LiveData<Boolean> = startListeningEventLiveData

    /**
     * Receives null when a place is picked before any text was entered.
     */
    private val returnSearchIntentDataLiveData: MutableLiveData<SearchResultReturnData?> = MutableLiveData()
    fun getReturnSearchIntentDataLiveData(): LiveData<SearchResultReturnData?> = returnSearchIntentDataLiveData

    // Real Saved Locations
    private val savedLocationsSuggestionsLiveData: MutableLiveData<List<W3WLocationUiModel>> = MutableLiveData()
    fun getSavedLocationsSuggestionsLiveData(): LiveData<List<W3WLocationUiModel>> = savedLocationsSuggestionsLiveData

    // Lists colors
    private val listsColorMapLiveData: MutableLiveData<Map<Long, String>> = MutableLiveData()
    fun getListsColorMapLiveData(): LiveData<Map<Long, String>> = listsColorMapLiveData

    private val isClippedCountriesEnabledLiveData: MutableLiveData<Boolean> = MutableLiveData()
    fun getIsClippedCountriesEnabled(): LiveData<Boolean> = isClippedCountriesEnabledLiveData

    // endregion

    fun init() {
        // Reads currentLocation to compute distances, so setCurrentLocation must have been called
        // already.
        getAllLocations()
        // The first callback posts the loaded history and the second posts null, letting observers
        // tell failure from an empty list.
        historyPresenter.onInit({ history -> historyLiveData.postValue(history) }, {
            historyLiveData.postValue(null)
        })
        // Adds them to a map with the color per List.
        locationsListsRealmService.getAllLocationsLists().forEach {
            // Lists that lack an id or a colour are left out of the map.
            val id = it.id
            val color = it.color
            if (id != null && color != null) {
                listColorMap[id] = color
            }
        }
    }

    fun onResume() {
        AirshipScreenManager.trackScreen(AirshipScreen.SEARCH)
    }

    fun onShowHideClippedCountriesPressed() {
        // Flips the flag, so the log names the new state: from true, one press gives false and
        // logs "clipping_show_results".
        isClippedCountriesEnabled = !isClippedCountriesEnabled
        isClippedCountriesEnabledLiveData.postValue(isClippedCountriesEnabled)
        if (isClippedCountriesEnabled) {
            analyticsProvider.logEvent("clipping_hide_results")
        } else {
            analyticsProvider.logEvent("clipping_show_results")
        }
    }

    fun setOnboardingRunning(isOnboardingMode: Boolean) {
        isOnboardingRunning = isOnboardingMode
    }

    /**
     * Sets the current location so that it's used to calculate distances from that point
     * @param location the latest location
     */
    fun setCurrentLocation(location: W3WCoordinates) {
        // The history presenter gets the same point, so history distances use it too.
        currentLocation = location
        historyPresenter.setCurrentLocation(location)
    }

    /**
     * Makes a realm query to [LocationRealmService] to get
     * all saved locations and saving each one to [allSavedLocations]
     */
    private fun getAllLocations() {
        val savedLocationRealms = locationRealmService.getAllSavedLocations()
        // Drops records whose id is null or empty or whose label is null or empty; distances are
        // fixed at load time and are not recomputed when the location changes.
        allSavedLocations = savedLocationRealms
            .filter { it.id != "" && it.id != null && !it.label.isNullOrEmpty() }
            .map {
                convertToLocationUiModel(it, currentLocation)
            }
    }

    private fun checkAutoSuggestResults(results: List<Any>) {
        // all() is true on an empty list, so an empty batch also counts as an autosuggest search.
        val isAutoSuggestSearch = results.all { item -> item is W3WLocationUiModel }
        // Any plain SearchResult in the list (a non-SDK result) skips the counters and the
        // no-location log.
        if (!isAutoSuggestSearch) return

        // Logs that distances could not be shown because of the current location.
        if (LocationFormatter.isHidingDistance(currentLocation)) {
            analyticsProvider.logEvent("search_nolocation_for_distance")
        }

        if (!isDashboardSearchComplete) {
            // Increments the stored search count and logs the dashboard event with the new total.
            prefsManager.setCountForFeature("PREF_SEARCH_3WA_COUNT") { search3waCount: Long ->
                logDashboardItemEvent(
                    event = "dashboard_item_complete",
                    totalCompleted = search3waCount.toInt()
                )
            }
            prefsManager.checkDashboardCompletion(featureFlagRepository.isOcrAvailable()) {
                logDashboardCompletedEvent()
            }
            // Prevents later result batches from raising the count again.
            isDashboardSearchComplete = true
        }
    }

    fun deleteSearchHistoryItems() {
        historyPresenter.deleteHistory()
    }

    /**
     * When text changes in the SearchView it requests suggestions from the SDK
     */
    fun onSearchTextChanged(text: String, resultType: SearchActivity.Mode) {
        setResultType(resultType)
        // Only trailing whitespace is removed, so "home " and "home" search the same way but "
        // home" does not.
        searchString = text.trimEnd()
        // Computed before the validity check; this also updates displayedResultsByLabel, which the
        // search handlers read later.
        val hasSavedLocationSuggestions = getSavedLocationsResultsForInput(text.trimEnd())
        if (isValidInput()) {
            searchString?.let {
                getSearchResults(it)
            }
        } else {
            // Invalid input posts no-results only when no search job is active; a pending job
            // posts its own state when it finishes.
            if (!isSearchInProgress()) {
                resultsUiModel.hasNoResults = true
                noResultsLiveData.postValue(resultsUiModel)
            }
            suggestionsLiveData.postValue(SearchResultData(resultType, emptyList()))

            // Tips appear only when neither a search nor a saved label match applies.
            if (hasSavedLocationSuggestions.isEmpty()) {
                showTipsLiveData.postValue(true)
            }
        }
        // During onboarding the saved-location suggestions are not published.
        if (isOnboardingRunning) return

        savedLocationsSuggestionsLiveData.postValue(hasSavedLocationSuggestions)
    }

    private fun getSearchResults(searchQuery: String) {
        // Cancelling here makes the delay below a debounce: typing "ab" 200 ms after "a" cancels
        // the "a" job during its delay, so only "ab" is searched.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            delay(DEBOUNCE_MS)
            // Focuses the search on the current location and passes the stored clipped country
            // codes, or an empty array when none are stored.
            val results = searchTask.getSearchResults(
                query = searchQuery,
                focus = LatLng(currentLocation.lat, currentLocation.lng),
                clippedCountryCodes = prefsManager.getClippedCountries()?.toTypedArray() ?: emptyArray(),
                includeClipped = isClippedCountriesEnabled
            )
            // Null results are handled as an empty list, so the no-results state is still posted.
            results.searchResults?.let { suggestions ->
                handleSearchResults(suggestions)
            } ?: handleSearchResults(emptyList())

            // Runs after the results, so its noResults post carries the flags from both steps.
            handleThreeWordAddressSuggestion(results.search3WordAddressSuggestion)
        }
    }

    private fun handleSearchResults(suggestions: List<SearchResult>) {
        // Rechecks validity because searchString may have changed while the job was waiting.
        val hasResults = isValidInput() && suggestions.isNotEmpty()
        // Saved label matches keep the list shown: with no SDK results but displayedResultsByLabel
        // = 2, the branch still runs, posts an empty labelled list and sets hasNoResults to false.
        if (hasResults || displayedResultsByLabel != 0) {
            val labeledResultsList: List<Any> = getLabeledResultsList(suggestions)

            checkAutoSuggestResults(labeledResultsList)
            resultsUiModel.hasNoResults = false
            suggestionsLiveData.postValue(
                SearchResultData(
                    resultsUiModel.resultType,
                    labeledResultsList
                )
            )
        } else {
            resultsUiModel.hasNoResults = true
        }

        // Resets the mode to TEXT after each batch; the next onSearchTextChanged sets it again.
        setResultType(SearchActivity.Mode.TEXT)

        noResultsLiveData.postValue(resultsUiModel)
    }

    private fun handleThreeWordAddressSuggestion(threeWordAddress: String?) {
        if (threeWordAddress != null) {
            val spannable = SpannableString(threeWordAddress)
            // Colours the first three characters of the suggestion red.
            spannable.setSpan(
                ForegroundColorSpan(
                    W3WApplication.context.getColor(R.color.red)
                ), 0, 3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            resultsUiModel.has3WASuggestion = true
            threeWordSuggestionLiveData.postValue(spannable)
        } else {
            resultsUiModel.has3WASuggestion = false
        }
        // Saved label matches count as results even when no three-word address was suggested.
        if (displayedResultsByLabel != 0) {
            resultsUiModel.hasNoResults = false
        }

        noResultsLiveData.postValue(resultsUiModel)
    }

    /**
     * Gets the saved locations whose label matches the input, unless the input may be a 3wa
     * @param input string that is supposed to match the start of the location's label
     * @return a list of [W3WLocationUiModel] based on real saved locations the match input
     */
    private fun getSavedLocationsResultsForInput(input: String): List<W3WLocationUiModel> {
        // Input that could be a three-word address, or empty input, gets no label matches.
        if (WordsUtils.mayBeA3WordAddress(input) != null || input.isEmpty()) return emptyList()
        // Case-insensitive prefix match, then natural string order: "ho" against Home, Hotel,
        // house, Hospital sorts to Home, Hospital, Hotel, house and keeps the first three.
        val results = allSavedLocations.filter { location ->
            location.label.startsWith(input, ignoreCase = true)
        }.sortedBy { it.label }.take(SAVED_ADDRESS_SUGGESTIONS_LIMIT)

        // Read by both search handlers to decide whether anything is on screen.
        displayedResultsByLabel = results.size
        return results
    }

    private fun isValidInput(): Boolean {
        return SearchInputValidator.isValidInput(searchString)
    }

    /**
     * Converts the SDK results in a [List] of [SearchResult] to [W3WLocationUiModel]
     * to keep things easily manageable in the Adapter.
     * If the result is a saved location, a LocationRealm copy is built first but not saved in Realm.
     * SDK results without a 3wa are dropped, other results are kept as [SearchResult].
     * @param results List<SearchResult> returned by the search
     * @return a processed List<Any> that can hold [W3WLocationUiModel] or [SearchResult] items
     */
    private fun getLabeledResultsList(results: List<SearchResult>): List<Any> {
        // Non-SDK results pass through unchanged, SDK results without a three-word address are
        // dropped, and the rest become UI models, built from a copy of the saved record when the
        // address matches a saved location.
        return results.mapNotNull { result ->
            if (!result.fromSdk) return@mapNotNull result

            val threeWordAddress = result.threeWordAddress ?: return@mapNotNull null
            if (isSavedLocation(threeWordAddress)) {
                val newLocationItem = createNewLocationItemFromSearch(result)
                convertToLocationUiModel(newLocationItem, currentLocation)
            } else {
                convertToLocationUiModel(result, threeWordAddress, currentLocation)
            }
        }
    }

    private fun isSavedLocation(threeWordAddress: String): Boolean {
        // One SDK forward geocode plus one Realm lookup for each SDK result; the location counts
        // as saved only on an exact coordinate match.
        val latLngWord = sdkInterface.forwardGeocode(threeWordAddress)
        return getSavedLocation(W3WCoordinates(latLngWord.lat, latLngWord.lng)) != null
    }

    /**
     * When a SearchResult is returned by the SDK and it's also a Saved Location,
     * we need to create a new LocationRealm Object for it
     * as we can't append extra data into [SearchResult]
     * @param item SearchResult
     * @return new LocationRealm Object (not saved, just a copy with the similar info)
     */
    private fun createNewLocationItemFromSearch(item: SearchResult): LocationRealm {
        // A result at 0.0, 0.0 is treated as having no coordinates and is geocoded from its
        // address; the caller only reaches here with a non-null address.
        val latLng: W3WCoordinates = if (item.latitude == 0.0 && item.longitude == 0.0) {
            sdkInterface.forwardGeocode(item.threeWordAddress!!).let {
                W3WCoordinates(it.lat, it.lng)
            }
        } else {
            W3WCoordinates(item.latitude, item.longitude)
        }

        val savedLocation = getSavedLocation(latLng)
        // Without a matching saved location the copy gets an empty label, id "0" and type 0.
        var label = ""
        var locationTypeId: Int? = null
        var labelId: String? = "0"

        if (savedLocation != null) {
            label = savedLocation.label ?: label
            labelId = savedLocation.id
            locationTypeId = savedLocation.locationType
        }

        // Falls back to the map language when the result carries none.
        val languageCode = if (item.language.isNullOrEmpty()) settingsModule.getMapLanguage() else item.language

        // Coordinates are rounded to six decimals and the creation time is stamped now; the object
        // is not written to Realm.
        return LocationRealm.newInstance(
            item.threeWordAddress,
            label,
            item.placeName,
            item.countryCode,
            locationTypeId ?: 0,
            languageCode,
            Date(),
            latLng.lat.roundToDecimals(6),
            latLng.lng.roundToDecimals(6),
            labelId,
            0L,
            0L,
            RealmList<Long>()
        )
    }

    /**
     * Converts a [SearchHistoryItem] to a [W3WLocationUiModel]
     * @param item the SearchHistoryItem
     * @return the converted item, or null if its coordinates can't be found
     */
    private fun createNewLocationItemFromHistory(item: SearchHistoryItem): W3WLocationUiModel? {
        val result: String? = item.result
        // Stored coordinates take priority; otherwise the address is geocoded, and the method
        // returns null if neither is available.
        val latLng = if (item.lat != null && item.lng != null) {
            W3WCoordinates(item.lat!!, item.lng!!)
        } else {
            if (result == null) return null

            // A failed geocode returns null here, and the item is then skipped.
            val forwardedLocation = sdkInterface.forwardGeocodeWithError(result) ?: return null
            W3WCoordinates(forwardedLocation.lat, forwardedLocation.lng)
        }

        val savedLocation = getSavedLocation(latLng)
        var label = ""
        var labelId = "0"
        var locType = 0

        // Each saved field replaces its default only when it is non-null.
        if (savedLocation != null) {
            label = savedLocation.label ?: label
            labelId = savedLocation.id ?: labelId
            locType = savedLocation.locationType ?: locType
        }
        val languageCode = if (item.languageCode.isNullOrEmpty()) settingsModule.getMapLanguage() else item.languageCode

        val newLocation = LocationRealm.newInstance(
            result,
            label,
            item.nearestLocation,
            item.countryCode,
            locType,
            languageCode,
            Date(),
            latLng.lat.roundToDecimals(6),
            latLng.lng.roundToDecimals(6),
            labelId,
            0L,
            0L,
            RealmList<Long>()
        )
        return convertToLocationUiModel(newLocation, currentLocation)
    }

    private fun getSavedLocation(addressLatLng: W3WCoordinates): LocationRealm? {
        // Exact coordinate lookup, so coordinates that differ in any decimal find nothing.
        return locationRealmService.getLocationByCoordinates(
            addressLatLng.lat,
            addressLatLng.lng
        )
    }

    fun onSdkItemPressed(w3wLocation: W3WLocationUiModel, itemIndex: Int, mode: SearchActivity.Mode) {
        setOnboardingRunning(false)
        // A negative index means no position and is sent to analytics as null.
        val searchResultIndex = if (itemIndex > -1) itemIndex else null
        val threeWordAddress = w3wLocation.threeWordAddress

        if (w3wLocation.isSavedLocation) {
            searchString?.let {
                // Case-insensitive containment: label "Home" with search "ho" logs a label event;
                // otherwise the three-word address event is logged with the mode name in
                // lowercase.
                if (w3wLocation.label.contains(it, true)) {
                    analyticsProvider.searchLabelEvent(
                        it,
                        threeWordAddress,
                        w3wLocation.language,
                        w3wLocation.label
                    )
                } else {
                    analyticsProvider.search3waEvent(
                        threeWordAddress,
                        it,
                        w3wLocation.language,
                        mode.name.lowercase(Locale.ENGLISH),
                        w3wLocation.distanceToFocus
                    )
                }
            } ?: run {
                analyticsProvider.search3waEvent(
                    threeWordAddress,
                    null,
                    w3wLocation.language,
                    mode.name.lowercase(Locale.ENGLISH),
                    w3wLocation.distanceToFocus
                )
            }
        } else {
            // Unsaved results log a ranked event with their list position.
            analyticsProvider.searchRanked3waEvent(
                threeWordAddress,
                searchString,
                w3wLocation.language,
                searchResultIndex,
                mode.name.lowercase(Locale.ENGLISH),
                w3wLocation.distanceToFocus
            )
        }
        // History is saved on every branch.
        saveToHistory(threeWordAddress)
    }

    /**
     * Handles clicks on SearchResult suggestions and fetches
     * the place details from the places API
     * @param item the selected [SearchResult]
     */
    fun onItemClicked(item: SearchResult) {
        // Counts discover usage and checks dashboard completion before fetching the place.
        prefsManager.setCountForFeature("PREF_DISCOVER_3WA_COUNT") { totalCompleted: Long ->
            logDashboardItemEvent(
                event = "dashboard_item_complete",
                totalCompleted = totalCompleted.toInt()
            )
        }
        prefsManager.checkDashboardCompletion(featureFlagRepository.isOcrAvailable()) {
            logDashboardCompletedEvent()
        }
        // The place fetch runs in a coroutine; a null response posts nothing and any exception is
        // printed and ignored.
        viewModelScope.launch {
            try {
                val placeResponse = googlePlacesApi.fetchPlace(item)
                placeResponse?.let {
                    returnPredictionResultIntent(
                        W3WCoordinates(it.latitude, it.longitude),
                        item.zoomLevel,
                        it.placeName,
                        settingsModule
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun onAdapterSetup() {
        // Posts the map built in init; lists loaded after init are not included.
        listsColorMapLiveData.postValue(listColorMap)
    }

    /**
     * Saves a 3wa address to history
     * @param threeWordAddress the potential word to save to history
     */
    private fun saveToHistory(threeWordAddress: String) {
        historyPresenter.saveAddressToHistory(threeWordAddress)
    }

    /**
     * Sends back the [LatLng] coordinates to the calling activity
     * @param location the location of the selected 3wa in LatLng
     * @param zoomLevel the distance from the camera to the map
     * @param placeName the name of the selected place before a 3wa was typed
     */
    private fun returnPredictionResultIntent(
        location: W3WCoordinates,
        zoomLevel: Int,
        placeName: String?,
        settingsModule: SettingsModuleInterface
    ) {
        // Finds the nearest three-word address to the place in the map language; analytics get an
        // empty string when none is found.
        val closestWords = sdkInterface.reverseGeocode(location.lat, location.lng, settingsModule.getMapLanguage())
        searchString?.let {
            analyticsProvider.searchQueryEvent(it, closestWords ?: "")
        }

        // Snaps the result to that address's coordinates when one exists, and keeps the raw place
        // coordinates otherwise.
        val resultLocation = if (closestWords != null) {
            sdkInterface.forwardGeocode(closestWords).let {
                W3WCoordinates(it.lat, it.lng)
            }
        } else {
            W3WCoordinates(location.lat, location.lng)
        }

        // Return data needs a search string; without one, null is posted instead.
        searchString?.let {
            returnSearchIntentDataLiveData.postValue(
                SearchResultReturnData(
                    resultLocation.lat,
                    resultLocation.lng,
                    zoomLevel,
                    settingsModule.getMapLanguage(),
                    closestWords ?: "",
                    true,
                    placeName,
                    it
                )
            )
        } ?: returnSearchIntentDataLiveData.postValue(null)
    }

    /**
     * Also true during the debounce delay, not only while the search call runs.
     */
    private fun isSearchInProgress(): Boolean = searchJob?.isActive == true

    fun isOcrAvailable(): Boolean = featureFlagRepository.isOcrAvailable()

    override fun onCleared() {
        super.onCleared()
        // Stops a pending search from posting after the ViewModel is cleared.
        searchJob?.cancel()
    }

    /**
     * Public so the view can set the mode; handleSearchResults also resets it to TEXT.
     */
    fun setResultType(resultType: SearchActivity.Mode) {
        resultsUiModel.resultType = resultType
    }

    fun onDestroyView() {
        // Same screen as onResume, with the extra flag set to true.
        AirshipScreenManager.trackScreen(AirshipScreen.SEARCH, true)
    }

    fun logSearchClosedEvent() {
        analyticsProvider.searchClosedEvent()
    }

    fun logClearSearchHistoryEvent() {
        analyticsProvider.logEvent("clear_recent")
    }

    fun logSearchSuggestionResultEvent(threeWordAddress: String, searchTerm: String) {
        analyticsProvider.searchSuggestionResult(threeWordAddress, searchTerm)
    }

    fun logSearchSuggestionInfoEvent() {
        analyticsProvider.searchSuggestionInfoEvent()
    }

    fun logZeroSearchResultEvent(searchTerm: String) {
        analyticsProvider.logZeroSearchResultsEvent(searchTerm)
    }

    fun logDashboardItemBackEvent() {
        analyticsProvider.logEvent("dashboard_item_goback")
    }

    fun logScanOpenSearchBarEvent() {
        analyticsProvider.scanOpenSearchBar()
    }

    /**
     * Shared by both dashboard counters, which pass the updated total.
     */
    private fun logDashboardItemEvent(event: String, totalCompleted: Int) {
        analyticsProvider.dashboardItemEvent(event, totalCompleted)
    }

    private fun logDashboardCompletedEvent() {
        analyticsProvider.logEvent("dashboard_allitems_complete")
    }

}
