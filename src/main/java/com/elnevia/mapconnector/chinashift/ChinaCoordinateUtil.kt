package com.elnevia.mapconnector.chinashift

import com.google.maps.android.PolyUtil
import com.elnevia.mapconnector.model.LatLngLocation
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

internal object ChinaCoordinateUtil {
  /** The radius of the earth  */
  private const val EARTH_RADIUS = 6378137.0

  /** Constant needed by delta methods  */
  private const val ECCENTRICITY_SQUARED = 0.00669342162296594323

  /**
   * Added to the inputs before the transform polynomials. For latitude 39.9 and longitude 116.4,
   * the polynomials receive longitude 11.4 and latitude 4.9.
   */
  private const val LAT_DELTA = -35.0
  private const val LNG_DELTA = -105.0

  /**
   * Determines if a World Geodetic co-ordinate is in China. Checks within the quick bounds of the
   * area first before testing the inner edges of the shape.
   *
   * @param wgsLatitude  double value of the latitude WGS84 co-ordinate system
   * @param wgsLongitude double value of the longitude WGS84 co-ordinate system
   * @return true if the WGS co-ordinate is in China
   */
  fun isInChina(wgsLatitude: Double, wgsLongitude: Double): Boolean {
    // The cheap box test runs first, so points outside the box skip the polygon searches.
    if (!isInChinaQuickCheck(wgsLatitude, wgsLongitude)) {
      return false
    }

    // Macau and Hong Kong are checked before the main outline, so a point in either is reported as
    // outside China. These lists throw until ChinaPath.init has been called.
    for (excludedArea in ChinaPath.excludedAreasPoints) {
      if (PolyUtil.containsLocation(wgsLatitude, wgsLongitude, excludedArea, true)) {
        return false
      }
    }
    return PolyUtil.containsLocation(wgsLatitude, wgsLongitude, ChinaPath.chinaPoints, true)
  }

  /**
   * Determines the co-ordinate "delta" for the given WGS co-ordinate.
   *
   * @param latitude  double value of the latitude WGS84 co-ordinate system
   * @param longitude double value of the longitude WGS84 co-ordinate system
   * @return the delta for the GCJ-02 co-ordinate system
   */
  fun deltaLatLng(latitude: Double, longitude: Double): LatLngLocation {
    var dLat = transformLatitude(longitude + LNG_DELTA, latitude + LAT_DELTA)
    var dLng = transformLongitude(longitude + LNG_DELTA, latitude + LAT_DELTA)
    val radLat = latitude / 180.0 * Math.PI
    var magic = sin(radLat)
    magic = 1 - ECCENTRICITY_SQUARED * magic * magic
    val sqrtMagic = sqrt(magic)
    // Converts the deltas to degrees with a scale that depends on latitude. dLng also divides by
    // cos(radLat), so it grows without bound toward the poles.
    dLat = dLat * 180.0 / (EARTH_RADIUS * (1 - ECCENTRICITY_SQUARED) / (magic * sqrtMagic) * Math.PI)
    dLng = dLng * 180.0 / (EARTH_RADIUS / sqrtMagic * cos(radLat) * Math.PI)
    return LatLngLocation(dLat, dLng)
  }

  private fun transformLatitude(wgsLongitude: Double, wgsLatitude: Double): Double {
    var latitude = -100.0 + 2.0 * wgsLongitude + 3.0 * wgsLatitude
    latitude += 0.2 * wgsLatitude * wgsLatitude
    latitude += 0.1 * wgsLongitude * wgsLatitude
    // abs keeps sqrt defined when the shifted longitude is negative, which happens for any point
    // west of longitude 105.
    latitude += 0.2 * sqrt(abs(wgsLongitude))
    latitude += (20.0 * sin(6.0 * wgsLongitude * Math.PI) + 20.0 * sin(2.0 * wgsLongitude * Math.PI)) * 2.0 / 3.0
    latitude += (20.0 * sin(wgsLatitude * Math.PI) + 40.0 * sin(wgsLatitude / 3.0 * Math.PI)) * 2.0 / 3.0
    latitude += (160.0 * sin(wgsLatitude / 12.0 * Math.PI) + 320 * sin(wgsLatitude * Math.PI / 30.0)) * 2.0 / 3.0
    return latitude
  }

  private fun transformLongitude(wgsLongitude: Double, wgsLatitude: Double): Double {
    var latitude = 300.0 + wgsLongitude + 2.0 * wgsLatitude
    latitude += 0.1 * wgsLongitude * wgsLongitude
    latitude += 0.1 * wgsLongitude * wgsLatitude
    latitude += 0.1 * sqrt(abs(wgsLongitude))
    latitude += (20.0 * sin(6.0 * wgsLongitude * Math.PI) + 20.0 * sin(2.0 * wgsLongitude * Math.PI)) * 2.0 / 3.0
    latitude += (20.0 * sin(wgsLongitude * Math.PI) + 40.0 * sin(wgsLongitude / 3.0 * Math.PI)) * 2.0 / 3.0
    latitude += (150.0 * sin(wgsLongitude / 12.0 * Math.PI) + 300.0 * sin(wgsLongitude / 30.0 * Math.PI)) * 2.0 / 3.0
    return latitude
  }

  // Rough bounding box of China: west, east, bottom and top bounds
  private fun isInChinaQuickCheck(wgsLatitude: Double, wgsLongitude: Double): Boolean {
    // Every edge is inclusive: a point exactly at longitude 72.004 passes. This is only a
    // pre-filter; passing it does not mean the point is in China.
    return !((wgsLongitude < 72.004)
        || (wgsLongitude > 137.8347)
        || (wgsLatitude < 0.8293)
        || (wgsLatitude > 55.8271))
  }
}
