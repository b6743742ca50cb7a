/*
 * Turns coordinate text into W3WCoordinates in five notations: plain decimal degrees, decimal
 * degrees with a direction letter before or after each number, degrees with decimal minutes, and
 * degrees-minutes-seconds. Each public method takes a caller-supplied Pattern. It returns null
 * when the Pattern has too few capture groups or finds no match. The three decimal-degree forms
 * use the match only as a gate and read their numbers by splitting the whole string on commas. The
 * minute and second forms read capture groups, take the sign from a direction letter and round to
 * six decimals.
 */
package com.elnevia.mapsearch.utils

import com.elnevia.core.types.geometry.W3WCoordinates
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.pow
import kotlin.math.roundToLong

class ParserUtils {

    /**
     * A match yields the two comma-separated parts as numbers, so "51.5,-0.12" gives latitude 51.5
     * and longitude -0.12.
     */
    fun parseDdPattern(ddPattern: Pattern, searchString: String): W3WCoordinates? {
        var position: W3WCoordinates? = null
        val matcherDD = ddPattern.matcher(searchString)
        // A Pattern with fewer than two capture groups gives null before any matching is tried.
        if (matcherDD.groupCount() < 2) return position
        if (matcherDD.find()) {
            position = W3WCoordinates(
                searchString.split(",")[0].toDouble(),
                searchString.split(",")[1].toDouble()
            )
        }
        return position
    }

    /**
     * The first character of each comma-separated part is the direction letter, so "N51.5,W0.12"
     * gives (51.5, -0.12), because W is not in "NEO".
     */
    fun parseDdPrefixPattern(ddPattern: Pattern, searchString: String): W3WCoordinates? {
        var position: W3WCoordinates? = null
        val matcherDDPrefix = ddPattern.matcher(searchString)
        if (matcherDDPrefix.groupCount() < 2) return position
        if (matcherDDPrefix.find()) {
            val array = searchString.split(",")
            val latSign = coordSign(array[0][0].toString())
            val lngSign = coordSign(array[1][0].toString())
            position =
                W3WCoordinates(
                    latSign * array[0].substring(1).toDouble(),
                    lngSign * array[1].substring(1).toDouble()
                )
        }
        return position
    }

    /**
     * The letter is the last character of each part and is cut off before the number is parsed, so
     * "51.5N,0.12W" gives (51.5, -0.12).
     */
    fun parseDdSuffixPattern(ddPattern: Pattern, searchString: String): W3WCoordinates? {
        var position: W3WCoordinates? = null
        val matcherDDSuffix = ddPattern.matcher(searchString)
        if (matcherDDSuffix.groupCount() < 2) return position
        if (matcherDDSuffix.find()) {
            val array = searchString.split(",")
            val latSign =
                    coordSign(
                            array[0][array[0].length - 1].toString()
                    )
            val lngSign =
                    coordSign(
                            array[1][array[1].length - 1].toString()
                    )
            position =
                    W3WCoordinates(
                            latSign *
                                    array[0].substring(0, array[0].length - 1).toDouble(),
                            lngSign *
                                    array[1].substring(0, array[1].length - 1).toDouble()
                    )
        }
        return position
    }

    fun parseDdmPattern(
        ddmPattern: Pattern,
        searchString: String
    ): W3WCoordinates? {
        var position: W3WCoordinates? = null
        val matcherDDM = ddmPattern.matcher(searchString)
        if (matcherDDM.groupCount() < 4) {
            return position
        }
        // Groups 1 to 3 hold latitude degrees, minutes and direction, and groups 4 to 6 hold the
        // same for longitude; 51, 30.5 and N give 51 + 30.5/60 = 51.508333.
        if (matcherDDM.find()) {
            val strLatDir = matcherDDM.group(3)
            val strLngDir = matcherDDM.group(6)
            val latDeg = matcherDDM.group(1).toInt()
            val lngDeg = matcherDDM.group(4).toInt()
            val latLatDegMin = matcherDDM.group(2).toDouble()
            val lngLatDegMin = matcherDDM.group(5).toDouble()

            position =
                W3WCoordinates(
                    roundToDecimals(
                        coordSign(strLatDir) * (latDeg + latLatDegMin / 60),
                        6.0
                    ),
                    roundToDecimals(
                        coordSign(strLngDir) * (lngDeg + lngLatDegMin / 60),
                        6.0
                    )
                )
        }
        return position
    }

    fun parseDmsPattern(dmsPattern: Pattern, searchString: String): W3WCoordinates? {
        var position: W3WCoordinates? = null
        val matcherDMS = dmsPattern.matcher(searchString)
        if (matcherDMS.groupCount() < 8) {
            return position
        }
        // Groups 1 to 4 hold latitude degrees, minutes, seconds and direction, and 5 to 8 hold the
        // same for longitude; 51, 30, 30 and S give -(51 + 0.5 + 0.008333) = -51.508333.
        if (matcherDMS.find()) {
            val latDir = matcherDMS.group(4)
            val lngDir = matcherDMS.group(8)
            position =
                W3WCoordinates(
                    roundToDecimals(
                        1.0 *
                                coordSign(latDir) *
                                dmsToDecimal(
                                    parseDouble(matcherDMS.group(1)),
                                    parseDouble(matcherDMS.group(2)),
                                    parseDouble(matcherDMS.group(3))
                                ),
                        6.0
                    ),
                    roundToDecimals(
                        1.0 *
                                coordSign(lngDir) *
                                dmsToDecimal(
                                    parseDouble(matcherDMS.group(5)),
                                    parseDouble(matcherDMS.group(6)),
                                    parseDouble(matcherDMS.group(7))
                                ),
                        6.0
                    )
                )
        }
        return position
    }

    // Direction letters found in "NEO" give a positive sign, all others a negative one
    private fun coordSign(symbol: String) =
            if ("NEO".contains(symbol.uppercase(Locale.getDefault()))) 1 else -1

    /**
     * Returns null instead of throwing on unparsable text, and dmsToDecimal counts that as zero.
     */
    private fun parseDouble(number: String) =
            try {
                number.toDouble()
            } catch (e: NumberFormatException) {
                null
            }

    private fun dmsToDecimal(degree: Double?, minutes: Double?, seconds: Double?): Double {
        return (degree ?: 0.0) + (minutes ?: 0.0) / 60 + (seconds ?: 0.0) / 3600
    }

    /**
     * Scales by 10^decimals, rounds to a whole number and scales back, so 51.50833333 with 6 gives
     * 51.508333.
     */
    private fun roundToDecimals(number: Double, decimals: Double) =
            10.0.pow(decimals).let {
                (number * it).roundToLong() / it
            }

}
