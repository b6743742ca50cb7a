/*
 * Backs a map screen for one address: on Initialize it fills in missing coordinates, measures the
 * distance from the last known device location, and looks up which saved lists hold the point,
 * then publishes all of this in a StateFlow. A saved-locations change listener, registered on
 * Initialize and removed in onCleared, keeps the saved-list part of that state current. Tap
 * actions read the current state, log analytics and send one-off effects through a buffered
 * channel for the screen to carry out. Until the fetch has stored a resolved address, the
 * navigate, save and share taps return without doing anything.
 */
package com.elnevia.feature.locationdetail.auto

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.core.data.repository.LocationRepository
import com.elnevia.core.data.repository.SavedListInfoRepository
import com.elnevia.core.data.repository.SearchHistoryRepository
import com.elnevia.core.data.repository.ElneViaRepository
import com.elnevia.core.types.common.W3WResult
import com.elnevia.core.types.domain.W3WAddress
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.domain.sync.OfflineLocationSyncer
import com.elnevia.domain.usecase.SaveAddressUseCase
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.LocationRealm
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import com.elnevia.shared.auto.helpers.AutoDistanceHelper
import com.elnevia.shared.auto.model.SavedListInfo
import com.elnevia.shared.auto.model.toSavedListInfo
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

/**
 * The address passed in may have no center, and is then resolved by word lookup. navSource,
 * sourceListId and sourceLabel only shape analytics events.
 */
class LocationMapViewModel(
    private val address: W3WAddress,
    private val navSource: LocationMapScreen.NavSource,
    private val sourceListId: Long?,
    private val sourceLabel: String?,
    private val appPrefsManager: AppPrefsManager,
    private val locationRepository: LocationRepository,
    private val savedListInfoRepository: SavedListInfoRepository,
    private val elneViaRepository: ElneViaRepository,
    private val searchHistoryRepository: SearchHistoryRepository,
    private val locationRealmService: LocationRealmService,
    private val saveAddressUseCase: SaveAddressUseCase,
    private val locationsListsRealmService: LocationsListsRealmService,
    private val analyticsEvents: AnalyticsEvents,
    private val offlineLocationSyncer: OfflineLocationSyncer,
) : ViewModel() {

    /**
     * The state starts with the unit preference so the first frame shows the right units;
     * handleFetchInfo reads the preference again when it finishes.
     */
    private val _uiState = MutableStateFlow(
        LocationMapState(
            isMetricUnits = appPrefsManager.isMetricUnits
        )
    )
    val uiState: StateFlow<LocationMapState> = _uiState.asStateFlow()

    /**
     * A buffered channel lets the non-suspending handlers call trySend without waiting for the
     * screen. receiveAsFlow hands each effect to a single collector, once.
     */
    private val _effect = Channel<LocationMapEffect>(Channel.BUFFERED)
    val effect: Flow<LocationMapEffect> = _effect.receiveAsFlow()

    /**
     * Kept in a field so onCleared can remove the same lambda instance it added; a new lambda
     * would not match the registered one. The changed list is ignored and the saved info is looked
     * up again.
     */
    private val onRealmLocationsChanged = { _: List<LocationRealm> ->
        handleRefreshSavedInfo()
    }

    fun onAction(action: LocationMapAction) {
        when (action) {
            is LocationMapAction.Initialize -> {
                // The fetch runs in a coroutine, so a listener callback that arrives before it
                // finishes finds no address in state and returns early.
                handleFetchInfo()
                locationRealmService.addAllSavedLocationsChangeListener(onRealmLocationsChanged)
            }

            is LocationMapAction.NavigateTapped -> handleNavigateTapped()
            is LocationMapAction.SaveTapped -> handleSaveTapped()
            is LocationMapAction.ShareTapped -> handleShareTapped()
            is LocationMapAction.AddressTapped -> viewModelScope.launch {
                // Logged before the location lookup suspends. The location sent with the effect
                // may be null.
                logView3waDetails()
                _effect.trySend(
                    LocationMapEffect.OpenAddressDetails(
                        address = address,
                        location = locationRepository.getLastKnownLocation()
                    )
                )
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        locationRealmService.removeAllSavedLocationsChangeListener(onRealmLocationsChanged)
    }

    private fun logView3waDetails() {
        // Only screens reached from a saved list with a known list id produce this event.
        if (navSource == LocationMapScreen.NavSource.SavedLocations && sourceListId != null) {
            // The resolved address is preferred because it may carry coordinates that the
            // constructor address lacks.
            val displayAddress = _uiState.value.address ?: address
            analyticsEvents.view3waDetailsAutoEvent(
                threeWordAddress = displayAddress.words,
                label = sourceLabel ?: "",
                language = displayAddress.language.w3wLocale ?: displayAddress.language.w3wCode,
                sourceListId = sourceListId,
            )
        }
    }

    private fun handleFetchInfo() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            // If resolution fails, center stays null. The distance is then null and the saved info
            // is the empty default, so the state still reaches isLoading = false.
            val resolved = ensureCoordinates(address)
            val dist = calculateDistance(resolved.center)
            val info = resolved.center
                ?.let { savedListInfoRepository.lookup(it.lat, it.lng)?.toSavedListInfo() }
                ?: SavedListInfo()
            _uiState.update {
                it.copy(
                    address = resolved,
                    distanceMeters = dist,
                    isMetricUnits = appPrefsManager.isMetricUnits,
                    savedInfo = info,
                    isLoading = false
                )
            }
        }
    }

    private fun handleRefreshSavedInfo() {
        // Needs both a resolved address and its center, because the lookup is done by latitude and
        // longitude.
        val resolved = _uiState.value.address ?: return
        val center = resolved.center ?: return
        val info =
            savedListInfoRepository.lookup(center.lat, center.lng)?.toSavedListInfo()
                ?: SavedListInfo()
        _uiState.update { it.copy(savedInfo = info) }
    }

    private fun handleNavigateTapped() {
        // A tap before resolution, or on an address without coordinates, is ignored and nothing is
        // logged.
        val displayAddress = _uiState.value.address ?: return
        val center = displayAddress.center ?: return
        searchHistoryRepository.saveToHistory(displayAddress.words)
        // The list ids are joined with joinToString's default ", " separator, for example "3, 7".
        // The distance is the raw Double text, or "-1" when unknown.
        analyticsEvents.directionsAutoEvent(
            threeWordAddress = displayAddress.words,
            language = displayAddress.language.w3wLocale ?: displayAddress.language.w3wCode,
            sourceListId = _uiState.value.savedInfo.savedListIds.joinToString(),
            distanceAway = _uiState.value.distanceMeters?.toString() ?: "-1",
            navSource = navSource.id,
        )
        _effect.trySend(
            LocationMapEffect.Navigate(
                words = displayAddress.words,
                lat = center.lat,
                lng = center.lng
            )
        )
    }

    private fun handleSaveTapped() {
        val displayAddress = _uiState.value.address ?: return
        // An empty id list means the point is in no list yet, so the tap saves it straight to
        // favourites. Otherwise the list chooser opens.
        val isNotSaved = _uiState.value.savedInfo.savedListIds.isEmpty()

        analyticsEvents.viewSaveAuto(displayAddress.words)

        if (isNotSaved) {
            // The view-save event has already been logged, so a missing favourites list still
            // counts as a view even though nothing is saved.
            val favouritesId = locationsListsRealmService.getFavouritesListId() ?: return
            // Every result other than LimitExceeded is treated as a successful save.
            when (saveAddressUseCase(displayAddress, favouritesId)) {
                is SaveAddressUseCase.Result.LimitExceeded ->
                    _effect.trySend(LocationMapEffect.SaveLimitExceeded)

                else -> {
                    // Unlike the directions event, the distance here is rounded up to whole
                    // meters, so 12.1 becomes "13". The language field uses only the w3wCode.
                    analyticsEvents.saveLocationAutoEvent(
                        threeWordAddress = displayAddress.words,
                        label = "",
                        language = displayAddress.language.w3wCode,
                        sourceListId = favouritesId.toString(),
                        distanceAway = _uiState.value.distanceMeters
                            ?.let { Math.ceil(it).toInt().toString() } ?: "-1",
                    )
                    // Runs only after a successful save, never when the limit is hit or when the
                    // list chooser opens.
                    offlineLocationSyncer.syncOfflineLocations()
                }
            }
        } else {
            _effect.trySend(LocationMapEffect.OpenSaveToList(displayAddress))
        }
    }

    private fun handleShareTapped() {
        val displayAddress = _uiState.value.address ?: return
        // Sharing also needs coordinates. The label comes from the saved info and may be empty.
        val center = displayAddress.center ?: return
        analyticsEvents.shareViewAutoEvent(displayAddress.words)
        _effect.trySend(
            LocationMapEffect.ShareAddress(
                words = displayAddress.words,
                lat = center.lat,
                lng = center.lng,
                label = _uiState.value.savedInfo.locationLabel
            )
        )
    }

    /**
     * Makes a network or repository call only when center is missing. On Failure it returns the
     * original address, so its center stays null.
     */
    private suspend fun ensureCoordinates(address: W3WAddress): W3WAddress {
        if (address.center != null) return address
        return when (val result = elneViaRepository.convertToCoordinates(address.words)) {
            is W3WResult.Success -> result.value
            is W3WResult.Failure -> address
        }
    }

    /**
     * Returns null in three cases: no coordinates, no last known location, or any exception from
     * the lookup or the distance helper. Callers treat null as "distance unknown".
     */
    private suspend fun calculateDistance(coordinates: W3WCoordinates?): Double? {
        if (coordinates == null) return null
        return try {
            val loc = locationRepository.getLastKnownLocation() ?: return null
            AutoDistanceHelper.calculateDistanceMeters(
                loc.latitude, loc.longitude, coordinates.lat, coordinates.lng
            )
        } catch (_: Exception) {
            null
        }
    }

    companion object {
        /**
         * The returned factory captures all dependencies and builds a new view model each time
         * create is called.
         */
        fun viewModelFactory(
            address: W3WAddress,
            navSource: LocationMapScreen.NavSource,
            sourceListId: Long?,
            sourceLabel: String?,
            appPrefsManager: AppPrefsManager,
            locationRepository: LocationRepository,
            savedListInfoRepository: SavedListInfoRepository,
            elneViaRepository: ElneViaRepository,
            searchHistoryRepository: SearchHistoryRepository,
            locationRealmService: LocationRealmService,
            saveAddressUseCase: SaveAddressUseCase,
            locationsListsRealmService: LocationsListsRealmService,
            analyticsEvents: AnalyticsEvents,
            offlineLocationSyncer: OfflineLocationSyncer,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            // modelClass is not checked, and the unchecked cast always yields a
            // LocationMapViewModel, so this factory must only be used to request that class.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return LocationMapViewModel(
                    address = address,
                    navSource = navSource,
                    sourceListId = sourceListId,
                    sourceLabel = sourceLabel,
                    appPrefsManager = appPrefsManager,
                    locationRepository = locationRepository,
                    savedListInfoRepository = savedListInfoRepository,
                    elneViaRepository = elneViaRepository,
                    searchHistoryRepository = searchHistoryRepository,
                    locationRealmService = locationRealmService,
                    saveAddressUseCase = saveAddressUseCase,
                    locationsListsRealmService = locationsListsRealmService,
                    analyticsEvents = analyticsEvents,
                    offlineLocationSyncer = offlineLocationSyncer,
                ) as T
            }
        }
    }
}
