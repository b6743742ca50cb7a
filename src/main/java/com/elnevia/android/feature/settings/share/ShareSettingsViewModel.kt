/*
 * Backs the share-settings screen: it loads the saved sharing configuration once, mirrors each
 * toggle into an immutable ShareSettingsState exposed as a StateFlow, and writes each change back
 * through SettingsPrefManager. The UI sends ShareSettingsAction values to onAction, which routes
 * them to private update methods. Those methods edit the shared sharingConfiguration object, save
 * it whole, log an analytics event when an option is turned on, then copy the new flag into state.
 * Some updates cascade: weblink and three words keep at least one of the pair on, and the lat/lng
 * and national grid parents switch their sub-formats. Turning either parent on requires a pro
 * tier, otherwise a paywall effect is published that the UI clears with ConsumeEffect.
 */
package com.elnevia.android.feature.settings.share

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.feature.settings.SettingsViewModel
import com.elnevia.domain.usecase.ObserveUserTierUseCase
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.utils.W3wLocaleUtils
import com.elnevia.sharingsettings.SettingsPrefManager
import com.elnevia.sharingsettings.model.SharingConfiguration
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class ShareSettingsViewModel @Inject constructor(
    private val analyticsEvents: AnalyticsEvents,
    val prefsManager: AppPrefsManager,
    observeUserTierUseCase: ObserveUserTierUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Built lazily but first read in init, so it is created during construction; all loads and
     * saves in this class go through this one instance.
     */
    private val settingsPrefManager by lazy {
        SettingsPrefManager(prefsManager)
    }
    /**
     * Working configuration that the toggle methods edit in place and then save whole;
     * updateSecondaryLanguage replaces it with a fresh read from prefs before editing.
     */
    var sharingConfiguration: SharingConfiguration

    /**
     * Resolved from the navigation arguments in savedStateHandle; init reads it, so it is
     * evaluated during construction rather than on first UI access.
     */
    val intentData: SettingsViewModel.IntentData by lazy {
        SettingsShareDestination.from(savedStateHandle).intentData
    }

    /**
     * Holds at most one pending effect, with null meaning none. A StateFlow does not re-emit an
     * equal value, so the UI must send ConsumeEffect after handling it, or a second request for
     * the same paywall would go unnoticed.
     */
    private val _effect = MutableStateFlow<ShareSettingsEffect?>(null)
    val effect: StateFlow<ShareSettingsEffect?> = _effect.asStateFlow()

    private val _state: MutableStateFlow<ShareSettingsState>
    val state: StateFlow<ShareSettingsState>

    init {
        sharingConfiguration = settingsPrefManager.w3wSharing
        val sharingLanguageCode = settingsPrefManager.w3wSharing.sharingLanguageCode
        // A secondary language is shown only when a sharing code exists and differs from the map
        // code; if the two codes match, displayName is null and no extra language appears.
        val displayName = if (sharingLanguageCode != null && sharingLanguageCode != settingsPrefManager.w3wSharing.mapLanguageCode) {
            W3wLocaleUtils.w3wLocaleToLocale(sharingLanguageCode).displayName
        } else null

        // Missing intent values fall back to an empty address and 0.0/0.0 coordinates, and the
        // label row is shown only to logged-in users.
        _state = MutableStateFlow(
            ShareSettingsState(
                isExplainerTextChecked = settingsPrefManager.w3wSharing.isExplainerChecked,
                isWeblinkChecked = settingsPrefManager.w3wSharing.isWeblinkChecked,
                is3WordsChecked = settingsPrefManager.w3wSharing.is3WordsChecked,
                isLabelChecked = settingsPrefManager.w3wSharing.isLabelChecked,
                isLatLngChecked = settingsPrefManager.w3wSharing.isLatLngChecked,
                isDegreeMinSecChecked = settingsPrefManager.w3wSharing.isDegreeMinSecChecked,
                isDegreeMinChecked = settingsPrefManager.w3wSharing.isDegreeMinChecked,
                isDegreesWgsChecked = settingsPrefManager.w3wSharing.isDegreesWgsChecked,
                isAnotherLanguageChecked = settingsPrefManager.w3wSharing.isAnotherLanguageChecked,
                isNationalGridChecked = settingsPrefManager.w3wSharing.isNationalGridChecked,
                isEastingsNorthingsNGChecked = settingsPrefManager.w3wSharing.isEastingsNorthingsNGChecked,
                isSixDigitNGChecked = settingsPrefManager.w3wSharing.isSixDigitNGChecked,
                isEightDigitNGChecked = settingsPrefManager.w3wSharing.isEightDigitNGChecked,
                isTenDigitNGChecked = settingsPrefManager.w3wSharing.isTenDigitNGChecked,
                secondaryLanguage = displayName,
                shouldShowLabel = intentData.isUserLoggedIn,
                address = intentData.selected3WA ?: "",
                latitude = intentData.selectedAddressLat ?: 0.0,
                longitude = intentData.selectedAddressLng ?: 0.0,
                label = intentData.selectedLabel,
            )
        )
        state = _state.asStateFlow()

        // Collected in viewModelScope for the ViewModel's lifetime, so isProUser follows the
        // latest tier; the paywall checks read this field, so before the first emission they see
        // the ShareSettingsState default.
        observeUserTierUseCase().onEach { isProUser ->
            _state.update { it.copy(isProUser = isProUser) }
        }.launchIn(viewModelScope)
    }

    /**
     * Each action maps to exactly one private update method; the returned Unit is not used by
     * callers.
     */
    fun onAction(action: ShareSettingsAction) = when (action) {
        is ShareSettingsAction.UpdateExplainerText -> updateExplainerText(action.isChecked)
        is ShareSettingsAction.UpdateWebLink -> updateWeblink(action.isChecked)
        is ShareSettingsAction.Update3Words -> update3Words(action.isChecked)
        is ShareSettingsAction.UpdateLabel -> updateLabel(action.isChecked)
        is ShareSettingsAction.UpdateLatLng -> updateLatLng(action.isChecked)
        is ShareSettingsAction.UpdateDegreesWgs -> updateDegreesWgs(action.isChecked)
        is ShareSettingsAction.UpdateDegreeMinSec -> updateDegreeMinSec(action.isChecked)
        is ShareSettingsAction.UpdateDegreeMin -> updateDegreeMin(action.isChecked)
        // Sent after a purchase, but it passes through the same pro check, so if the tier flow has
        // not yet reported pro, the paywall effect is raised again instead of enabling the option.
        ShareSettingsAction.OnLatLngPurchase -> updateLatLng(true)
        is ShareSettingsAction.UpdateNationalGrid -> updateNationalGrid(action.isChecked)
        ShareSettingsAction.OnNationalGridPurchase -> updateNationalGrid(true)
        is ShareSettingsAction.UpdateEastingsNorthingsNG -> updateEastingsNorthingsNG(action.isChecked)
        is ShareSettingsAction.UpdateSixDigitNG -> updateSixDigitNG(action.isChecked)
        is ShareSettingsAction.UpdateEightDigitNG -> updateEightDigitNG(action.isChecked)
        is ShareSettingsAction.UpdateTenDigitNG -> updateTenDigitNG(action.isChecked)
        is ShareSettingsAction.UpdateSecondaryLanguage -> updateSecondaryLanguage(action.isSharedLanguageSelected)
        ShareSettingsAction.ConsumeEffect -> _effect.update { null }
    }

    /**
     * Leaf-toggle pattern shared by the methods below: set the flag, save, log only when turning
     * on, then update state.
     */
    private fun updateExplainerText(isChecked: Boolean) {
        sharingConfiguration.isExplainerChecked = isChecked
        settingsPrefManager.saveSharingConfiguration(sharingConfiguration)
        if (isChecked) {
            analyticsEvents.shareSettingsActionEvent("explainer")
        }
        _state.update { it.copy(isExplainerTextChecked = isChecked) }
    }

    private fun updateWeblink(isChecked: Boolean) {
        sharingConfiguration.isWeblinkChecked = isChecked
        // Turning weblink off while three words is already off forces three words on. Example:
        // weblink false with three words false calls update3Words(true), which saves, logs "3wa"
        // and does not recurse, because its own guard needs isChecked false.
        if (!isChecked && !sharingConfiguration.is3WordsChecked) {
            update3Words(true)
        }
        // Saved after the cascade so the stored configuration holds both flags.
        settingsPrefManager.saveSharingConfiguration(sharingConfiguration)
        if (isChecked) {
            analyticsEvents.shareSettingsActionEvent("weblink")
        }
        _state.update { it.copy(isWeblinkChecked = isChecked) }
    }

    private fun update3Words(isChecked: Boolean) {
        sharingConfiguration.is3WordsChecked = isChecked
        // Mirror of the weblink rule; the nested call always passes true, so the pair never
        // recurses more than one level.
        if (!isChecked && !sharingConfiguration.isWeblinkChecked) {
            updateWeblink(true)
        }
        settingsPrefManager.saveSharingConfiguration(sharingConfiguration)
        if (isChecked) {
            analyticsEvents.shareSettingsActionEvent("3wa")
        }
        _state.update { it.copy(is3WordsChecked = isChecked) }
    }

    private fun updateLabel(isChecked: Boolean) {
        sharingConfiguration.isLabelChecked = isChecked
        settingsPrefManager.saveSharingConfiguration(sharingConfiguration)
        if (isChecked) {
            analyticsEvents.shareSettingsActionEvent("label")
        }
        _state.update { it.copy(isLabelChecked = isChecked) }
    }

    private fun updateLatLng(isChecked: Boolean) {
        // Only enabling is gated, and turning lat/lng off works on any tier. When blocked, nothing
        // is changed or saved and only the paywall effect is published.
        if (isChecked && !_state.value.isProUser) {
            analyticsEvents.logEvent("pro_paywall_settings_share_latlong_dd")
            _effect.update { ShareSettingsEffect.OpenPaywallForLatLng }
            return
        }

        // Set before the sub-format calls, whose own saves therefore already include the parent
        // flag.
        sharingConfiguration.isLatLngChecked = isChecked
        // Turning off clears all three coordinate formats; turning on enables only decimal degrees
        // and leaves degrees-minutes-seconds and degrees-minutes untouched.
        if (!isChecked) {
            updateDegreesWgs(false)
            updateDegreeMinSec(false)
            updateDegreeMin(false)
        } else {
            updateDegreesWgs(true)
        }
        settingsPrefManager.saveSharingConfiguration(sharingConfiguration)
        _state.update { it.copy(isLatLngChecked = isChecked) }
    }

    /**
     * Also called from updateLatLng, so the "latlong_dd" event fires when the parent is enabled
     * too.
     */
    private fun updateDegreesWgs(isChecked: Boolean) {
        sharingConfiguration.isDegreesWgsChecked = isChecked
        settingsPrefManager.saveSharingConfiguration(sharingConfiguration)
        if (isChecked) {
            analyticsEvents.shareSettingsActionEvent("latlong_dd")
        }
        _state.update { it.copy(isDegreesWgsChecked = isChecked) }
    }

    private fun updateDegreeMinSec(isChecked: Boolean) {
        sharingConfiguration.isDegreeMinSecChecked = isChecked
        settingsPrefManager.saveSharingConfiguration(sharingConfiguration)
        if (isChecked) {
            analyticsEvents.shareSettingsActionEvent("latlong_dms")
        }
        _state.update { it.copy(isDegreeMinSecChecked = isChecked) }
    }

    private fun updateDegreeMin(isChecked: Boolean) {
        sharingConfiguration.isDegreeMinChecked = isChecked
        settingsPrefManager.saveSharingConfiguration(sharingConfiguration)
        if (isChecked) {
            analyticsEvents.shareSettingsActionEvent("latlong_ddm")
        }
        _state.update { it.copy(isDegreeMinChecked = isChecked) }
    }

    private fun updateNationalGrid(isChecked: Boolean) {
        // Same gate as lat/lng: enabling without pro publishes the national grid paywall and
        // changes nothing.
        if (isChecked && !_state.value.isProUser) {
            analyticsEvents.logEvent("pro_paywall_settings_share_bng_en")
            _effect.update { ShareSettingsEffect.OpenPaywallForNationalGrid }
            return
        }

        // Here the parent flag is saved before the cascade; each child call saves again, so the
        // final stored configuration includes every flag either way.
        sharingConfiguration.isNationalGridChecked = isChecked
        settingsPrefManager.saveSharingConfiguration(sharingConfiguration)
        // Turning off clears all four grid formats; turning on enables only eastings/northings.
        if (!isChecked) {
            updateEastingsNorthingsNG(false)
            updateSixDigitNG(false)
            updateEightDigitNG(false)
            updateTenDigitNG(false)
        } else {
            updateEastingsNorthingsNG(true)
        }
        _state.update { it.copy(isNationalGridChecked = isChecked) }
    }

    private fun updateEastingsNorthingsNG(isChecked: Boolean) {
        sharingConfiguration.isEastingsNorthingsNGChecked = isChecked
        settingsPrefManager.saveSharingConfiguration(sharingConfiguration)
        if (isChecked) {
            analyticsEvents.shareSettingsActionEvent("bng_eastingnorthing")
        }
        _state.update { it.copy(isEastingsNorthingsNGChecked = isChecked) }
    }

    private fun updateSixDigitNG(isChecked: Boolean) {
        sharingConfiguration.isSixDigitNGChecked = isChecked
        settingsPrefManager.saveSharingConfiguration(sharingConfiguration)
        if (isChecked) {
            analyticsEvents.shareSettingsActionEvent("bng_6digitgrid")
        }
        _state.update { it.copy(isSixDigitNGChecked = isChecked) }
    }

    private fun updateEightDigitNG(isChecked: Boolean) {
        sharingConfiguration.isEightDigitNGChecked = isChecked
        settingsPrefManager.saveSharingConfiguration(sharingConfiguration)
        if (isChecked) {
            analyticsEvents.shareSettingsActionEvent("bng_8digitgrid")
        }
        _state.update { it.copy(isEightDigitNGChecked = isChecked) }
    }

    private fun updateTenDigitNG(isChecked: Boolean) {
        sharingConfiguration.isTenDigitNGChecked = isChecked
        settingsPrefManager.saveSharingConfiguration(sharingConfiguration)
        if (isChecked) {
            analyticsEvents.shareSettingsActionEvent("bng_10digitgrid")
        }
        _state.update { it.copy(isTenDigitNGChecked = isChecked) }
    }

    private fun updateSecondaryLanguage(isSharedLanguageSelected: Boolean) {
        // Replaces the working copy with the stored configuration, so the language code read next
        // comes from prefs rather than from any earlier in-memory edits.
        sharingConfiguration = settingsPrefManager.w3wSharing
        val sharingLanguageCode = sharingConfiguration.sharingLanguageCode

        // A deselection or a null sharing code copies mapLanguageCode into sharingLanguageCode;
        // the two codes then match, so the display name computed below becomes null.
        if (isSharedLanguageSelected && sharingLanguageCode != null) {
            analyticsEvents.shareSettingsAnotherLanguage(sharingLanguageCode)
        } else {
            sharingConfiguration.sharingLanguageCode = sharingConfiguration.mapLanguageCode
        }

        // Follows the requested value even when the sharing code was null and got reset.
        sharingConfiguration.isAnotherLanguageChecked = isSharedLanguageSelected
        settingsPrefManager.saveSharingConfiguration(sharingConfiguration)
        _state.update {
            // Recomputed from the saved prefs with the same rule as init, so state matches what
            // was just stored.
            val sharingLanguageCode = settingsPrefManager.w3wSharing.sharingLanguageCode
            val displayName = if (sharingLanguageCode != null && sharingLanguageCode != settingsPrefManager.w3wSharing.mapLanguageCode) {
                W3wLocaleUtils.w3wLocaleToLocale(sharingLanguageCode).displayName
            } else null

            it.copy(
                isAnotherLanguageChecked = sharingConfiguration.isAnotherLanguageChecked,
                secondaryLanguage = displayName
            )
        }
    }

}
