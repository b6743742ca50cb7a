/*
 * Exposes the sharingsettings SettingsModule through SettingsModuleInterface. Most members forward
 * to static SettingsModule state, so a setter called on any instance changes behavior for every
 * user of that module, and the latest write wins. For example, LanguageSelectedCallbackImpl
 * overwrites isRestartAppOnLanguageChange on every language pick. The held Context is passed on to
 * launch screens and to build the sharing text and sharing language.
 */
package com.elnevia.android.ui.settingsmodule

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider
import com.elnevia.sdkwrapper.model.LatLng
import com.elnevia.sharingsettings.SettingsModule
import com.elnevia.sharingsettings.exceptions.AnalyticsCallbackException
import com.elnevia.sharingsettings.interfaces.AnalyticsCallback
import com.elnevia.sharingsettings.interfaces.LanguageSelectedCallback
import com.elnevia.sharingsettings.interfaces.SettingsModuleCrashlyticsLogger
import com.elnevia.sharingsettings.interfaces.ThreeWordAddressProvider
import com.elnevia.sharingsettings.sharing.ShareSettingsActivity

class SettingsModuleImpl(private val context: Context) : SettingsModuleInterface {

    override fun setThreeWordAddressProvider(threeWordAddressProvider: ThreeWordAddressProvider) {
        SettingsModule.setThreeWordAddressProvider(threeWordAddressProvider)
    }

    override fun setAnalyticsCallback(analyticsCallback: AnalyticsCallback) {
        SettingsModule.setAnalyticsCallback(analyticsCallback)
    }

    override fun setLanguageSelectedCallback(languageSelectedCallback: LanguageSelectedCallback) {
        // This is a plain assignment, so a second registration replaces the first.
        SettingsModule.languageSelectedCallback = languageSelectedCallback
    }

    override fun setRestartAppOnLanguageChange(shouldRestart: Boolean) {
        SettingsModule.isRestartAppOnLanguageChange = shouldRestart
    }

    override fun setDefaultsProvider(defaultsProvider: DefaultsProvider) {
        SettingsModule.defaultsProvider = defaultsProvider
    }

    override fun setIsUsingDefaultDialect(isUsingDefaultDialect: Boolean) {
        SettingsModule.isUsingDefaultDialect = isUsingDefaultDialect
    }

    /**
     * Neither toolbar property stores anything locally; reads return whatever SettingsModule
     * currently holds.
     */
    override var isToolbarLight: Boolean
        get() = SettingsModule.isToolbarLight
        set(value) { SettingsModule.isToolbarLight = value }

    override var toolbarTextColor: Int
        get() = SettingsModule.toolbarTextColor
        set(value) { SettingsModule.toolbarTextColor = value }

    override fun setCrashlyticsEventsLogger(crashlyticsEventsLogger: SettingsModuleCrashlyticsLogger) {
        SettingsModule.crashlyticsEventsLogger = crashlyticsEventsLogger
    }

    override fun reverseGeocode(
        latitude: Double,
        longitude: Double,
        languageCode: String
    ): String {
        // The !! turns a null result from SettingsModule into a NullPointerException, so callers
        // get either a non-null String or an exception.
        return SettingsModule.reverseGeocode(
            latitude,
            longitude,
            languageCode
        )!!
    }

    override fun getSharingText(
        latLng: W3WCoordinates,
        threeWordAddress: String?,
        label: String?
    ): String? {
        // Converts W3WCoordinates to the sdkwrapper LatLng by copying lat and lng unchanged.
        return SettingsModule.getSharingText(
            latLng = LatLng(latLng.lat, latLng.lng),
            context = this.context,
            threeWordAddress = threeWordAddress,
            label = label
        )
    }

    @Throws(AnalyticsCallbackException::class)
    override fun startLanguageActivity(threeWordAddress: String?) {
        SettingsModule.startLanguageActivity(
            context = context,
            threeWordAddress = threeWordAddress
        )
    }

    // Opens the sharingsettings share screen with the extras it reads in setIntentData.
    override fun startSharingSettingsActivity(latitude: Double, longitude: Double, label: String?, isUserLoggedIn: Boolean) {
        // Latitude and longitude travel as Double extras, and the label may be put as a null
        // extra.
        context.startActivity(sharingSettingsIntent().putExtra(ShareSettingsActivity.LATITUDE, latitude)
            .putExtra(ShareSettingsActivity.LONGITUDE, longitude).putExtra(ShareSettingsActivity.LABEL, label)
            .putExtra(ShareSettingsActivity.IS_USER_LOGGED_IN, isUserLoggedIn))
    }

    override fun startSharingSettingsActivity() {
        context.startActivity(sharingSettingsIntent())
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the launch work when context is an application Context rather
     * than an Activity, which Android otherwise rejects.
     */
    private fun sharingSettingsIntent() = Intent(context, ShareSettingsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    @Throws(AnalyticsCallbackException::class)
    override fun setLanguageActivityScreenName(languageActivity: Activity) {
        SettingsModule.setLanguageActivityScreenName(languageActivity)
    }

    @Throws(AnalyticsCallbackException::class)
    override fun setSharingSettingsActivityScreenName(sharingActivity: Activity) {
        SettingsModule.setSharingSettingsActivityScreenName(sharingActivity)
    }

    /**
     * Read from the W3wSdk singleton rather than from SettingsModule, and may be null.
     */
    override val mapLanguage: String?
        get() = W3wSdk.getInstance().getMapLanguage()

    /**
     * As with reverseGeocode, a null sharing language from SettingsModule throws instead of being
     * returned.
     */
    override val sharingLanguage: String
        get() = SettingsModule.getSharingLanguage(this.context)!!
}
