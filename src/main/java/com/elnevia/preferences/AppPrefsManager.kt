/*
 * Keeps the app's settings in one encrypted SharedPreferences store and exposes each setting as a
 * typed Kotlin property. Construction opens the store through
 * initEncryptedSharedPreferenceManager, which recreates both the key and the file if opening
 * fails. It then moves entries out of two legacy plain files once and patches the startup-flow
 * flag. Every delegated property reads and writes the store directly on each access through a
 * PreferenceFieldDelegate subclass chosen by value type, so no value is cached in this object. A
 * few methods add rules on top: dashboard completion over the feature counters, user removal over
 * a fixed key list followed by a callback, and a rewarded-save ledger kept as two string sets that
 * are written together.
 */
package com.elnevia.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.security.KeyStore
import java.util.Locale
import kotlin.jvm.JvmStatic
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Preference Manager for handling and store custom preferences inside shared preferences.
 *
 * Uses EncryptedSharedPreferences
 *
 * App settings exposed as delegated properties. The constructor is public, so only instances
 * obtained through getInstance are shared.
 */
class AppPrefsManager(context: Context) {

    /**
     * Many public constants below repeat the exact string of a private one, such as
     * KEY_CURRENT_APP_VERSION and KEY_APP_VERSION_NAME_CURRENT, so both names address one stored
     * entry. Changing either string on its own would point its property at a new, empty entry and
     * leave the old value unread.
     */
    companion object {
        /**
         * The init block opens the legacy file with the literal "AppUtils", which equals this
         * value.
         */
        private const val APP_SHARED_PREFERENCES = "AppUtils"
        private const val APP_OPEN_SESSIONS = "APP_OPEN_SESSIONS"

        private const val KEY_GOOGLE_MAPS = "Google"
        private const val KEY_MAPBOX_MAPS = "Here"

        private const val EMPTY_STRING = ""

        private const val VAL_UPDATED_APP_DEFAULT = false

        private const val KEY_IP_LOOKUP = "KEY_IP_LOOKUP"
        private const val KEY_INDIAN_IP = "KEY_INDIAN_IP"
        private const val KEY_WHEN_LOGGED_IN = "KEY_WHEN_LOGGED_IN"
        private const val KEY_UPDATED_APP = "VERSION_PREFS_UPDATED_APP"
        /**
         * Equals W3W_USER_ID further down, which is the key that w3wUserID uses.
         */
        const val KEY_USER_ID = "W3W_USER_ID"
        private const val KEY_PREFS_MAP_PROVIDER = "KEY_PREFS_MAP_PROVIDER"
        private const val KEY_PREFS_DEFAULT_MAP_TYPE = "KEY_PREFS_DEFAULT_MAP_TYPE"
        private const val KEY_PREFS_LOCAL_TIMESTAMP = "KEY_PREFS_LOCAL_TIMESTAMP"
        private const val KEY_PREFS_CHANGE_DATE_TIMESTAMP = "KEY_PREFS_CHANGE_DATE_TIMESTAMP"
        const val KEY_PREFS_SEARCH_CLIP_COUNTRY = "KEY_SEARCH_CLIP_COUNTRY"
        private const val KEY_CHECKED_RETENTION = "KEY_CHECKED_RETENTION"
        private const val KEY_PREFS_MAP_LANGUAGE = "KEY_PREFS_MAP_LANGUAGE"

        private const val KEY_CRITICAL_UPDATE_LANGUAGE = "KEY_CRITICAL_UPDATE_LANGUAGE"
        private const val KEY_PREFS_SHARING_LANGUAGE = "KEY_PREFS_SHARING_LANGUAGE"
        private const val KEY_PREFS_SHARING_LANGUAGE_CODE = "KEY_PREFS_SHARING_LANGUAGE_CODE"
        private const val KEY_PREFS_SHARING_ALTERNATIVE_LANGUAGE =
            "KEY_PREFS_SHARING_ALTERNATIVE_LANGUAGE"
        private const val KEY_PREFS_ACCESSIBILITY_TTS_AVAILABLE =
            "KEY_PREFS_ACCESSIBILITY_TTS_AVAILABLE"
        private const val KEY_PREFS_ACCESSIBILITY_READ_ALOUD = "KEY_PREFS_ACCESSIBILITY_READ_ALOUD"
        const val KEY_PREFS_OFFLINE_VOICE_ENABLE = "KEY_PREFS_OFFLINE_VOICE_ENABLE"
        const val KEY_DEFAULT_W3W_WARNING = "KEY_DEFAULT_W3W_WARNING"
        const val KEY_PREFS_CERENCE_AVAILABLE = "KEY_PREFS_CERENCE_AVAILABLE"

        // Preferences
        private const val PREF_CURRENT_LOCATION_LATITUDE = "PREF_CURRENT_LOCATION_LATITUDE"
        private const val PREF_CURRENT_LOCATION_LONGITUDE = "PREF_CURRENT_LOCATION_LONGITUDE"
        const val PREF_IS_NORMAL_MAP = "PREF_IS_NORMAL_MAP"
        private const val PREF_LOCATIONS_LIMIT = "PREF_LOCATIONS_LIMIT"
        private const val PREF_LOCATIONS_FREE_LIMIT = "PREF_LOCATIONS_FREE_LIMIT"
        /**
         * VAL_LOCATIONS_LIMIT and VAL_LOCATIONS_FREE_LIMIT equal the literal defaults 1000 and 10
         * given to locationsLimit and locationsFreeLimit.
         */
        private const val VAL_LOCATIONS_LIMIT = 1000
        private const val VAL_LOCATIONS_FREE_LIMIT = 10
        private const val PREF_DASHBOARD_COMPLETE = "PREF_DASHBOARD_COMPLETE"
        private const val PREF_ALL_ITEMS_COMPLETE = "PREF_ALL_ITEMS_COMPLETE"
        private const val PREF_NEWEST_DEFAULT = "PREF_NEWEST_DEFAULT"
        private const val PREF_DEFAULT_LIST_ID = "PREF_DEFAULT_LIST_ID"
        const val PREF_SELECTED_DISPLAY_DATA = "PREF_SELECTED_DISPLAY_DATA"
        private const val PREF_REVERSED_LAT_LNG = "PREF_REVERSED_LAT_LNG"
        private const val PREF_IS_DARK_MODE_ON = "PREF_IS_DARK_MODE_ON"
        private const val PREF_IS_DARK_MODE_SYSTEM_ON = "PREF_IS_DARK_MODE_SYSTEM_ON"
        private const val PREF_IS_METRIC_UNITS = "PREF_IS_METRIC_UNITS"
        private const val PREF_HAS_MARKETING_NOTIFICATIONS = "PREF_HAS_MARKETING_NOTIFICATIONS"
        private const val PREF_REGISTRATION_TOKEN = "PREF_REGISTRATION_TOKEN"
        private const val PREF_FIREBASE_TOKEN = "PREF_FIREBASE_TOKEN"
        private const val PREF_RESEND_REGISTRATION_TOKEN = "PREF_RESEND_REGISTRATION_TOKEN"
        private const val PREF_SEPARATOR_UNITS_OPTION = "PREF_SEPARATOR_UNITS_OPTION"
        private const val PREF_HAS_LANGUAGE_CHANGED = "PREF_HAS_LANGUAGE_CHANGED"
        private const val PREF_SHOW_PHOTO_TIP = "PREF_SHOW_START_PHOTOS_TIP"
        private const val PREF_SHOW_SCAN_TIP = "PREF_SHOW_SCAN_TIP"
        private const val PREF_SHOW_START_VOICE_TIP = "PREF_SHOW_START_VOICE_TIP"
        private const val PREF_SHOW_DASHBOARD_TIP = "PREF_SHOW_DASHBOARD_TIP"

        const val KEY_TEST_DEVICE_ENABLED = "KEY_TEST_DEVICE_ENABLED"
        const val PREF_DISCOVER_3WA_COUNT = "PREF_DISCOVER_3WA_COUNT"
        const val PREF_SHARE_3WA_COUNT = "PREF_SHARE_3WA_COUNT"
        const val PREF_NAVIGATE_3WA_COUNT = "PREF_NAVIGATE_3WA_COUNT"
        const val PREF_SAVE_3WA_COUNT = "PREF_SAVE_3WA_COUNT"
        const val PREF_SEARCH_3WA_COUNT = "PREF_SEARCH_3WA_COUNT"
        const val PREF_OCR_SCAN_COUNT = "PREF_OCR_SCAN_COUNT"
        const val PREF_SHARE_PHOTO_COUNT = "PREF_SHARE_PHOTO_COUNT"

        // Analytics counters
        const val ANALYTICS_DISCOVER = 1
        /**
         * getAnalyticsParam passes these values to the first-use callback of setCountForFeature.
         * There is no 6 in this set, and a key with no mapping yields 0 instead.
         */
        const val ANALYTICS_SHARE_3WA = 2
        const val ANALYTICS_NAVIGATE_3WA = 3
        const val ANALYTICS_SAVE_3WA = 4
        const val ANALYTICS_SEARCH_3WA = 5
        const val ANALYTICS_OCR_SCAN = 7
        const val ANALYTICS_SHARE_PHOTO = 8

        //Prefs
        const val PREF_MAP_TYPE = "PREF_MAP_TYPE"
        private const val PREF_HAS_NAVIGATED = "PREF_HAS_NAVIGATED"
        private const val PREF_SHOW_CONGRATULATIONS_POPUP = "PREF_SHOW_CONGRATULATIONS_POPUP"
        private const val PREF_SHOW_NAVIGATE_POPUP = "PREF_SHOW_NAVIGATE_POPUP"
        private const val PREF_SELECTED_3WA = "PREF_SELECTED_3WA"
        private const val PREF_FLASH_MODE = "PREF_FLASH_MODE"
        private const val PREF_HAS_CHANGED_DEFAULT = "PREF_HAS_CHANGED_DEFAULT"
        private const val PREF_SHOW_WEAR_OS_POPUP = "PREF_SHOW_WEAR_OS_POPUP"

        // Image saving preferences
        const val KEY_PREFS_SHARING_IMAGE_PATH = "ServicePrefs.KEY_PREFS_SHARING_IMAGE_PATH"
        const val KEY_PREFS_LABEL_PATH = "ServicePrefs.KEY_PREFS_LABEL_PATH"
        const val KEY_PREFS_LABEL_TOP = "ServicePrefs.KEY_PREFS_LABEL_TOP"
        const val KEY_PREFS_LABEL_LEFT = "ServicePrefs.KEY_PREFS_LABEL_LEFT"
        const val KEY_PREFS_PREVIEW_HEIGHT = "ServicePrefs.KEY_PREFS_PREVIEW_HEIGHT"
        const val KEY_PREFS_PREVIEW_WIDTH = "ServicePrefs.KEY_PREFS_PREVIEW_WIDTH"
        const val KEY_PREFS_IMAGE_PATH = "ServicePrefs.KEY_PREFS_IMAGE_PATH"
        const val KEY_PREFS_LABELED_IMAGE_PATH = "ServicePrefs.KEY_PREFS_LABELED_IMAGE_PATH"
        private const val KEY_PREFS_SAVE_ORIGINAL_PHOTO = "KEY_PREFS_SAVE_ORIGINAL_PHOTO"
        private const val KEY_PREFS_SAVE_LABELED_PHOTO = "KEY_PREFS_SAVE_LABELED_PHOTO"
        private const val PREF_IS_SHOW_PREVIEW_TIP = "PREF_IS_SHOW_PREVIEW_TIP"

        const val KEY_AB_TEST_VARIANT = "ab_test"
        const val VALUE_DEFAULT_VARIANT = 0L

        const val KEY_PURCHASE_PLATFORM = "KEY_PURCHASE_PLATFORM"
        const val KEY_PRO_KEY = "KEY_PRO_KEY"
        const val KEY_IS_IN_TRIAL = "KEY_IS_IN_TRIAL"
        private const val KEY_TRANSACTION_ID = "KEY_TRANSACTION_ID"
        private const val KEY_INTERSTITIAL_TOTAL_SHOW_DAY = "KEY_INTERSTITIAL_TOTAL_SHOW_DAY"
        private const val KEY_INTERSTITIAL_TOTAL_SHOW_COUNT = "KEY_INTERSTITIAL_TOTAL_SHOW_COUNT"
        const val KEY_USER_TIER = "KEY_USER_TIER"
        private const val KEY_DID_SEND_APP_OPEN_GEOLOCATE_EVENT =
            "KEY_DID_SEND_APP_OPEN_GEOLOCATE_EVENT"
        private const val KEY_DID_SEND_VIEW_GRID_FIRST_TIME_EVENT =
            "KEY_DID_SEND_VIEW_GRID_FIRST_TIME_EVENT"
        private const val KEY_DID_SEND_ZOOM_OUT_FIRST_TIME_EVENT =
            "KEY_DID_SEND_ZOOM_OUT_FIRST_TIME_EVENT"
        private const val KEY_NAVIGATE_INTERSTITIAL_SHOW_DAY = "KEY_NAVIGATE_INTERSTITIAL_SHOW_DAY"
        private const val KEY_NAVIGATE_INTERSTITIAL_SHOW_COUNT =
            "KEY_NAVIGATE_INTERSTITIAL_SHOW_COUNT"
        private const val KEY_NAVIGATE_INTERSTITIAL_ELIGIBLE_COUNT =
            "KEY_NAVIGATE_INTERSTITIAL_ELIGIBLE_COUNT"
        private const val KEY_NAVIGATE_INTERSTITIAL_LAST_SHOWN_MS =
            "KEY_NAVIGATE_INTERSTITIAL_LAST_SHOWN_MS"
        const val KEY_SUBSCRIPTION_STATUS = "KEY_SUBSCRIPTION_STATUS"
        private const val KEY_DID_TRACK_PRO_FIRST_CHARGE_EVENT =
            "KEY_DID_TRACK_PRO_FIRST_CHARGE_EVENT"
        private const val KEY_DID_TRACK_PRO_TRIAL_START_EVENT = "KEY_DID_TRACK_PRO_TRIAL_START_EVENT"
        const val KEY_SWITCH_TO_SATELLITE = "KEY_SWITCH_TO_SATELLITE"
        const val KEY_AI_TEXT_CHAT_ENDPOINT = "KEY_AI_TEXT_CHAT_ENDPOINT"
        const val KEY_AI_VOICE_CHAT_ENDPOINT = "KEY_AI_VOICE_CHAT_ENDPOINT"

        private const val VAL_INDIAN_IP_DEFAULT = false
        private const val VAL_IP_LOOKUP_DEFAULT = false

        /**
         * Key to store/retrieve the api service host from shared preferences
         */
        const val KEY_API_HOST = "KEY_API_HOST"

        /**
         * Key to store/retrieve the endpoint from shared preferences.
         */
        const val KEY_API_ENDPOINT = "KEY_API_ENDPOINT_V3"

        const val ENDPOINT_DEFAULT = true

        /**
         * Key to store/retrieve Auth endpoint from shared preferences.
         */
        const val KEY_AUTH_ENDPOINT = "KEY_AUTH_ENDPOINT"

        /**
         * Key to store the API credentials.
         */
        const val KEY_AUTH_CREDENTIALS = "KEY_AUTH_CREDENTIALS"

        /**
         * Key to store/retrieve the notifications endpoint from shared preferences.
         */
        const val KEY_NOTIFICATIONS_ENDPOINT = "KEY_NOTIFICATIONS_ENDPOINT"

        /**
         * Keys to store the last update timestamps of the synced data.
         */
        private const val KEY_PREF_LAST_UPDATED_TS_SAVED_LOCATIONS =
            "KEY_PREF_LAST_UPDATED_TS_SAVED_LOCATIONS"
        private const val KEY_PREF_LAST_UPDATED_TS_SEARCH_HISTORY =
            "KEY_PREF_LAST_UPDATED_TS_SEARCH_HISTORY"
        private const val KEY_PREF_LAST_UPDATED_TS_PENDING_DATA =
            "KEY_PREF_LAST_UPDATED_TS_PENDING_DATA"
        private const val KEY_PREF_LAST_UPDATED_TS_NOTIFICATIONS =
            "KEY_PREF_LAST_UPDATED_TS_NOTIFICATIONS"

        private const val KEY_PREF_POST_SIGNUP_SYNC_MAIN = "KEY_PREF_POST_SIGNUP_SYNC_MAIN"
        private const val KEY_PREF_POST_SIGNUP_SYNC_MAP = "KEY_PREF_POST_SIGNUP_SYNC_MAP"

        private const val KEY_PREF_IS_PRECISE_LOCATION_PERMISSION_PERMANENTLY_DENIED =
            "KEY_PREF_IS_PRECISE_LOCATION_PERMISSION_PERMANENTLY_DENIED"
        private const val KEY_PREF_WAS_PRECISE_LOCATION_PERMISSION_RATIONALE =
            "KEY_PREF_WAS_PRECISE_LOCATION_PERMISSION_RATIONALE"

        /**
         * Key to store the last app version's name.
         */
        private const val KEY_APP_VERSION_NAME_CURRENT = "VERSION_PREFS_CURRENT_VERSION"

        /**
         * Key to store then currently user access token.
         */
        private const val KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN"

        /**
         * Key to store the downloaded zip file.
         */
        private const val KEY_DOWNLOADED_ZIP_FILE = "KEY_DOWNLOADED_ZIP_FILE"

        /**
         * Key to store the data version override value
         */
        private const val KEY_APP_VERSION_OVERRIDE = "KEY_W3W_DATA_VERSION_OVERRIDE"

        /**
         * Key to store the core version override value
         */
        private const val KEY_CORE_VERSION_OVERRIDE = "KEY_CORE_VERSION_OVERRIDE"

        /**
         * Key to store the app version tied to the core version override
         */
        private const val KEY_CORE_OVERRIDE_APP_VERSION = "KEY_CORE_OVERRIDE_APP_VERSION"

        /**
         * Key to store whether a version override is set
         */
        private const val KEY_IS_VERSION_OVERRIDE = "KEY_IS_VERSION_OVERRIDE"

        const val VAL_PREFS_TEMP_ABC_OB_LOGIN_SHOWN = false

        /**
         * The same text is the default of w3wUserID and the value hasUserID compares against; both
         * are written there as the literal "NO_ID".
         */
        const val VALUE_DEFAULT_NO_ID = "NO_ID"

        // GPS Service
        private const val KEY_GPS_ACCURACY_SESSION = "GPS_ACCURACY_SESSION"
        private const val VAL_GPS_NEW_SESSION = true

        // App version start time
        private const val KEY_APP_START_TIME = "KEY_APP_START_TIME"
        /**
         * firstAppStartTime uses 0 as its default, equal to this value, so a read of 0 means no
         * start time has been stored.
         */
        const val VAL_APP_START_TIME_NOT_SET = 0L

        // App version old default value
        private const val VAL_APP_VERSION_NAME_OLD_DEFAULT = "4.6"

        // Separator units preferences
        private const val VAL_DEFAULT_SEPARATOR = 1

        const val KEY_PREFS_USER = "KEY_PREFS_USER"
        private const val KEY_HAS_MIGRATED_PREFERENCES = "KEY_HAS_MIGRATED_PREFERENCES"

        // Deeplinking support
        private const val KEY_PREFS_INVITE_PUSH = "KEY_PREFS_INVITE_PUSH"
        private const val KEY_PREFS_INVITE_IN_APP = "KEY_PREFS_INVITE_IN_APP"
        private const val KEY_PREFS_REQUEST_PUSH = "KEY_PREFS_REQUEST_PUSH"
        private const val KEY_PREFS_REQUEST_IN_APP = "KEY_PREFS_REQUEST_IN_APP"
        private const val KEY_PREFS_DEEPLINK_LOCATION_BANNER = "KEY_PREFS_DEEPLINK_LOCATION_BANNER"
        private const val VAL_PREFS_DEEPLINK_DEFAULT = false

        // Auth flow
        private const val KEY_PREFS_ONBOARDING_3WA_DEEPLINK = "KEY_PREFS_ONBOARDING_3WA_DEEPLINK"
        const val KEY_PREFS_TEMP_ABC_OB_LOGIN_SHOWN = "KEY_PREFS_TEMP_ABC_OB_LOGIN_SHOWN"

        private const val KEY_PREFS_HAS_SHOWN_PENDING_ANIM = "KEY_PREFS_HAS_SHOWN_PENDING_ANIM"
        private const val KEY_PREFS_MAIN_ONB_SHOWN = "KEY_PREFS_MAIN_ONB_SHOWN"
        private const val KEY_PREFS_MAIN_ONB_COMPLETED = "KEY_PREFS_MAIN_ONB_COMPLETED"

        /**
         * These match the literal defaults 100f and 200f of minGPSAccuracy and maxGPSAccuracy.
         * KEY_MIN_ACCURACY and KEY_MAX_ACCURACY carry the same strings as MIN_GPS_ACCURACY and
         * MAX_GPS_ACCURACY.
         */
        const val VALUE_DEFAULT_MIN_ACCURACY = 100f
        const val VALUE_DEFAULT_MAX_ACCURACY = 200f
        const val KEY_MIN_ACCURACY = "min_accuracy"
        const val KEY_MAX_ACCURACY = "max_accuracy"
        const val ARRIVED_LOCATION_ACCURACY = "arrived_location_accuracy"

        const val COMPASS_SAVE_ADDRESS = "compass_save_address"
        const val SHOW_COMPASS_TUTORIAL = "show_compass_tutorial"
        const val SHOW_COMPASS_CALIBRATE = "show_compass_calibrate"

        const val KEY_DEBUG_MENU_UNLOCKED = "KEY_DEBUG_MENU_UNLOCKED"

        private const val KEY_IS_MAP_FOREGROUND = "KEY_IS_MAP_FOREGROUND"

        // Ad revenue
        const val KEY_ADS_CONFIG_OVERRIDE = "KEY_ADS_CONFIG_OVERRIDE"
        const val KEY_ADS_QA_CONTROL_ENABLED = "KEY_ADS_QA_CONTROL_ENABLED"
        const val KEY_ADS_PINNED_CONFIG_SHA256 = "KEY_ADS_PINNED_CONFIG_SHA256"
        const val KEY_ADS_AD_UNIT_MODE = "KEY_ADS_AD_UNIT_MODE"

        private const val KEY_REWARDED_SAVE_CREDITS = "KEY_REWARDED_SAVE_CREDITS"
        private const val KEY_PENDING_REWARDED_SAVES = "KEY_PENDING_REWARDED_SAVES"
        /**
         * This is the same character as the '|' literals that build and parse pending
         * rewarded-save entries. The formatted location key never contains it, so the first '|' in
         * an entry always ends the key.
         */
        private const val PENDING_REWARDED_SAVE_SEPARATOR = '|'

        /**
         * A/B experiments present across the app
         */
        const val AB_EMAIL_OPT_IN_DE_MAY_22 = "ab_email_opt_in_de_may_22"
        const val AB_EMAIL_OPT_IN_KO_MAY_22 = "ab_email_opt_in_ko_may_22"
        const val AB_EMAIL_OPT_IN_JA_MAY_22 = "ab_email_opt_in_ja_may_22"
        const val AB_EMAIL_OPT_IN_HI_MAY_22 = "ab_email_opt_in_hi_may_22"
        const val AB_COMPASS_CTA = "ab_compass_cta"
        const val AB_POST_SIGNUP_PAYWALL = "ab_post_signup_paywall"
        const val AB_SHARE_CONTENT_REORDER = "ab_share_content_reorder"
        const val VALUE_DEFAULT_POST_SIGNUP_PAYWALL = ""

        const val KEY_STARTUP_FLOW_COMPLETED = "startup_flow_completed"
        const val VAL_STARTUP_FLOW_COMPLETED_DEFAULT = false

        /**
         * The public aliases from here down share their strings with the private constants above,
         * and the properties further down are declared with these aliases.
         */
        const val W3W_USER_ID = "W3W_USER_ID"
        const val MAX_GPS_ACCURACY = "max_accuracy"
        const val MIN_GPS_ACCURACY = "min_accuracy"
        const val AB_SHARE_CONTENT_RECORDER = "ab_share_content_reorder"
        const val KEY_API_ENDPOINT_V3 = "KEY_API_ENDPOINT_V3"
        const val KEY_CURRENT_APP_VERSION = "VERSION_PREFS_CURRENT_VERSION"
        const val KEY_APP_UPDATED = "VERSION_PREFS_UPDATED_APP"
        const val KEY_FIRST_LAUNCH_FLOW_COMPLETE = "startup_flow_completed"
        const val KEY_DASHBOARD_COMPLETED = "PREF_DASHBOARD_COMPLETE"
        const val KEY_ALL_ITEMS_COMPLETE = "PREF_ALL_ITEMS_COMPLETE"
        const val KEY_DISCOVER_3WA_COUNT = "PREF_DISCOVER_3WA_COUNT"
        const val KEY_SHARE_3WA_COUNT = "PREF_SHARE_3WA_COUNT"
        const val KEY_NAVIGATE_3WA_COUNT = "PREF_NAVIGATE_3WA_COUNT"
        const val KEY_SHARE_PHOTO_COUNT = "PREF_SHARE_PHOTO_COUNT"
        const val KEY_OCR_SCAN_COUNT = "PREF_OCR_SCAN_COUNT"
        const val KEY_SAVE_3WA_COUNT = "PREF_SAVE_3WA_COUNT"
        const val KEY_SEARCH_3WA_COUNT = "PREF_SEARCH_3WA_COUNT"
        const val KEY_ONBOARDING_3WA_DEEPLINK = "KEY_PREFS_ONBOARDING_3WA_DEEPLINK"
        const val KEY_DEEPLINK_LOCATION_BANNER = "KEY_PREFS_DEEPLINK_LOCATION_BANNER"
        const val KEY_APP_USER = "KEY_PREFS_USER"
        const val HAS_CHANGED_DEFAULT = "PREF_HAS_CHANGED_DEFAULT"
        const val ORIGINAL_DEFAULT = "PREF_NEWEST_DEFAULT"
        const val DEFAULT_LIST_ID = "PREF_DEFAULT_LIST_ID"
        const val SELECTED_3WA = "PREF_SELECTED_3WA"
        const val KEY_IS_NORMAL_MAP = "PREF_IS_NORMAL_MAP"
        const val KEY_CURRENT_MAP_TYPE = "PREF_MAP_TYPE"
        const val KEY_SELECTED_DISPLAY_DATA = "PREF_SELECTED_DISPLAY_DATA"
        const val KEY_REVERSED_LAT_LNG = "PREF_REVERSED_LAT_LNG"
        const val KEY_IS_DARK_MODE_ON = "PREF_IS_DARK_MODE_ON"
        const val KEY_IS_DARK_MODE_SYSTEM_ON = "PREF_IS_DARK_MODE_SYSTEM_ON"
        const val KEY_IS_METRIC_UNITS = "PREF_IS_METRIC_UNITS"
        const val KEY_SEPARATOR_UNITS_OPTION = "PREF_SEPARATOR_UNITS_OPTION"
        const val KEY_HAS_LANGUAGE_CHANGED = "PREF_HAS_LANGUAGE_CHANGED"
        const val KEY_CURRENT_LOCATION_LATITUDE = "PREF_CURRENT_LOCATION_LATITUDE"
        const val KEY_CURRENT_LOCATION_LONGITUDE = "PREF_CURRENT_LOCATION_LONGITUDE"
        const val KEY_PREFS_FIREBASE_TOKEN = "PREF_FIREBASE_TOKEN"
        const val KEY_PREFS_FIREBASE_MARKETING_NOTIFICATIONS = "PREF_HAS_MARKETING_NOTIFICATIONS"
        const val KEY_PREFS_REGISTRATION_TOKEN = "PREF_REGISTRATION_TOKEN"
        const val KEY_PREFS_RESEND_REGISTRATION_TOKEN = "PREF_RESEND_REGISTRATION_TOKEN"
        const val KEY_PREFS_FLASH_MODE = "PREF_FLASH_MODE"
        const val KEY_LOCATION_LIMIT = "PREF_LOCATIONS_LIMIT"
        const val KEY_LOCATION_FREE_LIMIT = "PREF_LOCATIONS_FREE_LIMIT"
        const val KEY_DASHBOARD_TIP = "PREF_SHOW_DASHBOARD_TIP"
        const val KEY_CONGRATULATIONS_POPUP = "PREF_SHOW_CONGRATULATIONS_POPUP"
        const val KEY_WEAR_OS_DIALOG = "PREF_SHOW_WEAR_OS_POPUP"
        const val KEY_APP_OPEN_SESSIONS = "APP_OPEN_SESSIONS"
        const val KEY_START_VOICE_TIP = "PREF_SHOW_START_VOICE_TIP"
        const val KEY_SCAN_TIP = "PREF_SHOW_SCAN_TIP"
        const val KEY_START_PHOTOS_TIP = "PREF_SHOW_START_PHOTOS_TIP"
        const val KEY_PREVIEW_TIP = "PREF_IS_SHOW_PREVIEW_TIP"
        const val KEY_SEARCH_CLIP_COUNTRY = "KEY_SEARCH_CLIP_COUNTRY"
        const val KEY_CHANGE_DATE_TIMESTAMP = "KEY_PREFS_CHANGE_DATE_TIMESTAMP"
        const val KEY_RETENTION = "KEY_CHECKED_RETENTION"
        const val KEY_DATA_VERSION_OVERRIDE = "KEY_W3W_DATA_VERSION_OVERRIDE"
        const val KEY_LOGIN_FROM_SHARED_LIST = "KEY_PREF_POST_SIGNUP_SYNC_MAP"
        /**
         * Volatile makes a write of the shared instance by one thread visible to the
         * unsynchronized first read in getInstance on another thread.
         */
        @Volatile
        private var instance: AppPrefsManager? = null
        @JvmStatic
        fun getInstance(context: Context): AppPrefsManager {
            // This is double-checked locking. The fast path skips the lock once the instance
            // exists, and the second null check inside the lock stops two racing first callers
            // from both constructing. Only the first caller's context is kept; the context passed
            // on any later call is ignored.
            return instance ?: synchronized(this) {
                instance ?: AppPrefsManager(context).also {
                    instance = it
                }
            }
        }

        /**
         * Used as the default of both StringPair properties, so they read ("", "") until something
         * is stored.
         */
        val EMPTY_STRING_PAIR = Pair("", "")
    }

    /**
     * isProUser treats every stored number other than FREE's position as a paying tier, including
     * numbers outside these five constants.
     */
    enum class UserTier {
        FREE,
        PRO_MONTHLY,
        PRO_ANNUAL,
        ULTRA_MONTHLY,
        ULTRA_ANNUAL
    }

    /**
     * A single slot that setOnUserRemovedCallback replaces and removeUser invokes last. It lives
     * only in this object, not in the store, so another instance does not see it.
     */
    private var onUserRemovedCallback: (() -> Unit)? = null

    /**
     * Kept for the whole lifetime of this object. The encrypted-store helpers resolve the
     * file-name resource through it, and the legacy migration opens the plain files with it.
     */
    private val context: Context = context

    /**
     * This is the single backing store. It is assigned once in init and never reassigned in this
     * class.
     *
     * Delegates.notNull throws IllegalStateException on any read before the first assignment.
     */
    private var preferences: SharedPreferences by Delegates.notNull()

    init {
        // Assigned before anything else in init, because the migration check on the next line and
        // every delegate read this field.
        preferences = initEncryptedSharedPreferenceManager()
        // The migration flag lives inside the encrypted store itself. If
        // initEncryptedSharedPreferenceManager had to delete and recreate the file, the flag reads
        // false again and both legacy files are checked once more.
        if (!preferences.getBoolean(KEY_HAS_MIGRATED_PREFERENCES, false)) {
            // Migrated shared preferences
            preferences[KEY_HAS_MIGRATED_PREFERENCES] = true
            //Migrate context preferences
            val contextSharedPreferences =
                context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            //Migrate app utils preferences
            val appUtilsSharedPreferences =
                context.getSharedPreferences("AppUtils", Context.MODE_PRIVATE)
            // Each legacy file goes through migrateSharedPreferences, the package-named file
            // first, and an empty file is left untouched.
            migrateSharedPreferences(contextSharedPreferences)
            migrateSharedPreferences(appUtilsSharedPreferences)
        }
        // Runs on every construction, outside the one-time block, so stores migrated on an earlier
        // launch still get the startup flag patched.
        migrateStartupFlowKey()
    }

    /**
     * Marks the startup flow as complete when only the older login-shown flag was set. Example:
     * completed false with legacyShown true writes true, and every other combination writes
     * nothing, so repeating the call changes nothing further.
     */
    private fun migrateStartupFlowKey() {
        // These literal keys equal KEY_STARTUP_FLOW_COMPLETED and
        // KEY_PREFS_TEMP_ABC_OB_LOGIN_SHOWN.
        val completed = preferences.getBoolean("startup_flow_completed", false)
        val legacyShown = preferences.getBoolean("KEY_PREFS_TEMP_ABC_OB_LOGIN_SHOWN", false)
        if (!completed && legacyShown) {
            // The androidx edit extension, called without a commit argument, applies the change in
            // the background instead of blocking on disk.
            preferences.edit {
                putBoolean("startup_flow_completed", true)
            }
        }
    }

    /**
     * Moves a legacy plain store into the encrypted one only when it holds at least one entry, so
     * a fresh install does no writes here.
     */
    private fun migrateSharedPreferences(oldSharePreferences:SharedPreferences){
        if (oldSharePreferences.all.isNotEmpty()){
            oldSharePreferences.copyTo(preferences)
            oldSharePreferences.clear()
        }
    }

    /**
     * Opens the store. On any exception it deletes the default master key from the Android
     * keystore and deletes the encrypted file, then tries once more. The retry starts from an
     * empty file, so every previously stored value is lost on that path. A second failure is not
     * caught and propagates out of the constructor.
     */
    @Synchronized
    private fun initEncryptedSharedPreferenceManager(): SharedPreferences {
        return try {
            createEncryptedSharedPreferenceManager()
        } catch (e: Exception) {
            // Both the key and the file are removed, because a freshly generated master key could
            // not decrypt a file written under the old one.
            deleteMasterKeyEntry()
            deleteExistingPref()
            createEncryptedSharedPreferenceManager()
        }
    }

    /**
     * Builds or loads the master key under the default alias. It then opens the named file with
     * deterministic AES256_SIV for key names, so each name always encrypts to the same stored name
     * and lookups by name work, and with AES256_GCM for values.
     */
    @Synchronized
    private fun createEncryptedSharedPreferenceManager(): SharedPreferences {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        // The file name comes from a string resource, and deleteExistingPref resolves the same
        // resource, so both address one file.
        return EncryptedSharedPreferences.create(context, context.getString(R.string.w3w_encrypted_prefs_filename),
            masterKey, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
    }

    @Synchronized
    private fun deleteExistingPref() {
        context.deleteSharedPreferences(context.getString(R.string.w3w_encrypted_prefs_filename))
    }

    @Synchronized
    private fun deleteMasterKeyEntry() {
        // An AndroidKeyStore instance must be loaded, here with a null parameter, before entries
        // can be deleted. The alias removed is the default one that MasterKey.Builder used in
        // createEncryptedSharedPreferenceManager.
        val ks = KeyStore.getInstance("AndroidKeyStore")
        ks.load(null)
        ks.deleteEntry(MasterKey.DEFAULT_MASTER_KEY_ALIAS)
    }

    /**
     * Listeners attach to the encrypted store, so they fire for changes made through any delegate
     * or helper here. Android's SharedPreferences holds listeners weakly, so the caller must keep
     * its own reference for callbacks to keep arriving.
     */
    fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    /**
     * Pass the same listener object that was registered; a different object removes nothing.
     */
    fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    /**
     * Returns the same store as the field. The helper methods below go through this function,
     * while the delegates read the field directly.
     */
    @JvmName("currentPreferences")
    private fun getPreferences(): SharedPreferences = preferences

    /** Supported custom preferences */
    var w3wApiHost by PreferenceFieldDelegate.String(KEY_API_HOST, "")
    /**
     * The endpoint strings default to empty, so an empty read means that nothing, or the empty
     * string itself, has been stored.
     */
    var w3wAuthEndpoint by PreferenceFieldDelegate.String(KEY_AUTH_ENDPOINT, "")
    var w3wNotificationsEndpoint by PreferenceFieldDelegate.String(
        KEY_NOTIFICATIONS_ENDPOINT,
        ""
    )
    var w3wAiTextChatEndpoint by PreferenceFieldDelegate.String(KEY_AI_TEXT_CHAT_ENDPOINT, "")
    var w3wAiVoiceChatEndpoint by PreferenceFieldDelegate.String(KEY_AI_VOICE_CHAT_ENDPOINT, "")
    /**
     * The credentials sit under two entries, "KEY_AUTH_CREDENTIALS first" and
     * "KEY_AUTH_CREDENTIALS second", which the StringPair delegate builds.
     */
    var authCredentials by PreferenceFieldDelegate.StringPair(
        KEY_AUTH_CREDENTIALS,
        EMPTY_STRING_PAIR
    )
    var w3wUserID by PreferenceFieldDelegate.String(W3W_USER_ID, "NO_ID")
    /**
     * Compares against the same "NO_ID" text used as the default, so a user ID is reported only
     * once some other value is stored. Setting w3wUserID to null removes the entry, and the
     * property reads "NO_ID" again.
     */
    fun hasUserID(): Boolean {
        return w3wUserID != "NO_ID"
    }

    /** Location related preferences */
    var minGPSAccuracy by PreferenceFieldDelegate.Float(MIN_GPS_ACCURACY, 100f)
    /**
     * maxGPSAccuracy defaults to twice the minimum, 200f against 100f. No check ties the two
     * stored values together.
     */
    var maxGPSAccuracy by PreferenceFieldDelegate.Float(MAX_GPS_ACCURACY, 200f)
    var arrivedLocationAccuracy by PreferenceFieldDelegate.Float(ARRIVED_LOCATION_ACCURACY, 100f)

    /** Map related preferences */
    var isSwitchToSatelliteEnabled by PreferenceFieldDelegate.Boolean(KEY_SWITCH_TO_SATELLITE, true)

    /** compass related preferences */
    var showCompassCalibrate by PreferenceFieldDelegate.Boolean(SHOW_COMPASS_CALIBRATE, true)
    var showCompassTutorial by PreferenceFieldDelegate.Boolean(SHOW_COMPASS_TUTORIAL, true)
    var compassSaveAddress by PreferenceFieldDelegate.Boolean(COMPASS_SAVE_ADDRESS, false)

    /** AB related preferences */
    var abCompassCta by PreferenceFieldDelegate.Int(AB_COMPASS_CTA, 0)
    var abShareContentRecorder by PreferenceFieldDelegate.Int(AB_SHARE_CONTENT_RECORDER, 0)
    var abPostSignupPaywall by PreferenceFieldDelegate.String(AB_POST_SIGNUP_PAYWALL, "")
    //AB email opt in preferences
    var abEmailOptInDeMay22 by PreferenceFieldDelegate.Int(AB_EMAIL_OPT_IN_DE_MAY_22, 0)
    var abEmailOptInHiMay22 by PreferenceFieldDelegate.Int(AB_EMAIL_OPT_IN_HI_MAY_22, 0)
    var abEmailOptInJaMay22 by PreferenceFieldDelegate.Int(AB_EMAIL_OPT_IN_JA_MAY_22, 0)
    var abEmailOptInKoMay22 by PreferenceFieldDelegate.Int(AB_EMAIL_OPT_IN_KO_MAY_22, 0)

    // other
    var isDefaultW3wWarningEnabled by PreferenceFieldDelegate.Boolean(
        KEY_DEFAULT_W3W_WARNING,
        false
    )

    // Debug
    var endPoint by PreferenceFieldDelegate.Int(
        KEY_API_ENDPOINT_V3,
        Endpoint.PROD.ordinal
    )

    var isDebugMenuUnlocked by PreferenceFieldDelegate.Boolean(KEY_DEBUG_MENU_UNLOCKED, false)

    /**
     * Stored as an AdUnitMode ordinal, so the enum's constant order must stay fixed.
     *
     * Controls whether test ads render (sample ad units + per-device test IDs)
     * or production ads (production unit IDs).
     */
    var adsAdUnitMode by PreferenceFieldDelegate.Int(
        KEY_ADS_AD_UNIT_MODE,
        AdUnitMode.DEFAULT.ordinal
    )

    /**
     * Whether test device IDs are enabled for ads.
     */
    var isTestDeviceEnabled by PreferenceFieldDelegate.Boolean(
        KEY_TEST_DEVICE_ENABLED,
        false
    )
    /**
     * Both ads strings read "" when nothing has been stored under their keys.
     */
    var adsConfigOverrideJson by PreferenceFieldDelegate.String(
        KEY_ADS_CONFIG_OVERRIDE,
        ""
    )
    var adsPinnedConfigSha256 by PreferenceFieldDelegate.String(
        KEY_ADS_PINNED_CONFIG_SHA256,
        ""
    )
    var adsQaControlEnabled by PreferenceFieldDelegate.Boolean(
        KEY_ADS_QA_CONTROL_ENABLED,
        true
    )

    /**
     * Synchronously persist any in-flight `SharedPreferences` writes to
     * disk. `commit()` blocks the calling thread until the write flushes
     * to disk.
     */
    fun flushPendingWrites() {
        // The editor carries no changes of its own, and the Boolean success result of commit is
        // discarded.
        preferences.edit().commit()
    }

    /**
     * stored user tier pref
     *
     * Stored as a UserTier ordinal. Reordering the enum would reinterpret every saved tier, with
     * FREE's position as the default.
     */
    var userTier by PreferenceFieldDelegate.Int(
        KEY_USER_TIER,
        UserTier.FREE.ordinal
    )
    /**
     * With a null default, reads return null until a status string is written, and removeUser
     * removes the entry again.
     */
    var subscriptionStatus by PreferenceFieldDelegate.String(KEY_SUBSCRIPTION_STATUS, null)
    var isInTrial by PreferenceFieldDelegate.Boolean(KEY_IS_IN_TRIAL, false)

    var didTrackProTrialStartEvent by PreferenceFieldDelegate.Boolean(
        KEY_DID_TRACK_PRO_TRIAL_START_EVENT,
        false
    )

    var didTrackProFirstChargeEvent by PreferenceFieldDelegate.Boolean(
        KEY_DID_TRACK_PRO_FIRST_CHARGE_EVENT,
        false
    )

    /**
     * transactionId, proKey and purchasePlatform all default to null, and removeUser deletes all
     * three entries.
     */
    var transactionId by PreferenceFieldDelegate.String(KEY_TRANSACTION_ID, null)
    var proKey by PreferenceFieldDelegate.String(KEY_PRO_KEY, null)
    var purchasePlatform by PreferenceFieldDelegate.String(KEY_PURCHASE_PLATFORM, null)

    /**
     * Returns true if the user is a pro user.
     *
     * @return Boolean value indicating if the user is a pro user.
     */
    fun isProUser(): Boolean {
        // Example: a stored 0 (FREE) gives false; 1 through 4 give true, and so would any other
        // stored number.
        return userTier != UserTier.FREE.ordinal
    }

    /** app details */
    var currentAppVersion by PreferenceFieldDelegate.String(KEY_CURRENT_APP_VERSION, "4.6")
    /**
     * isAppUpdated shares its key string with the private KEY_UPDATED_APP. currentAppVersion just
     * above falls back to "4.6", the same text as VAL_APP_VERSION_NAME_OLD_DEFAULT, when nothing
     * is stored.
     */
    var isAppUpdated by PreferenceFieldDelegate.Boolean(KEY_APP_UPDATED, false)
    var isStartupFlowCompleted by PreferenceFieldDelegate.Boolean(
        KEY_FIRST_LAUNCH_FLOW_COMPLETE,
        false
    )
    /**
     * Reads null both before anything is stored and after removeUser deletes this entry.
     */
    var appUser by PreferenceFieldDelegate.String(KEY_APP_USER, null)
    var hasCheckedIpAddress by PreferenceFieldDelegate.Boolean(KEY_IP_LOOKUP, false)
    var isIndianIpAddress by PreferenceFieldDelegate.Boolean(KEY_INDIAN_IP, false)
    var hasChangedDefaultList by PreferenceFieldDelegate.Boolean(HAS_CHANGED_DEFAULT, false)
    var isDefaultNewestList by PreferenceFieldDelegate.Boolean(ORIGINAL_DEFAULT, false)
    /**
     * -1L marks that no list has been chosen, and setDefaultListPrefs writes this same value back.
     */
    var defaultListId by PreferenceFieldDelegate.Long(DEFAULT_LIST_ID, -1L)
    /**
     * Writes each of the three default values, one write per property, instead of removing the
     * entries. Afterwards contains() still reports the keys as present.
     */
    fun setDefaultListPrefs(){
        hasChangedDefaultList = false
        isDefaultNewestList = false
        defaultListId = -1L
    }
    var selected3WA by PreferenceFieldDelegate.String(SELECTED_3WA, "")
    var didNavigate by PreferenceFieldDelegate.Boolean(PREF_HAS_NAVIGATED, false)
    var didShowPopup by PreferenceFieldDelegate.Boolean(PREF_SHOW_NAVIGATE_POPUP, false)
    var isNormalMap by PreferenceFieldDelegate.Boolean(KEY_IS_NORMAL_MAP, true)
    /**
     * Stores a MapType position, with GOOGLE at 0 as the default, so reordering MapType changes
     * what every saved value means.
     */
    var mapType by PreferenceFieldDelegate.Int(
        KEY_CURRENT_MAP_TYPE,
        MapType.GOOGLE.ordinal
    )
    var selectedDisplayData by PreferenceFieldDelegate.Int(
        KEY_SELECTED_DISPLAY_DATA,
        0
    )
    var reversedLatLngCoordinates by PreferenceFieldDelegate.Boolean(
        KEY_REVERSED_LAT_LNG,
        false
    )
    var isDarkModeOn by PreferenceFieldDelegate.Boolean(KEY_IS_DARK_MODE_ON, false)
    var isDarkModeSystemOn by PreferenceFieldDelegate.Boolean(KEY_IS_DARK_MODE_SYSTEM_ON, false)

    fun getDarkModeSetting(): DarkModeSetting{
        // Following the system wins over the manual switch. isDarkModeSystemOn true with
        // isDarkModeOn false still yields SYSTEM, and ON is returned only when the system flag is
        // false.
        return if  (isDarkModeSystemOn) DarkModeSetting.SYSTEM
        else if (isDarkModeOn) DarkModeSetting.ON
        else  DarkModeSetting.OFF
    }

    var isMetricUnits by PreferenceFieldDelegate.Boolean(KEY_IS_METRIC_UNITS, true)
    /**
     * The default 1 equals VAL_DEFAULT_SEPARATOR.
     */
    var separatorOption by PreferenceFieldDelegate.Int(KEY_SEPARATOR_UNITS_OPTION, 1)
    /**
     * Defaults to true, so a fresh store reports a language change before any value has been
     * written.
     */
    var hasLanguageChanged by PreferenceFieldDelegate.Boolean(KEY_HAS_LANGUAGE_CHANGED, true)
    /**
     * Float.MAX_VALUE lies outside the latitude range of -90 to 90. Reading it means no location
     * has been stored.
     *
     * A Float keeps about 7 significant digits. Between 32 and 64 degrees, adjacent Float values
     * are 2^-18 ≈ 0.0000038 degrees apart, which is roughly 0.4 m of latitude, so stored positions
     * are rounded to that step.
     */
    var currentLocationLat by PreferenceFieldDelegate.Float(
        KEY_CURRENT_LOCATION_LATITUDE,
        Float.MAX_VALUE
    )
    /**
     * Float.MAX_VALUE lies outside the longitude range of -180 to 180, so it marks a missing value
     * just as it does for latitude.
     *
     * Same Float resolution as the latitude. A degree of longitude shrinks with latitude, so the
     * ground error here is at most the same 0.4 m step and smaller away from the equator.
     */
    var currentLocationLng by PreferenceFieldDelegate.Float(
        KEY_CURRENT_LOCATION_LONGITUDE,
        Float.MAX_VALUE
    )
    /**
     * These are two separate writes, so a reader between them can see the new latitude with the
     * old longitude.
     */
    fun setCurrentUserLocation(latitude: Float, longitude: Float){
        currentLocationLat = latitude
        currentLocationLng = longitude
    }
    fun getCurrentUserLocation(): Pair<Double, Double>? {
        // Either coordinate still at Float.MAX_VALUE counts as missing. Example: after only
        // currentLocationLat = 51.5f is set, the longitude reads Float.MAX_VALUE and the result is
        // null.
        return if(currentLocationLat == Float.MAX_VALUE || currentLocationLng == Float.MAX_VALUE){
            null
        } else {
            // Widening to Double keeps the rounded Float value, so 0.1f becomes
            // 0.10000000149011612, not 0.1. Each coordinate is read from the store a second time
            // here.
            Pair(currentLocationLat.toDouble(), currentLocationLng.toDouble())
        }
    }
    var firebaseToken by PreferenceFieldDelegate.String(KEY_PREFS_FIREBASE_TOKEN, "")
    var hasFirebaseMarketingNotifications by PreferenceFieldDelegate.Boolean(
        KEY_PREFS_FIREBASE_MARKETING_NOTIFICATIONS,
        true
    )
    /**
     * The literal equals KEY_PREFS_FIREBASE_MARKETING_NOTIFICATIONS. contains is true once any
     * value, even false, has been written. That separates a stored choice from the default true
     * the property reports while the entry is absent.
     */
    fun wasFirebaseMarketingNotificationsSubscribed(): Boolean =
        getPreferences().contains("PREF_HAS_MARKETING_NOTIFICATIONS")
    var registrationToken by PreferenceFieldDelegate.String(
        KEY_PREFS_REGISTRATION_TOKEN,
        ""
    )
    var isResendRegistrationToken by PreferenceFieldDelegate.Boolean(
        KEY_PREFS_RESEND_REGISTRATION_TOKEN,
        true
    )
    var flashMode by PreferenceFieldDelegate.String(KEY_PREFS_FLASH_MODE, "")
    var locationsLimit by PreferenceFieldDelegate.Int(KEY_LOCATION_LIMIT, 1000)
    var locationsFreeLimit by PreferenceFieldDelegate.Int(KEY_LOCATION_FREE_LIMIT, 10)
    var sharingLanguage by PreferenceFieldDelegate.String(KEY_PREFS_SHARING_LANGUAGE, null)
    var sharingLanguageCode by PreferenceFieldDelegate.String(
        KEY_PREFS_SHARING_LANGUAGE_CODE,
        null
    )
    var alternativeLanguage by PreferenceFieldDelegate.String(
        KEY_PREFS_SHARING_ALTERNATIVE_LANGUAGE,
        null
    )
    var mapLanguage by PreferenceFieldDelegate.String(KEY_PREFS_MAP_LANGUAGE, null)
    var criticalUpdateLanguage by PreferenceFieldDelegate.String(
        KEY_CRITICAL_UPDATE_LANGUAGE,
        null
    )
    var didShowDashboardTip by PreferenceFieldDelegate.Boolean(KEY_DASHBOARD_TIP, false)
    var didShowCongratulationsPopup by PreferenceFieldDelegate.Boolean(
        KEY_CONGRATULATIONS_POPUP,
        false
    )
    var didShowWearOsPopup by PreferenceFieldDelegate.Boolean(
        KEY_WEAR_OS_DIALOG,
        false
    )

    /**
     * resetCounters keeps appOpenSessions; it clears only the feature counters and the two
     * dashboard flags.
     */
    var appOpenSessions by PreferenceFieldDelegate.Int(KEY_APP_OPEN_SESSIONS, 0)
    var isDashboardCompleted by PreferenceFieldDelegate.Boolean(KEY_DASHBOARD_COMPLETED, false)
    var hasAllItemsCompleted by PreferenceFieldDelegate.Boolean(KEY_ALL_ITEMS_COMPLETE, false)
    var discoverCount by PreferenceFieldDelegate.Int(KEY_DISCOVER_3WA_COUNT, 0)
    var shareCount by PreferenceFieldDelegate.Int(KEY_SHARE_3WA_COUNT, 0)
    var navigateCount by PreferenceFieldDelegate.Int(KEY_NAVIGATE_3WA_COUNT, 0)
    var sharePhotoCount by PreferenceFieldDelegate.Int(KEY_SHARE_PHOTO_COUNT, 0)
    var scanCount by PreferenceFieldDelegate.Int(KEY_OCR_SCAN_COUNT, 0)
    var saveCount by PreferenceFieldDelegate.Int(KEY_SAVE_3WA_COUNT, 0)
    var searchCount by PreferenceFieldDelegate.Int(KEY_SEARCH_3WA_COUNT, 0)

    /**
     * Marks the dashboard as done once every feature has been used at least once. It fires
     * analyticsCallback only the first time completion is reached since the last resetCounters.
     */
    fun checkDashboardCompletion(
        isOCRAvailable: Boolean?,
        analyticsCallback: () -> Unit
    ) {
        // Any unused core feature ends the check with nothing written. Example: shareCount 0
        // returns here even when every other counter is above 0.
        if (discoverCount == 0 || shareCount == 0 || navigateCount == 0 || sharePhotoCount == 0 ||
            saveCount == 0 || searchCount == 0
        ) return

        // The scan counter is required unless OCR is reported as unavailable. false skips it,
        // while true and null both demand a scan. Example: scanCount 0 with null returns here.
        if (scanCount == 0 && isOCRAvailable != false) return

        // Rewritten on every qualifying call, even when it is already true.
        isDashboardCompleted = true

        // hasAllItemsCompleted guards the callback, so later qualifying calls stop here.
        if (hasAllItemsCompleted) return

        // Set before the callback runs, so a callback that calls this method again returns at the
        // guard above instead of firing twice.
        hasAllItemsCompleted = true

        analyticsCallback.invoke()
    }

    /**
     * Reads any Int entry by its raw key, defaulting to 0. Callers pass one of the *_COUNT keys.
     */
    fun getCountForFeature(key: String) = getPreferences().getInt(key, 0)

    /**
     * Adds one to the counter stored under key. On the first increment, when the stored value is
     * 0, a non-null callback receives the key's analytics number from getAnalyticsParam. The
     * callback runs before the new value is written, so a callback that reads the counter still
     * sees 0.
     */
    fun setCountForFeature(key: String, analyticsCallback: ((Int) -> Unit)? = null) {
        val currentCount = getCountForFeature(key)
        // Example: PREF_SHARE_3WA_COUNT at 0 invokes the callback with 2 and stores 1. At 1, the
        // call stores 2 and invokes nothing.
        if (currentCount == 0 && analyticsCallback != null) {
            analyticsCallback
                .invoke(getAnalyticsParam(key))
        }

        // Int.inc on Int.MAX_VALUE wraps to Int.MIN_VALUE.
        getPreferences().set(
            key,
            currentCount.inc()
        )
    }

    /**
     * The literals equal the *_3WA_COUNT, PREF_OCR_SCAN_COUNT and PREF_SHARE_PHOTO_COUNT
     * constants. Any other key, including a misspelt one, maps to 0.
     */
    private fun getAnalyticsParam(key: String): Int {
        return when (key) {
            "PREF_NAVIGATE_3WA_COUNT" -> ANALYTICS_NAVIGATE_3WA
            "PREF_SHARE_PHOTO_COUNT" -> ANALYTICS_SHARE_PHOTO
            "PREF_SEARCH_3WA_COUNT" -> ANALYTICS_SEARCH_3WA
            "PREF_OCR_SCAN_COUNT" -> ANALYTICS_OCR_SCAN
            "PREF_SAVE_3WA_COUNT" -> ANALYTICS_SAVE_3WA
            "PREF_DISCOVER_3WA_COUNT" -> ANALYTICS_DISCOVER
            "PREF_SHARE_3WA_COUNT" -> ANALYTICS_SHARE_3WA
            else -> 0
        }
    }

    fun resetCounters() {
        // All nine removals go into one editor and one apply, so other readers see them together.
        // apply updates memory at once and writes to disk in the background. Removing the two
        // dashboard flags lets checkDashboardCompletion fire its callback again.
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

    var openedFrom3waDeeplink by PreferenceFieldDelegate.Boolean(
        KEY_ONBOARDING_3WA_DEEPLINK,
        false
    )
    var openedFromDeeplinkLocationFirstTime by PreferenceFieldDelegate.Boolean(
        KEY_DEEPLINK_LOCATION_BANNER,
        false
    )

    var shouldShowStartVoiceTip by PreferenceFieldDelegate.Boolean(KEY_START_VOICE_TIP, true)
    var shouldShowScanTip by PreferenceFieldDelegate.Boolean(KEY_SCAN_TIP, true)
    var shouldShowStartPhotosTip by PreferenceFieldDelegate.Boolean(KEY_START_PHOTOS_TIP, true)
    var shouldShowPreviewTip by PreferenceFieldDelegate.Boolean(KEY_PREVIEW_TIP, true)

    var originalImagePath by PreferenceFieldDelegate.String(KEY_PREFS_IMAGE_PATH, "")
    var labelPath by PreferenceFieldDelegate.String(KEY_PREFS_LABEL_PATH, "")
    var labeledImagePath by PreferenceFieldDelegate.String(KEY_PREFS_LABELED_IMAGE_PATH, "")
    var sharingImagePath by PreferenceFieldDelegate.String(KEY_PREFS_SHARING_IMAGE_PATH, "")
    var saveLabelLeftValue by PreferenceFieldDelegate.Float(KEY_PREFS_LABEL_LEFT, 0f)
    var saveLabelTopValue by PreferenceFieldDelegate.Float(KEY_PREFS_LABEL_TOP, 0f)
    var savePreviewImageWidth by PreferenceFieldDelegate.Int(KEY_PREFS_PREVIEW_WIDTH, 0)
    var savePreviewImageHeight by PreferenceFieldDelegate.Int(KEY_PREFS_PREVIEW_HEIGHT, 0)

    /**
     * Assigning null goes through the String delegate, which removes each entry, so later reads
     * return the default "" rather than null. Label offsets and preview sizes keep their stored
     * values.
     */
    fun clearAllPaths() {
        originalImagePath = null
        labelPath = null
        labeledImagePath = null
        sharingImagePath = null
    }

    /**
     * Unlike clearAllPaths, this leaves originalImagePath and labelPath stored.
     */
    fun clearLabeledImagePaths() {
        labeledImagePath = null
        sharingImagePath = null
    }

    var saveOriginalPhoto by PreferenceFieldDelegate.Boolean(KEY_PREFS_SAVE_ORIGINAL_PHOTO, true)
    var saveLabeledPhoto by PreferenceFieldDelegate.Boolean(KEY_PREFS_SAVE_LABELED_PHOTO, true)

    var accessibilityReadAloud by PreferenceFieldDelegate.Boolean(
        KEY_PREFS_ACCESSIBILITY_READ_ALOUD,
        false
    )

    var isTTSLocaleAvailable by PreferenceFieldDelegate.Boolean(
        KEY_PREFS_ACCESSIBILITY_TTS_AVAILABLE,
        false
    )

    var offlineVoiceEnabled by PreferenceFieldDelegate.Boolean(
        KEY_PREFS_OFFLINE_VOICE_ENABLE,
        false
    )

    var hasShownPendingAnim by PreferenceFieldDelegate.Boolean(
        KEY_PREFS_HAS_SHOWN_PENDING_ANIM,
        false
    )

    // The main screen onboarding runs until it has been shown once.
    var isMainOnbShown by PreferenceFieldDelegate.Boolean(KEY_PREFS_MAIN_ONB_SHOWN, false)
    var isMainOnbCompleted by PreferenceFieldDelegate.Boolean(KEY_PREFS_MAIN_ONB_COMPLETED, false)
    /**
     * Computed on each read from isMainOnbShown alone. isMainOnbCompleted plays no part, so
     * showing the onboarding once ends the requirement even if it was never completed.
     */
    val isOnboardingRequired: Boolean get() = !isMainOnbShown

    var hasInviteInAppNotifications by PreferenceFieldDelegate.Boolean(
        KEY_PREFS_INVITE_IN_APP,
        true
    )
    var hasRequestInAppNotifications by PreferenceFieldDelegate.Boolean(
        KEY_PREFS_REQUEST_IN_APP,
        true
    )
    var hasInvitePushNotifications by PreferenceFieldDelegate.Boolean(KEY_PREFS_INVITE_PUSH, true)
    var hasRequestPushNotifications by PreferenceFieldDelegate.Boolean(KEY_PREFS_REQUEST_PUSH, true)
    var isMapForeground by PreferenceFieldDelegate.Boolean(KEY_IS_MAP_FOREGROUND, true)
    /**
     * A read returns the stored set object itself, which Android requires callers not to modify;
     * assign a new set instead. When nothing is stored, emptySet() is returned.
     */
    var clippedCountries by PreferenceFieldDelegate.StringSet(
        KEY_SEARCH_CLIP_COUNTRY,
        emptySet()
    )
    var isMapProviderAvailable by PreferenceFieldDelegate.Boolean(KEY_PREFS_MAP_PROVIDER, true)

    var isCerenceAvailable by PreferenceFieldDelegate.Boolean(
        KEY_PREFS_CERENCE_AVAILABLE,
        true
    )
    /**
     * Timestamp of the moment the date/time was changed
     *
     * -1 is what reads return before any timestamp has been stored.
     */
    var changeDateTimeStamp by PreferenceFieldDelegate.Long(KEY_CHANGE_DATE_TIMESTAMP, -1L)

    /**
     * Uses the same MapType position scheme as mapType, under its own key.
     */
    var defaultMapType by PreferenceFieldDelegate.Int(
        KEY_PREFS_DEFAULT_MAP_TYPE,
        MapType.GOOGLE.ordinal
    )

    /**
     * Only the exact, case-sensitive text "Google", which equals KEY_GOOGLE_MAPS, selects GOOGLE.
     * "google", "Here" or an empty string all select MAPBOX.
     */
    fun setDefaultMapType(defaultMap: String) {
        defaultMapType = if (defaultMap == "Google") {
            MapType.GOOGLE.ordinal
        } else {
            MapType.MAPBOX.ordinal
        }
    }

    /**
     * mapType and defaultMapType persist these positions: GOOGLE is 0 and MAPBOX is 1.
     */
    enum class MapType {
        GOOGLE,
        MAPBOX;
    }

    /**
     * removeUser deletes this entry, after which reads return null.
     */
    var accessToken by PreferenceFieldDelegate.String(KEY_ACCESS_TOKEN, null)
    var didCheckRetention by PreferenceFieldDelegate.Boolean(KEY_RETENTION, false)
    var firstAppStartTime by PreferenceFieldDelegate.Long(KEY_APP_START_TIME, 0)

    var isVersionOverride by PreferenceFieldDelegate.Boolean(KEY_IS_VERSION_OVERRIDE, false)
    var debugCoreVersion by PreferenceFieldDelegate.String(KEY_CORE_VERSION_OVERRIDE, null)
    var debugAppVersion by PreferenceFieldDelegate.String(KEY_DATA_VERSION_OVERRIDE, null)

    /**
     * Stored as "KEY_DOWNLOADED_ZIP_FILE first" and "KEY_DOWNLOADED_ZIP_FILE second", and both
     * halves read "" until set.
     */
    var downloadedW3wDataInfo by PreferenceFieldDelegate.StringPair(
        KEY_DOWNLOADED_ZIP_FILE,
        EMPTY_STRING_PAIR
    )
    var coreOverrideAppVersion by PreferenceFieldDelegate.String(
        KEY_CORE_OVERRIDE_APP_VERSION,
        ""
    )
    /**
     * Unlike the two other first-time event flags below, this one defaults to true, so it reads as
     * already sent until a value is written.
     */
    var didSendGeolocateOnAppOpenEvent by PreferenceFieldDelegate.Boolean(
        KEY_DID_SEND_APP_OPEN_GEOLOCATE_EVENT, true
    )
    var didSendViewGridFirstTimeEvent by PreferenceFieldDelegate.Boolean(
        KEY_DID_SEND_VIEW_GRID_FIRST_TIME_EVENT,
        false
    )
    var didSendZoomOutFirstTimeEvent by PreferenceFieldDelegate.Boolean(
        KEY_DID_SEND_ZOOM_OUT_FIRST_TIME_EVENT,
        false
    )
    var isPostSignupSyncInMainScreen by PreferenceFieldDelegate.Boolean(
        KEY_PREF_POST_SIGNUP_SYNC_MAIN,
        false
    )
    var isPostSignupSyncInMapScreen by PreferenceFieldDelegate.Boolean(
        KEY_PREF_POST_SIGNUP_SYNC_MAP,
        false
    )

    /**
     * The default is evaluated once, when this instance is built, not on each read. Until a value
     * is stored, every read returns that construction time, and a newly built instance would
     * return a later one.
     */
    var whenLoggedIn by PreferenceFieldDelegate.Long(
        KEY_WHEN_LOGGED_IN,
        System.currentTimeMillis()
    )
    var isLoginFromSharedList by PreferenceFieldDelegate.Boolean(
        KEY_LOGIN_FROM_SHARED_LIST,
        false
    )

    var isPreciseLocationPermissionPermanentlyDenied by PreferenceFieldDelegate.Boolean(
        KEY_PREF_IS_PRECISE_LOCATION_PERMISSION_PERMANENTLY_DENIED, false
    )
    var wasPreciseLocationPermissionRationale by PreferenceFieldDelegate.Boolean(
        KEY_PREF_WAS_PRECISE_LOCATION_PERMISSION_RATIONALE, false
    )

    var lastUpdatedTimestampNotifications by PreferenceFieldDelegate.Long(
        KEY_PREF_LAST_UPDATED_TS_NOTIFICATIONS, 0L
    )
    var lastUpdatedTimestampSavedLocations by PreferenceFieldDelegate.Long(
        KEY_PREF_LAST_UPDATED_TS_SAVED_LOCATIONS, 0L
    )
    var lastUpdatedTimestampPendingData by PreferenceFieldDelegate.Long(
        KEY_PREF_LAST_UPDATED_TS_PENDING_DATA, 0L
    )
    var lastUpdatedTimestampSearchHistory by PreferenceFieldDelegate.Long(
        KEY_PREF_LAST_UPDATED_TS_SEARCH_HISTORY, 0L
    )

    var navigateInterstitialEligibleCount by PreferenceFieldDelegate.Int(
        KEY_NAVIGATE_INTERSTITIAL_ELIGIBLE_COUNT, 0
    )

    // Defaults to Long.MIN_VALUE until a show day is stored
    var navigateInterstitialShowDay by PreferenceFieldDelegate.Long(
        KEY_NAVIGATE_INTERSTITIAL_SHOW_DAY, Long.MIN_VALUE
    )
    var navigateInterstitialShowCount by PreferenceFieldDelegate.Int(
        KEY_NAVIGATE_INTERSTITIAL_SHOW_COUNT, 0
    )

    /**
     * Also starts at Long.MIN_VALUE, which no real day count reaches, so a stored day can always
     * be told apart from the unset state.
     */
    var interstitialTotalShowDay by PreferenceFieldDelegate.Long(
        KEY_INTERSTITIAL_TOTAL_SHOW_DAY, Long.MIN_VALUE
    )
    var interstitialTotalShowCount by PreferenceFieldDelegate.Int(
        KEY_INTERSTITIAL_TOTAL_SHOW_COUNT, 0
    )

    /**
     * 0L marks that no show time has been stored.
     */
    var navigateInterstitialLastShownMs by PreferenceFieldDelegate.Long(
        KEY_NAVIGATE_INTERSTITIAL_LAST_SHOWN_MS, 0L
    )

    // Clears the signed-in user's data and subscription state, then notifies the listener
    fun removeUser() {
        // The literals match the private constants for the user entry, the access token, the four
        // sync timestamps, the tier, the purchase and subscription entries, and both rewarded-save
        // sets. w3wUserID, authCredentials and isInTrial are not in this list and keep their
        // values.
        getPreferences().remove("KEY_PREFS_USER")
        getPreferences().remove("KEY_ACCESS_TOKEN")
        getPreferences().remove("KEY_PREF_LAST_UPDATED_TS_NOTIFICATIONS")
        getPreferences().remove("KEY_PREF_LAST_UPDATED_TS_SAVED_LOCATIONS")
        getPreferences().remove("KEY_PREF_LAST_UPDATED_TS_PENDING_DATA")
        getPreferences().remove("KEY_PREF_LAST_UPDATED_TS_SEARCH_HISTORY")
        // With KEY_USER_TIER gone, userTier reads FREE's position again and isProUser returns
        // false.
        getPreferences().remove("KEY_USER_TIER")
        getPreferences().remove("KEY_PRO_KEY")
        getPreferences().remove("KEY_PURCHASE_PLATFORM")
        getPreferences().remove("KEY_SUBSCRIPTION_STATUS")
        getPreferences().remove("KEY_DID_TRACK_PRO_TRIAL_START_EVENT")
        getPreferences().remove("KEY_DID_TRACK_PRO_FIRST_CHARGE_EVENT")
        getPreferences().remove("KEY_TRANSACTION_ID")
        getPreferences().remove("KEY_REWARDED_SAVE_CREDITS")
        getPreferences().remove("KEY_PENDING_REWARDED_SAVES")
        // Invoked only after every removal above, and nothing happens when no callback has been
        // set.
        onUserRemovedCallback?.invoke()
    }

    /**
     * A second call replaces the first callback, since only one is kept.
     */
    fun setOnUserRemovedCallback(callback: () -> Unit) {
        onUserRemovedCallback = callback
    }

    /**
     * One parsed pending entry, as produced by pendingRewardedSaves.
     */
    data class PendingRewardedSave(val words: String, val lat: Double, val lng: Double)

    fun hasRewardedSaveCredit(lat: Double, lng: Double): Boolean {
        /**
         * Matches on the six-decimal key, so coordinates that round to the same text share one
         * credit. Example: latitudes 51.5000004 and 51.5000001 both become 51.500000.
         */
        return rewardedSaveCreditKey(lat, lng) in rewardedSaveCredits()
    }

    // Pending entries are stored as "lat,lng|words"; any older entry for the same location is replaced.
    fun addRewardedSaveCredit(words: String, lat: Double, lng: Double) {
        val key = rewardedSaveCreditKey(lat, lng)
        // Both sets are rebuilt as new sets and written in one editor with commit, which blocks
        // until the write is stored, so the credit and its pending entry change together. Any
        // earlier pending entry for the key is dropped before the new one is added, which keeps at
        // most one entry per location.
        preferences.edit()
            .putStringSet(KEY_REWARDED_SAVE_CREDITS, rewardedSaveCredits() + key)
            .putStringSet(
                KEY_PENDING_REWARDED_SAVES,
                pendingRewardedSaveEntries()
                    .filterNot { it.isPendingEntryFor(key) }
                    .toSet() + "$key|$words"
            )
            .commit()
    }

    fun consumeRewardedSaveCredit(lat: Double, lng: Double) {
        val key = rewardedSaveCreditKey(lat, lng)
        val current = rewardedSaveCredits()
        val currentPending = pendingRewardedSaveEntries()
        // Drops the pending entries for this location, and the size comparison below tells whether
        // any was removed.
        val nextPending = currentPending
            .filterNot { it.isPendingEntryFor(key) }
            .toSet()
        // Writes only when there is a credit or a pending entry to drop. A location with neither
        // leaves the store untouched.
        if (key in current || nextPending.size != currentPending.size) {
            preferences.edit()
                .putStringSet(KEY_REWARDED_SAVE_CREDITS, current - key)
                .putStringSet(KEY_PENDING_REWARDED_SAVES, nextPending)
                .commit()
        }
    }

    fun pendingRewardedSaves(): List<PendingRewardedSave> {
        // Entries that fail to parse are skipped rather than throwing: a missing '|' gives empty
        // words, and a non-numeric part gives null. Example: "12.000000,34.500000|x" yields
        // PendingRewardedSave("x", 12.0, 34.5). The list order follows the stored set and is not
        // defined.
        return pendingRewardedSaveEntries().mapNotNull { entry ->
            val key = entry.substringBefore('|')
            // The key holds exactly one comma, between the latitude and the longitude, so parts 0
            // and 1 are those two numbers.
            val parts = key.split(',')
            val lat = parts.getOrNull(0)?.toDoubleOrNull()
            val lng = parts.getOrNull(1)?.toDoubleOrNull()
            // Splits at the first '|', so words that themselves contain '|' are kept whole.
            val words = entry.substringAfter('|', missingDelimiterValue = "")
            if (lat == null || lng == null || words.isEmpty()) null else PendingRewardedSave(words, lat, lng)
        }
    }

    private fun rewardedSaveCredits(): Set<String> {
        // The elvis covers a null from the platform call. The returned set is treated as
        // read-only, and + or - builds a new set before any write.
        return preferences.getStringSet(KEY_REWARDED_SAVE_CREDITS, emptySet()) ?: emptySet()
    }

    private fun pendingRewardedSaveEntries(): Set<String> {
        return preferences.getStringSet(KEY_PENDING_REWARDED_SAVES, emptySet()) ?: emptySet()
    }

    private fun String.isPendingEntryFor(key: String): Boolean {
        // The trailing '|' makes the match exact on the key, so a key cannot match an entry whose
        // key it is only a prefix of.
        return startsWith("$key|")
    }

    // Locale.ROOT keeps the decimal separator stable so keys match across device locales.
    private fun rewardedSaveCreditKey(lat: Double, lng: Double): String {
        // Example: lat 51.5 and lng -0.1 give "51.500000,-0.100000", and digits past the sixth
        // decimal are rounded away.
        return String.format(Locale.ROOT, "%.6f,%.6f", lat, lng)
    }

    /**
     * Each subclass maps one value type to the matching SharedPreferences getter and writes
     * through the set operator on the store. Nothing is cached, so every property read goes to the
     * store. The nested classes reuse the names Boolean, Int, String and so on, which is why the
     * Kotlin types are written fully qualified inside. A typed getter throws ClassCastException if
     * the entry under its key holds another type, so each key string must keep to one delegate
     * type.
     */
    private sealed class PreferenceFieldDelegate<T>(
        protected val key: kotlin.String,
        protected val defaultValue: T
    ) : ReadWriteProperty<AppPrefsManager, T> {

        class Boolean(key: kotlin.String, defaultValue: kotlin.Boolean) : PreferenceFieldDelegate<kotlin.Boolean>(key, defaultValue) {
            override fun getValue(thisRef: AppPrefsManager, property: KProperty<*>): kotlin.Boolean {
                return thisRef.preferences.getBoolean(key, defaultValue)
            }

            override fun setValue(thisRef: AppPrefsManager, property: KProperty<*>, value: kotlin.Boolean) {
                thisRef.preferences[key] = value
            }
        }

        class Float(key: kotlin.String, defaultValue: kotlin.Float) : PreferenceFieldDelegate<kotlin.Float>(key, defaultValue) {
            override fun getValue(thisRef: AppPrefsManager, property: KProperty<*>): kotlin.Float {
                return thisRef.preferences.getFloat(key, defaultValue)
            }

            override fun setValue(thisRef: AppPrefsManager, property: KProperty<*>, value: kotlin.Float) {
                thisRef.preferences[key] = value
            }
        }

        class Int(key: kotlin.String, defaultValue: kotlin.Int) : PreferenceFieldDelegate<kotlin.Int>(key, defaultValue) {
            override fun getValue(thisRef: AppPrefsManager, property: KProperty<*>): kotlin.Int {
                return thisRef.preferences.getInt(key, defaultValue)
            }

            override fun setValue(thisRef: AppPrefsManager, property: KProperty<*>, value: kotlin.Int) {
                thisRef.preferences[key] = value
            }
        }

        class Long(key: kotlin.String, defaultValue: kotlin.Long) : PreferenceFieldDelegate<kotlin.Long>(key, defaultValue) {
            override fun getValue(thisRef: AppPrefsManager, property: KProperty<*>): kotlin.Long {
                return thisRef.preferences.getLong(key, defaultValue)
            }

            override fun setValue(thisRef: AppPrefsManager, property: KProperty<*>, value: kotlin.Long) {
                thisRef.preferences[key] = value
            }
        }

        /**
         * Nullable in both directions: a null default makes a missing entry read null, and a null
         * assignment removes the entry.
         */
        class String(key: kotlin.String, defaultValue: kotlin.String?) : PreferenceFieldDelegate<kotlin.String?>(key, defaultValue) {
            override fun getValue(thisRef: AppPrefsManager, property: KProperty<*>): kotlin.String? {
                return thisRef.preferences.getString(key, defaultValue)
            }

            override fun setValue(thisRef: AppPrefsManager, property: KProperty<*>, value: kotlin.String?) {
                if (value != null) {
                    thisRef.preferences[key] = value
                } else {
                    // After the removal, the getter returns the default again, which is null only
                    // for properties declared with a null default. Example: sharingImagePath reads
                    // "" after being set to null.
                    thisRef.preferences.remove(key)
                }
            }
        }

        class StringSet(key: kotlin.String, defaultValue: Set<kotlin.String>?) : PreferenceFieldDelegate<Set<kotlin.String>?>(key, defaultValue) {
            override fun getValue(thisRef: AppPrefsManager, property: KProperty<*>): Set<kotlin.String>? {
                return thisRef.preferences.getStringSet(key, defaultValue)
            }

            override fun setValue(thisRef: AppPrefsManager, property: KProperty<*>, value: Set<kotlin.String>?) {
                if (value != null) {
                    // The androidx edit extension here applies the change in the background
                    // instead of blocking on disk.
                    thisRef.preferences.edit {
                        putStringSet(key, value)
                    }
                } else {
                    thisRef.preferences.remove(key)
                }
            }
        }

        // Stored as two separate string entries: "<key> first" and "<key> second".
        class StringPair(key: kotlin.String, defaultValue: Pair<kotlin.String, kotlin.String>?) :
            PreferenceFieldDelegate<Pair<kotlin.String, kotlin.String>?>(key, defaultValue) {

            /**
             * The space is part of each stored key name, so renaming the base key moves both
             * halves to new entries.
             */
            private val firstKey get() = "$key first"
            private val secondKey get() = "$key second"

            override fun getValue(thisRef: AppPrefsManager, property: KProperty<*>): Pair<kotlin.String, kotlin.String>? {
                val pref = thisRef.preferences
                // A missing half with a null default becomes "", so this getter never returns null
                // despite its nullable type. Example: with only the first half stored as "a" and
                // the default ("", ""), the read is ("a", "").
                val a = pref.getString(firstKey, defaultValue?.first) ?: ""
                val b = pref.getString(secondKey, defaultValue?.second) ?: ""
                return Pair(a, b)
            }

            override fun setValue(thisRef: AppPrefsManager, property: KProperty<*>, value: Pair<kotlin.String, kotlin.String>?) {
                val pref = thisRef.preferences
                // Both halves go into one edit, while a null value removes them with two separate
                // calls.
                if (value != null) {
                    pref.edit {
                        putString(firstKey, value.first)
                        putString(secondKey, value.second)
                    }
                } else {
                    pref.remove(firstKey)
                    pref.remove(secondKey)
                }
            }
        }
    }

    enum class UNITS { KM, MI }
    /**
     * DEFAULT sits at position 0, so adsAdUnitMode reads it when nothing is stored.
     */
    enum class AdUnitMode { DEFAULT, LIVE, TEST }

    enum class SubscriptionStatus { ACTIVE, INACTIVE, CANCELLED }
    /**
     * endPoint stores these positions, so PROD at 0 is the value a fresh store reads. Reordering
     * the constants would switch which endpoint every stored value selects.
     */
    enum class Endpoint { PROD, PREPROD, STAGING }
}
