package com.elnevia.preferences

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.Delegates
import kotlin.jvm.JvmStatic

/**
 * App settings exposed as delegated properties. The constructor is public, so only instances
 * obtained through getInstance are shared.
 */
class AppPrefsManager(context: Context) {

    companion object {
        @Volatile private var instance: AppPrefsManager? = null
        /**
         * Double-checked locking. The outer check skips the lock once an instance exists. The
         * inner check stops two threads that both saw null from each building one. Only the first
         * successful call's context is used; later context arguments are ignored.
         */
        @JvmStatic fun getInstance(context: Context) =
            instance ?: synchronized(this) {
                instance ?: AppPrefsManager(context).also { instance = it }
            }

        /**
         * Pair is an immutable data class, so one shared instance can serve every caller. Equality
         * is by content, so any other pair of two empty strings compares equal to it.
         */
        val EMPTY_STRING_PAIR = Pair("", "")
    }

    private var onUserRemovedCallback: (() -> Unit)? = null

    /**
     * Held for as long as this object lives. An instance from getInstance is never cleared here,
     * so this context stays reachable for the rest of the process. A short-lived context such as
     * an Activity would be retained past its end.
     */
    private val context: Context = context

    /**
     * Delegates.notNull throws IllegalStateException on any read before the first assignment.
     */
    private var preferences: SharedPreferences by Delegates.notNull()

    /**
     * Every delegate string in this class equals the name of the property it backs; keep that
     * match when adding or renaming a property.
     */
    private var w3wApiHost: String by PreferenceFieldDelegate.String("w3wApiHost")

    private var w3wAuthEndpoint: String by PreferenceFieldDelegate.String("w3wAuthEndpoint")

    private var w3wNotificationsEndpoint: String by PreferenceFieldDelegate.String("w3wNotificationsEndpoint")

    private var w3wAiTextChatEndpoint: String by PreferenceFieldDelegate.String("w3wAiTextChatEndpoint")

    private var w3wAiVoiceChatEndpoint: String by PreferenceFieldDelegate.String("w3wAiVoiceChatEndpoint")

    private var authCredentials: Pair<String, String> by PreferenceFieldDelegate.StringPair("authCredentials")

    var w3wUserID: String by PreferenceFieldDelegate.String("w3wUserID")

    private var minGPSAccuracy: Float by PreferenceFieldDelegate.Float("minGPSAccuracy")

    private var maxGPSAccuracy: Float by PreferenceFieldDelegate.Float("maxGPSAccuracy")

    private var arrivedLocationAccuracy: Float by PreferenceFieldDelegate.Float("arrivedLocationAccuracy")

    /**
     * With no declared type, the property's type comes from the delegate's getValue. Choosing
     * Boolean, Int, Long or String here therefore fixes the type callers see.
     */
    var isSwitchToSatelliteEnabled by PreferenceFieldDelegate.Boolean("isSwitchToSatelliteEnabled")

    var showCompassCalibrate by PreferenceFieldDelegate.Boolean("showCompassCalibrate")

    var showCompassTutorial by PreferenceFieldDelegate.Boolean("showCompassTutorial")

    var compassSaveAddress by PreferenceFieldDelegate.Boolean("compassSaveAddress")

    var abCompassCta by PreferenceFieldDelegate.Int("abCompassCta")

    var abShareContentRecorder by PreferenceFieldDelegate.Int("abShareContentRecorder")

    var abPostSignupPaywall by PreferenceFieldDelegate.String("abPostSignupPaywall")

    var abEmailOptInDeMay22 by PreferenceFieldDelegate.Int("abEmailOptInDeMay22")

    var abEmailOptInHiMay22 by PreferenceFieldDelegate.Int("abEmailOptInHiMay22")

    var abEmailOptInJaMay22 by PreferenceFieldDelegate.Int("abEmailOptInJaMay22")

    var abEmailOptInKoMay22 by PreferenceFieldDelegate.Int("abEmailOptInKoMay22")

    // EndPoint testing
    var isDefaultW3wWarningEnabled by PreferenceFieldDelegate.Boolean("isDefaultW3wWarningEnabled")

    var endPoint by PreferenceFieldDelegate.Int("endPoint")

    // Debug menu testing
    var isDebugMenuUnlocked by PreferenceFieldDelegate.Boolean("isDebugMenuUnlocked")

    var adsAdUnitMode by PreferenceFieldDelegate.Int("adsAdUnitMode")

    var isTestDeviceEnabled by PreferenceFieldDelegate.Boolean("isTestDeviceEnabled")

    var adsConfigOverrideJson by PreferenceFieldDelegate.String("adsConfigOverrideJson")

    var adsPinnedConfigSha256 by PreferenceFieldDelegate.String("adsPinnedConfigSha256")

    var adsQaControlEnabled by PreferenceFieldDelegate.Boolean("adsQaControlEnabled")

    // User Data
    var userTier by PreferenceFieldDelegate.Int("userTier")

    var subscriptionStatus by PreferenceFieldDelegate.String("subscriptionStatus")

    var isInTrial by PreferenceFieldDelegate.Boolean("isInTrial")

    var didTrackProTrialStartEvent by PreferenceFieldDelegate.Boolean("didTrackProTrialStartEvent")

    var didTrackProFirstChargeEvent by PreferenceFieldDelegate.Boolean("didTrackProFirstChargeEvent")

    var transactionId by PreferenceFieldDelegate.String("transactionId")

    var proKey by PreferenceFieldDelegate.String("proKey")

    var purchasePlatform by PreferenceFieldDelegate.String("purchasePlatform")

    private var currentAppVersion by PreferenceFieldDelegate.String("currentAppVersion")

    var isAppUpdated by PreferenceFieldDelegate.Boolean("isAppUpdated")

    var isStartupFlowCompleted by PreferenceFieldDelegate.Boolean("isStartupFlowCompleted")

    var appUser by PreferenceFieldDelegate.String("appUser")

    var hasCheckedIpAddress by PreferenceFieldDelegate.Boolean("hasCheckedIpAddress")

    var isIndianIpAddress by PreferenceFieldDelegate.Boolean("isIndianIpAddress")

    var hasChangedDefaultList by PreferenceFieldDelegate.Boolean("hasChangedDefaultList")

    var isDefaultNewestList by PreferenceFieldDelegate.Boolean("isDefaultNewestList")

    var defaultListId by PreferenceFieldDelegate.Long("defaultListId")

    var selected3WA by PreferenceFieldDelegate.String("selected3WA")

    var didNavigate by PreferenceFieldDelegate.Boolean("didNavigate")

    var didShowPopup by PreferenceFieldDelegate.Boolean("didShowPopup")

    var isNormalMap by PreferenceFieldDelegate.Boolean("isNormalMap")

    var mapType by PreferenceFieldDelegate.Int("mapType")

    var selectedDisplayData by PreferenceFieldDelegate.Int("selectedDisplayData")

    var reversedLatLngCoordinates by PreferenceFieldDelegate.Boolean("reversedLatLngCoordinates")

    var isDarkModeOn by PreferenceFieldDelegate.Boolean("isDarkModeOn")

    var isDarkModeSystemOn by PreferenceFieldDelegate.Boolean("isDarkModeSystemOn")

    var isMetricUnits by PreferenceFieldDelegate.Boolean("isMetricUnits")

    var separatorOption by PreferenceFieldDelegate.Int("separatorOption")

    var hasLanguageChanged by PreferenceFieldDelegate.Boolean("hasLanguageChanged")

    /**
     * A Float keeps about 7 significant digits. Between 32 and 64 degrees, adjacent Float values
     * are 2^-18 ≈ 0.0000038 degrees apart, which is roughly 0.4 m of latitude, so stored positions
     * are rounded to that step.
     */
    var currentLocationLat by PreferenceFieldDelegate.Float("currentLocationLat")

    /**
     * Same Float resolution as the latitude. A degree of longitude shrinks with latitude, so the
     * ground error here is at most the same 0.4 m step and smaller away from the equator.
     */
    var currentLocationLng by PreferenceFieldDelegate.Float("currentLocationLng")

    var firebaseToken by PreferenceFieldDelegate.String("firebaseToken")

    var hasFirebaseMarketingNotifications by PreferenceFieldDelegate.Boolean("hasFirebaseMarketingNotifications")

    var registrationToken by PreferenceFieldDelegate.String("registrationToken")

    var isResendRegistrationToken by PreferenceFieldDelegate.Boolean("isResendRegistrationToken")

    var flashMode by PreferenceFieldDelegate.String("flashMode")

    var locationsLimit by PreferenceFieldDelegate.Int("locationsLimit")

    var locationsFreeLimit by PreferenceFieldDelegate.Int("locationsFreeLimit")

    var sharingLanguage by PreferenceFieldDelegate.String("sharingLanguage")

    var sharingLanguageCode by PreferenceFieldDelegate.String("sharingLanguageCode")

    var alternativeLanguage by PreferenceFieldDelegate.String("alternativeLanguage")

    var mapLanguage by PreferenceFieldDelegate.String("mapLanguage")

    var criticalUpdateLanguage by PreferenceFieldDelegate.String("criticalUpdateLanguage")

    var didShowDashboardTip by PreferenceFieldDelegate.Boolean("didShowDashboardTip")

    var didShowCongratulationsPopup by PreferenceFieldDelegate.Boolean("didShowCongratulationsPopup")

    var didShowWearOsPopup by PreferenceFieldDelegate.Boolean("didShowWearOsPopup")

    var appOpenSessions by PreferenceFieldDelegate.Int("appOpenSessions")

    var isDashboardCompleted by PreferenceFieldDelegate.Boolean("isDashboardCompleted")

    var hasAllItemsCompleted by PreferenceFieldDelegate.Boolean("hasAllItemsCompleted")

    var discoverCount by PreferenceFieldDelegate.Int("discoverCount")

    var shareCount by PreferenceFieldDelegate.Int("shareCount")

    var navigateCount by PreferenceFieldDelegate.Int("navigateCount")

    var sharePhotoCount by PreferenceFieldDelegate.Int("sharePhotoCount")

    var scanCount by PreferenceFieldDelegate.Int("scanCount")

    var saveCount by PreferenceFieldDelegate.Int("saveCount")

    var searchCount by PreferenceFieldDelegate.Int("searchCount")

    var openedFrom3waDeeplink by PreferenceFieldDelegate.Boolean("openedFrom3waDeeplink")

    var openedFromDeeplinkLocationFirstTime by PreferenceFieldDelegate.Boolean("openedFromDeeplinkLocationFirstTime")

    var shouldShowStartVoiceTip by PreferenceFieldDelegate.Boolean("shouldShowStartVoiceTip")

    var shouldShowScanTip by PreferenceFieldDelegate.Boolean("shouldShowScanTip")

    var shouldShowStartPhotosTip by PreferenceFieldDelegate.Boolean("shouldShowStartPhotosTip")

    var shouldShowPreviewTip by PreferenceFieldDelegate.Boolean("shouldShowPreviewTip")

    var originalImagePath by PreferenceFieldDelegate.String("originalImagePath")

    var labelPath by PreferenceFieldDelegate.String("labelPath")

    var labeledImagePath by PreferenceFieldDelegate.String("labeledImagePath")

    var sharingImagePath by PreferenceFieldDelegate.String("sharingImagePath")

    var saveLabelLeftValue by PreferenceFieldDelegate.Float("saveLabelLeftValue")

    var saveLabelTopValue by PreferenceFieldDelegate.Float("saveLabelTopValue")

    var savePreviewImageWidth by PreferenceFieldDelegate.Int("savePreviewImageWidth")

    var savePreviewImageHeight by PreferenceFieldDelegate.Int("savePreviewImageHeight")

    var saveOriginalPhoto by PreferenceFieldDelegate.Boolean("saveOriginalPhoto")

    var saveLabeledPhoto by PreferenceFieldDelegate.Boolean("saveLabeledPhoto")

    var accessibilityReadAloud by PreferenceFieldDelegate.Boolean("accessibilityReadAloud")

    var isTTSLocaleAvailable by PreferenceFieldDelegate.Boolean("isTTSLocaleAvailable")

    var offlineVoiceEnabled by PreferenceFieldDelegate.Boolean("offlineVoiceEnabled")

    var hasShownPendingAnim by PreferenceFieldDelegate.Boolean("hasShownPendingAnim")

    var hasInviteInAppNotifications by PreferenceFieldDelegate.Boolean("hasInviteInAppNotifications")

    var hasRequestInAppNotifications by PreferenceFieldDelegate.Boolean("hasRequestInAppNotifications")

    var isMapForeground by PreferenceFieldDelegate.Boolean("isMapForeground")

    var clippedCountries by PreferenceFieldDelegate.StringSet("clippedCountries")

    var isMapProviderAvailable by PreferenceFieldDelegate.Boolean("isMapProviderAvailable")

    var isCerenceAvailable by PreferenceFieldDelegate.Boolean("isCerenceAvailable")

    var changeDateTimeStamp by PreferenceFieldDelegate.Long("changeDateTimeStamp")

    // map
    var defaultMapType by PreferenceFieldDelegate.Int("defaultMapType")

    var accessToken by PreferenceFieldDelegate.String("accessToken")

    var didCheckRetention by PreferenceFieldDelegate.Boolean("didCheckRetention")

    var firstAppStartTime by PreferenceFieldDelegate.Long("firstAppStartTime")

    var isVersionOverride by PreferenceFieldDelegate.Boolean("isVersionOverride")

    var debugCoreVersion by PreferenceFieldDelegate.String("debugCoreVersion")

    var debugAppVersion by PreferenceFieldDelegate.String("debugAppVersion")

    private var downloadedW3wDataInfo by PreferenceFieldDelegate.StringPair("downloadedW3wDataInfo")

    var coreOverrideAppVersion by PreferenceFieldDelegate.String("coreOverrideAppVersion")

    var didSendGeolocateOnAppOpenEvent by PreferenceFieldDelegate.Boolean("didSendGeolocateOnAppOpenEvent")

    var didSendViewGridFirstTimeEvent by PreferenceFieldDelegate.Boolean("didSendViewGridFirstTimeEvent")

    var didSendZoomOutFirstTimeEvent by PreferenceFieldDelegate.Boolean("didSendZoomOutFirstTimeEvent")

    var isPostSignupSyncInMainScreen by PreferenceFieldDelegate.Boolean("isPostSignupSyncInMainScreen")

    var isPostSignupSyncInMapScreen by PreferenceFieldDelegate.Boolean("isPostSignupSyncInMapScreen")

    var whenLoggedIn by PreferenceFieldDelegate.Long("whenLoggedIn")

    var isLoginFromSharedList by PreferenceFieldDelegate.Boolean("isLoginFromSharedList")

    // Location Permissions
    var isPreciseLocationPermissionPermanentlyDenied by PreferenceFieldDelegate.Boolean("isPreciseLocationPermissionPermanentlyDenied")

    var wasPreciseLocationPermissionRationale by PreferenceFieldDelegate.Boolean("wasPreciseLocationPermissionRationale")

    var lastUpdatedTimestampNotifications by PreferenceFieldDelegate.Long("lastUpdatedTimestampNotifications")

    var lastUpdatedTimestampSavedLocations by PreferenceFieldDelegate.Long("lastUpdatedTimestampSavedLocations")

    var lastUpdatedTimestampPendingData by PreferenceFieldDelegate.Long("lastUpdatedTimestampPendingData")

    var lastUpdatedTimestampSearchHistory by PreferenceFieldDelegate.Long("lastUpdatedTimestampSearchHistory")

    var navigateInterstitialEligibleCount by PreferenceFieldDelegate.Int("navigateInterstitialEligibleCount")

    private var navigateInterstitialShowDay by PreferenceFieldDelegate.Long("navigateInterstitialShowDay")

    var navigateInterstitialShowCount by PreferenceFieldDelegate.Int("navigateInterstitialShowCount")

    private var interstitialTotalShowDay by PreferenceFieldDelegate.Long("interstitialTotalShowDay")

    var interstitialTotalShowCount by PreferenceFieldDelegate.Int("interstitialTotalShowCount")

    var navigateInterstitialLastShownMs by PreferenceFieldDelegate.Long("navigateInterstitialLastShownMs")

}
