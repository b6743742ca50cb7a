/*
 * Backs a screen of the user's saved location lists by splitting them into three sorted groups
 * held in a state flow, and sends one-off navigation effects through a channel. A FetchLists
 * action loads the lists at once and registers a listener so that saved-location changes reload
 * them. It then runs an offline sync followed by a server sync in the view model scope. Loading is
 * skipped unless a user is logged in with an auth token. The listener registered on fetch is
 * removed in onCleared through the same lambda instance.
 */
package com.elnevia.feature.savedlists.auto.lists

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.sync.OfflineLocationSyncer
import com.elnevia.domain.sync.SavedLocationsSyncer
import com.elnevia.realmmodule.LocationRealm
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import com.elnevia.realmmodule.model.LocationsListUiModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Locale

class SavedListsAutoViewModel(
    private val locationsListsService: LocationsListsRealmService,
    private val locationRealmService: LocationRealmService,
    private val userManager: UserManager,
    private val offlineLocationSyncer: OfflineLocationSyncer,
    private val savedLocationsSyncer: SavedLocationsSyncer
) : ViewModel() {

    /**
     * Holds the three grouped lists and starts empty, so observers see empty groups until the
     * first load completes.
     */
    private val _uiState = MutableStateFlow(SavedListsState())
    val uiState: StateFlow<SavedListsState> = _uiState.asStateFlow()

    /**
     * Buffered so SelectList can queue an effect with trySend without suspending; receiveAsFlow
     * hands each effect to a single collector only.
     */
    private val _effect = Channel<SavedListsEffect>(Channel.BUFFERED)
    val effect = _effect.receiveAsFlow()

    // Retain reference to lambda so it is removed correctly in removeAllSavedLocationsChangeListener()
    private val onRealmLocationsChanged: (List<LocationRealm?>) -> Unit = {
        handleFetchLists()
    }

    fun onAction(action: SavedListsAction) {
        when (action) {
            SavedListsAction.FetchLists -> {
                handleFetchLists()
                locationRealmService.addAllSavedLocationsChangeListener(onRealmLocationsChanged)
                // Sync pending offline changes first; fetch from the server only if that succeeded
                viewModelScope.launch {
                    // syncOfflineLocationsAndAwait returns a Result; on failure the error is only
                    // logged, the server fetch is skipped, and the groups keep whatever the local
                    // store holds.
                    offlineLocationSyncer.syncOfflineLocationsAndAwait()
                        .onSuccess { savedLocationsSyncer.syncSavedLocationsFromServer() }
                        .onFailure { e -> Timber.e(e, "Offline sync failed, skipping server fetch") }
                }
            }
            is SavedListsAction.SelectList -> {
                // Navigation goes out as an effect rather than as state, so it is consumed once
                // and not replayed to a new subscriber.
                _effect.trySend(SavedListsEffect.OpenListLocations(action.list))
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        locationRealmService.removeAllSavedLocationsChangeListener(onRealmLocationsChanged)
    }

    private fun handleFetchLists() {
        // Returns with no state change when logged out or lacking a token, so the previous groups
        // remain shown.
        if (!userManager.isUserLoggedIn() || userManager.user?.authToken == null) return
        // Catches only exceptions thrown while the call itself runs; a failure inside the callback
        // is not caught here if the callback runs after the call returns.
        try {
            // Each result is split three ways: lists that are not shared and have a null or "off"
            // share type go to myLists, sorted by type and then by label; lists that are not
            // shared but have any other share type go to sharedByMe; lists with isSharedList go to
            // sharedWithMe.
            locationsListsService.getAllLocationsLists { lists ->
                val myLists = lists
                    .filter { !it.isSharedList && (it.shareType == null || it.shareType == SHARE_TYPE_OFF) }
                    .sortedWith(compareBy(LocationsListUiModel::type).thenBy { it.label.lowercase(Locale.getDefault()) })
                // Labels are lowercased with the default locale before comparing, so "beach" and
                // "Alpha" sort as "Alpha", "beach".
                val sharedByMe = lists
                    .filter { !it.isSharedList && it.shareType != null && it.shareType != SHARE_TYPE_OFF }
                    .sortedBy { it.label.lowercase(Locale.getDefault()) }
                val sharedWithMe = lists
                    .filter { it.isSharedList }
                    .sortedBy { it.label.lowercase(Locale.getDefault()) }
                // All three groups are replaced in one update, so observers never see a partial
                // split.
                _uiState.update {
                    it.copy(myLists = myLists, sharedByMe = sharedByMe, sharedWithMe = sharedWithMe)
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Error fetching user lists")
        }
    }

    companion object {
        /**
         * Compared exactly, so a share type of "Off" counts as shared by me.
         */
        const val SHARE_TYPE_OFF = "off"

        fun viewModelFactory(
            locationsListsService: LocationsListsRealmService,
            locationRealmService: LocationRealmService,
            userManager: UserManager,
            offlineLocationSyncer: OfflineLocationSyncer,
            savedLocationsSyncer: SavedLocationsSyncer
        ) = object : ViewModelProvider.Factory {
            // Builds a new view model from the captured dependencies, whatever model class is
            // requested.
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                SavedListsAutoViewModel(
                    locationsListsService,
                    locationRealmService,
                    userManager,
                    offlineLocationSyncer,
                    savedLocationsSyncer
                ) as T
        }
    }
}
