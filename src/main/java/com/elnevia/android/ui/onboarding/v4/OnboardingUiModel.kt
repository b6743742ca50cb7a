/*
 * Holds an optional string resource id for onboarding text.
 */
package com.elnevia.android.ui.onboarding.v4

import androidx.annotation.StringRes

data class OnboardingUiModel(
    @StringRes var textResId: Int?
)
