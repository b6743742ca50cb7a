/*
 * Records, as two independent flags, whether the satellite prompt and the GPS-accuracy prompt are
 * hidden.
 */
package com.elnevia.android.ui.main.uimodels

data class PromptHideModel(
    val isSatellitePromptHidden: Boolean,
    val isGpsAccuracyPromptHidden: Boolean
)
