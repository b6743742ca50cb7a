package com.elnevia.preferences

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.Delegates

class AppPrefsManager(private val context: Context) {

    /**
     * The string values, not the constant names, are the keys on disk, and several differ from
     * their names (for example ORIGINAL_DEFAULT is stored as "PREF_NEWEST_DEFAULT"). Changing a
     * value orphans whatever is already stored under the old key.
     */
    private companion object {
        const val KEY_HAS_MIGRATED_PREFERENCES = "KEY_HAS_MIGRATED_PREFERENCES"
        const val KEY_API_HOST = "KEY_API_HOST"
        const val KEY_AUTH_ENDPOINT = "KEY_AUTH_ENDPOINT"
        const val KEY_NOTIFICATIONS_ENDPOINT = "KEY_NOTIFICATIONS_ENDPOINT"
        const val KEY_AI_TEXT_CHAT_ENDPOINT = "KEY_AI_TEXT_CHAT_ENDPOINT"
        const val KEY_AI_VOICE_CHAT_ENDPOINT = "KEY_AI_VOICE_CHAT_ENDPOINT"
        const val KEY_AUTH_CREDENTIALS = "KEY_AUTH_CREDENTIALS"
        const val W3W_USER_ID = "W3W_USER_ID"
        const val MAX_GPS_ACCURACY = "max_accuracy"
        const val MIN_GPS_ACCURACY = "min_accuracy"
        const val ARRIVED_LOCATION_ACCURACY = "arrived_location_accuracy"
        const val KEY_SWITCH_TO_SATELLITE = "KEY_SWITCH_TO_SATELLITE"
        const val SHOW_COMPASS_CALIBRATE = "show_compass_calibrate"
        const val SHOW_COMPASS_TUTORIAL = "show_compass_tutorial"
        const val COMPASS_SAVE_ADDRESS = "compass_save_address"
        const val AB_COMPASS_CTA = "ab_compass_cta"
        const val AB_SHARE_CONTENT_RECORDER = "ab_share_content_reorder"
        const val AB_POST_SIGNUP_PAYWALL = "ab_post_signup_paywall"
        const val AB_EMAIL_OPT_IN_DE_MAY_22 = "ab_email_opt_in_de_may_22"
        const val AB_EMAIL_OPT_IN_HI_MAY_22 = "ab_email_opt_in_hi_may_22"
        const val AB_EMAIL_OPT_IN_JA_MAY_22 = "ab_email_opt_in_ja_may_22"
        const val AB_EMAIL_OPT_IN_KO_MAY_22 = "ab_email_opt_in_ko_may_22"
        const val KEY_DEFAULT_W3W_WARNING = "KEY_DEFAULT_W3W_WARNING"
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
        const val KEY_IP_LOOKUP = "KEY_IP_LOOKUP"
        const val KEY_INDIAN_IP = "KEY_INDIAN_IP"
        const val HAS_CHANGED_DEFAULT = "PREF_HAS_CHANGED_DEFAULT"
        const val ORIGINAL_DEFAULT = "PREF_NEWEST_DEFAULT"
        const val DEFAULT_LIST_ID = "PREF_DEFAULT_LIST_ID"
        const val SELECTED_3WA = "PREF_SELECTED_3WA"
        const val PREF_HAS_NAVIGATED = "PREF_HAS_NAVIGATED"
        const val PREF_SHOW_NAVIGATE_POPUP = "PREF_SHOW_NAVIGATE_POPUP"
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

        const val KEY_PREFS_SHARING_LANGUAGE = "KEY_PREFS_SHARING_LANGUAGE"
        const val KEY_PREFS_SHARING_LANGUAGE_CODE = "KEY_PREFS_SHARING_LANGUAGE_CODE"
        const val KEY_PREFS_SHARING_ALTERNATIVE_LANGUAGE = "KEY_PREFS_SHARING_ALTERNATIVE_LANGUAGE"
        const val KEY_PREFS_MAP_LANGUAGE = "KEY_PREFS_MAP_LANGUAGE"
        const val KEY_CRITICAL_UPDATE_LANGUAGE = "KEY_CRITICAL_UPDATE_LANGUAGE"

        const val KEY_DASHBOARD_TIP = "PREF_SHOW_DASHBOARD_TIP"
        const val KEY_CONGRATULATIONS_POPUP = "PREF_SHOW_CONGRATULATIONS_POPUP"
        const val KEY_WEAR_OS_DIALOG = "PREF_SHOW_WEAR_OS_POPUP"
        const val KEY_APP_OPEN_SESSIONS = "APP_OPEN_SESSIONS"

        const val KEY_START_VOICE_TIP = "PREF_SHOW_START_VOICE_TIP"
        const val KEY_SCAN_TIP = "PREF_SHOW_SCAN_TIP"
        const val KEY_START_PHOTOS_TIP = "PREF_SHOW_START_PHOTOS_TIP"
        const val KEY_PREVIEW_TIP = "PREF_IS_SHOW_PREVIEW_TIP"

        /**
         * The "ServicePrefs." prefix is part of the stored key for this group and must stay for
         * existing values to be found.
         */
        const val KEY_PREFS_IMAGE_PATH = "ServicePrefs.KEY_PREFS_IMAGE_PATH"
        const val KEY_PREFS_LABEL_PATH = "ServicePrefs.KEY_PREFS_LABEL_PATH"
        const val KEY_PREFS_LABELED_IMAGE_PATH = "ServicePrefs.KEY_PREFS_LABELED_IMAGE_PATH"
        const val KEY_PREFS_SHARING_IMAGE_PATH = "ServicePrefs.KEY_PREFS_SHARING_IMAGE_PATH"
        const val KEY_PREFS_LABEL_LEFT = "ServicePrefs.KEY_PREFS_LABEL_LEFT"
        const val KEY_PREFS_LABEL_TOP = "ServicePrefs.KEY_PREFS_LABEL_TOP"
        const val KEY_PREFS_PREVIEW_WIDTH = "ServicePrefs.KEY_PREFS_PREVIEW_WIDTH"
        const val KEY_PREFS_PREVIEW_HEIGHT = "ServicePrefs.KEY_PREFS_PREVIEW_HEIGHT"
        const val KEY_PREFS_SAVE_ORIGINAL_PHOTO = "KEY_PREFS_SAVE_ORIGINAL_PHOTO"
        const val KEY_PREFS_SAVE_LABELED_PHOTO = "KEY_PREFS_SAVE_LABELED_PHOTO"

        const val KEY_PREFS_ACCESSIBILITY_READ_ALOUD = "KEY_PREFS_ACCESSIBILITY_READ_ALOUD"
        const val KEY_PREFS_ACCESSIBILITY_TTS_AVAILABLE = "KEY_PREFS_ACCESSIBILITY_TTS_AVAILABLE"
        const val KEY_PREFS_OFFLINE_VOICE_ENABLE = "KEY_PREFS_OFFLINE_VOICE_ENABLE"
        const val KEY_PREFS_HAS_SHOWN_PENDING_ANIM = "KEY_PREFS_HAS_SHOWN_PENDING_ANIM"

        const val KEY_PREFS_INVITE_IN_APP = "KEY_PREFS_INVITE_IN_APP"
        const val KEY_PREFS_REQUEST_IN_APP = "KEY_PREFS_REQUEST_IN_APP"

        const val KEY_IS_MAP_FOREGROUND = "KEY_IS_MAP_FOREGROUND"

        const val KEY_SEARCH_CLIP_COUNTRY = "KEY_SEARCH_CLIP_COUNTRY"

        const val KEY_PREFS_MAP_PROVIDER = "KEY_PREFS_MAP_PROVIDER"
        const val KEY_PREFS_CERENCE_AVAILABLE = "KEY_PREFS_CERENCE_AVAILABLE"


        const val KEY_PRO_KEY = "KEY_PRO_KEY"
        const val KEY_PURCHASE_PLATFORM = "KEY_PURCHASE_PLATFORM"

        const val KEY_DEBUG_MENU_UNLOCKED = "KEY_DEBUG_MENU_UNLOCKED"

        const val KEY_ADS_AD_UNIT_MODE = "KEY_ADS_AD_UNIT_MODE"
        const val KEY_TEST_DEVICE_ENABLED = "KEY_TEST_DEVICE_ENABLED"
        const val KEY_ADS_CONFIG_OVERRIDE = "KEY_ADS_CONFIG_OVERRIDE"
        const val KEY_ADS_PINNED_CONFIG_SHA256 = "KEY_ADS_PINNED_CONFIG_SHA256"
        const val KEY_ADS_QA_CONTROL_ENABLED = "KEY_ADS_QA_CONTROL_ENABLED"

        const val KEY_CHANGE_DATE_TIMESTAMP = "KEY_PREFS_CHANGE_DATE_TIMESTAMP"
        const val KEY_PREFS_DEFAULT_MAP_TYPE = "KEY_PREFS_DEFAULT_MAP_TYPE"
        const val KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN"
        const val KEY_RETENTION = "KEY_CHECKED_RETENTION"
        const val KEY_APP_START_TIME = "KEY_APP_START_TIME"
        const val KEY_IS_VERSION_OVERRIDE = "KEY_IS_VERSION_OVERRIDE"
        const val KEY_CORE_VERSION_OVERRIDE = "KEY_CORE_VERSION_OVERRIDE"
        const val KEY_DATA_VERSION_OVERRIDE = "KEY_W3W_DATA_VERSION_OVERRIDE"
        const val KEY_DOWNLOADED_ZIP_FILE = "KEY_DOWNLOADED_ZIP_FILE"
        const val KEY_CORE_OVERRIDE_APP_VERSION = "KEY_CORE_OVERRIDE_APP_VERSION"

        const val KEY_USER_TIER = "KEY_USER_TIER"
        const val KEY_SUBSCRIPTION_STATUS = "KEY_SUBSCRIPTION_STATUS"
        const val KEY_IS_IN_TRIAL = "KEY_IS_IN_TRIAL"
        const val KEY_DID_TRACK_PRO_TRIAL_START_EVENT = "KEY_DID_TRACK_PRO_TRIAL_START_EVENT"
        const val KEY_DID_TRACK_PRO_FIRST_CHARGE_EVENT = "KEY_DID_TRACK_PRO_FIRST_CHARGE_EVENT"
        const val KEY_TRANSACTION_ID = "KEY_TRANSACTION_ID"

        const val KEY_DID_SEND_APP_OPEN_GEOLOCATE_EVENT = "KEY_DID_SEND_APP_OPEN_GEOLOCATE_EVENT"
        const val KEY_DID_SEND_VIEW_GRID_FIRST_TIME_EVENT =
            "KEY_DID_SEND_VIEW_GRID_FIRST_TIME_EVENT"
        const val KEY_DID_SEND_ZOOM_OUT_FIRST_TIME_EVENT = "KEY_DID_SEND_ZOOM_OUT_FIRST_TIME_EVENT"

        const val KEY_PREF_POST_SIGNUP_SYNC_MAIN = "KEY_PREF_POST_SIGNUP_SYNC_MAIN"
        const val KEY_PREF_POST_SIGNUP_SYNC_MAP = "KEY_PREF_POST_SIGNUP_SYNC_MAP"
        const val KEY_WHEN_LOGGED_IN = "KEY_WHEN_LOGGED_IN"
        const val KEY_LOGIN_FROM_SHARED_LIST = "KEY_PREF_POST_SIGNUP_SYNC_MAP"

        const val KEY_PREF_IS_PRECISE_LOCATION_PERMISSION_PERMANENTLY_DENIED =
            "KEY_PREF_IS_PRECISE_LOCATION_PERMISSION_PERMANENTLY_DENIED"
        const val KEY_PREF_WAS_PRECISE_LOCATION_PERMISSION_RATIONALE =
            "KEY_PREF_WAS_PRECISE_LOCATION_PERMISSION_RATIONALE"

        const val KEY_PREF_LAST_UPDATED_TS_NOTIFICATIONS = "KEY_PREF_LAST_UPDATED_TS_NOTIFICATIONS"
        const val KEY_PREF_LAST_UPDATED_TS_SAVED_LOCATIONS =
            "KEY_PREF_LAST_UPDATED_TS_SAVED_LOCATIONS"
        const val KEY_PREF_LAST_UPDATED_TS_PENDING_DATA = "KEY_PREF_LAST_UPDATED_TS_PENDING_DATA"
        const val KEY_PREF_LAST_UPDATED_TS_SEARCH_HISTORY =
            "KEY_PREF_LAST_UPDATED_TS_SEARCH_HISTORY"

        const val KEY_NAVIGATE_INTERSTITIAL_ELIGIBLE_COUNT =
            "KEY_NAVIGATE_INTERSTITIAL_ELIGIBLE_COUNT"
        const val KEY_NAVIGATE_INTERSTITIAL_SHOW_DAY = "KEY_NAVIGATE_INTERSTITIAL_SHOW_DAY"
        const val KEY_NAVIGATE_INTERSTITIAL_SHOW_COUNT = "KEY_NAVIGATE_INTERSTITIAL_SHOW_COUNT"
        const val KEY_INTERSTITIAL_TOTAL_SHOW_DAY = "KEY_INTERSTITIAL_TOTAL_SHOW_DAY"
        const val KEY_INTERSTITIAL_TOTAL_SHOW_COUNT = "KEY_INTERSTITIAL_TOTAL_SHOW_COUNT"
        const val KEY_NAVIGATE_INTERSTITIAL_LAST_SHOWN_MS = "KEY_NAVIGATE_INTERSTITIAL_LAST_SHOWN_MS"

        private val EMPTY_STRING_PAIR = "" to ""
    }

    /**
     * This is the single backing store. It is assigned once in init and never reassigned in this
     * class.
     */
    private var preferences: SharedPreferences by Delegates.notNull()

    /**
     * Kotlin runs property initializers and init blocks in the order they appear, so this block
     * runs before any delegated property below is created. Touching one of those properties from
     * here would reach a delegate that does not exist yet; use `preferences` directly, as the
     * migration check does.
     */
    init {
        // Must be the first statement. Reading a `Delegates.notNull()` property before it is
        // assigned throws IllegalStateException.
        preferences = initEncryptedSharedPreferenceManager()
        if (!preferences.getBoolean(KEY_HAS_MIGRATED_PREFERENCES, false)) {
            // Migrated shared preferences
            preferences[KEY_HAS_MIGRATED_PREFERENCES] = true
            //Migrate context preferences
            val contextSharedPreferences =
                context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            //Migrate app utils preferences
            val appUtilsSharedPreferences =
                context.getSharedPreferences("AppUtils", Context.MODE_PRIVATE)
            migrateSharedPreferences(contextSharedPreferences)
            migrateSharedPreferences(appUtilsSharedPreferences)
        }
        // This runs on every construction, not only the first, so it must be safe to repeat on
        // data it has already converted.
        migrateStartupFlowKey()
    }

    var w3wApiHost by PreferenceFieldDelegate.String(KEY_API_HOST, "")
    var w3wAuthEndpoint by PreferenceFieldDelegate.String(KEY_AUTH_ENDPOINT, "")
    var w3wNotificationsEndpoint by PreferenceFieldDelegate.String(
        KEY_NOTIFICATIONS_ENDPOINT,
        ""
    )
    var w3wAiTextChatEndpoint by PreferenceFieldDelegate.String(KEY_AI_TEXT_CHAT_ENDPOINT, "")
    var w3wAiVoiceChatEndpoint by PreferenceFieldDelegate.String(KEY_AI_VOICE_CHAT_ENDPOINT, "")
    /**
     * Both halves of the pair default to the shared EMPTY_STRING_PAIR.
     */
    var authCredentials by PreferenceFieldDelegate.StringPair(
        KEY_AUTH_CREDENTIALS,
        EMPTY_STRING_PAIR
    )
    /**
     * "NO_ID" is the value read before any user id has been stored.
     */
    var w3wUserID by PreferenceFieldDelegate.String(W3W_USER_ID, "NO_ID")
    /**
     * The defaults keep the minimum below the maximum, 100 against 200. Writers should preserve
     * min <= max.
     */
    var minGPSAccuracy by PreferenceFieldDelegate.Float(MIN_GPS_ACCURACY, 100f)
    var maxGPSAccuracy by PreferenceFieldDelegate.Float(MAX_GPS_ACCURACY, 200f)
    /**
     * This defaults to the same value as minGPSAccuracy, 100.
     */
    var arrivedLocationAccuracy by PreferenceFieldDelegate.Float(ARRIVED_LOCATION_ACCURACY, 100f)
    var isSwitchToSatelliteEnabled by PreferenceFieldDelegate.Boolean(KEY_SWITCH_TO_SATELLITE, true)
    var showCompassCalibrate by PreferenceFieldDelegate.Boolean(SHOW_COMPASS_CALIBRATE, true)
    var showCompassTutorial by PreferenceFieldDelegate.Boolean(SHOW_COMPASS_TUTORIAL, true)
    var compassSaveAddress by PreferenceFieldDelegate.Boolean(COMPASS_SAVE_ADDRESS, false)
    var abCompassCta by PreferenceFieldDelegate.Int(AB_COMPASS_CTA, 0)
    var abShareContentRecorder by PreferenceFieldDelegate.Int(AB_SHARE_CONTENT_RECORDER, 0)
    var abPostSignupPaywall by PreferenceFieldDelegate.String(AB_POST_SIGNUP_PAYWALL, "")
    var abEmailOptInDeMay22 by PreferenceFieldDelegate.Int(AB_EMAIL_OPT_IN_DE_MAY_22, 0)
    var abEmailOptInHiMay22 by PreferenceFieldDelegate.Int(AB_EMAIL_OPT_IN_HI_MAY_22, 0)
    var abEmailOptInJaMay22 by PreferenceFieldDelegate.Int(AB_EMAIL_OPT_IN_JA_MAY_22, 0)
    var abEmailOptInKoMay22 by PreferenceFieldDelegate.Int(AB_EMAIL_OPT_IN_KO_MAY_22, 0)
    var isDefaultW3wWarningEnabled by PreferenceFieldDelegate.Boolean(
        KEY_DEFAULT_W3W_WARNING,
        false
    )
    /**
     * The enum ordinal is stored, not the name. Reordering or inserting Endpoint constants
     * silently changes what existing stored values mean.
     */
    var endPoint by PreferenceFieldDelegate.Int(
        KEY_API_ENDPOINT_V3,
        Endpoint.PROD.ordinal
    )

    var isDebugMenuUnlocked by PreferenceFieldDelegate.Boolean(KEY_DEBUG_MENU_UNLOCKED, false)

    /**
     * Stored as an AdUnitMode ordinal, so the enum's constant order must stay fixed.
     */
    var adsAdUnitMode by PreferenceFieldDelegate.Int(
        KEY_ADS_AD_UNIT_MODE,
        AdUnitMode.DEFAULT.ordinal
    )
    var isTestDeviceEnabled by PreferenceFieldDelegate.Boolean(
        KEY_TEST_DEVICE_ENABLED,
        false
    )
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
     * Stored as a UserTier ordinal. Reordering the enum would reinterpret every saved tier, with
     * FREE's position as the default.
     */
    var userTier by PreferenceFieldDelegate.Int(
        KEY_USER_TIER,
        UserTier.FREE.ordinal
    )
    /**
     * The null default makes this property nullable. The same holds for the other String
     * properties declared with null.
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

    var transactionId by PreferenceFieldDelegate.String(KEY_TRANSACTION_ID, null)
    var proKey by PreferenceFieldDelegate.String(KEY_PRO_KEY, null)
    var purchasePlatform by PreferenceFieldDelegate.String(KEY_PURCHASE_PLATFORM, null)
    /**
     * "4.6" is returned until a version string is stored.
     */
    var currentAppVersion by PreferenceFieldDelegate.String(KEY_CURRENT_APP_VERSION, "4.6")
    var isAppUpdated by PreferenceFieldDelegate.Boolean(KEY_APP_UPDATED, false)
    var isStartupFlowCompleted by PreferenceFieldDelegate.Boolean(
        KEY_FIRST_LAUNCH_FLOW_COMPLETE,
        false
    )
    var appUser by PreferenceFieldDelegate.String(KEY_APP_USER, null)
    var hasCheckedIpAddress by PreferenceFieldDelegate.Boolean(KEY_IP_LOOKUP, false)
    var isIndianIpAddress by PreferenceFieldDelegate.Boolean(KEY_INDIAN_IP, false)
    var hasChangedDefaultList by PreferenceFieldDelegate.Boolean(HAS_CHANGED_DEFAULT, false)
    var isDefaultNewestList by PreferenceFieldDelegate.Boolean(ORIGINAL_DEFAULT, false)
    /**
     * -1 is what reads return before any list id has been stored.
     */
    var defaultListId by PreferenceFieldDelegate.Long(DEFAULT_LIST_ID, -1L)
    var selected3WA by PreferenceFieldDelegate.String(SELECTED_3WA, "")
    var didNavigate by PreferenceFieldDelegate.Boolean(PREF_HAS_NAVIGATED, false)
    var didShowPopup by PreferenceFieldDelegate.Boolean(PREF_SHOW_NAVIGATE_POPUP, false)
    var isNormalMap by PreferenceFieldDelegate.Boolean(KEY_IS_NORMAL_MAP, true)
    /**
     * Stored as a MapType ordinal, with the same ordering constraint as defaultMapType.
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
    var isMetricUnits by PreferenceFieldDelegate.Boolean(KEY_IS_METRIC_UNITS, true)
    var separatorOption by PreferenceFieldDelegate.Int(KEY_SEPARATOR_UNITS_OPTION, 1)
    /**
     * This defaults to true, so it reads as changed until something stores false.
     */
    var hasLanguageChanged by PreferenceFieldDelegate.Boolean(KEY_HAS_LANGUAGE_CHANGED, true)
    /**
     * Float.MAX_VALUE lies outside the latitude range of -90 to 90. Reading it means no location
     * has been stored.
     */
    var currentLocationLat by PreferenceFieldDelegate.Float(
        KEY_CURRENT_LOCATION_LATITUDE,
        Float.MAX_VALUE
    )
    /**
     * Float.MAX_VALUE lies outside the longitude range of -180 to 180, so it marks a missing value
     * just as it does for latitude.
     */
    var currentLocationLng by PreferenceFieldDelegate.Float(
        KEY_CURRENT_LOCATION_LONGITUDE,
        Float.MAX_VALUE
    )
    var firebaseToken by PreferenceFieldDelegate.String(KEY_PREFS_FIREBASE_TOKEN, "")
    var hasFirebaseMarketingNotifications by PreferenceFieldDelegate.Boolean(
        KEY_PREFS_FIREBASE_MARKETING_NOTIFICATIONS,
        true
    )
    var registrationToken by PreferenceFieldDelegate.String(
        KEY_PREFS_REGISTRATION_TOKEN,
        ""
    )
    var isResendRegistrationToken by PreferenceFieldDelegate.Boolean(
        KEY_PREFS_RESEND_REGISTRATION_TOKEN,
        true
    )
    var flashMode by PreferenceFieldDelegate.String(KEY_PREFS_FLASH_MODE, "")
    /**
     * The default limit is 1000 here, against 10 for locationsFreeLimit.
     */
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

    var hasInviteInAppNotifications by PreferenceFieldDelegate.Boolean(
        KEY_PREFS_INVITE_IN_APP,
        true
    )
    var hasRequestInAppNotifications by PreferenceFieldDelegate.Boolean(
        KEY_PREFS_REQUEST_IN_APP,
        true
    )
    var isMapForeground by PreferenceFieldDelegate.Boolean(KEY_IS_MAP_FOREGROUND, true)
    /**
     * The default is an empty set, not null.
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
     * -1 is what reads return before any timestamp has been stored.
     */
    var changeDateTimeStamp by PreferenceFieldDelegate.Long(KEY_CHANGE_DATE_TIMESTAMP, -1L)

    /**
     * Stored as a MapType ordinal, so MapType constants must keep their order.
     */
    var defaultMapType by PreferenceFieldDelegate.Int(
        KEY_PREFS_DEFAULT_MAP_TYPE,
        MapType.GOOGLE.ordinal
    )
    var accessToken by PreferenceFieldDelegate.String(KEY_ACCESS_TOKEN, null)
    var didCheckRetention by PreferenceFieldDelegate.Boolean(KEY_RETENTION, false)
    /**
     * 0 is what reads return until a start time is stored.
     */
    var firstAppStartTime by PreferenceFieldDelegate.Long(KEY_APP_START_TIME, 0)

    var isVersionOverride by PreferenceFieldDelegate.Boolean(KEY_IS_VERSION_OVERRIDE, false)
    var debugCoreVersion by PreferenceFieldDelegate.String(KEY_CORE_VERSION_OVERRIDE, null)
    var debugAppVersion by PreferenceFieldDelegate.String(KEY_DATA_VERSION_OVERRIDE, null)

    /**
     * Uses the same EMPTY_STRING_PAIR default as authCredentials.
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
     * Unlike the other did-send flags, this defaults to true. With nothing stored, it reads as
     * already sent.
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
     * `System.currentTimeMillis()` is evaluated once, when this manager is constructed. Until a
     * value is stored, reads return that construction time, not the time of the read.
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

    /**
     * A stored 0 means no update time is recorded. The three timestamps below use the same
     * default.
     */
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

    /**
     * These counters and show days start at 0 and Long.MIN_VALUE until first written.
     */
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
     * This day uses the same Long.MIN_VALUE default as navigateInterstitialShowDay. It is tracked
     * separately from the navigate-only day and count.
     */
    var interstitialTotalShowDay by PreferenceFieldDelegate.Long(
        KEY_INTERSTITIAL_TOTAL_SHOW_DAY, Long.MIN_VALUE
    )
    var interstitialTotalShowCount by PreferenceFieldDelegate.Int(
        KEY_INTERSTITIAL_TOTAL_SHOW_COUNT, 0
    )

    /**
     * 0 means no show time has been stored.
     */
    var navigateInterstitialLastShownMs by PreferenceFieldDelegate.Long(
        KEY_NAVIGATE_INTERSTITIAL_LAST_SHOWN_MS, 0L
    )
}
