/*
 * Parameter names passed to FirebaseRemoteConfig getLong. Each must match a key defined in the
 * remote config exactly.
 */
package com.elnevia.android.utils.handlers

internal const val AB_COMPASS_CTA = "ab_compass_cta"
internal const val SWITCH_TO_SATELLITE = "switch_to_satellite"
internal const val AB_TEST_ANDROID = "ab_test_android"
internal const val AB_ONBOARDING_COPY_DELIVERY = "ab_onboarding_copy_delivery"
internal const val MIN_ACCURACY = "min_accuracy"
internal const val MAX_ACCURACY = "max_accuracy"
