/*
 * Turns onboarding steps and lifecycle calls from the map screen into one-shot LiveData events,
 * and keeps the shared OnboardingHandler's running and shown flags in step with them. Each private
 * MutableLiveData holds SingleEvent values, fed raw values through the imported postValue
 * extension, and is exposed read-only as a map { it } view. handleShowOnboarding first stores the
 * incoming state on the handler, then posts visibility, gesture and button events for that state,
 * logs it, and finally broadcasts the state itself. Dismissal has two steps: a dismiss event is
 * posted first, and handleOnOnboardingDismissed later clears the running flag and marks onboarding
 * as shown.
 */
package com.elnevia.android.ui.map.delegate.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.elnevia.android.ui.map.data.MapState
import com.elnevia.android.ui.onboarding.OnboardingHandler
import com.elnevia.android.utils.MapAnalyticsHandler
import com.elnevia.android.utils.prefs.isLiteOrEnterpriseApp
import com.elnevia.mapconnector.chinashift.ChinaCoordinateUtil
import com.elnevia.mapmodel.utils.OnboardingState
import com.fenrera.resources.utils.livedata.SingleEvent
import com.fenrera.resources.utils.livedata.postValue
import javax.inject.Inject

class OnboardingDelegateImpl @Inject constructor(private val onboardingHandler: OnboardingHandler,
                                                 private val analyticsHandler: MapAnalyticsHandler,
                                                 private val mapState: MapState
) : OnboardingDelegate {

    private val _onVisibilityLiveData = MutableLiveData<SingleEvent<Boolean>>()
    private val _onDismissLiveData = MutableLiveData<SingleEvent<Boolean>>()
    private val _onRunningLiveData = MutableLiveData<SingleEvent<Boolean>>()
    private val _stateLiveData = MutableLiveData<SingleEvent<OnboardingState>>()
    private val _onEnableMapGestureLiveData = MutableLiveData<SingleEvent<Boolean>>()
    private val _onStopLiveData = MutableLiveData<SingleEvent<Boolean>>()
    private val _onMapSwitchToSatelliteLiveData = MutableLiveData<SingleEvent<Boolean>>()
    private val _onActionPanelShouldAnimateSaveButtonLiveData = MutableLiveData<SingleEvent<Boolean>>()
    private val _onActionPanelHighlightButtonLiveData = MutableLiveData<SingleEvent<Boolean>>()
    private val _onEnableMapButtonsLiveData = MutableLiveData<SingleEvent<Boolean>>()
    private val _onEnableMapTypeButtonLiveData = MutableLiveData<SingleEvent<Boolean>>()
    private val _onCheckOnbGridAnimationLiveData = MutableLiveData<SingleEvent<Boolean>>()
    private val _onDisableActionPanelButtonAnimationLiveData = MutableLiveData<SingleEvent<Boolean>>()

    /**
     * The map { it } views pass through the same events unchanged, so observers cannot post; being
     * map results, they only forward values while observed.
     */
    override var onOnbVisibilityLiveData: LiveData<SingleEvent<Boolean>> = _onVisibilityLiveData.map { it }
    override var onOnbDismissLiveData: LiveData<SingleEvent<Boolean>> = _onDismissLiveData.map { it }
    override var onOnbRunningLiveData: LiveData<SingleEvent<Boolean>> = _onRunningLiveData.map { it }
    override var onbStateLiveData: LiveData<SingleEvent<OnboardingState>> = _stateLiveData.map { it }
    override var onOnbEnableMapGestureLiveData: LiveData<SingleEvent<Boolean>> = _onEnableMapGestureLiveData.map { it }
    override var onOnbStopLiveData: LiveData<SingleEvent<Boolean>> = _onStopLiveData.map { it }
    override var onOnbMapSwitchToSatelliteLiveData: LiveData<SingleEvent<Boolean>> = _onMapSwitchToSatelliteLiveData.map { it }
    override var onOnbActionPanelShouldAnimateSaveButtonLiveData: LiveData<SingleEvent<Boolean>> = _onActionPanelShouldAnimateSaveButtonLiveData.map { it }
    override var onOnbActionPanelHighlightButtonLiveData: LiveData<SingleEvent<Boolean>> = _onActionPanelHighlightButtonLiveData.map { it }
    override var onEnableMapButtonsLiveData: LiveData<SingleEvent<Boolean>> = _onEnableMapButtonsLiveData.map { it }
    override var onEnableMapTypeButtonLiveData: LiveData<SingleEvent<Boolean>> = _onEnableMapTypeButtonLiveData.map { it }
    override var onCheckOnbGridAnimationLiveData: LiveData<SingleEvent<Boolean>> = _onCheckOnbGridAnimationLiveData.map { it }
    override var onDisableActionPanelButtonAnimationLiveData: LiveData<SingleEvent<Boolean>> = _onDisableActionPanelButtonAnimationLiveData.map { it }

    override fun handleShowOnboarding(onboardingState: OnboardingState?) {
        // Stored before branching and even when null, so a later skip click logs the most recent
        // state.
        onboardingHandler.onboardingState = onboardingState
        // A null state matches no constant and falls into the else branch: overlay shown, map
        // gestures disabled, analytics logged, but no state event.
        when (onboardingState) {
            OnboardingState.V2_HIDE_OVERLAY -> {
                // The overlay is only hidden while onboarding runs, but gestures are re-enabled
                // either way.
                if (onboardingHandler.isOnboardingRunning()) {
                    _onVisibilityLiveData.postValue(false)
                }
                _onEnableMapGestureLiveData.postValue(true)
            }
            OnboardingState.V2_INITIAL_TAP,
            OnboardingState.V2_EXACT_TAP,
            OnboardingState.V2_ZOOM -> {
                // Tap and zoom steps show the overlay and unlock gestures while locking the other
                // map buttons.
                _onVisibilityLiveData.postValue(true)
                _onEnableMapGestureLiveData.postValue(true)
                _onVisibilityLiveData.postValue(true)
                _onEnableMapGestureLiveData.postValue(true)
                _onEnableMapButtonsLiveData.postValue(false)
            }
            OnboardingState.V2_SATELLITE_SWITCH -> {
                // The satellite step is only presented on a normal map whose selected position is
                // outside China; for example, if the map is already satellite, isMapNormal is
                // false and the else branch runs instead.
                if (mapState.isMapNormal && !ChinaCoordinateUtil.isInChina(mapState.selectedPosition.latitude, mapState.selectedPosition.longitude)) {
                    _onEnableMapTypeButtonLiveData.postValue(true)
                    _onVisibilityLiveData.postValue(true)
                    _onEnableMapGestureLiveData.postValue(true)
                } else {
                    // Returning here skips both the analytics log and the state event for this
                    // step.
                    _onMapSwitchToSatelliteLiveData.postValue(true)
                    return
                }
            }
            OnboardingState.V2_SEARCH_PROMPT -> {
                // The search prompt hides the overlay and locks gestures.
                _onVisibilityLiveData.postValue(false)
                _onEnableMapGestureLiveData.postValue(false)
            }
            OnboardingState.V2_SIGN_UP -> {
                // Sign-up re-enables the map buttons and map type button without touching
                // visibility.
                _onEnableMapButtonsLiveData.postValue(true)
                _onEnableMapTypeButtonLiveData.postValue(true)
            }
            else -> {
                _onVisibilityLiveData.postValue(true)
                _onEnableMapGestureLiveData.postValue(false)
            }
        }
        // Reached for every state, null included, except the early return in the satellite branch.
        analyticsHandler.logOnboardingEvent(onboardingState)
        // On state change events
        onboardingState?.let {
            _stateLiveData.postValue(onboardingState)
        }
    }

    /**
     * Does nothing unless the handler reports onboarding running; otherwise logs completion, hides
     * the overlay, then posts the dismiss event.
     */
    override fun handleDismissOnboarding() {
        if (onboardingHandler.isOnboardingRunning()) {
            analyticsHandler.logOnboardingCompletedEvent()
            handleHideOnboarding()
            // on close event
            _onDismissLiveData.postValue(true)
        }
    }

    /**
     * Final teardown: it clears the handler's running flag and posts running false itself, marks
     * onboarding as shown, and re-enables the map buttons.
     */
    override fun handleOnOnboardingDismissed() {
        _onDisableActionPanelButtonAnimationLiveData.postValue(true)
        _onVisibilityLiveData.postValue(false)
        _onRunningLiveData.postValue(false)
        onboardingHandler.setIsOnboardingRunning(false)
        onboardingHandler.setOnboardingShown(true)
        _onEnableMapButtonsLiveData.postValue(true)
    }

    /**
     * Unlike handleDismissOnboarding, this posts dismiss without checking the running flag and
     * logs a skip rather than a completion.
     */
    override fun handleOnOnboardingDismissClicked() {
        analyticsHandler.logOnboardingSkipEvent(onboardingHandler.onboardingState)
        _onDismissLiveData.postValue(true)
    }

    override fun isOnboardingRunning(): Boolean {
        return onboardingHandler.isOnboardingRunning()
    }

    override fun checkOnboardingRequiredState(): Boolean {
        return onboardingHandler.checkOnboardingState()
    }
    /**
     * Updates the handler flag and the running stream together so observers and
     * isOnboardingRunning agree.
     */
    override fun setIsOnboardingRunning(isRunning: Boolean) {
        onboardingHandler.setIsOnboardingRunning(isRunning)
        _onRunningLiveData.postValue(isRunning)
    }
    override fun setIsCarouselSkipped(isSkipped: Boolean) {
        onboardingHandler.setIsCarouselSkipped(isSkipped)
    }
    override fun handleHideOnboarding() {
        if(isOnboardingRunning()) {
            _onVisibilityLiveData.postValue(false)
        }
    }

    /**
     * When the handler says onboarding is required, lite or enterprise builds just mark it as
     * shown; other builds log auto-start and post running true, leaving the handler's running flag
     * unchanged here.
     */
    override fun handleOnInitOnboarding() {
        if (onboardingHandler.checkOnboardingState()) {
            if (isLiteOrEnterpriseApp()) {
                onboardingHandler.setOnboardingShown(true)
            } else {
                analyticsHandler.logOnboardingAutoStartEvent()
                _onRunningLiveData.postValue(true)
            }
        }
    }

    /**
     * Forwards the satellite switch only while onboarding runs.
     */
    override fun handleOnMapSwitchedToSatelliteOnboarding() {
        if (onboardingHandler.isOnboardingRunning()) {
            _onMapSwitchToSatelliteLiveData.postValue(true)
        }
    }

    /**
     * Posts unconditionally, whatever the onboarding state.
     */
    override fun checkOnbGridAnimation() {
        _onCheckOnbGridAnimationLiveData.postValue(true)
    }

    override fun logOnboardingStartEvent() {
        analyticsHandler.logOnboardingStartEvent()
    }

}
