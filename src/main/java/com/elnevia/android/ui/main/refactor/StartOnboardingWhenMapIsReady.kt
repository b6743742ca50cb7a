package com.elnevia.android.ui.main.refactor

/**
 * Starts the onboarding flow, passing on whether the carousel was skipped.
 */
internal fun MainViewModelNew.startOnboardingWhenMapIsReady(
    isCarouselSkipped: Boolean
) {
    // Forwards the flag unchanged, and no map readiness check happens here.
    handleOnStartOnboarding(isCarouselSkipped)
}
