package com.elnevia.android.ui.main.refactor

import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.doOnLayout
import com.google.android.gms.wearable.CapabilityClient
import com.elnevia.analytics.main.airship.AirshipScreen
import com.elnevia.android.databinding.ActivityMainNewBinding
import com.elnevia.android.ui.appshortcuts.ShortcutHelper
import com.elnevia.android.ui.map.data.CurrentActionPanelAttributes
import com.elnevia.android.ui.map.data.SearchBoxAttributes
import com.elnevia.android.ui.map.handlers.MapCompassMarginProvider
import com.elnevia.android.ui.map.handlers.MapViewPortProvider
import com.elnevia.android.ui.onboarding.getMapAccessibilityState
import com.elnevia.android.ui.onboarding.toOnboardingUiModel
import com.elnevia.android.ui.voicesearch.VoiceSearchFragment
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.mapmodel.utils.ActionPanelButtonType
import com.elnevia.mapmodel.utils.OnboardingState
import com.fenrera.resources.base.BaseActivity
import com.fenrera.resources.utils.livedata.observeNonNullSingleEvent

class MainActivityNew : BaseActivity(), ApplicationProvider, MapCompassMarginProvider,
    MapViewPortProvider, VoiceSearchFragment.OnVoiceResultCallback,
    CapabilityClient.OnCapabilityChangedListener {

    lateinit var binding: ActivityMainNewBinding

    lateinit var viewModel: MainViewModelNew

    private fun observeOnboardingLiveData() {
        viewModel.onOnbVisibilityLiveData.observeNonNullSingleEvent(this) {
            setOnboardingVisibility(it)
        }

        viewModel.onOnbDismissLiveData.observeNonNullSingleEvent(this) {
            handleOnOnboardingDismiss(it)
        }

        viewModel.onOnbRunningLiveData.observeNonNullSingleEvent(this) {
            setOnboardingRunningLive(it)
        }

        viewModel.onbStateLiveData.observeNonNullSingleEvent(this) {
            setOnboardingState(it)
        }

        viewModel.onOnbStopLiveData.observeNonNullSingleEvent(this) {
            viewModel.handleActionsOnboardingStop()
        }

        viewModel.onOnbMapSwitchToSatelliteLiveData.observeNonNullSingleEvent(this) {
            viewModel.handleOnMapSwitchedToSatellite()
        }

        viewModel.onOnbActionPanelShouldAnimateSaveButtonLiveData.observe(this) {
            viewModel.handleActionPanelShouldAnimateSaveButton(false)
        }

        viewModel.onOnbActionPanelHighlightButtonLiveData.observeNonNullSingleEvent(this) {
            viewModel.handleActionPanelHighlightButton(ActionPanelButtonType.SHARE)
        }
    }

    private fun setOnboardingVisibility(isVisible: Boolean) {
        onbStateModel.setOnboardingVisible(isVisible)
        binding.onboardingLayoutNew.animateVisibility(isVisible)
    }

    private fun setOnboardingAccessibility(state: OnboardingState) {
        // Drop accessibility focus from the current view before the next onboarding step takes it
        currentFocus?.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null)

        val onboardingMapAccessibility = getMapAccessibilityState(state)
        // The binding and the view model receive the same state, so map accessibility stays
        // consistent between them.
        binding.mapAccessibility = onboardingMapAccessibility
        viewModel.handleOnboardingAccessibilityStates(onboardingMapAccessibility)
        binding.onboardingLayoutNew.requestFocus(state)
    }

    private fun setOnboardingOnDismiss(isDismissed: Boolean) {
        if (isDismissed) {
            onbStateModel.setSearchBarDisabled(false)
            // Whether a three word address is shown is read at dismissal time and passed to the
            // view model.
            handleOnOnboardingDismissed(binding.searchBarLayout.hasThreeWordAddress())
        }
    }

    private fun setOnboardingRunningLive(isRunning: Boolean) {
        onbStateModel.setOnboardingRunning(isRunning)
    }

    private fun setOnboardingState(state: OnboardingState?) {
        binding.onboardingModel = state?.toOnboardingUiModel()
        // States not listed here only update the UI model and accessibility.
        when (state) {
            OnboardingState.InitialTap -> onboardingInitialTap()
            OnboardingState.OnboardingWhat3Wrods -> onboardingShowUniqueAddress()
            OnboardingState.InitialSearch -> onboardingInitialSearch()
            OnboardingState.StaticMapView -> onboardingSwitchToSatellite()
            OnboardingState.ZoomIn -> onboardingZoomIn()
            OnboardingState.TapExactSquareToShare -> {
                onboardingTapExactSquare()
                viewModel.checkOnbGridAnimation()
            }
            OnboardingState.TodoSignUp -> onboardingSignUp()
            else -> {}
        }
        // A null state clears the onboarding model above but leaves the map accessibility state
        // and focus unchanged.
        state?.let(::setOnboardingAccessibility)
    }

    private fun handleOnOnboardingDismissed(hasThreeWordAddress: Boolean) {
        // Hides and stops onboarding before the view model is told, then gives accessibility back
        // to the views behind it.
        setOnboardingVisibility(false)
        setOnboardingRunningLive(false)
        viewModel.handleOnboardingDismissed(hasThreeWordAddress)
        toggleBackgroundAccessibility(true)
        val instance = ShortcutHelper.getInstance(this)
        instance.setShortcutIcons(viewModel.isVoiceSearchAvailable)
    }

    internal fun handleOnOnboardingDismiss(shouldDismiss: Boolean) {
        // The screen event and view model dismissal run for both true and false; only true
        // re-enables the search bar and tears down the overlay.
        viewModel.handleAirshipScreen(AirshipScreen.CAROUSEL, true)
        viewModel.handleOnOnboardingDismissed()
        setOnboardingOnDismiss(shouldDismiss)
    }

    private fun onboardingInitialTap() {
        // The search bar stays disabled from this step until onboarding is dismissed with true.
        onbStateModel.setSearchBarDisabled(true)
        showUI()
        // The clip is computed from the search box and action panel bounds, so it waits until the
        // action panel has been laid out; doOnLayout runs at once if layout is already done.
        binding.actionPanelFragment.doOnLayout {
            binding.onboardingLayoutNew.clipMapBig(
                SearchBoxAttributes(binding.searchBoxCardView),
                CurrentActionPanelAttributes(getActionPanelFragment())
            )
        }
    }

}
