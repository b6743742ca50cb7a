/*
 * Declares the contract that SettingsModuleImpl fulfils. It covers setters that register
 * collaborators and flags, launchers for the language and sharing screens, and lookups for reverse
 * geocoding, sharing text and the map and sharing languages.
 */
package com.elnevia.android.ui.settingsmodule

import android.app.Activity
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider
import com.elnevia.sharingsettings.exceptions.AnalyticsCallbackException
import com.elnevia.sharingsettings.interfaces.AnalyticsCallback
import com.elnevia.sharingsettings.interfaces.LanguageSelectedCallback
import com.elnevia.sharingsettings.interfaces.SettingsModuleCrashlyticsLogger
import com.elnevia.sharingsettings.interfaces.ThreeWordAddressProvider

interface SettingsModuleInterface {
    fun setThreeWordAddressProvider(threeWordAddressProvider: ThreeWordAddressProvider)
    fun setAnalyticsCallback(analyticsCallback: AnalyticsCallback)
    fun setLanguageSelectedCallback(languageSelectedCallback: LanguageSelectedCallback)
    fun setRestartAppOnLanguageChange(shouldRestart: Boolean)
    fun setDefaultsProvider(defaultsProvider: DefaultsProvider)
    fun setIsUsingDefaultDialect(isUsingDefaultDialect: Boolean)
    @Throws(AnalyticsCallbackException::class)
    fun setLanguageActivityScreenName(languageActivity: Activity)
    @Throws(AnalyticsCallbackException::class)
    fun setSharingSettingsActivityScreenName(sharingActivity: Activity)
    var isToolbarLight : Boolean
    var toolbarTextColor : Int
    fun setCrashlyticsEventsLogger(crashlyticsEventsLogger: SettingsModuleCrashlyticsLogger)
    /**
     * The result is declared non-null, unlike getSharingText, so an implementation must return a
     * String or throw.
     */
    fun reverseGeocode(
        latitude: Double,
        longitude: Double,
        languageCode: String
    ): String

    fun getSharingText(
        latLng: W3WCoordinates,
        threeWordAddress: String?,
        label: String?
    ): String?

    @Throws(AnalyticsCallbackException::class)
    fun startLanguageActivity(threeWordAddress: String?)
    /**
     * This method is overloaded; the no-argument form below supplies none of these values.
     */
    fun startSharingSettingsActivity(latitude: Double, longitude: Double, label: String?, isUserLoggedIn: Boolean)
    fun startSharingSettingsActivity()
    val mapLanguage: String?
    val sharingLanguage: String
}
