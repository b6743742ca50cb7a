/*
 * Holds one optional text resource id; because it is a var, callers can change it after
 * construction.
 */
package com.elnevia.android.ui.onboarding.v4

data class SelectLocationUiModel(
    var textResId: Int?
)
