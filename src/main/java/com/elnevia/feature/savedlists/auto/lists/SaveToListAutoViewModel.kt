/*
 * Backs a screen that chooses which of the user's saved lists an address belongs to. FetchLists
 * records the list IDs already held by stored locations at the address's center as a baseline,
 * then loads the user's lists in two groups and marks the baseline as checked. ToggleList edits
 * the checked set and compares it with that baseline. ApplyChanges diffs the checked set against
 * the baseline, saves additions, then strips or deletes the stored location for removals. It then
 * triggers an offline sync and emits PopBack, so FetchLists should run first or the baseline stays
 * empty.
 */
package com.elnevia.feature.savedlists.auto.lists

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.core.data.repository.LocationRepository
import com.elnevia.core.types.domain.W3WAddress
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.sync.OfflineLocationSyncer
import com.elnevia.domain.usecase.SaveAddressUseCase
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import com.elnevia.realmmodule.model.LocationsListUiModel
import com.elnevia.realmmodule.request.RequestRealmService
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Each instance serves one address, fixed at construction; state lives in the uiState flow and
 * one-off navigation signals go through the effect channel.
 */
class SaveToListAutoViewModel(
    private val address: W3WAddress,
    private val locationsListsService: LocationsListsRealmService,
    private val locationRealmService: LocationRealmService,
    private val listsRequestRealmService: ListsRequestRealmService,
    private val saveAddressUseCase: SaveAddressUseCase,
    private val userManager: UserManager,
    private val offlineLocationSyncer: OfflineLocationSyncer,
    private val locationRequestService: RequestRealmService,
    private val analyticsEvents: AnalyticsEvents,
    private val locationRepository: LocationRepository,
) : ViewModel() {

    companion object {
        /**
         * The returned factory ignores modelClass and always builds a SaveToListAutoViewModel, so
         * it must only be asked for this type or the cast fails where the result is used.
         */
        fun viewModelFactory(
            address: W3WAddress,
            locationsListsService: LocationsListsRealmService,
            locationRealmService: LocationRealmService,
            listsRequestRealmService: ListsRequestRealmService,
            saveAddressUseCase: SaveAddressUseCase,
            userManager: UserManager,
            offlineLocationSyncer: OfflineLocationSyncer,
            locationRequestService: RequestRealmService,
            analyticsEvents: AnalyticsEvents,
            locationRepository: LocationRepository,
        ) = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                SaveToListAutoViewModel(
                    address,
                    locationsListsService,
                    locationRealmService,
                    listsRequestRealmService,
                    saveAddressUseCase,
                    userManager,
                    offlineLocationSyncer,
                    locationRequestService,
                    analyticsEvents,
                    locationRepository,
                ) as T
        }

        /**
         * Share type value meaning a list is not shared; a null shareType is treated the same way
         * when grouping lists.
         */
        private const val SHARE_TYPE_OFF = "off"
    }

    private val _uiState = MutableStateFlow(SaveToListState())
    val uiState: StateFlow<SaveToListState> = _uiState.asStateFlow()

    /**
     * Buffered so trySend from the handlers succeeds without waiting for a collector;
     * receiveAsFlow hands each effect to a single collector.
     */
    private val _effect = Channel<SaveToListEffect>(Channel.BUFFERED)
    val effect: Flow<SaveToListEffect> = _effect.receiveAsFlow()

    /**
     * Baseline for both hasChanges and the add/remove diff; it remains empty until
     * handleFetchLists runs.
     */
    private var initialListIds: Set<Long> = emptySet()

    fun onAction(action: SaveToListAction) {
        when (action) {
            SaveToListAction.FetchLists -> handleFetchLists()
            is SaveToListAction.ToggleList -> handleToggleList(action.listId, action.isChecked)
            SaveToListAction.ApplyChanges -> handleApplyChanges()
        }
    }

    private fun handleFetchLists() {
        val center = address.center
        // Merges list IDs across every stored location at the center, dropping nulls; for example,
        // locations with [1, 2] and [2, null, 3] give {1, 2, 3}.
        initialListIds =
            if (center != null) {
                locationRealmService
                    .getAllLocationsByPosition(center.lat, center.lng)
                    .flatMap { loc -> loc.listIds.filterNotNull() }
                    .distinct()
                    .toSet()
            } else {
                emptySet()
            }

        // Without a session or auth token, only loading is cleared; lists stay empty and
        // checkedListIds is not set to the baseline.
        if (!userManager.isUserLoggedIn() || userManager.user?.authToken == null) {
            _uiState.update { it.copy(isLoading = false) }
            return
        }

        try {
            locationsListsService.getAllLocationsLists { lists ->
                val myLists =
                    lists
                        .filter {
                            // "My lists" are lists not shared with the user whose share type is
                            // null or off, ordered by type and then by label ignoring case.
                            !it.isSharedList &&
                                (it.shareType == null || it.shareType == SHARE_TYPE_OFF)
                        }
                        .sortedWith(
                            compareBy<LocationsListUiModel> { it.type }
                                .thenBy { it.label.lowercase(Locale.getDefault()) },
                        )
                // Lists the user shares with others: not shared with them and with a share type
                // other than off, ordered by label alone.
                val sharedByMe =
                    lists
                        .filter {
                            !it.isSharedList &&
                                it.shareType != null &&
                                it.shareType != SHARE_TYPE_OFF
                        }
                        .sortedBy { it.label.lowercase(Locale.getDefault()) }
                // Resets checkedListIds to the baseline and hasChanges to false, so any toggles
                // made before this runs are discarded.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        myLists = myLists,
                        sharedByMe = sharedByMe,
                        checkedListIds = initialListIds,
                        hasChanges = false,
                    )
                }
            }
        } catch (e: Exception) {
            // Clearing isLoading on failure keeps the screen from staying in its loading state.
            Timber.e(e, "Error fetching user lists")
            _uiState.update { it.copy(isLoading = false) }
        }
    }

    private fun handleToggleList(
        listId: Long,
        isChecked: Boolean,
    ) {
        // hasChanges uses set equality against the baseline; with a baseline of {1, 2}, unchecking
        // 2 gives {1} and true, and checking 2 again restores {1, 2} and false.
        _uiState.update { state ->
            val updated = state.checkedListIds.toMutableSet()
            if (isChecked) updated.add(listId) else updated.remove(listId)
            state.copy(checkedListIds = updated, hasChanges = updated != initialListIds)
        }
    }

    private fun handleApplyChanges() {
        val state = _uiState.value
        val checked = state.checkedListIds
        // For a baseline of {1, 2} and checked {2, 3}, list 3 is added and list 1 is removed.
        val listIdsToAdd = checked - initialListIds
        val listIdsToRemove = initialListIds - checked

        // A new scope on each apply, outside viewModelScope, so the analytics launches are not
        // tied to this ViewModel's lifetime after PopBack.
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

        try {
            val center = address.center
            // The first non-shared location at the center supplies only the analytics label, which
            // falls back to an empty string.
            val locationRealm =
                center?.let {
                    locationRealmService
                        .getAllLocationsByPosition(it.lat, it.lng)
                        .filter { loc -> !loc.isShared }
                        .firstOrNull()
                }
            val label = locationRealm?.label ?: ""

            if (listIdsToAdd.isNotEmpty()) {
                // Lists are saved one at a time. On LimitExceeded the method returns at once,
                // skipping removals, the sync and PopBack, while lists saved earlier in the loop
                // remain saved.
                for (listId in listIdsToAdd) {
                    val result = saveAddressUseCase(address, listId)
                    if (result is SaveAddressUseCase.Result.LimitExceeded) {
                        _effect.trySend(SaveToListEffect.SaveLimitExceeded)
                        return
                    }
                }
                // Sent once per apply, and sourceListId carries every checked ID, not just the
                // newly added ones.
                scope.launch {
                    analyticsEvents.saveLocationAutoEvent(
                        threeWordAddress = address.words,
                        label = label,
                        language = address.language.w3wCode,
                        sourceListId = checked.joinToString(","),
                        distanceAway = computeDistanceAway(),
                    )
                }
            }

            // Removals act on the first non-shared location at the center; if none exists, nothing
            // is removed.
            if (listIdsToRemove.isNotEmpty() && address.center != null) {
                locationRealmService
                    .getAllLocationsByPosition(address.center!!.lat, address.center!!.lng)
                    .filter { !it.isShared }
                    .firstOrNull()
                    ?.let { locationToUpdate ->
                        val updatedListIds =
                            locationToUpdate.listIds.filterNotNull().filterNot {
                                it in listIdsToRemove
                            }
                        // With no lists left, the location is dropped entirely: a remove request
                        // is queued, the removed lists' counts are decremented, and the location
                        // is deleted by three-word address.
                        if (updatedListIds.isEmpty()) {
                            locationRequestService.addRemoveRequest(
                                locationToUpdate.threeWordAddress,
                                locationToUpdate.label ?: "",
                                locationToUpdate.language,
                                locationToUpdate.id,
                                listIdsToRemove.toList(),
                            )
                            // Read before the location is deleted below
                            val deleteLabel = locationToUpdate.label ?: ""
                            // Captured together with the label so the later analytics launch does
                            // not read the deleted location.
                            val deleteLanguage = locationToUpdate.language
                            locationsListsService.decrementLocationsCount(listIdsToRemove.toList())
                            locationRealmService.deleteLocationByThreeWordAddress(address.words)
                            scope.launch {
                                analyticsEvents.saveDeleteAutoEvent(
                                    threeWordAddress = address.words,
                                    label = deleteLabel,
                                    language = deleteLanguage!!,
                                    sourceListId = listIdsToRemove.joinToString(","),
                                )
                            }
                        } else {
                            // Otherwise the location keeps its remaining list IDs, and one request
                            // with a false flag is queued for each list removed.
                            locationRealmService.updateLocationListIds(
                                locationToUpdate.id,
                                updatedListIds,
                            )
                            for (listId in listIdsToRemove) {
                                listsRequestRealmService.addCreateSavedLocationListRequest(
                                    locationToUpdate.id.toLong(),
                                    listId,
                                    false,
                                )
                            }
                        }
                    }
            }
        } catch (e: Exception) {
            // Failures are only logged; the sync and PopBack below still run.
            Timber.e(e, "Error applying list changes")
        }

        offlineLocationSyncer.syncOfflineLocations()
        _effect.trySend(SaveToListEffect.PopBack)
    }

    /**
     * Returns "-1" when the address has no center or no last known location exists. Otherwise it
     * returns the distance in meters rounded up, so 12.3 m gives "13".
     */
    private suspend fun computeDistanceAway(): String {
        val latLng = address.center ?: return "-1"
        val currentLocation = locationRepository.getLastKnownLocation() ?: return "-1"
        // Location.distanceBetween writes the distance in meters into the first element of this
        // array.
        val results = FloatArray(1)
        Location.distanceBetween(
            currentLocation.latitude,
            currentLocation.longitude,
            latLng.lat,
            latLng.lng,
            results,
        )
        val meters = results[0]
        return kotlin.math.ceil(meters).toInt().toString()
    }
}
