/*
 * Holds the nearest location text with whether onboarding was skipped.
 */
package com.elnevia.android.ui.main.uimodels

data class DefaultNearestLocationUiModel(
    val nearestLocation: String,
    val isOnboardingSkipped: Boolean,
)
