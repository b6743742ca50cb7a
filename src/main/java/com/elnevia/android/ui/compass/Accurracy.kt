/*
 * Grades a location fix by accuracy thresholds read from preferences, then swaps that grade for
 * ARRIVED when the target is near enough. The Context extensions each pass a formatted message and
 * a phrase resource to SpannableTextProvider.getBoldUnderlineSpannable to build banner text.
 */
package com.elnevia.android.ui.compass

import android.content.Context
import android.location.Location
import android.text.Spannable
import androidx.annotation.StringRes
import com.elnevia.android.R
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.usermanagement.utils.SpannableTextProvider
import kotlin.math.min

fun Location.getAccuracyState(prefsManager: AppPrefsManager, distance: Double): AccuracyState {
    val arrivedLocationAccuracy = prefsManager.arrivedLocationAccuracy
    val maxGPSAccuracy = prefsManager.maxGPSAccuracy
    val minGPSAccuracy = prefsManager.minGPSAccuracy

    val accuracyState = when {
        // Location accuracy is a radius in metres, so a larger value is worse; the range includes
        // both ends, so a value equal to maxGPSAccuracy is POOR, not BAD.
        accuracy in minGPSAccuracy..maxGPSAccuracy -> AccuracyState.POOR
        accuracy > maxGPSAccuracy -> AccuracyState.BAD
        else -> AccuracyState.GOOD
    }
    // distance is in kilometres, accuracies are in metres
    return when (accuracyState) {
        AccuracyState.GOOD -> {
            // A good fix counts as arrived only inside the smaller of the arrival radius and the
            // fix's own accuracy; e.g. 0.004 km is 4 m, with a 10 m radius and a 3 m accuracy min
            // gives 3, so the fix is not arrived.
            if (distance * 1000 < min(arrivedLocationAccuracy, accuracy)) {
                AccuracyState.ARRIVED
            } else {
                accuracyState
            }
        }

        else -> {
            // POOR and BAD fixes compare only with the arrival radius, so 4 m away with a 10 m
            // radius is ARRIVED despite the weak fix.
            if (distance * 1000 < arrivedLocationAccuracy) {
                AccuracyState.ARRIVED
            } else {
                accuracyState
            }

        }
    }
}

/**
 * Formats the key string with accuracy and hands it over together with the read-more phrase
 * resource.
 */
fun Context.getWarningText(
    @StringRes key: Int,
    accuracy: String
): Spannable =
    this.run {
        SpannableTextProvider.getBoldUnderlineSpannable(
            getString(key, accuracy),
            R.string.map_my_location_gps_read_more,
            this
        )
    }

fun Context.getApproximateLocationText(accuracy: String): Spannable =
    this.run {
        SpannableTextProvider.getBoldUnderlineSpannable(
            getString(R.string.map_my_location_gps_approximate_message, accuracy),
            R.string.map_my_location_gps_approximate_precise_location,
            this
        )
    }

fun Context.getLocationBannerText(): Spannable = run {
    SpannableTextProvider.getBoldUnderlineSpannable(
        getString(R.string.map_my_location_turned_off),
        R.string.map_my_location_turned_off_location,
        this
    )
}
