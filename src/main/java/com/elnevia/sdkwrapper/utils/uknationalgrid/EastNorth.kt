/*
 * Holds a read-only easting and northing pair of doubles; equality compares references, not
 * coordinate values.
 */
package com.elnevia.sdkwrapper.utils.uknationalgrid

class EastNorth(
    val eastings: Double,
    val northings: Double
)
