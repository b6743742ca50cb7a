package com.elnevia.design.library.ui.models

import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToLong

private const val KM_TO_MILES = 0.621371192
private const val MILES_TO_FEET = 5280.0

/** Regions whose road distances are given in miles. */
private val IMPERIAL_REGIONS = setOf("US", "GB", "LR", "MM")

/**
 * Formats a distance given in kilometres.
 *
 * Metric: under 1 km as whole metres ("850 m"), otherwise kilometres ("2.5 km", "1,234 km").
 * Imperial: under 1 mile as whole feet ("820 ft"), otherwise miles ("1.6 mi", "767 mi").
 * Distances under 10 km (or 10 mi) keep one decimal; larger ones are whole. Thousands are
 * grouped with [DistanceSeparators.groupSeparator] (no grouping when null) and decimals follow
 * [DistanceSeparators.decimalSeparator]. [DisplayUnits.SYSTEM] uses miles in the regions that
 * do (the United States, the United Kingdom, Liberia, Myanmar) and metric elsewhere.
 */
fun formatDistance(
    distanceKm: Double,
    units: DisplayUnits,
    separators: DistanceSeparators,
    locale: Locale = Locale.getDefault(),
): String {
    val imperial = when (units) {
        DisplayUnits.METRIC -> false
        DisplayUnits.IMPERIAL -> true
        DisplayUnits.SYSTEM -> locale.country.uppercase(Locale.ROOT) in IMPERIAL_REGIONS
    }
    return if (imperial) {
        val miles = distanceKm * KM_TO_MILES
        if (abs(miles) < 1.0) "${formatNumber(miles * MILES_TO_FEET, 0, separators)} ft"
        else "${formatNumber(miles, if (abs(miles) < 10.0) 1 else 0, separators)} mi"
    } else {
        if (abs(distanceKm) < 1.0) "${formatNumber(distanceKm * 1000.0, 0, separators)} m"
        else "${formatNumber(distanceKm, if (abs(distanceKm) < 10.0) 1 else 0, separators)} km"
    }
}

/**
 * Rounds [value] to [decimals] places (0 or 1) and writes it with the given separators; a
 * trailing ".0" is dropped.
 */
private fun formatNumber(value: Double, decimals: Int, separators: DistanceSeparators): String {
    val tenths = (abs(value) * 10).roundToLong()
    val whole = if (decimals == 0) (abs(value)).roundToLong() else tenths / 10
    val fraction = if (decimals == 0) 0L else tenths % 10
    val digits = whole.toString()
    val grouped = separators.groupSeparator?.let { separator ->
        digits.reversed().chunked(3).joinToString(separator.toString()).reversed()
    } ?: digits
    val sign = if (value < 0 && (whole != 0L || fraction != 0L)) "-" else ""
    return if (fraction == 0L) "$sign$grouped" else "$sign$grouped${separators.decimalSeparator}$fraction"
}
