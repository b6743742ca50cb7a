package com.elnevia.mapconnector.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToLong

/**
 * Represents the location of a ElneVia position
 *
 */
@Parcelize
data class LatLngLocation(
    val latitude: Double = Double.MAX_VALUE,
    val longitude: Double = Double.MAX_VALUE
) :
    Parcelable {
    /**
     * Rounds the latitude and longitude values to the specified number of decimal places and checks if they are equal to the values in another [LatLngLocation] object.
     * @param other the [LatLngLocation] object to compare.
     * @param precision the number of decimal places to round to.
     * @return `true` if the rounded latitude and longitude values are equal, `false` otherwise.
     */
    fun isEqualTo(other: LatLngLocation?, precision: Int): Boolean {
        if (other == null) return false
        // Rounding happens before comparing, so near-equal values on either side of a rounding
        // boundary differ, e.g. precision 2: 1.004 → 1.0 but 1.006 → 1.01.
        val rLatitude = roundToDecimals(this.latitude, precision)
        val rLongitude = roundToDecimals(this.longitude, precision)
        val rotherLatitude = roundToDecimals(other.latitude, precision)
        val rotherLongitude = roundToDecimals(other.longitude, precision)
        return rLatitude == rotherLatitude && rLongitude == rotherLongitude
    }

    /**
     * Checks if the current [LatLngLocation] object is close to another [LatLngLocation] object by comparing their latitude and longitude values with a given delta.
     * @param other the [LatLngLocation] object to compare.
     * @param delta the maximum allowed difference between the latitude and longitude values.
     * @return `true` if the latitude and longitude values are within the given delta of the values in another [LatLngLocation] object, `false` otherwise.
     */
    fun isCloseTo(other: LatLngLocation?, delta: Double): Boolean {
        if (other == null) return false
        // Each axis is checked separately in degrees, inclusive of delta; this is not a distance.
        val latitudeDiff = abs(this.latitude - other.latitude)
        val longitudeDiff = abs(this.longitude - other.longitude)
        return latitudeDiff <= delta && longitudeDiff <= delta
    }

    fun encodeToByteArray(): ByteArray {
        // Text form "latitude,longitude" that parse reads back; exponent forms like 1.0E-4 also
        // parse.
        return "$latitude,$longitude".encodeToByteArray()
    }

    companion object {
        /**
         * Parses a [String] representation of a [LatLng] into a [LatLngLocation]
         *
         * @param string The [String] representing the location as "latitude,longitude".
         * @return The parsed [LatLngLocation] on success
         */
        fun parse(string: String): LatLngLocation {
            // Throws NumberFormatException on non-numeric parts and IndexOutOfBoundsException
            // without a comma; fields after the second are ignored.
            val s = string.split(",")
            return LatLngLocation(
                s[0].toDouble(),
                s[1].toDouble()
            )
        }
    }

    /**
     * Check if the current LatLngLocation is using provided default values
     *
     * @return `true` if LatLngLocation is using default values, `false` otherwise.
     */
    fun isUsingDefaultValues(): Boolean {
        // Both coordinates must hold the Double.MAX_VALUE sentinel.
        return latitude == Double.MAX_VALUE && longitude == Double.MAX_VALUE
    }

    private fun roundToDecimals(number: Double, precision: Int): Double {
        val scale = 10.0.pow(precision.toDouble())
        // roundToLong throws on NaN and clamps out-of-range products, so two sentinel locations
        // still compare equal.
        return (number * scale).roundToLong() / scale
    }
}
