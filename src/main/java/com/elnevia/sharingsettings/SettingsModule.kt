/*
 * Process-wide configuration and entry points for the sharing-settings feature, held in a
 * singleton that the host app fills before use. Collaborators such as the analytics callback and
 * three-word address provider are set through setters. languageSelectedCallback and
 * defaultsProvider are lateinit and throw if read before assignment. Analytics-backed methods
 * throw AnalyticsCallbackException when no callback is set. Sharing text and language are read
 * from preferences through SettingsPrefManager on every call.
 */
package com.elnevia.sharingsettings

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.annotation.ColorInt
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider
import com.elnevia.sdkwrapper.model.LatLng
import com.elnevia.sharingsettings.exceptions.AnalyticsCallbackException
import com.elnevia.sharingsettings.interfaces.AnalyticsCallback
import com.elnevia.sharingsettings.interfaces.LanguageSelectedCallback
import com.elnevia.sharingsettings.interfaces.SettingsModuleCrashlyticsLogger
import com.elnevia.sharingsettings.interfaces.ThreeWordAddressProvider
import com.elnevia.sharingsettings.language.LanguageSelectorActivity
import com.elnevia.sharingsettings.model.SharingConfiguration
import com.elnevia.sharingsettings.sharing.Sharing

object SettingsModule {
    private var analyticsCallback: AnalyticsCallback? = null
    lateinit var languageSelectedCallback: LanguageSelectedCallback
    lateinit var defaultsProvider: DefaultsProvider
    private var threeWordAddressProvider: ThreeWordAddressProvider? = null
    var isToolbarLight: Boolean = false
    /** Shows the @ and # switches of the share settings screen. */
    var isExtraSettingsVisible: Boolean = false
    /**
     * Holds a packed ARGB color; the default 0 is fully transparent.
     */
    @ColorInt
    var toolbarTextColor: Int = 0
    var isRestartAppOnLanguageChange: Boolean = false
    var isUsingDefaultDialect: Boolean = false
    var crashlyticsEventsLogger: SettingsModuleCrashlyticsLogger? = null

    @Throws(AnalyticsCallbackException::class)
    fun startLanguageActivity(context: Context, threeWordAddress: String?) {
        // Fails before launching when no callback is set, although the callback itself is not
        // called here.
        if (analyticsCallback == null) throw AnalyticsCallbackException("No analytics callback!")
        // FLAG_ACTIVITY_NEW_TASK allows a non-Activity context, such as the application, to start
        // the activity; the address extra may be null.
        context.startActivity(
            Intent(context, LanguageSelectorActivity::class.java)
                .putExtra(
                    "EXTRA_IS_SETTINGS",
                    true
                )
                .putExtra(
                    "EXTRA_SELECTED_THREE_WORD_ADDRESS",
                    threeWordAddress
                )
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun reverseGeocode(latitude: Double, longitude: Double, languageCode: String?): String? {
        // Returns null when no provider is set, without touching languageCode; with a provider
        // set, a null languageCode throws NullPointerException.
        return threeWordAddressProvider?.getThreeWordAddress(latitude, longitude, languageCode!!)
    }

    fun setThreeWordAddressProvider(threeWordAddressProvider: ThreeWordAddressProvider?) {
        this.threeWordAddressProvider = threeWordAddressProvider
    }

    fun setAnalyticsCallback(analyticsCallback: AnalyticsCallback?) {
        this.analyticsCallback = analyticsCallback
    }

    @Throws(AnalyticsCallbackException::class)
    fun setLanguageActivityScreenName(languageActivity: Activity?) {
        // A null activity throws NullPointerException only when a callback is set; with no
        // callback the result is AnalyticsCallbackException instead, and the other two analytics
        // setters below follow the same rule.
        analyticsCallback?.setLanguageScreenName(languageActivity!!) ?: throw AnalyticsCallbackException(
            "No analytics provider"
        )
    }

    @Throws(AnalyticsCallbackException::class)
    fun setSharingSettingsActivityScreenName(sharingActivity: Activity?) {
        analyticsCallback?.setSharingSettingsScreenName(sharingActivity!!) ?: throw AnalyticsCallbackException(
            "No analytics provider"
        )
    }

    @Throws(AnalyticsCallbackException::class)
    fun setUserProperty(lang: String?) {
        analyticsCallback?.setUserProperty(lang!!) ?: throw AnalyticsCallbackException(
            "No analytics provider"
        )
    }

    /**
     * A null context or latLng throws NullPointerException. The sharing configuration is re-read
     * from preferences on each call, so a changed setting applies to the next share;
     * threeWordAddress and label are passed through unchanged.
     */
    fun getSharingText(latLng: LatLng?, context: Context?, threeWordAddress: String?, label: String?): String {
        val sharing = Sharing(
            context!!,
            AppPrefsManager.getInstance(context)
        )
        val selectedSharingSetting: SharingConfiguration = SettingsPrefManager(
            AppPrefsManager.getInstance(
                context
            )
        ).w3wSharing

        return sharing.getShareText(
            latLng!!,
            selectedSharingSetting,
            threeWordAddress,
            label
        )
    }

    /**
     * Reads the language from the same stored w3wSharing configuration that getSharingText formats
     * with, so both agree; a null context throws NullPointerException.
     */
    fun getSharingLanguage(context: Context?): String? {
        return SettingsPrefManager(
            AppPrefsManager.getInstance(
                context!!
            )
        ).w3wSharing.sharingLanguageCode
    }
}
