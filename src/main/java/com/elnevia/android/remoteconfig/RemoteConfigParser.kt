/*
 * Copies fetched remote config values into app preferences and reports the active experiments to
 * analytics. parseRemoteConfigValues is the single entry point: it first builds and logs one
 * "Experiment <key> - Variant <value>" line per experiment key, then writes each setting into
 * AppPrefsManager. The experiment list is a field reused and cleared on every call.
 */
package com.elnevia.android.remoteconfig

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.remoteconfig.RemoteConfigConstants.AB_COMPASS_CTA
import com.elnevia.android.remoteconfig.RemoteConfigConstants.AB_DEFAULT_ADDRESS_WARNING
import com.elnevia.android.remoteconfig.RemoteConfigConstants.AB_EMAIL_OPT_IN_DE_MAY_22
import com.elnevia.android.remoteconfig.RemoteConfigConstants.AB_EMAIL_OPT_IN_HI_MAY_22
import com.elnevia.android.remoteconfig.RemoteConfigConstants.AB_EMAIL_OPT_IN_JA_MAY_22
import com.elnevia.android.remoteconfig.RemoteConfigConstants.AB_EMAIL_OPT_IN_KO_MAY_22
import com.elnevia.android.remoteconfig.RemoteConfigConstants.AB_POST_SIGNUP_PAYWALL
import com.elnevia.android.remoteconfig.RemoteConfigConstants.AB_SHARE_CONTENT_REORDER
import com.elnevia.android.remoteconfig.RemoteConfigConstants.MAX_ACCURACY
import com.elnevia.android.remoteconfig.RemoteConfigConstants.MIN_ACCURACY
import com.elnevia.android.remoteconfig.RemoteConfigConstants.SWITCH_TO_SATELLITE
import com.elnevia.preferences.AppPrefsManager

class RemoteConfigParser(context: Context) {

    /**
     * Buffer reused across calls; handleActiveExperiments empties it before refilling it.
     */
    private val activeExperiments: MutableList<String> = mutableListOf()
    private val prefsManager: AppPrefsManager = AppPrefsManager.getInstance(context)

    /**
     * Experiments are logged before the preferences are written. Both steps read the same
     * remoteConfig, so the order does not change any stored value.
     */
    fun parseRemoteConfigValues(remoteConfig: FirebaseRemoteConfig) {
        handleActiveExperiments(remoteConfig)
        handleRemoteConfigSettings(remoteConfig)
    }

    private fun handleActiveExperiments(remoteConfig: FirebaseRemoteConfig) {
        // Without clearing, a second fetch would append a duplicate entry for every experiment.
        activeExperiments.clear()
        RemoteConfigConstants.activeExperimentsList.forEach { experiment ->
            activeExperiments.add(toActiveExperimentString(experiment, remoteConfig.getValue(experiment).asString()))
        }
        AnalyticsEventsFactory.getInstance().logActiveExperiments(activeExperiments.toTypedArray())
    }

    private fun handleRemoteConfigSettings(remoteConfig: FirebaseRemoteConfig) {
        val value = remoteConfig.getLong(SWITCH_TO_SATELLITE)
        // Only exactly 1 enables satellite switching. 0, 2 or any other number disables it.
        prefsManager.isSwitchToSatelliteEnabled = value == 1L
        // The Long is narrowed with toInt, so values outside the Int range wrap around.
        prefsManager.abCompassCta = remoteConfig.getLong(AB_COMPASS_CTA).toInt()
        prefsManager.abShareContentRecorder = remoteConfig.getLong(AB_SHARE_CONTENT_REORDER).toInt()
        prefsManager.isDefaultW3wWarningEnabled = remoteConfig.getLong(AB_DEFAULT_ADDRESS_WARNING) == 1L
        // Accuracy bounds are fetched as whole numbers and only then converted to Float, so a
        // remote value can never carry a fraction.
        prefsManager.minGPSAccuracy = remoteConfig.getLong(MIN_ACCURACY).toFloat()
        prefsManager.maxGPSAccuracy = remoteConfig.getLong(MAX_ACCURACY).toFloat()

        prefsManager.abEmailOptInDeMay22 = remoteConfig.getLong(AB_EMAIL_OPT_IN_DE_MAY_22).toInt()
        prefsManager.abEmailOptInHiMay22 = remoteConfig.getLong(AB_EMAIL_OPT_IN_HI_MAY_22).toInt()
        prefsManager.abEmailOptInJaMay22 = remoteConfig.getLong(AB_EMAIL_OPT_IN_JA_MAY_22).toInt()
        prefsManager.abEmailOptInKoMay22 = remoteConfig.getLong(AB_EMAIL_OPT_IN_KO_MAY_22).toInt()

        // The paywall variant is stored as the raw string, not as a number like the other
        // experiments.
        prefsManager.abPostSignupPaywall = remoteConfig.getString(AB_POST_SIGNUP_PAYWALL)
    }

    private fun toActiveExperimentString(experiment: String, value: Any) =
        "Experiment $experiment - Variant $value"

}
