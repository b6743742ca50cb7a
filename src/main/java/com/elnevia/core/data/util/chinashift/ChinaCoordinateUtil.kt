/*
 * Decides whether a WGS point lies in mainland China and computes a latitude/longitude offset in
 * degrees for a point. isInChina runs a cheap bounding-box test first, then rejects points inside
 * any excluded polygon, then tests the mainland polygon. Both polygon lists come from ChinaPath,
 * whose getters throw until its init() has been called. deltaLatLng evaluates two shift
 * polynomials on recentred coordinates and scales them into degrees using the ellipsoid constants
 * below.
 */
package com.elnevia.core.data.util.chinashift

import com.elnevia.core.types.geometry.W3WCoordinates
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Checks whether a WGS coordinate lies inside mainland China (outside the excluded areas)
 * and computes the coordinate shift applied to locations there.
 */
object ChinaCoordinateUtil {

    private const val EARTH_RADIUS = 6378137.0
    private const val ECCENTRICITY_SQUARED = 0.006693421622965943
    /**
     * The shift functions see coordinates recentred by these deltas, so latitude 39.9 and
     * longitude 116.4 become 4.9 and 11.4.
     */
    private const val LAT_DELTA = -35.0
    private const val LNG_DELTA = -105.0

    /**
     * Short-circuiting keeps the polygon tests for points inside the box. Excluded areas are
     * checked before the mainland outline, so a point in either excluded polygon is false even
     * though it also lies inside the outline.
     */
    fun isInChina(wgsLatitude: Double, wgsLongitude: Double): Boolean =
        isInChinaQuickCheck(wgsLatitude, wgsLongitude) &&
                ChinaPath.getExcludedAreasPoints().none { polygon ->
                    containsLocation(wgsLatitude, wgsLongitude, polygon)
                } &&
                containsLocation(wgsLatitude, wgsLongitude, ChinaPath.getChinaPoints())

    // Ray-casting point-in-polygon test.
    private fun containsLocation(
        lat: Double,
        lng: Double,
        polygon: List<W3WCoordinates>,
    ): Boolean {
        // Each edge runs from vertex j to vertex i, with j starting at the last vertex so the ring
        // closes. The first test guarantees that yi differs from yj, so the division never divides
        // by zero. An empty polygon skips the loop and returns false.
        var inside = false
        var j = polygon.lastIndex
        for (i in polygon.indices) {
            val vertexI = polygon[i]
            val vertexJ = polygon[j]
            val yi = vertexI.lat
            val xi = vertexI.lng
            val yj = vertexJ.lat
            val xj = vertexJ.lng
            val intersect = ((yi > lat) != (yj > lat)) &&
                    (lng < (xj - xi) * (lat - yi) / (yj - yi) + xi)
            // An odd number of edge crossings to the left-to-right ray means the point is inside.
            if (intersect) inside = !inside
            j = i
        }
        return inside
    }

    fun deltaLatLng(latitude: Double, longitude: Double): W3WCoordinates {
        var deltaLat = latShift(latitude + LAT_DELTA, longitude + LNG_DELTA)
        var deltaLng = lngShift(latitude + LAT_DELTA, longitude + LNG_DELTA)
        // magic is 1 - e²·sin²φ. Dividing by a(1-e²)/magic^1.5 and by a·cosφ/√magic turns the
        // shifts into degrees of latitude and longitude at that latitude.
        val radLat = latitude / 180.0 * PI
        var magic = sin(radLat)
        magic = 1 - ECCENTRICITY_SQUARED * magic * magic
        val sqrtMagic = sqrt(magic)
        deltaLat = deltaLat * 180.0 / (EARTH_RADIUS * (1 - ECCENTRICITY_SQUARED) / (magic * sqrtMagic) * PI)
        deltaLng = deltaLng * 180.0 / (EARTH_RADIUS / sqrtMagic * cos(radLat) * PI)
        return W3WCoordinates(deltaLat, deltaLng)
    }

    private fun latShift(latitude: Double, longitude: Double): Double {
        var x = commonTransform(longitude, latitude)
        x += 2.0 * longitude + 3.0 * latitude + 0.2 * latitude * latitude + 0.1 * longitude * latitude + 0.2 * sqrt(abs(longitude)) - 100.0
        x += (160.0 * sin(latitude / 12.0 * PI) + 320 * sin(latitude * PI / 30.0)) * 2.0 / 3.0
        return x
    }

    private fun lngShift(latitude: Double, longitude: Double): Double {
        var y = commonTransform(longitude, longitude)
        y += 2.0 * latitude + 0.1 * longitude * longitude + 0.1 * longitude * latitude + 0.1 * sqrt(abs(longitude)) + longitude + 300.0
        y += (150.0 * sin(longitude / 12.0 * PI) + 300.0 * sin(longitude / 30.0 * PI)) * 2.0 / 3.0
        return y
    }

    private fun commonTransform(x: Double, y: Double): Double {
        var value = (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        value += (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) * 2.0 / 3.0
        return value
    }

    /**
     * A point outside this box is rejected without loading any polygon. Values exactly on a bound
     * count as inside.
     */
    private fun isInChinaQuickCheck(wgsLatitude: Double, wgsLongitude: Double): Boolean =
        !(wgsLongitude < 72.004 || wgsLongitude > 137.8347 || wgsLatitude < 0.8293 || wgsLatitude > 55.8271)
}
