/*
 * Shows the locations of one saved list. It reads that list's rows from LocationRealmService, maps
 * them into SavedLocationItem entries with distances from the last known device position, and
 * publishes them through uiState. FetchLocations loads the list and also subscribes to
 * saved-location changes, so each later change triggers a fresh load; onCleared removes that
 * listener. LocationClicked resolves the words into a W3WAddress, logs an analytics event, and
 * emits a one-off OpenLocationDetails effect.
 */
package com.elnevia.feature.savedlists.auto.locations

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.core.data.repository.LocationRepository
import com.elnevia.core.data.repository.ElneViaRepository
import com.elnevia.core.types.common.W3WResult
import com.elnevia.core.types.domain.W3WAddress
import com.elnevia.core.types.domain.W3WCountry
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.language.W3WProprietaryLanguage
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.LocationRealm
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.model.ListType
import com.elnevia.realmmodule.model.LocationsListUiModel
import com.elnevia.shared.auto.helpers.AutoDistanceHelper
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
 * Each instance is bound to one list, and list.id scopes the database query, the analytics call
 * and the effect payload.
 */
internal class SavedListLocationsAutoViewModel(
    private val locationRealmService: LocationRealmService,
    private val locationRepository: LocationRepository,
    appPrefsManager: AppPrefsManager,
    private val list: LocationsListUiModel,
    private val elneViaRepository: ElneViaRepository,
    private val analyticsEvents: AnalyticsEvents,
) : ViewModel() {

    /**
     * isMetricUnits is read only once, here, so a later change to the preference is not seen by
     * this instance; locations are filled in by the first completed fetch.
     */
    private val _uiState = MutableStateFlow(
        SavedListLocationsState(
            listLabel = list.label,
            listColor = list.color,
            isFavourites = list.type == ListType.FAVOURITE.value,
            isMetricUnits = appPrefsManager.isMetricUnits,
        ),
    )
    val uiState: StateFlow<SavedListLocationsState> = _uiState.asStateFlow()

    /**
     * BUFFERED lets effects queue while nothing is collecting. receiveAsFlow delivers each effect
     * to a single collector once, instead of replaying it the way state is replayed.
     */
    private val _effect: Channel<SavedListLocationsEffect> = Channel(Channel.BUFFERED)
    val effect: Flow<SavedListLocationsEffect> = _effect.receiveAsFlow()

    /**
     * Refreshed on every fetch. It is null when the repository throws or returns none, and then
     * every distance is null.
     */
    private var currentLocation: Location? = null

    /**
     * Kept as one lambda instance so that add and remove get the same reference. The rows passed
     * to it are ignored, and the list is reloaded from the database instead.
     */
    private val onRealmLocationsChanged: (List<LocationRealm>) -> Unit = { handleFetchLocations() }

    fun onAction(action: SavedListLocationsAction) {
        when (action) {
            is SavedListLocationsAction.LocationClicked -> handleLocationClicked(action.locationItem)
            SavedListLocationsAction.FetchLocations -> {
                handleFetchLocations()
                locationRealmService.addAllSavedLocationsChangeListener(onRealmLocationsChanged)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        locationRealmService.removeAllSavedLocationsChangeListener(onRealmLocationsChanged)
    }

    private fun handleLocationClicked(
        locationItem: SavedLocationItem,
    ) {
        viewModelScope.launch {
            val result = elneViaRepository
                .convertToCoordinates(words = locationItem.words)
            // On failure the item still opens: the address is rebuilt from the row's stored
            // coordinates, language and country, with a null nearest place turned into an empty
            // string.
            val address = when (result) {
                is W3WResult.Success -> result.value
                is W3WResult.Failure -> {
                    Timber.e(result.error)
                    // Fall back to the locally stored data when the conversion fails
                    W3WAddress(
                        locationItem.words,
                        W3WCoordinates(
                            lat = locationItem.lat,
                            lng = locationItem.lng,
                        ),
                        null,
                        W3WProprietaryLanguage(
                            locationItem.language,
                            null,
                            null,
                            null,
                        ),
                        W3WCountry(
                            twoLetterCode = locationItem.countryCode,
                        ),
                        locationItem.nearestPlace ?: "",
                    )
                }
            }
            // Reports the locale when present, otherwise the language code. sharedListId is sent
            // only for shared lists, and a missing label is sent as an empty string.
            analyticsEvents.setSavedShowAutoEvent(
                threeWordAddress = address.words,
                label = locationItem.label ?: "",
                language = address.language.w3wLocale ?: address.language.w3wCode,
                sourceListId = list.id,
                sharedListId = if (list.isSharedList) list.sharedListId else null,
            )
            // trySend does not suspend. The label passes through as stored, so it is null for rows
            // whose label was blank.
            _effect.trySend(
                SavedListLocationsEffect.OpenLocationDetails(
                    address = address,
                    sourceListId = list.id,
                    label = locationItem.label,
                ),
            )
        }
    }

    private fun handleFetchLocations() {
        viewModelScope.launch {
            // Any exception here is swallowed, so the list still loads, only without distances.
            currentLocation = try {
                locationRepository.getLastKnownLocation()
            } catch (e: Exception) {
                null
            }

            val locations = locationRealmService.getLocationsByListId(list.id).mapNotNull {
                // These values are copied into locals so that the null check below smart-casts
                // them to non-null.
                val lat = it.lat
                val lng = it.lng
                val address = it.address
                val language = it.language
                val countryCode = it.countryCode

                // The row is dropped if any of these fields is null. For example, a row with
                // coordinates and words but a null countryCode never appears.
                if (lat != null && lng != null && address != null && language != null && countryCode != null) {
                    val distance = currentLocation?.let { deviceLocation ->
                        AutoDistanceHelper.calculateDistanceMeters(
                            deviceLocation.latitude,
                            deviceLocation.longitude,
                            lat,
                            lng,
                        )
                    }
                    // A blank label or nearestPlace becomes null, so a label of "   " counts as no
                    // label.
                    SavedLocationItem(
                        words = address,
                        lat = lat,
                        lng = lng,
                        label = it.label?.takeIf { label -> label.isNotBlank() },
                        nearestPlace = it.nearestPlace?.takeIf { nearestPlace ->
                            nearestPlace.isNotBlank()
                        },
                        distanceMeters = distance,
                        language = language,
                        countryCode = countryCode,
                    )
                } else {
                    null
                }
            }

            // Replaces the locations as a whole, without merging, and clears isLoading.
            _uiState.update {
                it.copy(
                    isLoading = false,
                    locations = locations,
                )
            }
        }
    }

    companion object {
        /**
         * The factory ignores modelClass and always builds this ViewModel, so it is only valid for
         * requesting SavedListLocationsAutoViewModel.
         */
        fun viewModelFactory(
            locationRealmService: LocationRealmService,
            locationRepository: LocationRepository,
            appPrefsManager: AppPrefsManager,
            list: LocationsListUiModel,
            elneViaRepository: ElneViaRepository,
            analyticsEvents: AnalyticsEvents,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                SavedListLocationsAutoViewModel(
                    locationRealmService = locationRealmService,
                    locationRepository = locationRepository,
                    appPrefsManager = appPrefsManager,
                    list = list,
                    elneViaRepository = elneViaRepository,
                    analyticsEvents = analyticsEvents,
                ) as T
        }
    }
}
