package com.elnevia.shared.auto.helpers

import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import android.icu.util.ULocale
import android.location.Location

import kotlin.math.roundToInt

/**
 * Distance calculation and formatting helper for the AA.
 *
 * Uses [MeasureFormat] from the ICU library for locale-aware formatting.
 */
internal object AutoDistanceHelper {

    /**
     * Formats a distance as a locale-aware string for display, rounded to a whole
     * number of the chosen unit, with spaces removed.
     *
     * Examples (en-US):
     * - Metric: "123m", "78km", "1,234km"
     * - Imperial: "450ft", "78mi", "1,234mi"
     *
     * @param meters Distance in metres
     * @param isMetric True for metric (m/km), false for imperial (ft/mi)
     */
    fun formatDistance(meters: Double, isMetric: Boolean): String {
        // roundToInt is needed because Measure takes an Int here; the value is already whole, but
        // NaN distances would throw.
        val (value, unit) = toDisplayDistance(meters, isMetric)
        val mf = MeasureFormat.getInstance(ULocale.getDefault(), MeasureFormat.FormatWidth.SHORT)
        // Removes ASCII spaces only, so "123 m" becomes "123m".
        return mf.formatMeasures(Measure(value.roundToInt(), unit)).replace(" ", "")
    }

    /**
     * distanceBetween writes metres into results[0] as a Float, so precision is limited to Float
     * before widening.
     */
    fun calculateDistanceMeters(
        fromLat: Double, fromLng: Double, toLat: Double, toLng: Double
    ): Double = FloatArray(1).apply {
        Location.distanceBetween(fromLat, fromLng, toLat, toLng, this)
    }[0].toDouble()

    // region Helpers

    private const val METERS_TO_FEET_RATIO = 3.2808399
    private const val KM_TO_MILES_RATIO = 0.621371192

    /**
     * Converts a distance in metres to the appropriate display [MeasureUnit] and numeric value.
     *
     * Metric:   < 1 km → METER, ≥ 1 km → KILOMETER (rounded to whole units)
     * Imperial: < 1 mi → FOOT,  ≥ 1 mi → MILE     (rounded to whole units)
     */
    fun toDisplayDistance(meters: Double, isMetric: Boolean): Pair<Double, MeasureUnit> {
        return if (isMetric) {
            val km = meters / 1000
            // The threshold uses unrounded km, so 999.6 m stays in METER and rounds to 1000, shown
            // as "1,000m" in en-US.
            if (km < 1) meters.roundToInt().toDouble() to MeasureUnit.METER
            else km.roundToInt().toDouble() to MeasureUnit.KILOMETER
        } else {
            val miles = meters / 1000 * KM_TO_MILES_RATIO
            // 1000 m is 0.6214 mi, so it shows as 3281 ft (1000 × 3.2808399 = 3280.84); 2000 m is
            // 1.24 mi and shows as 1 mi.
            if (miles < 1) (meters * METERS_TO_FEET_RATIO).roundToInt()
                .toDouble() to MeasureUnit.FOOT
            else miles.roundToInt().toDouble() to MeasureUnit.MILE
        }
    }
// endregion
}
