/*
 * Backs a single address's detail screen. Screen state is held in a StateFlow, and one-shot
 * effects go out through a buffered channel. The Initialize action loads saved-list info and
 * distance, starts the optional address detail, and registers a Realm listener that reloads saved
 * info on each change; onCleared removes that listener. Share and save taps read the latest state,
 * then either emit an effect or save straight into the favourites list and trigger an offline
 * sync.
 */
package com.elnevia.feature.locationdetail.auto

import android.content.Context
import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.core.data.repository.SavedListInfoRepository
import com.elnevia.core.types.domain.W3WAddress
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.domain.sync.OfflineLocationSyncer
import com.elnevia.domain.usecase.SaveAddressUseCase
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.LocationRealm
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import com.elnevia.shared.auto.helpers.AutoAddressDetailHelper
import com.elnevia.shared.auto.helpers.AutoDistanceHelper
import com.elnevia.shared.auto.model.SavedListInfo
import com.elnevia.shared.auto.model.toSavedListInfo
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

internal class LocationDetailAutoViewModel(
    private val context: Context,
    private val address: W3WAddress,
    private val location: Location?,
    private val savedListInfoRepository: SavedListInfoRepository,
    private val appPrefsManager: AppPrefsManager,
    private val locationRealmService: LocationRealmService,
    private val saveAddressUseCase: SaveAddressUseCase,
    private val locationsListsRealmService: LocationsListsRealmService,
    private val offlineLocationSyncer: OfflineLocationSyncer,
    private val analyticsEvents: AnalyticsEvents,
) : ViewModel() {

    companion object {
        const val MAX_SAVE_TITLE_LENGTH = 25

        /**
         * Builds this view model from the given arguments for whatever modelClass is requested, so
         * the unchecked cast holds only when this class is asked for.
         */
        fun viewModelFactory(
            context: Context,
            address: W3WAddress,
            location: Location?,
            savedListInfoRepository: SavedListInfoRepository,
            appPrefsManager: AppPrefsManager,
            locationRealmService: LocationRealmService,
            saveAddressUseCase: SaveAddressUseCase,
            locationsListsRealmService: LocationsListsRealmService,
            offlineLocationSyncer: OfflineLocationSyncer,
            analyticsEvents: AnalyticsEvents,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return LocationDetailAutoViewModel(
                    context,
                    address,
                    location,
                    savedListInfoRepository,
                    appPrefsManager,
                    locationRealmService,
                    saveAddressUseCase,
                    locationsListsRealmService,
                    offlineLocationSyncer,
                    analyticsEvents,
                ) as T
            }
        }
    }

    /**
     * Starts with no saved list ids and no distance, so until the first fetch completes a save tap
     * takes the direct favourites path.
     */
    private val _uiState = MutableStateFlow(
        LocationDetailState(
            address = address,
            location = location,
            savedInfo = SavedListInfo(savedListIds = emptySet()),
        )
    )
    val uiState: StateFlow<LocationDetailState> = _uiState.asStateFlow()

    /**
     * The buffered channel lets the non-suspending handlers use trySend; receiveAsFlow hands each
     * effect to a single collector once.
     */
    private val _effect = Channel<LocationDetailEffect>(Channel.BUFFERED)
    val effect: Flow<LocationDetailEffect> = _effect.receiveAsFlow()

    /**
     * Kept as a field so the same lambda instance is passed both to add and to remove the
     * listener; it ignores the changed list and refetches everything.
     */
    private val onRealmLocationsChanged: (List<LocationRealm>) -> Unit = {
        handleFetchSavedInfo()
    }

    fun onAction(action: LocationDetailAction) {
        when (action) {
            is LocationDetailAction.Initialize -> {
                handleFetchSavedInfo()
                computeAddressDetail()
                // Every later Realm change launches another fetch, keeping saved state and
                // distance in step with stored locations.
                locationRealmService.addAllSavedLocationsChangeListener(onRealmLocationsChanged)
            }
            is LocationDetailAction.ShareTapped -> handleShareTapped()
            is LocationDetailAction.SaveTapped -> handleSaveTapped()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Removing with the identical instance is what detaches the listener registered in
        // Initialize.
        locationRealmService.removeAllSavedLocationsChangeListener(onRealmLocationsChanged)
    }

    private fun handleFetchSavedInfo() {
        viewModelScope.launch {
            // Without a center the state is left as is, so savedInfo and distance keep their
            // previous values.
            val coords = address.center ?: return@launch
            val data = savedListInfoRepository.lookup(coords.lat, coords.lng)
            // An address with no lookup result gets a default SavedListInfo rather than null.
            val savedInfo = data?.toSavedListInfo() ?: SavedListInfo()
            val distance = calculateDistance(coords)
            // Saved info, distance and the current unit preference are written in one atomic
            // update, so the units are re-read on every fetch.
            _uiState.update {
                it.copy(
                    savedInfo = savedInfo,
                    distanceMeters = distance,
                    isMetricUnits = appPrefsManager.isMetricUnits,
                )
            }
        }
    }

    /**
     * Returns meters between the device location and the given point, or null when either point is
     * missing or the helper throws; the early return inside try skips the helper entirely.
     */
    private suspend fun calculateDistance(coordinates: W3WCoordinates?): Double? {
        return try {
            if (coordinates == null || location == null) {
                return null
            }
            AutoDistanceHelper.calculateDistanceMeters(
                location.latitude,
                location.longitude,
                coordinates.lat,
                coordinates.lng,
            )
        } catch (e: Exception) {
            null
        }
    }

    private fun handleShareTapped() {
        val center = address.center
        val savedInfo = _uiState.value.savedInfo
        analyticsEvents.shareViewAutoEvent(address.words)
        // A missing center is shared as 0.0, 0.0, and the label comes from whatever saved info was
        // last fetched.
        _effect.trySend(
            LocationDetailEffect.ShareAddress(
                address.words,
                center?.lat ?: 0.0,
                center?.lng ?: 0.0,
                savedInfo.locationLabel,
            )
        )
    }

    private fun handleSaveTapped() {
        val savedInfo = _uiState.value.savedInfo
        val noSavedLists = savedInfo.savedListIds.isEmpty()
        analyticsEvents.viewSaveAuto(address.words)
        // An address already in at least one list opens the list chooser instead of saving again.
        if (!noSavedLists) {
            _effect.trySend(LocationDetailEffect.OpenSaveToList(address = address))
            return
        }
        // With no favourites list id, only the analytics event above is recorded and nothing is
        // saved.
        val listId = locationsListsRealmService.getFavouritesListId()
        if (listId != null) {
            val result = saveAddressUseCase(address, listId)
            // On the limit result, the effect is sent and both the save analytics and the sync are
            // skipped.
            if (result is SaveAddressUseCase.Result.LimitExceeded) {
                _effect.trySend(LocationDetailEffect.SaveLimitExceeded)
                return
            }
            // Distance is rounded up to whole meters, e.g. 12.3 becomes "13"; an unknown distance
            // is sent as "-1".
            analyticsEvents.saveLocationAutoEvent(
                address.words,
                "",
                address.language.w3wCode,
                listId.toString(),
                null,
                _uiState.value.distanceMeters?.let { ceil(it).toInt().toString() } ?: "-1"
            )
            // Runs after any save result other than LimitExceeded.
            offlineLocationSyncer.syncOfflineLocations()
        }
    }

    private fun computeAddressDetail() {
        val displayDataType = appPrefsManager.selectedDisplayData
        // 0 means no extra detail is displayed
        if (displayDataType == 0) return
        // Without a center there is nothing to compute, so addressDetail stays unset.
        val coords = address.center ?: return

        viewModelScope.launch {
            try {
                // The helper runs on the Default dispatcher, and the result is applied back in
                // viewModelScope.
                val detail = withContext(Dispatchers.Default) {
                    AutoAddressDetailHelper.compute(
                        context,
                        displayDataType,
                        coords.lat,
                        coords.lng,
                        address.words,
                        appPrefsManager.reversedLatLngCoordinates,
                    )
                }
                // A null result leaves any earlier detail in place.
                if (detail != null) {
                    _uiState.update { it.copy(addressDetail = detail) }
                }
            } catch (e: Exception) {
                // The address detail is optional; failures are ignored
            }
        }
    }
}
