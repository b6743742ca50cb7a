/*
 * Key names and fallback values for the accuracy preferences.
 */
@file:JvmName("ABTestingPrefsKt")

package com.elnevia.android.utils.prefs

const val KEY_AB_TEST_VARIANT: String = "ab_test"
const val VALUE_DEFAULT_VARIANT: Long = 0L
/**
 * Returned by the getters only while no value is stored.
 */
const val VALUE_DEFAULT_MIN_ACCURACY: Float = 100f
const val VALUE_DEFAULT_MAX_ACCURACY: Float = 200f
const val KEY_MIN_ACCURACY: String = "min_accuracy"
const val KEY_MAX_ACCURACY: String = "max_accuracy"
