/*
 * Mutable onboarding flags; all three start false.
 */
package com.elnevia.android.ui.map.uimodels

data class OnboardingStateModel(
    var isOnboardingVisible: Boolean = false,
    var isOnboardingRunning: Boolean = false,
    var isSearchBarDisabled: Boolean = false
)
