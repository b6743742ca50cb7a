package com.elnevia.preferences

/**
 * The private constructor means instances can only be created inside this class or its companion.
 */
class AppPrefsManager private constructor() {
    companion object {
        /**
         * This is the preferences file name. Renaming it opens a different, empty file, and every
         * value stored under these keys is left behind.
         */
        private const val APP_SHARED_PREFERENCES = "AppUtils"
        private const val APP_OPEN_SESSIONS = "APP_OPEN_SESSIONS"

        private const val KEY_GOOGLE_MAPS = "Google"
        /**
         * The stored value is "Here" although the constant says Mapbox. Saved map-provider values
         * are compared against this exact string, so changing it makes existing installs stop
         * matching.
         */
        private const val KEY_MAPBOX_MAPS = "Here"

        private const val EMPTY_STRING = ""

        private const val VAL_UPDATED_APP_DEFAULT = false

        private const val KEY_IP_LOOKUP = "KEY_IP_LOOKUP"
        private const val KEY_INDIAN_IP = "KEY_INDIAN_IP"
        private const val KEY_WHEN_LOGGED_IN = "KEY_WHEN_LOGGED_IN"
        /**
         * The stored key differs from the constant name. Keep the string as it is, or values
         * already saved under it can no longer be read.
         */
        private const val KEY_UPDATED_APP = "VERSION_PREFS_UPDATED_APP"
        /**
         * Public keys are referenced from outside this class. Renaming one of their strings
         * affects every caller as well as the stored data.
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
         * This is the default cap on saved locations, paired with the free-tier default of 10
         * below.
         */
        private const val VAL_LOCATIONS_LIMIT = 1000
        /**
         * The free-tier default of 10 is far below the 1000 general default above.
         */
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
        /**
         * The key string says START_PHOTOS while the constant does not. Previously saved tip state
         * is only found under this exact string.
         */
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
        const val ANALYTICS_SHARE_3WA = 2
        const val ANALYTICS_NAVIGATE_3WA = 3
        const val ANALYTICS_SAVE_3WA = 4
        const val ANALYTICS_SEARCH_3WA = 5
        /**
         * The counter codes are distinct, and 6 is not assigned in this list. A new counter must
         * not reuse 1 to 5, 7 or 8.
         */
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
        /**
         * The default is a Long, so variants must be read and written as longs under the same key.
         */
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

        /**
         * The IP-related flags both default to false until a stored value exists.
         */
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

        /**
         * The name says ENDPOINT, but the type is a Boolean, not an address.
         */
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

        /**
         * The permanently-denied flag and the rationale flag are stored separately, so each can be
         * set or cleared on its own.
         */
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

        /**
         * This is the default for the flag stored under KEY_PREFS_TEMP_ABC_OB_LOGIN_SHOWN.
         */
        const val VAL_PREFS_TEMP_ABC_OB_LOGIN_SHOWN = false

        /**
         * This is a non-empty marker for "no id", so it stays distinguishable from any id actually
         * stored.
         */
        const val VALUE_DEFAULT_NO_ID = "NO_ID"

        // GPS Service
        private const val KEY_GPS_ACCURACY_SESSION = "GPS_ACCURACY_SESSION"
        /**
         * A GPS accuracy session is treated as new until the stored flag says otherwise.
         */
        private const val VAL_GPS_NEW_SESSION = true

        // App version start time
        private const val KEY_APP_START_TIME = "KEY_APP_START_TIME"
        /**
         * Zero is the "not set" marker. A start time that is genuinely 0 cannot be told apart from
         * a start time that was never stored.
         */
        const val VAL_APP_START_TIME_NOT_SET = 0L

        // App version old default value
        private const val VAL_APP_VERSION_NAME_OLD_DEFAULT = "4.6"

        // Separator units preferences
        private const val VAL_DEFAULT_SEPARATOR = 1

        const val KEY_PREFS_USER = "KEY_PREFS_USER"
        /**
         * This flag is kept on its own so that the preference migration is recorded once it has
         * been done.
         */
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

        /**
         * The default minimum (100) sits below the default maximum (200). Keep that order when
         * changing either value.
         */
        const val VALUE_DEFAULT_MIN_ACCURACY = 100f
        const val VALUE_DEFAULT_MAX_ACCURACY = 200f
        /**
         * These keys are lowercase, unlike most keys here. Lookups must use the same case.
         */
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
         * Any text containing '|' must not be stored as a pending rewarded save, or splitting on
         * this separator would return extra entries.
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

        /**
         * The lowercase key and its false default go together. Readers of this key should use this
         * default so a fresh install behaves the same everywhere.
         */
        const val KEY_STARTUP_FLOW_COMPLETED = "startup_flow_completed"
        const val VAL_STARTUP_FLOW_COMPLETED_DEFAULT = false
        @Volatile
        private var instance: AppPrefsManager? = null
    }
}
