/*
 * Holds four zoom thresholds, from the initial zoom up to a third level.
 */
package com.elnevia.pinhandler

data class PinStateZoomLevels(
    val initialZoom: Float,
    val firstLevel: Float,
    val secondLevel: Float,
    val thirdLevel: Float
)
