/*
 * Inverts the transverse Mercator projection in one method. It first iterates a latitude until the
 * meridian arc matches the northing. It then applies series in the easting offset to get latitude
 * and longitude. The result is on OSGB36, and callers convert it to WGS84 themselves.
 */
package com.elnevia.sdkwrapper.utils.uknationalgrid

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.tan

/**
 * A British National Grid reference: easting and northing in metres on the OSGB36 datum.
 */
internal class OSRef(val easting: Double, val northing: Double) {

    /**
     * The OSGB36 latitude/longitude of this reference (inverse transverse Mercator, Airy 1830).
     */
    fun toLatLng(): LatLng {
        val ell = RefEll(6377563.396, 6356256.909)
        // These are the National Grid false origin offsets, in metres.
        val n0 = -100000.0
        val e0 = 400000.0
        // True origin is 49°N 2°W, and f0 is the scale factor on the central meridian.
        val phi0 = AngleMath.deg2rad(49.0)
        val lambda0 = AngleMath.deg2rad(-2.0)
        val f0 = 0.9996012717
        val a = ell.maj
        val b = ell.min
        val e2 = ell.ecc
        val n = (a - b) / (a + b)
        // The first guess treats the arc as straight, scaled by a·f0.
        var phiPrime = (northing - n0) / (a * f0) + phi0
        var m: Double
        // Each pass computes the meridian arc m from the true origin to phiPrime and moves
        // phiPrime by the remaining gap. The loop stops once the gap is under 1 mm.
        do {
            m = b * f0 * ((1 + n + 1.25 * n * n + 1.25 * n * n * n) * (phiPrime - phi0) -
                (3 * n + 3 * n * n + 21.0 / 8 * n * n * n) * sin(phiPrime - phi0) * cos(phiPrime + phi0) +
                (15.0 / 8 * n * n + 15.0 / 8 * n * n * n) * sin(2 * (phiPrime - phi0)) * cos(2 * (phiPrime + phi0)) -
                35.0 / 24 * n * n * n * sin(3 * (phiPrime - phi0)) * cos(3 * (phiPrime + phi0)))
            phiPrime += (northing - n0 - m) / (a * f0)
        } while (abs(northing - n0 - m) >= 0.001)
        // v and rho are radii of curvature at phiPrime that feed every series term below.
        val v = a * f0 * (1 - e2 * AngleMath.sinSquared(phiPrime)).pow(-0.5)
        val rho = a * f0 * (1 - e2) * (1 - e2 * AngleMath.sinSquared(phiPrime)).pow(-1.5)
        val eta2 = v / rho - 1
        val t = tan(phiPrime)
        val sec = AngleMath.sec(phiPrime)
        val vii = t / (2 * rho * v)
        val viii = t / (24 * rho * v.pow(3)) * (5 + 3 * t * t + eta2 - 9 * t * t * eta2)
        val ix = t / (720 * rho * v.pow(5)) * (61 + 90 * t * t + 45 * t.pow(4))
        val x = sec / v
        val xi = sec / (6 * v.pow(3)) * (v / rho + 2 * t * t)
        val xii = sec / (120 * v.pow(5)) * (5 + 28 * t * t + 24 * t.pow(4))
        val xiia = sec / (5040 * v.pow(7)) * (61 + 662 * t * t + 1320 * t.pow(4) + 720 * t.pow(6))
        // With easting at e0, de is 0, so phi equals phiPrime and lambda is exactly -2°.
        val de = easting - e0
        val phi = phiPrime - vii * de.pow(2) + viii * de.pow(4) - ix * de.pow(6)
        val lambda = lambda0 + x * de - xi * de.pow(3) + xii * de.pow(5) - xiia * de.pow(7)
        return LatLng(AngleMath.rad2deg(phi), AngleMath.rad2deg(lambda))
    }
}
