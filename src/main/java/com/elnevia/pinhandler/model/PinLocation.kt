/*
 * Immutable latitude and longitude pair used for pin positions.
 */
package com.elnevia.pinhandler.model

data class PinLocation(val lat: Double, val lng: Double)
