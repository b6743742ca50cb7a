package com.elnevia.preferences

/**
 * Each property reads and writes through its own delegate. Beyond that, this class only adds the
 * path-clearing helpers and the map type conversion.
 */
class AppPrefsManager {

    var openedFrom3waDeeplink by openedFrom3waDeeplinkDelegate
    var openedFromDeeplinkLocationFirstTime by openedFromDeeplinkLocationFirstTimeDelegate

    var shouldShowStartVoiceTip by shouldShowStartVoiceTipDelegate
    var shouldShowScanTip by shouldShowScanTipDelegate
    var shouldShowStartPhotosTip by shouldShowStartPhotosTipDelegate
    var shouldShowPreviewTip by shouldShowPreviewTipDelegate

    var originalImagePath by originalImagePathDelegate
    var labelPath by labelPathDelegate
    var labeledImagePath by labeledImagePathDelegate
    var sharingImagePath by sharingImagePathDelegate

    var saveLabelLeftValue by saveLabelLeftValueDelegate
    var saveLabelTopValue by saveLabelTopValueDelegate
    var savePreviewImageWidth by savePreviewImageWidthDelegate
    var savePreviewImageHeight by savePreviewImageHeightDelegate

    /**
     * Resets all four image paths, which is why these properties must accept null.
     */
    fun clearAllPaths() {
        originalImagePath = null
        labelPath = null
        labeledImagePath = null
        sharingImagePath = null
    }

    /**
     * Keeps originalImagePath and labelPath, so only the labeled and sharing outputs are reset.
     */
    fun clearLabeledImagePaths() {
        labeledImagePath = null
        sharingImagePath = null
    }

    var saveOriginalPhoto by saveOriginalPhotoDelegate
    var saveLabeledPhoto by saveLabeledPhotoDelegate

    var accessibilityReadAloud by accessibilityReadAloudDelegate

    var isTTSLocaleAvailable by isTTSLocaleAvailableDelegate

    var offlineVoiceEnabled by offlineVoiceEnabledDelegate

    var hasShownPendingAnim by hasShownPendingAnimDelegate

    var hasInviteInAppNotifications by hasInviteInAppNotificationsDelegate

    var hasRequestInAppNotifications by hasRequestInAppNotificationsDelegate

    var isMapForeground by isMapForegroundDelegate

    var clippedCountries by clippedCountriesDelegate

    var isMapProviderAvailable by isMapProviderAvailableDelegate

    var isCerenceAvailable by isCerenceAvailableDelegate

    /**
     * Timestamp of the moment the date/time was changed
     */
    var changeDateTimeStamp by changeDateTimeStampDelegate

    var defaultMapType by defaultMapTypeDelegate

    /**
     * Only the exact, case-sensitive string "Google" selects GOOGLE. Anything else, including
     * "google" or an empty string, falls back to MAPBOX. The stored value is the ordinal (0 or 1),
     * not the name.
     */
    fun setDefaultMapType(defaultMap: String) {
        defaultMapType = if (defaultMap == "Google") {
            MapType.GOOGLE.ordinal
        } else {
            MapType.MAPBOX.ordinal
        }
    }

    /**
     * Stored by its ordinal in setDefaultMapType, so reordering or inserting constants changes the
     * meaning of values already stored. New constants belong at the end.
     */
    enum class MapType {
        GOOGLE,
        MAPBOX;
    }

    var accessToken by accessTokenDelegate

    var didCheckRetention by didCheckRetentionDelegate

    var firstAppStartTime by firstAppStartTimeDelegate

    var isVersionOverride by isVersionOverrideDelegate

    var debugCoreVersion by debugCoreVersionDelegate
    var debugAppVersion by debugAppVersionDelegate

    var downloadedW3wDataInfo by downloadedW3wDataInfoDelegate

    var coreOverrideAppVersion by coreOverrideAppVersionDelegate

    var didSendGeolocateOnAppOpenEvent by didSendGeolocateOnAppOpenEventDelegate

    var didSendViewGridFirstTimeEvent by didSendViewGridFirstTimeEventDelegate

    var didSendZoomOutFirstTimeEvent by didSendZoomOutFirstTimeEventDelegate

    var isPostSignupSyncInMainScreen by isPostSignupSyncInMainScreenDelegate

    var isPostSignupSyncInMapScreen by isPostSignupSyncInMapScreenDelegate

    var whenLoggedIn by whenLoggedInDelegate

    var isLoginFromSharedList by isLoginFromSharedListDelegate

    var isPreciseLocationPermissionPermanentlyDenied by isPreciseLocationPermissionPermanentlyDeniedDelegate

    var wasPreciseLocationPermissionRationale by wasPreciseLocationPermissionRationaleDelegate

    var lastUpdatedTimestampNotifications by lastUpdatedTimestampNotificationsDelegate

    var lastUpdatedTimestampSavedLocations by lastUpdatedTimestampSavedLocationsDelegate

    var lastUpdatedTimestampPendingData by lastUpdatedTimestampPendingDataDelegate

    var lastUpdatedTimestampSearchHistory by lastUpdatedTimestampSearchHistoryDelegate

    var navigateInterstitialEligibleCount by navigateInterstitialEligibleCountDelegate

    var navigateInterstitialShowDay by navigateInterstitialShowDayDelegate

    var navigateInterstitialShowCount by navigateInterstitialShowCountDelegate

    var interstitialTotalShowDay by interstitialTotalShowDayDelegate

}
