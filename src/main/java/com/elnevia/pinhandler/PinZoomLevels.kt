/*
 * PinDrawerImpl hides the centered pin from firstLevel and the whole pin from secondLevel.
 */
package com.elnevia.pinhandler

data class PinZoomLevels(val firstLevel: Float, val secondLevel: Float)
