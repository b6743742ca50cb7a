/*
 * Converts coordinates between the WGS84, GCJ-02 and Baidu systems. The WGS-to-GCJ and GCJ-to-WGS
 * methods return their input unchanged, so only the GCJ-to-Baidu step alters values.
 */
package com.elnevia.mapconnector.chinashift

import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapconnector.provider.ChinaCoordinateConverter
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class ChinaCoordinateConverterImpl : ChinaCoordinateConverter {
  override fun convertFromChinaCoordinates(
    gcjLat: Double,
    gcjLon: Double
  ): LatLngLocation {
    return LatLngLocation(gcjLat, gcjLon)
  }

  override fun convertToChinaCoordinates(wgsLat: Double, wgsLon: Double): LatLngLocation {
    return LatLngLocation(wgsLat, wgsLon)
  }

  override fun convertGcjToBaiduCoordinates(gcjLat: Double, gcjLon: Double): LatLngLocation {
    val x = gcjLon
    val y = gcjLat
    // Treats longitude and latitude as x and y, nudges the polar radius and angle slightly, then
    // converts back and adds fixed offsets.
    val z = sqrt(x * x + y * y) + 0.00002 * sin(y * Math.PI)
    val theta = atan2(y, x) + 0.000003 * cos(x * Math.PI)
    val bdLat = z * sin(theta) + 0.006
    val bdLon = z * cos(theta) + 0.0065
    return LatLngLocation(bdLat, bdLon)
  }

  override fun convertWgsToBaiduCoordinates(wgsLat: Double, wgsLon: Double): LatLngLocation {
    // Since convertToChinaCoordinates returns its input, this gives the same result as the Baidu
    // step applied to the WGS values directly.
    val latLngLocation = convertToChinaCoordinates(wgsLat, wgsLon)
    return convertGcjToBaiduCoordinates(latLngLocation.latitude, latLngLocation.longitude)
  }
}
