package com.elnevia.sdkwrapper.utils.uknationalgrid

/**
 * A UTM reference: easting and northing in metres, latitude zone letter and longitude zone number.
 */
internal class UTMRef(
    val easting: Double,
    val northing: Double,
    val latZone: String,
    val lngZone: Double
)
