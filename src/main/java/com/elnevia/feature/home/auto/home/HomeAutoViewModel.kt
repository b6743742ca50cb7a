/*
 * Resolves the device location, or a fixed default coordinate, into a W3WAddress and publishes it
 * as a HomeAutoUiState. One-off requests to the screen, such as opening the paywall or sharing, go
 * out as HomeAutoEffect values through a buffered channel. UI events enter through onAction, which
 * dispatches to private handlers, and location work runs in viewModelScope coroutines.
 * convertCoordinatesToAddress is the only place that builds a fresh Success or an Error state.
 * Saved-list info is looked up for each address and refreshed through a Realm saved-locations
 * listener, which init registers and onCleared removes.
 */
package com.elnevia.feature.home.auto.home

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.core.data.repository.LocationRepository
import com.elnevia.core.data.repository.SavedListInfoRepository
import com.elnevia.core.types.domain.W3WAddress
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.sync.OfflineLocationSyncer
import com.elnevia.domain.usecase.ConvertToW3WUseCase
import com.elnevia.domain.usecase.ObserveUserTierUseCase
import com.elnevia.domain.usecase.SaveAddressUseCase
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.LocationRealm
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import com.elnevia.shared.auto.model.SavedListInfo
import com.elnevia.shared.auto.model.toSavedListInfo
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * All collaborators are injected, and defaultCoordinates is the fallback point whenever no device
 * location is available.
 */
internal class HomeAutoViewModel(
    private val convertToW3WUseCase: ConvertToW3WUseCase,
    private val locationRepository: LocationRepository,
    private val userManager: UserManager,
    private val locationRealmService: LocationRealmService,
    private val savedListInfoRepository: SavedListInfoRepository,
    private val appPrefsManager: AppPrefsManager,
    private val defaultCoordinates: W3WCoordinates,
    private val observeUserTierUseCase: ObserveUserTierUseCase,
    private val saveAddressUseCase: SaveAddressUseCase,
    private val locationsListsRealmService: LocationsListsRealmService,
    private val analyticsEvents: AnalyticsEvents,
    private val offlineLocationSyncer: OfflineLocationSyncer
) : ViewModel() {

    companion object {
        /**
         * These limits are compared with Location.accuracy, which is in metres. A fix of 50 is
         * Accurate, 150 is Poor, and 250 or a fix with no accuracy is VeryPoor.
         */
        const val WARNING_ACCURACY = 100f
        const val ERROR_ACCURACY = 200f
        const val MAX_SAVE_TITLE_LENGTH = 12

        /**
         * Every create call builds a new HomeAutoViewModel from the captured dependencies,
         * whatever class is requested.
         */
        fun viewModelFactory(
            convertToW3WUseCase: ConvertToW3WUseCase,
            locationRepository: LocationRepository,
            userManager: UserManager,
            locationRealmService: LocationRealmService,
            savedListInfoRepository: SavedListInfoRepository,
            appPrefsManager: AppPrefsManager,
            defaultCoordinates: W3WCoordinates,
            observeUserTierUseCase: ObserveUserTierUseCase,
            saveAddressUseCase: SaveAddressUseCase,
            locationsListsRealmService: LocationsListsRealmService,
            analyticsEvents: AnalyticsEvents,
            offlineLocationSyncer: OfflineLocationSyncer
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // modelClass is not checked, so the cast relies on the caller asking for
                // HomeAutoViewModel.
                @Suppress("UNCHECKED_CAST")
                return HomeAutoViewModel(
                    convertToW3WUseCase,
                    locationRepository,
                    userManager,
                    locationRealmService,
                    savedListInfoRepository,
                    appPrefsManager,
                    defaultCoordinates,
                    observeUserTierUseCase,
                    saveAddressUseCase,
                    locationsListsRealmService,
                    analyticsEvents,
                    offlineLocationSyncer
                ) as T
            }
        }
    }

    /**
     * Holds the value set by Initialize and stays 0 until then. It is the reference point for
     * durationUntilGps in the app-open geolocate event.
     */
    private var sessionStartTime: Long = 0L

    /**
     * Starts as Loading and is later replaced by Success or Error from
     * convertCoordinatesToAddress.
     */
    private val _uiState = MutableStateFlow<HomeAutoUiState>(HomeAutoUiState.Loading)
    val uiState: StateFlow<HomeAutoUiState> = _uiState.asStateFlow()

    /**
     * The buffer holds effects sent before the screen collects. Because receiveAsFlow is used,
     * each effect reaches only one collector, once. trySend results are ignored throughout, so a
     * full buffer drops the effect.
     */
    private val _effect = Channel<HomeAutoEffect>(Channel.BUFFERED)
    val effect: Flow<HomeAutoEffect> = _effect.receiveAsFlow()

    /**
     * The lambda is kept in a field so that onCleared removes the same instance that init
     * registered.
     */
    private val onRealmLocationsChanged: (List<LocationRealm>) -> Unit = {
        onAction(HomeAutoAction.RefreshSavedListInfo)
    }

    init {
        // If the listener fires while the state is not Success, the refresh it triggers does
        // nothing.
        locationRealmService.addAllSavedLocationsChangeListener(onRealmLocationsChanged)
        viewModelScope.launch {
            // Skip the current tier and show the paywall whenever a later tier update is false
            observeUserTierUseCase().drop(1).collectLatest {
                if (!it) _effect.trySend(HomeAutoEffect.OpenPaywall)
            }
        }
    }

    /**
     * This is the single entry point for UI events. Most branches either send an effect or start a
     * coroutine, and none of them blocks the caller.
     */
    fun onAction(action: HomeAutoAction) {
        when (action) {
            is HomeAutoAction.Initialize -> {
                sessionStartTime = action.sessionStartTime
                // The default address is requested first, independent of permission, so the screen
                // has something to show when location access is missing.
                showDefaultLocation()
                if (action.hasLocationPermissions) {
                    analyticsEvents.logPreciseLocationAuto(action.isPreciseLocationGranted)
                    handleRefreshLocation(
                        isPreciseLocationGranted = action.isPreciseLocationGranted,
                        isOnAppOpen = true
                    )
                }
            }

            is HomeAutoAction.RefreshLocation -> {
                // The checks run in order: permission first, then location services, and only then
                // a fetch. Without permission, the services flag is never consulted.
                if (!action.hasLocationPermissions) {
                    _effect.trySend(HomeAutoEffect.RequestLocationPermissions)
                } else if (!action.isLocationEnabled) {
                    _effect.trySend(HomeAutoEffect.RequestLocationServices)
                } else {
                    handleRefreshLocation(action.isPreciseLocationGranted, isOnAppOpen = false)
                }
            }

            HomeAutoAction.RefreshSavedListInfo -> handleRefreshSavedListInfo()

            is HomeAutoAction.SaveToListTapped -> {
                // Anything other than a Success with non-empty savedListIds counts as unsaved.
                // That includes Loading and Error states, which take the quick-save path.
                val info = (_uiState.value as? HomeAutoUiState.Success)?.savedListInfo
                val isSaved = info != null && !info.savedListIds.isNullOrEmpty()
                analyticsEvents.viewSaveAuto(action.address.words)

                if (isSaved) {
                    _effect.trySend(HomeAutoEffect.OpenSaveToList(action.address))
                } else {
                    // When no favourites list id exists, only the viewSaveAuto event is logged and
                    // nothing is saved.
                    val favoritesListId = locationsListsRealmService.getFavouritesListId()
                    if (favoritesListId != null) {
                        val result = saveAddressUseCase(
                            action.address,
                            favoritesListId
                        )
                        // Any result other than LimitExceeded is treated as a completed save,
                        // which logs the save event and starts an offline sync.
                        when (result) {
                            is SaveAddressUseCase.Result.LimitExceeded -> _effect.trySend(HomeAutoEffect.SaveLimitExceeded)
                            else -> {
                                analyticsEvents.saveLocationAutoEvent(
                                    action.address.words,
                                    "",
                                    action.address.language.w3wCode,
                                    favoritesListId.toString(),
                                    null,
                                    "0"
                                )
                                offlineLocationSyncer.syncOfflineLocations()
                            }
                        }
                    }
                }
            }

            HomeAutoAction.SavedListsTapped -> {
                analyticsEvents.logMenuSavedLocationsAutoEvent()
                _effect.trySend(HomeAutoEffect.OpenSavedLists)
            }

            is HomeAutoAction.ShareTapped -> {
                // Sharing needs a center point. Without lat or lng, onAction returns and no effect
                // is sent.
                val lat = action.address.center?.lat
                val lng = action.address.center?.lng
                if (lat == null || lng == null) {
                    return
                }
                // The label comes from the saved info only when the state is Success; otherwise it
                // is null.
                val info = (_uiState.value as? HomeAutoUiState.Success)?.savedListInfo
                _effect.trySend(
                    HomeAutoEffect.ShareAddress(
                        words = action.address.words,
                        lat = lat,
                        lng = lng,
                        label = info?.locationLabel
                    )
                )
            }

            is HomeAutoAction.LocationStateChanged -> {
                // Only disabling location has an effect here. A Success built from a real fix
                // falls back to the default address, while one already showing the default
                // (NoPermission) is left alone. Re-enabling location needs a separate
                // RefreshLocation.
                if (!action.isLocationEnabled) {
                    val currentState = _uiState.value
                    if (currentState is HomeAutoUiState.Success &&
                        currentState.accuracy !is HomeAutoUiState.AccuracyState.NoPermission
                    ) {
                        showDefaultLocation()
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // This unregisters the same lambda that init registered.
        locationRealmService.removeAllSavedLocationsChangeListener(onRealmLocationsChanged)
    }

    private fun handleRefreshLocation(
        isPreciseLocationGranted: Boolean,
        isOnAppOpen: Boolean
    ) {
        // An existing Success stays on screen while a new fix is fetched, and only other states
        // switch to Loading.
        viewModelScope.launch {
            if (_uiState.value !is HomeAutoUiState.Success) {
                _uiState.value = HomeAutoUiState.Loading
            }
            try {
                // A failed fetch logs the error, records no-GPS, and shows the default address
                // with a null Location, which becomes NoPermission accuracy. return@launch then
                // skips the geolocate analytics.
                val loc = locationRepository.fetchLocation().getOrElse { error ->
                    Timber.e(error)
                    analyticsEvents.noGpsAutoEvent()
                    convertCoordinatesToAddress(defaultCoordinates, null)
                    return@launch
                }
                val coordinates = W3WCoordinates(loc.latitude, loc.longitude)
                val addr = convertCoordinatesToAddress(coordinates, loc)
                // A null addr means conversion failed and the state is already Error, so no
                // geolocate event is logged.
                if (addr != null) {
                    if (isOnAppOpen) {
                        analyticsEvents.geoLocateOnAppOpenAutoEvent(
                            accuracy = loc.accuracy.toInt(),
                            isPreciseLocationEnabled = isPreciseLocationGranted,
                            threeWordAddress = addr.words,
                            durationUntilGps = (System.currentTimeMillis() - sessionStartTime) / 1000.0
                        )
                    } else {
                        analyticsEvents.geoLocateAutoEvent(
                            loc.accuracy.toInt(),
                            isPreciseLocationGranted
                        )
                    }
                }
            } catch (t: Exception) {
                // Exceptions thrown by the fetch or the conversion get the same fallback as a
                // failed Result: log, no-GPS event and default address.
                Timber.e(t)
                analyticsEvents.noGpsAutoEvent()
                convertCoordinatesToAddress(defaultCoordinates, null)
            }
        }
    }

    private fun showDefaultLocation() {
        viewModelScope.launch {
            convertCoordinatesToAddress(defaultCoordinates, null)
        }
    }

    /**
     * This runs synchronously and only updates a Success that has a center. Address, accuracy and
     * the other fields are kept, and only savedListInfo is replaced, with an empty SavedListInfo()
     * when the lookup finds nothing.
     */
    private fun handleRefreshSavedListInfo() {
        val currentState = _uiState.value
        if (currentState is HomeAutoUiState.Success) {
            val coords = currentState.address.center
            if (coords != null) {
                val savedLocationData = savedListInfoRepository.lookup(
                    coords.lat,
                    coords.lng
                )
                val savedListInfo = savedLocationData?.toSavedListInfo() ?: SavedListInfo()
                _uiState.value = currentState.copy(savedListInfo = savedListInfo)
            }
        }
    }

    /**
     * Returns the converted address, or null on failure, and in both cases writes the resulting
     * state. The saved-list lookup uses the address center, falling back to the input coordinates
     * if the center is null.
     */
    private suspend fun convertCoordinatesToAddress(
        coordinates: W3WCoordinates,
        loc: Location?
    ): W3WAddress? {
        val result = convertToW3WUseCase(coordinates)
        // fold is inline, so the return statements inside its lambdas return from
        // convertCoordinatesToAddress itself.
        result.fold(
            onSuccess = { address ->
                val coords = address.center ?: coordinates
                val savedLocationData = savedListInfoRepository.lookup(
                    coords.lat,
                    coords.lng
                )
                val savedListInfo = savedLocationData?.toSavedListInfo() ?: SavedListInfo()

                val accuracyState = when {
                    // A null Location marks the default-coordinate path. With a fix of accuracy
                    // 120, the first test fails (not below 100) and the second passes (below 200),
                    // giving Poor.
                    loc == null -> HomeAutoUiState.AccuracyState.NoPermission
                    loc.hasAccuracy() && loc.accuracy < WARNING_ACCURACY ->
                        HomeAutoUiState.AccuracyState.Accurate(loc)

                    loc.hasAccuracy() && loc.accuracy < ERROR_ACCURACY ->
                        HomeAutoUiState.AccuracyState.Poor(loc)

                    else -> HomeAutoUiState.AccuracyState.VeryPoor(loc)
                }

                _uiState.value = HomeAutoUiState.Success(
                    address = address,
                    savedListInfo = savedListInfo,
                    accuracy = accuracyState,
                    isLoggedIn = userManager.isUserLoggedIn(),
                    isMetricUnits = appPrefsManager.isMetricUnits
                )
                return address
            },
            onFailure = { error ->
                Timber.e(error)
                _uiState.value = HomeAutoUiState.Error(error)
                return null
            }
        )
    }
}
