/*
 * Backs the display preferences settings screen. It builds its first state from the stored
 * preferences and the navigation arguments, then keeps isProUser in step with the user tier flow.
 * UI input arrives through onAction. For a non-pro user, a lat/lng or grid choice is held in
 * pendingOption and turned into a paywall effect, and a later purchase action replays it. Each
 * accepted change logs an analytics event, writes AppPrefsManager, and recomputes secondaryAddress
 * through AddressDetailsUtils. An effect stays set until the UI sends ConsumeEffect.
 */
package com.elnevia.android.feature.settings.elneviaPreferences

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.feature.settings.utils.AddressDetailsUtils
import com.elnevia.android.feature.settings.elneviaPreferences.ElneviaPreferencesOption.LAT_LNG_DECIMAL
import com.elnevia.android.feature.settings.elneviaPreferences.ElneviaPreferencesOption.LAT_LNG_DEG_DECIMAL
import com.elnevia.android.feature.settings.elneviaPreferences.ElneviaPreferencesOption.LAT_LNG_MIN_SEC
import com.elnevia.android.feature.settings.elneviaPreferences.ElneviaPreferencesOption.NAT_GRID_EASTINGS_NORTHINGS
import com.elnevia.android.feature.settings.elneviaPreferences.ElneviaPreferencesOption.NAT_GRID_EIGHT
import com.elnevia.android.feature.settings.elneviaPreferences.ElneviaPreferencesOption.NAT_GRID_SIX
import com.elnevia.android.feature.settings.elneviaPreferences.ElneviaPreferencesOption.NAT_GRID_TEN
import com.elnevia.android.feature.settings.elneviaPreferences.ElneviaPreferencesOption.NONE
import com.elnevia.android.feature.settings.elneviaPreferences.ElneviaPreferencesOption.SECONDARY_ADDRESS
import com.elnevia.domain.usecase.ObserveUserTierUseCase
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.model.W3wSDKModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class ElneviaPreferencesViewModel @Inject constructor(
    private val prefsManager: AppPrefsManager,
    private val analyticsProvider: AnalyticsEvents,
    private val addressDetailsUtils: AddressDetailsUtils,
    observeUserTierUseCase: ObserveUserTierUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Option a non-pro user tried to pick. It is set just before a paywall effect and cleared
     * whenever a purchase action is handled.
     */
    private var pendingOption: ElneviaPreferencesOption? = null

    /**
     * Because this is a StateFlow, the last effect is replayed to every new collector until
     * ConsumeEffect resets it to null, and setting an effect equal to the one still pending emits
     * nothing new.
     */
    private val _effect = MutableStateFlow<ElneviaPreferencesEffect?>(null)
    val effect: SharedFlow<ElneviaPreferencesEffect?> = _effect.asSharedFlow()

    /**
     * The stored int is used as an index into the enum entries, so it has to be a valid ordinal or
     * the lookup throws. Missing address arguments fall back to "" and 0.0, and the label is
     * computed with the same stored option and reverse flag.
     */
    private val _state = MutableStateFlow(
        SettingsElneviaPreferencesDestination.from(savedStateHandle).intentData.run {
            ElneviaPreferencesState(
                selectedOption = ElneviaPreferencesOption.entries[prefsManager.selectedDisplayData],
                reverseCoordinateOrder = prefsManager.reversedLatLngCoordinates,
                address = selected3WA ?: "",
                latitude = selectedAddressLat ?: 0.0,
                longitude = selectedAddressLng ?: 0.0,
                secondaryAddress = addressDetailsUtils.computeAddressDetailsLabel(
                    latitude = selectedAddressLat ?: 0.0,
                    longitude = selectedAddressLng ?: 0.0,
                    primaryThreeWordAddress = selected3WA,
                    displayOption = ElneviaPreferencesOption.entries[prefsManager.selectedDisplayData],
                    latLngIsReversed = prefsManager.reversedLatLngCoordinates
                )
            )
        }
    )
    val state: StateFlow<ElneviaPreferencesState> = _state.asStateFlow()

    init {
        // Collected for the ViewModel's lifetime. Each emission replaces only isProUser. Until the
        // first emission, isProUser keeps its default of false, so choices made that early are
        // gated as non-pro.
        observeUserTierUseCase.invoke()
            .onEach { isProUser ->
                _state.update { it.copy(isProUser = isProUser) }
            }
            .launchIn(viewModelScope)
    }

    fun onAction(action: ElneviaPreferencesAction) {
        when (action) {
            is ElneviaPreferencesAction.UpdateOption -> updateOption(action.option)
            is ElneviaPreferencesAction.UpdateReverseCoordinate -> updateReverseCoordinate(action.reverseCoordinateOrder)
            // Both purchase actions replay the pending option, whichever paywall opened it.
            // updateOption checks isProUser again, so the option is applied only if the state
            // already reports a pro user.
            ElneviaPreferencesAction.OnLatLngPurchase,
            ElneviaPreferencesAction.OnNationalGridPurchase -> {
                pendingOption?.let { updateOption(it) }
                pendingOption = null
            }

            // Resetting to null lets a later paywall effect of the same kind be emitted again.
            ElneviaPreferencesAction.ConsumeEffect -> _effect.value = null
        }
    }

    /**
     * The gate runs first and returns early, so an intercepted choice changes neither the
     * preference nor the state. NONE and SECONDARY_ADDRESS fall through to the else branch and are
     * applied for every user.
     */
    private fun updateOption(option: ElneviaPreferencesOption) {
        if (!_state.value.isProUser) {
            when (option) {
                LAT_LNG_DECIMAL,
                LAT_LNG_MIN_SEC,
                LAT_LNG_DEG_DECIMAL -> {
                    analyticsProvider.logEvent("pro_paywall_settings_display_latlong_dd")
                    pendingOption = option
                    _effect.value = ElneviaPreferencesEffect.OpenPaywallForLatLng
                    return
                }

                NAT_GRID_SIX,
                NAT_GRID_EIGHT,
                NAT_GRID_TEN,
                NAT_GRID_EASTINGS_NORTHINGS -> {
                    analyticsProvider.logEvent("pro_paywall_settings_display_bng_en")
                    pendingOption = option
                    _effect.value = ElneviaPreferencesEffect.OpenPaywallForNationalGrid
                    return
                }

                else -> {}
            }
        }

        // Reached only for accepted options, so a paywalled choice logs just its paywall event.
        logDisplayOption(option)

        // removing secondary dialect if option is none or latlng or national grid
        if (option != SECONDARY_ADDRESS && _state.value.selectedOption == SECONDARY_ADDRESS) {
            // The check reads the previous selectedOption, so it has to run before _state is
            // updated below. For example, going from SECONDARY_ADDRESS to NONE clears the dialect,
            // while reselecting SECONDARY_ADDRESS keeps it.
            W3wSDKModel.secondaryDialect = null
        }

        // updating local preferences
        prefsManager.selectedDisplayData = option.ordinal

        // updating UI
        _state.update {
            // The label is rebuilt from the stored coordinates, address and reverse flag combined
            // with the new option, so the visibility flags and the label change together in one
            // update.
            it.copy(
                selectedOption = option,
                secondaryAddress = addressDetailsUtils.computeAddressDetailsLabel(
                    latitude = it.latitude,
                    longitude = it.longitude,
                    primaryThreeWordAddress = it.address,
                    displayOption = option,
                    latLngIsReversed = it.reverseCoordinateOrder
                )
            )
        }
    }

    /**
     * Each option listed here has its own event name. Only the name is passed to logEvent.
     */
    private fun logDisplayOption(option: ElneviaPreferencesOption) {
        when (option) {
            LAT_LNG_DECIMAL -> analyticsProvider.logEvent("display_latlong_ddm")
            LAT_LNG_MIN_SEC -> analyticsProvider.logEvent("display_latlong_dms")
            LAT_LNG_DEG_DECIMAL -> analyticsProvider.logEvent("display_latlong_dd")
            NAT_GRID_SIX -> analyticsProvider.logEvent("display_bng_6digitgrid")
            NAT_GRID_EIGHT -> analyticsProvider.logEvent("display_bng_8digitgrid")
            NAT_GRID_TEN -> analyticsProvider.logEvent("display_bng_10digitgrid")
            NAT_GRID_EASTINGS_NORTHINGS -> analyticsProvider.logEvent("display_bng_eastingnorthing")
            NONE -> analyticsProvider.logEvent("display_none")
            SECONDARY_ADDRESS -> analyticsProvider.logEvent("display_secondlang")

        }
    }

    /**
     * Persists the flag, logs it, then recomputes the label, since the label is computed from the
     * reverse flag as well as the option.
     */
    private fun updateReverseCoordinate(reverseCoordinateOrder: Boolean) {
        // updating local preferences
        prefsManager.reversedLatLngCoordinates = reverseCoordinateOrder

        //update analytics
        if (reverseCoordinateOrder)
            analyticsProvider.logEvent("display_longlat_on")
        else
            analyticsProvider.logEvent("display_longlat_off")

        // updating UI
        _state.update { state ->
            val newSecondaryAddress = addressDetailsUtils.computeAddressDetailsLabel(
                state.latitude,
                state.longitude,
                state.address,
                state.selectedOption,
                reverseCoordinateOrder
            )
            // The new flag and its label are set in the same copy, so collectors never see them
            // out of step.
            state.copy(
                reverseCoordinateOrder = reverseCoordinateOrder,
                secondaryAddress = newSecondaryAddress
            )
        }
    }


    /**
     * Selects the secondary address display option and recomputes its label
     */
    fun updateSecondaryLanguage() {
        // Unlike updateOption, this path has no isProUser check and does not change
        // W3wSDKModel.secondaryDialect. It logs, persists SECONDARY_ADDRESS and recomputes the
        // label with the stored coordinates and reverse flag.
        logDisplayOption(SECONDARY_ADDRESS)
        // updating local preferences
        prefsManager.selectedDisplayData = SECONDARY_ADDRESS.ordinal
        // updating UI
        _state.update { state ->
            state.copy(
                selectedOption = SECONDARY_ADDRESS,
                secondaryAddress = addressDetailsUtils.computeAddressDetailsLabel(
                    state.latitude,
                    state.longitude,
                    state.address,
                    SECONDARY_ADDRESS,
                    state.reverseCoordinateOrder
                )
            )
        }
    }

}
