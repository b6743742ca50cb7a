/*
 * Holds the three circle sizes, in pixels, computed by PulseAnimComputer.
 */
package com.elnevia.android.ui.voicesearch.voiceanim

data class PulseAnimModel(
    val innerCircleSize: Int,
    val middleCircleSize: Int,
    val outerCircleSize: Int
)
