/*
 * Declares the onboarding contract for the map screen: thirteen LiveData streams of SingleEvent
 * values that the view observes, and handlers the screen calls as onboarding starts, advances,
 * hides or is dismissed. The streams are var, so an implementation may replace them. Observers
 * attached to a replaced LiveData keep watching the old one.
 */
package com.elnevia.android.ui.map.delegate.onboarding

import androidx.lifecycle.LiveData
import com.elnevia.mapmodel.utils.OnboardingState
import com.fenrera.resources.utils.livedata.SingleEvent

interface OnboardingDelegate {
    var onCheckOnbGridAnimationLiveData: LiveData<SingleEvent<Boolean>>
    var onDisableActionPanelButtonAnimationLiveData: LiveData<SingleEvent<Boolean>>
    var onEnableMapButtonsLiveData: LiveData<SingleEvent<Boolean>>
    var onEnableMapTypeButtonLiveData: LiveData<SingleEvent<Boolean>>
    var onOnbActionPanelHighlightButtonLiveData: LiveData<SingleEvent<Boolean>>
    var onOnbActionPanelShouldAnimateSaveButtonLiveData: LiveData<SingleEvent<Boolean>>
    var onOnbDismissLiveData: LiveData<SingleEvent<Boolean>>
    var onOnbEnableMapGestureLiveData: LiveData<SingleEvent<Boolean>>
    var onOnbMapSwitchToSatelliteLiveData: LiveData<SingleEvent<Boolean>>
    var onOnbRunningLiveData: LiveData<SingleEvent<Boolean>>
    var onOnbStopLiveData: LiveData<SingleEvent<Boolean>>
    var onOnbVisibilityLiveData: LiveData<SingleEvent<Boolean>>
    /**
     * This is the only stream that carries an OnboardingState rather than a Boolean.
     */
    var onbStateLiveData: LiveData<SingleEvent<OnboardingState>>

    fun checkOnbGridAnimation()
    fun checkOnboardingRequiredState(): Boolean
    fun handleDismissOnboarding()
    fun handleHideOnboarding()
    fun handleOnInitOnboarding()
    fun handleOnMapSwitchedToSatelliteOnboarding()
    fun handleOnOnboardingDismissClicked()
    fun handleOnOnboardingDismissed()
    /**
     * onboardingState is nullable, so implementations must accept a call that has no state.
     */
    fun handleShowOnboarding(onboardingState: OnboardingState?)
    fun isOnboardingRunning(): Boolean
    fun logOnboardingStartEvent()
    fun setIsCarouselSkipped(skipped: Boolean)
    fun setIsOnboardingRunning(onboardingRunning: Boolean)
}
