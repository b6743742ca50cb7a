/*
 * Declares conversions between the coordinate systems the parameter names call wgs, gcj and Baidu.
 */
package com.elnevia.mapconnector.provider

import com.elnevia.mapconnector.model.LatLngLocation

/**
 * Each method takes latitude then longitude and returns a LatLngLocation.
 */
interface ChinaCoordinateConverter {
    fun convertFromChinaCoordinates(gcjLat: Double, gcjLon: Double): LatLngLocation
    fun convertToChinaCoordinates(wgsLat: Double, wgsLon: Double): LatLngLocation
    fun convertGcjToBaiduCoordinates(gcjLat: Double, gcjLon: Double): LatLngLocation
    fun convertWgsToBaiduCoordinates(wgsLat: Double, wgsLon: Double): LatLngLocation
}
