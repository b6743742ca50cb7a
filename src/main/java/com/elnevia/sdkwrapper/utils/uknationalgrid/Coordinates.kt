package com.elnevia.sdkwrapper.utils.uknationalgrid

/**
 * A WGS84 position in degrees, as the grid transformer takes and gives it.
 */
data class Coordinates(val lat: Double, val lng: Double)
