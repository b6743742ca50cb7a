/*
 * Keys and defaults for GPSAccuracyPrefs; high accuracy is assumed until stored otherwise.
 */
@file:JvmName("GPSAccuracyPrefsKt")

package com.elnevia.android.utils.prefs

const val KEY_HAS_SHOWN_BANNER: String = "has_shown_banner"
const val KEY_HAS_HIGH_ACCURACY: String = "has_high_accuracy"
const val VAL_DEFAULT_HAS_SHOWN_BANNER: Boolean = false
const val VAL_DEFAULT_HAS_HIGH_ACCURACY: Boolean = true
