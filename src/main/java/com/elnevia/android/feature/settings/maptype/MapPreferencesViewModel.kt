/*
 * Backs the map preferences screen by merging four repository and use-case flows into one state
 * and turning user actions into repository writes. Each flow is collected in viewModelScope and
 * updates only its own field of the state. Choosing Mapbox as a non-pro user does not write
 * anything: the choice is parked in pendingMapProvider, a paywall effect is raised, and the choice
 * is applied only when OnMapboxPurchase arrives. The effect stays set until ConsumeEffect clears
 * it.
 */
package com.elnevia.android.feature.settings.maptype

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.core.data.repository.MapRepository
import com.elnevia.core.data.repository.SelectedAddressRepository
import com.elnevia.domain.usecase.ObserveUserTierUseCase
import com.elnevia.preferences.AppPrefsManager
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MapPreferencesViewModel @Inject constructor(
    private val analyticsProvider: AnalyticsEvents,
    private val mapRepository: MapRepository,
    selectedAddressRepository: SelectedAddressRepository,
    observeUserTierUseCase: ObserveUserTierUseCase,
) : ViewModel() {

    /** Stored when user tries to enable Mapbox without pro; applied only when [MapPreferencesAction.OnMapboxPurchase] is called. */
    private var pendingMapProvider: AppPrefsManager.MapType? = null

    private val _state = MutableStateFlow(MapPreferencesState())
    val state: StateFlow<MapPreferencesState> = _state.asStateFlow()

    /**
     * A StateFlow seen as a SharedFlow keeps replaying the last effect to new collectors until it
     * is reset to null. Setting an effect equal to the current one emits nothing.
     */
    private val _effect = MutableStateFlow<MapPreferencesEffect?>(null)
    val effect: SharedFlow<MapPreferencesEffect?> = _effect.asSharedFlow()


    init {
        analyticsProvider.logMapProviderOpenEvent()

        mapRepository.mapType.onEach { type ->
            _state.update { it.copy(mapProvider = type) }
        }.launchIn(viewModelScope)

        mapRepository.isNormalMap.onEach { isNormalMap ->
            _state.update { it.copy(isNormalMap = isNormalMap) }
        }.launchIn(viewModelScope)

        // A null address or one without a center maps to false. distinctUntilChanged lets the
        // state update only when the result flips.
        selectedAddressRepository
            .selected
            .inChinaCheck()
            .distinctUntilChanged()
            .onEach { isInChina ->
                _state.update { it.copy(isMapboxDisabledForChina = isInChina) }
            }.launchIn(viewModelScope)

        observeUserTierUseCase().onEach { isProUser ->
            _state.update { it.copy(isProUser = isProUser) }
        }.launchIn(viewModelScope)
    }


    fun onAction(action: MapPreferencesAction) {
        when (action) {
            is MapPreferencesAction.ChangeMapProvider ->
                changeMapProvider(action.mapProvider)

            is MapPreferencesAction.ChangeNormalMap ->
                changeNormalMap(action.isNormalMap)

            // With nothing pending this does nothing. Clearing the field afterwards stops a
            // repeated purchase event from applying the provider again.
            MapPreferencesAction.OnMapboxPurchase -> {
                pendingMapProvider?.let { applyMapProvider(it) }
                pendingMapProvider = null
            }

            MapPreferencesAction.ConsumeEffect ->
                _effect.value = null
        }
    }

    private fun changeMapProvider(mapProvider: AppPrefsManager.MapType) {
        // The state mirrors the repository's mapType, so picking the current provider logs and
        // writes nothing. Until the first emission arrives, the state holds its default.
        if (_state.value.mapProvider == mapProvider) return

        // The repository is left unchanged here, so the state's provider stays as it was while the
        // paywall is shown.
        if (mapProvider == AppPrefsManager.MapType.MAPBOX && !_state.value.isProUser) {
            pendingMapProvider = mapProvider
            analyticsProvider.logMapProviderEvent("pro_paywall_mapprovider_set", "mapbox")
            _effect.value = MapPreferencesEffect.OpenPaywallForMapbox
            return
        }

        applyMapProvider(mapProvider)
    }

    private fun applyMapProvider(mapProvider: AppPrefsManager.MapType) {
        // Any type other than GOOGLE is logged as "mapbox".
        analyticsProvider.logMapProviderEvent(
            event = "mapprovider_set",
            param = if (mapProvider == AppPrefsManager.MapType.GOOGLE) "google maps" else "mapbox",
        )
        // The write is asynchronous. state.mapProvider changes only once the mapType collector
        // started in init sees the new value.
        viewModelScope.launch {
            mapRepository.setMapType(mapProvider)
        }
    }

    private fun changeNormalMap(isNormalMap: Boolean) {
        // Unlike changeMapProvider, there is no check for an unchanged value, so every call logs
        // and writes.
        if (isNormalMap) analyticsProvider.normalMapPrefSelectedEvent()
        else analyticsProvider.satelliteMapPrefSelectedEvent()

        viewModelScope.launch {
            mapRepository.setNormalMap(isNormalMap)
        }
    }
}
