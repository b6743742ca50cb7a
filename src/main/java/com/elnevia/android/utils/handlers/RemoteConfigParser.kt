/*
 * Reads FirebaseRemoteConfig values, logs the active experiment list to analytics and stores
 * feature settings in app preferences. parseRemoteConfigValues runs the experiment step before the
 * settings step. Both steps look up keys declared as constants beside this class.
 */
package com.elnevia.android.utils.handlers

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.preferences.AppPrefsManager

/**
 * This class acts as the souce of truth for the values obtain from FirebaseRemoteConfig.
 */
internal class RemoteConfigParser(context: Context) {

    /**
     * Cleared at the start of every parse, so it holds only the experiments from the latest
     * config.
     */
    private val activeExperiments = arrayListOf<String>()
    private val prefsManager = AppPrefsManager(context)

    fun parseRemoteConfigValues(remoteConfig: FirebaseRemoteConfig) {
        handleActiveExperiments(remoteConfig)
        handleRemoteConfigSettings(remoteConfig)
    }

    private fun handleActiveExperiments(remoteConfig: FirebaseRemoteConfig) {
        activeExperiments.clear()

        val abTest = remoteConfig.getLong(AB_TEST_ANDROID)
        // Example: a fetched value of 2 gives "Experiment ab_test_android - Variant 2".
        activeExperiments.add(toActiveExperimentString(AB_TEST_ANDROID, abTest))

        AnalyticsEventsFactory.getInstance()
            .logActiveExperiments(activeExperiments.toTypedArray())

    }

    private fun handleRemoteConfigSettings(remoteConfig: FirebaseRemoteConfig) {
        val switchToSatellite = remoteConfig.getLong(SWITCH_TO_SATELLITE)
        // Only exactly 1 enables the switch; 0, 2 or any other value stores false.
        prefsManager.setSwitchToSatelliteEnabled(switchToSatellite == 1L)

        val abCompassCta = remoteConfig.getLong(AB_COMPASS_CTA)
        // Unlike the flags, this stores the variant number itself, converted with toInt.
        prefsManager.setAbCompassCta(abCompassCta.toInt())

        val abOnboardingCopyDelivery = remoteConfig.getLong(AB_ONBOARDING_COPY_DELIVERY)
        // As with the satellite switch, only 1 selects the delivery variant.
        prefsManager.setOnboardingDeliveryVariant(abOnboardingCopyDelivery == 1L)

        // The minimum and maximum accuracy values are stored as fetched Long values.
        var minAccuracy = remoteConfig.getLong(MIN_ACCURACY)
        prefsManager.setMinGPSAccuracy(minAccuracy)
        var maxAccuracy = remoteConfig.getLong(MAX_ACCURACY)
        prefsManager.setMaxGPSAccuracy(maxAccuracy)
    }

    private fun toActiveExperimentString(key: String, value: Any?) = "Experiment $key - Variant $value"

}
