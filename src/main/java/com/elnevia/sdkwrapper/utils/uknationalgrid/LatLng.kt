package com.elnevia.sdkwrapper.utils.uknationalgrid

import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

/**
 * This class represents a latitude/longitude pair
 * Contains functionality for converting between LatLng and OSRef
 * and between LatLng and UTMRef
 * Contains some very limited functionality for converting between OSGB36 and WGS84
 * @see OSRef
 * @see UTMRef
 */
internal data class LatLng(
    /**
     * Latitude in degrees
     */
    var lat: Double,
    /**
     * Longitude in degrees
     */
    var lng: Double
) {
    /**
     * Calculates the distance from this LatLng to the specified Coordinates.
     * @param  to the coordinates of the destination
     * @return the distance in km
     *
     */
    fun distance(to: Coordinates): Double {
        // Straight-line distance between two points placed on a sphere of radius iR, not the arc
        // along its surface. Both inputs are in degrees.
        val iLat1 = AngleMath.deg2rad(lat)
        val iLat2 = AngleMath.deg2rad(to.lat)
        val iLng1 = AngleMath.deg2rad(lng)
        val iLng2 = AngleMath.deg2rad(to.lng)
        val iR = 6366.707
        val iX1 = iR * cos(iLng1) * sin(iLat1)
        val iY1 = iR * sin(iLng1) * sin(iLat1)
        val iZ1 = iR * cos(iLat1)
        val iX2 = iR * cos(iLng2) * sin(iLat2)
        val iY2 = iR * sin(iLng2) * sin(iLat2)
        val iZ2 = iR * cos(iLat2)
        val iXdiff = iX1 - iX2
        val iYdiff = iY1 - iY2
        val iZdiff = iZ1 - iZ2
        return sqrt(iXdiff * iXdiff + iYdiff * iYdiff + iZdiff * iZdiff)
    }

    /**
     * Performs a conversion from LatLng to OSRef.
     * This conversion assumes that the LatLng is on the OSGB36 datum.
     * Convert from WGS84 to OSGB36 first if necessary, since the default Datum in <code>LatLng</code> is WGS84.
     * @see #WGS84ToOSGB36()
     * @return an OSRef object representing this LatLng
     */
    fun toOSRef(): OSRef {
        // Airy 1830 ellipsoid, with the true origin at 49°N 2°W and the central-meridian scale
        // factor of the British National Grid.
        val ell = RefEll(6377563.396, 6356256.909)
        val OriginLat = AngleMath.deg2rad(49.0)
        val OriginLon = AngleMath.deg2rad(-2.0)
        val f0 = 0.9996012717
        val n: Double
        val nu: Double
        val rho: Double
        val eta2: Double
        val M: Double
        val i: Double
        val x: Double
        val E: Double
        val N: Double
        val a = ell.maj
        val b = ell.min
        val eSquared = ell.ecc
        val phi = AngleMath.deg2rad(lat)
        val lambda = AngleMath.deg2rad(lng)
        // n feeds the meridional arc series M below.
        n = (a - b) / (a + b)
        val af0 = a * f0
        val bf0 = b * f0
        // transverse radius of curvature
        nu = af0 * (1 - eSquared * AngleMath.sinSquared(phi)).pow(-0.5)
        rho = af0 * (1 - eSquared) * (1 - eSquared * AngleMath.sinSquared(phi)).pow(-1.5)
        eta2 = nu / rho - 1
        // 5f/4, 21f/8 and 15f/8 are Float but exactly representable, so promotion to Double loses
        // nothing. 35/24 is not exact, so it is computed in Double.
        M =
            bf0 * ((1 + n + 5f / 4 * n * n + 5f / 4 * n * n * n) * (phi - OriginLat) - (3 * n + 3 * n * n + 21f / 8 * n * n * n) * sin(
                phi - OriginLat
            )
                    * cos(phi + OriginLat) + (15f / 8 * n * n + 15f / 8 * n * n * n) * sin(2 * (phi - OriginLat)) * cos(
                2 * (phi + OriginLat)) - 35.0 / 24 * n * n * n * sin(
                3 * (phi - OriginLat)
            )
                    * cos(3 * (phi + OriginLat)))
        // Adds the grid's -100000 false northing to the arc length measured from the origin
        // latitude.
        i = M + -100000.0
        val II = nu / 2 * sin(phi) * cos(phi)
        val III = nu / 24 * sin(phi) * cos(phi).pow(3.0) * (5 - AngleMath.tanSquared(phi) + 9 * eta2)
        val IIIA =
            nu / 720 * sin(phi) * cos(phi).pow(5.0) * (61 - 58 * AngleMath.tanSquared(phi) + tan(phi).pow(4.0))
        val IV = nu * cos(phi)
        val V = nu / 6 * cos(phi).pow(3.0) * (nu / rho - AngleMath.tanSquared(phi))
        val VI = nu / 120 * cos(phi).pow(5.0) * (5 - 18 * AngleMath.tanSquared(phi) + tan(phi).pow(4.0) + 14 * eta2 - 58 * AngleMath.tanSquared(
            phi
        ) * eta2)
        // x is the longitude offset from the central meridian in radians. At 49°N 2°W both x and M
        // are 0, giving E = 400000 and N = -100000.
        x = lambda - OriginLon
        N = i + II * x.pow(2.0) + III * x.pow(4.0) + IIIA * x.pow(6.0)
        E = 400000 + IV * x + V * x.pow(3.0) + VI * x.pow(5.0)
        // Easting and northing are returned unrounded.
        return OSRef(E, N)
    }

    /**
     * Performs a conversion from LatLng to UTMRef.
     * This conversion assumes that the LatLng is on the WGS84 datum.
     * @return a UTMRef object representing this LatLng
     */
    fun toUTMRef(): UTMRef {
        // WGS84 ellipsoid; unlike toOSRef, the input needs no datum conversion first.
        val ell = RefEll(6378137.0, 6356752.314)
        val a = ell.maj
        val eSquared = ell.ecc
        val Long = lng
        val Lat = lat
        val LatRad = Lat * (Math.PI / 180)
        val LongRad = Long * (Math.PI / 180)
        var ZoneNumber: Double
        val k0 = 0.9996
        // Standard 6° zones: lng -2 gives floor(178/6)+1 = 30, and lng in [-180, 180) gives zones
        // 1..60.
        ZoneNumber = floor((Long + 180) / 6).toDouble() + 1
        // Special zone for Norway
        if (Lat >= 56.0 && Lat < 64.0 && Long >= 3.0 && Long < 12.0) {
            // These overrides run after the generic formula so they replace its result.
            ZoneNumber = 32.0
        }
        // Special zones for Svalbard
        if (Lat >= 72.0 && Lat < 84.0) {
            if (Long >= 0.0 && Long < 9.0) {
                ZoneNumber = 31.0
            } else if (Long >= 9.0 && Long < 21.0) {
                ZoneNumber = 33.0
            } else if (Long >= 21.0 && Long < 33.0) {
                ZoneNumber = 35.0
            } else if (Long >= 33.0 && Long < 42.0) {
                ZoneNumber = 37.0
            }
        }
        // +3 puts origin
        // in middle of
        // zone
        val LongOriginRad = ((ZoneNumber - 1) * 6 - 180 + 3) * (Math.PI / 180)
        // toInt truncates toward zero, so lat -0.5 is looked up as 0, not -1.
        val UTMZone: String = UKNationalGridTransformer.getUTMLatitudeZoneLetter(lat.toInt())
        val ePrimeSquared = eSquared / (1 - eSquared)
        val N = a / sqrt(1 - eSquared * sin(LatRad) * sin(LatRad))
        val T = tan(LatRad) * tan(LatRad)
        val C = ePrimeSquared * cos(LatRad) * cos(LatRad)
        // A scales the offset from the zone's central meridian. For zone 30 that meridian is
        // 29*6-180+3 = -3°, so lng -3 gives A = 0.
        val A = cos(LatRad) * (LongRad - LongOriginRad)
        val M = a * ((1 - eSquared / 4 - 3 * eSquared * eSquared / 64 - 5 * eSquared * eSquared * eSquared / 256) * LatRad - (3 * eSquared / 8 + 3 * eSquared * eSquared / 32 + 45 * eSquared * eSquared * eSquared / 1024) * sin(
            2 * LatRad
        ) + (15 * eSquared * eSquared / 256 + 45 * eSquared * eSquared * eSquared / 1024) * sin(
            4 * LatRad
        ) - 35 * eSquared * eSquared * eSquared / 3072 * sin(6 * LatRad))
        // The 500000 false easting keeps eastings positive within each zone.
        val UTMEasting =
            k0 * N * (A + (1 - T + C) * A.pow(3.0) / 6 + (5 - 18 * T + T * T + 72 * C - 58 * ePrimeSquared) * A.pow(
                5.0
            ) / 120) + 500000.0
        var UTMNorthing =
            k0 * (M + N * tan(LatRad) * (A * A / 2 + (5 - T + 9 * C + 4 * C * C) * A.pow(4.0) / 24 + (61 - 58 * T + T * T + 600 * C - 330 * ePrimeSquared) * A.pow(
                6.0
            ) / 720))
        // Southern latitudes get a 10000000 false northing so that northings stay positive.
        if (Lat < 0) {
            UTMNorthing += 10000000.0
        }
        return UTMRef(UTMEasting, UTMNorthing, UTMZone, ZoneNumber)
    }

    /**
     * Converts LatLng based on OSGB36 to LatLng based on WGS84.
     * Converts "this" to a WGS84 datum.
     * Since no coordinates are supplied the LatLng is assumes to represent OSGB36 coordinates stored in decimal degrees.
     * Must be used if you wish to convert a LatLng from an OSref (after using toLatLng) to a GPS coordinate or target a map that uses the WGS84 datum.
     * @see #WGS84ToOSGB36()
     */
    fun OSGB36ToWGS84() {
        // Mutates lat and lng in place. Because this is a data class, equality and hash change, so
        // never convert an instance while it is stored in a hash-based collection.
        val Ain = RefEll(6377563.396, 6356256.909)
        val Aout = RefEll(6378137.0, 6356752.3141)

        // Transform from Ain to Cartesian
        val aMaj = Ain.maj
        val e2 = Ain.ecc
        val phi = AngleMath.deg2rad(lat)
        val lambda = AngleMath.deg2rad(lng)
        // Height above the ellipsoid is taken as 0 (the "+ 0" terms), so altitude plays no part.
        val eta = aMaj / sqrt(1 - e2 * AngleMath.sinSquared(phi))
        var nu = eta + 0
        var x = nu * cos(phi) * cos(lambda)
        var y = nu * cos(phi) * sin(lambda)
        var z = (eta * (1 - e2) + 0) * sin(phi)

        // Transform (x,y,z) to (x',y',z') via translation, rotation and scaling
        val Tx = 446.448
        val Ty = -125.157
        val Tz = 542.060
        // Seven-parameter Helmert transform with small-angle rotations. The rotation constants are
        // in degrees, hence deg2rad.
        val scale = 0.9999795106
        val rx = AngleMath.deg2rad(4.172222e-05)
        val ry = AngleMath.deg2rad(6.861111e-05)
        val rz = AngleMath.deg2rad(0.00023391666)
        val xB = (x + (-rz) * y + ry * z) * scale + Tx
        val yB = (rz * x + y + (-rx) * z) * scale + Ty
        val zB = scale * ((-ry) * x + rx * y + z) + Tz

        // Convert from Cartesian to Aout
        val Bmaj = Aout.maj
        val e2b = Aout.ecc
        // Valid only for longitudes within ±90°, because atan cannot tell xB < 0 from xB > 0.
        val lambdaB = AngleMath.rad2deg(atan(yB / xB))
        val p = sqrt(xB * xB + yB * yB)
        var phiN = atan(zB / (p * (1 - e2b)))
        // Iteratively refine the latitude
        for (i in 1..10) {
            // Runs exactly ten passes with no convergence test.
            nu = Bmaj / sqrt(1 - e2b * AngleMath.sinSquared(phiN))
            val phiN1 = atan((zB + e2b * nu * sin(phiN)) / p)
            phiN = phiN1
        }

        // Results are written back in degrees, replacing the input.
        lat = AngleMath.rad2deg(phiN)
        lng = lambdaB
    }

    /**
     * Converts LatLng based on WGS84 to LatLng based on OSGB36
     * Converts "this" to an OSGB36 datum.
     * Since no coordinates are supplied the LatLng is assumes to represent WGS84 coordinates stored in decimal degrees.
     * @see #OSGB36ToWGS84()
     */
    fun WGS84ToOSGB36() {
        // Mutates this in place, in the opposite direction to OSGB36ToWGS84.
        val Ain = RefEll(6378137.0, 6356752.3141)
        val Aout = RefEll(6377563.396, 6356256.909)

        // Transform from Ain to Cartesian
        val aMaj = Ain.maj
        val e2 = Ain.ecc
        val phi = AngleMath.deg2rad(lat)
        val lambda = AngleMath.deg2rad(lng)
        val eta = aMaj / sqrt(1 - e2 * AngleMath.sinSquared(phi))
        var nu = eta + 0
        var x = nu * cos(phi) * cos(lambda)
        var y = nu * cos(phi) * sin(lambda)
        var z = (eta * (1 - e2) + 0) * sin(phi)

        // Transform (x,y,z) to (x',y',z') via translation, rotation and scaling
        val Tx = -446.448
        val Ty = 125.157
        val Tz = -542.060
        // Same transform with translations and rotations negated and the scale near its
        // reciprocal. It only approximately inverts OSGB36ToWGS84, so a round trip is not exact.
        val scale = 1.0000204894
        val rx = AngleMath.deg2rad(-4.172222e-05)
        val ry = AngleMath.deg2rad(-6.861111e-05)
        val rz = AngleMath.deg2rad(-0.00023391666)
        val xB = (x + (-rz) * y + ry * z) * scale + Tx
        val yB = (rz * x + y + (-rx) * z) * scale + Ty
        val zB = scale * ((-ry) * x + rx * y + z) + Tz

        // Convert from Cartesian to Aout
        val Bmaj = Aout.maj
        val e2b = Aout.ecc
        // Same ±90° longitude limit as in OSGB36ToWGS84.
        val lambdaB = AngleMath.rad2deg(atan(yB / xB))
        val p = sqrt(xB * xB + yB * yB)
        var phiN = atan(zB / (p * (1 - e2b)))
        // Iteratively refine the latitude
        for (i in 1..10) {
            nu = Bmaj / sqrt(1 - e2b * AngleMath.sinSquared(phiN))
            val phiN1 = atan((zB + e2b * nu * sin(phiN)) / p)
            phiN = phiN1
        }

        lat = AngleMath.rad2deg(phiN)
        lng = lambdaB
    }
}
