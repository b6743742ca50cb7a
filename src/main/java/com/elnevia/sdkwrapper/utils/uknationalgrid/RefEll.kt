package com.elnevia.sdkwrapper.utils.uknationalgrid

/**
 * A reference ellipsoid by its semi-major and semi-minor axes, in metres.
 */
internal class RefEll(val maj: Double, val min: Double) {
    /** Eccentricity squared. */
    val ecc: Double = (maj * maj - min * min) / (maj * maj)
}
