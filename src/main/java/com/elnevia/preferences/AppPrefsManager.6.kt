package com.elnevia.preferences

import android.content.Context
import android.os.Build
import com.google.android.gms.maps.GoogleMap

// This file is one excerpt of the AppPrefsManager class. It holds the user-removal callback,
// the preference-backed properties for flags, locations, languages and counters, and the
// helpers that read, bump and reset the feature counters.
// Members used here but declared in other parts of the class:
//   private fun getPreferences(): SharedPreferences
//   private abstract class PreferenceFieldDelegate<T> : ReadWriteProperty<AppPrefsManager, T>
class AppPrefsManager(context: Context) {
    private var onUserRemovedCallback: (() -> Unit)? = null

    // Clears the signed-in user's data and subscription state, then notifies the listener
    fun removeUser() {
        // Every user-bound and subscription key is removed before the listener runs. The listener
        // therefore sees the cleared state.
        getPreferences().remove("KEY_PREFS_USER")
        getPreferences().remove("KEY_ACCESS_TOKEN")
        getPreferences().remove("KEY_PREF_LAST_UPDATED_TS_NOTIFICATIONS")
        getPreferences().remove("KEY_PREF_LAST_UPDATED_TS_SAVED_LOCATIONS")
        getPreferences().remove("KEY_PREF_LAST_UPDATED_TS_PENDING_DATA")
        getPreferences().remove("KEY_PREF_LAST_UPDATED_TS_SEARCH_HISTORY")
        getPreferences().remove("KEY_USER_TIER")
        getPreferences().remove("KEY_PRO_KEY")
        getPreferences().remove("KEY_PURCHASE_PLATFORM")
        getPreferences().remove("KEY_SUBSCRIPTION_STATUS")
        getPreferences().remove("KEY_DID_TRACK_PRO_TRIAL_START_EVENT")
        getPreferences().remove("KEY_DID_TRACK_PRO_FIRST_CHARGE_EVENT")
        getPreferences().remove("KEY_TRANSACTION_ID")
        getPreferences().remove("KEY_REWARDED_SAVE_CREDITS")
        getPreferences().remove("KEY_PENDING_REWARDED_SAVES")
        // Nothing is notified if no callback was registered.
        onUserRemovedCallback?.invoke()
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    fun setOnUserRemovedCallback(callback: () -> Unit) {
        onUserRemovedCallback = callback
    }

    //################################################# FLAGS #################################################
    private val hasCheckedIpAddressDelegate = PreferenceFieldDelegate.Boolean("PREF_SHOWN_IP_ADDRESS", false)
    var hasCheckedIpAddress: Boolean by hasCheckedIpAddressDelegate

    private val isIndianIpAddressDelegate = PreferenceFieldDelegate.Boolean("PREF_IS_INDIAN_IP_ADDRESS", false)
    var isIndianIpAddress: Boolean by isIndianIpAddressDelegate

    private val hasChangedDefaultListDelegate = PreferenceFieldDelegate.Boolean("HAS_CHANGED_DEFAULT_LIST", false)
    var hasChangedDefaultList: Boolean by hasChangedDefaultListDelegate

    private val isDefaultNewestListDelegate = PreferenceFieldDelegate.Boolean("IS_DEFAULT_NEWEST_LIST", false)
    var isDefaultNewestList: Boolean by isDefaultNewestListDelegate

    private val defaultListIdDelegate = PreferenceFieldDelegate.Long("DEFAULT_LIST_ID", -1L)
    var defaultListId: Long by defaultListIdDelegate
    /**
     * Puts the three default-list preferences back to their delegate defaults, false, false and
     * -1.
     */
    fun setDefaultListPrefs(){
        hasChangedDefaultList = false
        isDefaultNewestList = false
        defaultListId = -1L
    }

    private val selected3WADelegate = PreferenceFieldDelegate.String("PREF_SELECTED_3WA", "apple.banana.cherry")
    var selected3WA: String by selected3WADelegate

    private val didNavigateDelegate = PreferenceFieldDelegate.Boolean("DID_NAVIGATE", false)
    var didNavigate: Boolean by didNavigateDelegate

    private val didShowPopupDelegate = PreferenceFieldDelegate.Boolean("PREF_SHOWED_RATING", false)
    var didShowPopup: Boolean by didShowPopupDelegate

    //all options and settings
    private val isNormalMapDelegate = PreferenceFieldDelegate.Boolean("PREF_MAP_TYPE_BOOL", false)
    var isNormalMap: Boolean by isNormalMapDelegate

    private val mapTypeDelegate = PreferenceFieldDelegate.Int("PREF_MAP_TYPE_VIEW", GoogleMap.MAP_TYPE_SATELLITE)
    var mapType: Int by mapTypeDelegate

    private val selectedDisplayDataDelegate = PreferenceFieldDelegate.Int("PREF_SELECTED_DISPLAY_DATA", COORDINATES)
    var selectedDisplayData: Int by selectedDisplayDataDelegate

    private val reversedLatLngCoordinatesDelegate = PreferenceFieldDelegate.Boolean("PREF_REVERSE_LAT_LNG_COORDINATES_SETTING", false)
    var reversedLatLngCoordinates: Boolean by reversedLatLngCoordinatesDelegate

    private val isDarkModeOnDelegate = PreferenceFieldDelegate.Boolean("PREF_DARK_THEME_BOOL", false)
    var isDarkModeOn: Boolean by isDarkModeOnDelegate

    private val isDarkModeSystemOnDelegate = PreferenceFieldDelegate.Boolean("PREF_DARK_THEME_SYSTEM_BOOL", BuildConfig.VERSION_CODE >= Build.VERSION_CODES.P)
    var isDarkModeSystemOn: Boolean by isDarkModeSystemOnDelegate

    /**
     * The system setting wins over isDarkModeOn. isDarkModeOn is consulted only when the system
     * option is off.
     */
    fun getDarkModeSetting(): DarkModeSetting{
        return if  (isDarkModeSystemOn) DarkModeSetting.SYSTEM
        else if (isDarkModeOn) DarkModeSetting.ON
        else  DarkModeSetting.OFF
    }

    private val isMetricUnitsDelegate = PreferenceFieldDelegate.Boolean("PREF_UNIT_TYPE_BOOL", true)
    var isMetricUnits: Boolean  by  isMetricUnitsDelegate

    private  val separatorOptionDelegate = PreferenceFieldDelegate.Int("SEPARATOR_OPTION", DOT_SEPARATOR)
    var separatorOption: Int by separatorOptionDelegate

    private val hasLanguageChangedDelegate = PreferenceFieldDelegate.Boolean("HAS_LANGUAGE_CHANGED", false)
    var hasLanguageChanged: Boolean by hasLanguageChangedDelegate

    /**
     * The location is private and is read through getCurrentUserLocation, so the unset sentinel
     * stays hidden from callers.
     */
    private val currentLocationLatDelegate = PreferenceFieldDelegate.Float("CURRENT_LOCATION_LAT", Float.MAX_VALUE)
    private var currentLocationLat: Float by currentLocationLatDelegate

    private val currentLocationLngDelegate = PreferenceFieldDelegate.Float("CURRENT_LOCATION_LNG", Float.MAX_VALUE)
    private var currentLocationLng: Float by currentLocationLngDelegate
    fun setCurrentUserLocation(latitude: Float, longitude: Float){
        currentLocationLat = latitude
        currentLocationLng = longitude
    }
    fun getCurrentUserLocation(): Pair<Double, Double>? {
        // Float.MAX_VALUE is the default for both keys and means "never set". A valid latitude or
        // longitude can never equal it. If either coordinate is still at the default, no location
        // is returned.
        return if(currentLocationLat == Float.MAX_VALUE || currentLocationLng == Float.MAX_VALUE){
            null
        } else {
            // The values are stored as Float, so the Doubles carry only Float precision.
            Pair(currentLocationLat.toDouble(), currentLocationLng.toDouble())
        }
    }

    private val firebaseTokenDelegate = PreferenceFieldDelegate.String("FIREBASE_TOKEN", "")
    var firebaseToken: String by firebaseTokenDelegate

    private val hasFirebaseMarketingNotificationsDelegate = PreferenceFieldDelegate.Boolean("PREF_HAS_MARKETING_NOTIFICATIONS", true)
    var hasFirebaseMarketingNotifications: Boolean by hasFirebaseMarketingNotificationsDelegate

    /**
     * Tells whether the key has ever been written. The hasFirebaseMarketingNotifications property
     * cannot tell this, because it returns true when the key is absent.
     */
    fun wasFirebaseMarketingNotificationsSubscribed(): Boolean =
        getPreferences().contains("PREF_HAS_MARKETING_NOTIFICATIONS")

    private val registrationTokenDelegate = PreferenceFieldDelegate.String("REGISTRATION_TOKEN", "")
    var registrationToken: String by registrationTokenDelegate

    private val isResendRegistrationTokenDelegate = PreferenceFieldDelegate.Boolean("RESEND_REGISTRATION_TOKEN", false)
    var isResendRegistrationToken: Boolean by isResendRegistrationTokenDelegate

    private val flashModeDelegate = PreferenceFieldDelegate.String(Constants.KEY_PREF_FLASH_MODE, "off")
    var flashMode: String by flashModeDelegate

    private val locationsLimitDelegate = PreferenceFieldDelegate.Int("PREF_LOCATION_LIMIT", -1)
    var locationsLimit: Int by locationsLimitDelegate

    private val locationsFreeLimitDelegate = PreferenceFieldDelegate.Int("PREF_FREE_LOCATION_LIMIT", -1)
    var locationsFreeLimit: Int by locationsFreeLimitDelegate

    private val sharingLanguageDelegate = PreferenceFieldDelegate.String("SHARING_LANGUAGE", "English")
    var sharingLanguage: String by sharingLanguageDelegate

    private val sharingLanguageCodeDelegate = PreferenceFieldDelegate.String("SHARING_LANGUAGE_CODE", "en")
    var sharingLanguageCode: String by sharingLanguageCodeDelegate

    private val alternativeLanguageDelegate = PreferenceFieldDelegate.String("ALTERNATIVE_LANGUAGE", "")
    var alternativeLanguage: String by alternativeLanguageDelegate

    private val mapLanguageDelegate = PreferenceFieldDelegate.String("MAP_LANGUAGE", "en")
    var mapLanguage: String  by mapLanguageDelegate

    private val criticalUpdateLanguageDelegate = PreferenceFieldDelegate.String("CRITICAL_UPDATE_LANGUAGE", "")
    var criticalUpdateLanguage: String  by criticalUpdateLanguageDelegate

    private val didShowDashboardTipDelegate = PreferenceFieldDelegate.Boolean("PREF_DID_SHOW_DASHBOARD_TIP", false)
    var didShowDashboardTip: Boolean by didShowDashboardTipDelegate

    private val didShowCongratulationsPopupDelegate = PreferenceFieldDelegate.Boolean("PREF_DID_SHOW_CONGRATULATIONS_POPUP", false)
    var didShowCongratulationsPopup: Boolean by didShowCongratulationsPopupDelegate

    private val didShowWearOsPopupDelegate = PreferenceFieldDelegate.Boolean("PREF_DID_SHOW_WEAR_OS_POPUP", false)
    var didShowWearOsPopup: Boolean by didShowWearOsPopupDelegate

    private val appOpenSessionsDelegate = PreferenceFieldDelegate.Int("PREF_APP_OPEN_SESSIONS", 0)
    var appOpenSessions: Int by appOpenSessionsDelegate

    private val isDashboardCompletedDelegate = PreferenceFieldDelegate.Boolean("PREF_DASHBOARD_COMPLETE", false)
    var isDashboardCompleted: Boolean by isDashboardCompletedDelegate

    private val hasAllItemsCompletedDelegate = PreferenceFieldDelegate.Boolean("PREF_ALL_ITEMS_COMPLETE", false)
    var hasAllItemsCompleted: Boolean by hasAllItemsCompletedDelegate

    private val discoverCountDelegate = PreferenceFieldDelegate.Int("PREF_DISCOVER_3WA_COUNT", 0)
    var discoverCount: Int by discoverCountDelegate

    private val shareCountDelegate = PreferenceFieldDelegate.Int("PREF_SHARE_3WA_COUNT", 0)
    var shareCount: Int by shareCountDelegate

    private val navigateCountDelegate = PreferenceFieldDelegate.Int("PREF_NAVIGATE_3WA_COUNT", 0)
    var navigateCount: Int by navigateCountDelegate

    private val sharePhotoCountDelegate = PreferenceFieldDelegate.Int("PREF_SHARE_PHOTO_COUNT", 0)
    var sharePhotoCount: Int by sharePhotoCountDelegate

    private val scanCountDelegate = PreferenceFieldDelegate.Int("PREF_OCR_SCAN_COUNT", 0)
    var scanCount: Int by scanCountDelegate

    private val saveCountDelegate = PreferenceFieldDelegate.Int("PREF_SAVE_3WA_COUNT", 0)
    var saveCount: Int by saveCountDelegate

    private val searchCountDelegate = PreferenceFieldDelegate.Int("PREF_SEARCH_3WA_COUNT", 0)
    var searchCount: Int by searchCountDelegate

    fun checkDashboardCompletion(
        isOCRAvailable: Boolean?,
        analyticsCallback: () -> Unit
    ) {
        // Each of these six feature counters must have been bumped at least once before the
        // dashboard can count as complete.
        if (discoverCount == 0 || shareCount == 0 || navigateCount == 0 || sharePhotoCount == 0 ||
            saveCount == 0 || searchCount == 0
        ) return

        // The scan counter is only required when OCR availability is true or unknown (null); when
        // OCR is reported as unavailable, a zero scanCount does not block completion.
        if (scanCount == 0 && isOCRAvailable != false) return

        isDashboardCompleted = true

        // isDashboardCompleted is set on every call that passes the checks above.
        // hasAllItemsCompleted keeps the analytics callback to one firing, until resetCounters
        // clears both flags.
        if (hasAllItemsCompleted) return

        hasAllItemsCompleted = true

        analyticsCallback.invoke()
    }

    /**
     * A key that was never written reads as 0. Callers pass the same keys the counter properties
     * use, e.g. "PREF_SAVE_3WA_COUNT".
     */
    fun getCountForFeature(key: String) = getPreferences().getInt(key, 0)

    fun setCountForFeature(key: String, analyticsCallback: ((Int) -> Unit)? = null) {
        val currentCount = getCountForFeature(key)
        // The callback fires only on the first bump, from 0 to 1, never on later ones. A key not
        // listed in getAnalyticsParam passes 0.
        if (currentCount == 0 && analyticsCallback != null) {
            analyticsCallback
                .invoke(getAnalyticsParam(key))
        }

        // The read and the write are separate calls, so the increment is read-then-write. For
        // example, a stored 2 is written back as 3.
        getPreferences().set(
            key,
            currentCount.inc()
        )
    }

    /**
     * Maps each counter key to its own fixed analytics value. Any other key maps to 0.
     */
    private fun getAnalyticsParam(key: String): Int {
        return when (key) {
            "PREF_NAVIGATE_3WA_COUNT" -> 3
            "PREF_SHARE_PHOTO_COUNT" -> 8
            "PREF_SEARCH_3WA_COUNT" -> 5
            "PREF_OCR_SCAN_COUNT" -> 7
            "PREF_SAVE_3WA_COUNT" -> 4
            "PREF_DISCOVER_3WA_COUNT" -> 1
            "PREF_SHARE_3WA_COUNT" -> 2
            else -> 0
        }
    }

    /**
     * All removals go through one editor, and apply() commits them together without blocking the
     * caller. The two completion flags are cleared with the counters, so checkDashboardCompletion
     * can report completion again.
     */
    fun resetCounters() {
        getPreferences().edit().apply {
            remove("PREF_DISCOVER_3WA_COUNT")
            remove("PREF_SHARE_3WA_COUNT")
            remove("PREF_NAVIGATE_3WA_COUNT")
            remove("PREF_SHARE_PHOTO_COUNT")
            remove("PREF_OCR_SCAN_COUNT")
            remove("PREF_SAVE_3WA_COUNT")
            remove("PREF_SEARCH_3WA_COUNT")
            remove("PREF_DASHBOARD_COMPLETE")
            remove("PREF_ALL_ITEMS_COMPLETE")
        }.apply()
    }
}
