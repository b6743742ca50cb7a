/*
 * Tracks onboarding progress for a screen. The required flag is read from AppPrefsManager, and the
 * shown flag is written back to it. Running and carousel-skipped flags are kept in memory only.
 * The current OnboardingState decides whether the overlay should be hidden.
 */
package com.elnevia.android.ui.onboarding

import com.elnevia.mapmodel.utils.OnboardingState
import com.elnevia.preferences.AppPrefsManager

class OnboardingHandler(private val prefsManager: AppPrefsManager) {

    private var isOnboardingRunning = false
    private var isCarouselSkipped = false
    var onboardingState: OnboardingState? = null

    /**
     * Overwrites the in-memory running flag with the stored preference and returns the result.
     */
    fun checkOnboardingState(): Boolean {
        isOnboardingRunning = prefsManager.isOnboardingRequired
        return isOnboardingRunning
    }

    fun setOnboardingShown(wasShown: Boolean) {
        prefsManager.isMainOnbShown = wasShown
    }

    fun setIsOnboardingRunning(isRunning: Boolean) {
        isOnboardingRunning = isRunning
    }

    fun isOnboardingRunning(): Boolean {
        return isOnboardingRunning
    }
    /**
     * True only for the two V2 tap states; a null state gives false.
     */
    fun shouldHideOnboardingLayout() =
        onboardingState == OnboardingState.V2_INITIAL_TAP || onboardingState == OnboardingState.V2_EXACT_TAP

    fun setIsCarouselSkipped (skipCarousel: Boolean){
        isCarouselSkipped = skipCarousel
    }

    fun isCarouselSkipped() = isCarouselSkipped
}
