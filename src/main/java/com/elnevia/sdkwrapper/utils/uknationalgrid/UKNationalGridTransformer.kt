package com.elnevia.sdkwrapper.utils.uknationalgrid

import kotlin.math.floor
import kotlin.math.roundToLong

/**
 * WGS84 positions to British National Grid references and back, through the OSGB36 datum.
 */
object UKNationalGridTransformer {
    private const val GRID_WIDTH = 700000.0
    private const val GRID_HEIGHT = 1300000.0
    private val OS_GRID_PATTERN = Regex("^([HJNOSThjnost][A-HJ-Za-hj-z])\\s*(\\d+)\\s*(\\d*)$")

    private fun toOSRef(coordinates: Coordinates): OSRef =
        LatLng(coordinates.lat, coordinates.lng).apply { WGS84ToOSGB36() }.toOSRef()

    /** True when the position falls on the British National Grid (0-700 km east, 0-1300 km north). */
    fun isBritishAddress(coordinates: Coordinates): Boolean {
        if (coordinates.lat !in 49.0..61.5 || coordinates.lng !in -9.5..2.5) return false
        val ref = toOSRef(coordinates)
        return ref.easting in 0.0..GRID_WIDTH && ref.northing in 0.0..GRID_HEIGHT
    }

    /** A grid reference such as "TQ 123 456" for 6 figures, "TQ 12345 67890" for 10. */
    fun getOSGridFromLatLng(coordinates: Coordinates, precisionFigure: Int): String {
        val ref = toOSRef(coordinates)
        val e100 = floor(ref.easting / 100000).toInt()
        val n100 = floor(ref.northing / 100000).toInt()
        var l1 = (19 - n100) - (19 - n100) % 5 + (e100 + 10) / 5
        var l2 = (19 - n100) * 5 % 25 + e100 % 5
        if (l1 > 7) l1++
        if (l2 > 7) l2++
        val digits = precisionFigure / 2
        val divisor = Math.pow(10.0, (5 - digits).toDouble())
        val e = floor((ref.easting - e100 * 100000) / divisor).toLong().toString().padStart(digits, '0')
        val n = floor((ref.northing - n100 * 100000) / divisor).toLong().toString().padStart(digits, '0')
        return "${('A' + l1)}${('A' + l2)} $e $n"
    }

    /** Easting and northing in whole metres, e.g. "530123, 180456". */
    fun getEastingNothingFromLatLng(coordinates: Coordinates): String {
        val ref = toOSRef(coordinates)
        return "${ref.easting.roundToLong()}, ${ref.northing.roundToLong()}"
    }

    /** True for a grid reference: two square letters and an even count of 2 to 10 digits. */
    fun isOSGrid(text: String): Boolean = parse(text) != null

    /** The WGS84 position of a grid reference's south-west corner, or null when it is none. */
    fun getLatLngFromOSGrid(text: String): Coordinates? {
        val ref = parse(text) ?: return null
        val latLng = ref.toLatLng().apply { OSGB36ToWGS84() }
        return Coordinates(latLng.lat, latLng.lng)
    }

    private fun parse(text: String): OSRef? {
        val match = OS_GRID_PATTERN.matchEntire(text.trim()) ?: return null
        val letters = match.groupValues[1].uppercase()
        val first = match.groupValues[2]
        val second = match.groupValues[3]
        val digits = first + second
        if (digits.length !in 2..10 || digits.length % 2 != 0) return null
        if (second.isNotEmpty() && first.length != second.length) return null
        val half = digits.length / 2
        var l1 = letters[0] - 'A'
        var l2 = letters[1] - 'A'
        if (l1 > 7) l1--
        if (l2 > 7) l2--
        val e100 = ((l1 - 2) % 5) * 5 + l2 % 5
        val n100 = (19 - l1 / 5 * 5) - l2 / 5
        if (e100 !in 0..6 || n100 !in 0..12) return null
        val scale = Math.pow(10.0, (5 - half).toDouble())
        return OSRef(
            e100 * 100000 + digits.substring(0, half).toDouble() * scale,
            n100 * 100000 + digits.substring(half).toDouble() * scale
        )
    }

    /** The UTM latitude band letter of a latitude. */
    internal fun getUTMLatitudeZoneLetter(latitude: Int): String = when {
        latitude in 72..84 -> "X"
        latitude in -80..71 -> "CDEFGHJKLMNPQRSTUVWX"[(latitude + 80) / 8].toString()
        else -> "Z"
    }
}
