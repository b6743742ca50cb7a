/*
 * Bundles enabled and visible flags with the callback run on a clipped-countries press.
 */
package com.elnevia.android.ui.main.uimodels

data class ClippedCountriesLocationUiModel(
    val isClippedCountriesEnabled: Boolean,
    val onClippedCountriesPressed: () -> Unit,
    val isClippedCountriesVisible: Boolean,
)
