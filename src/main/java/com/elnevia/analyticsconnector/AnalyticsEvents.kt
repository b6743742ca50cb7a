/*
 * Declares the contract that app code calls to report user actions, screen context and account
 * state to analytics, with no bodies and no shared state, so every effect depends on the
 * implementing class. Callers pass plain values such as event keys, three-word addresses, labels,
 * list ids and distances, and get nothing back. Many methods come in pairs whose Auto-suffixed
 * twin takes the same parameters, though a few twins differ. Several methods declare default
 * arguments, and the profile methods (super properties, people profile, reset) sit beside the
 * per-event calls.
 */
package com.elnevia.analyticsconnector

import android.app.Activity

interface AnalyticsEvents {

    /**
     * Three overloads share this name, and the compiler picks one from the argument types: one
     * String selects this one, two Strings select the sourceListId form, and a String plus a
     * Map<String, String> selects the params form.
     */
    fun logEvent(eventKey: String)
    fun logEvent(eventKey: String, sourceListId: String)
    fun logEvent(eventKey: String, params: Map<String, String>)
    fun languageSetEvent(
        isPrimaryLanguage: Boolean,
        isStartupFlow: Boolean,
        languageId: String
    )

    fun languageDownloadedEvent(params: String)

    // Save
    fun setSavedShowEvent(
        threeWordAddress: String,
        label: String,
        language: String,
        sourceListId: Long,
        sharedListId: Long?
    )

    /**
     * Takes sourceListId as a String, while setSavedShowEvent above takes a Long, so callers
     * holding a numeric id must convert it before calling.
     */
    fun setSavedDeleteEvent(
        threeWordAddress: String,
        label: String,
        language: String,
        sourceListId: String
    )

    /**
     * Kotlin does not let an override restate these defaults, so the null defaults apply to calls
     * made through this interface type. Because distanceAway sits between the defaulted
     * sharedListId and saveMethod and has no default, a caller that leaves out sharedListId must
     * pass distanceAway by name, for example saveLocation(a, l, lang, id, distanceAway = "5 km").
     */
    fun saveLocation(
        threeWordAddress: String,
        label: String,
        language: String,
        sourceListId: String,
        sharedListId: Long? = null,
        distanceAway: String,
        saveMethod: String? = null
    )

    fun saveLocationFreeLimitEvent(rewardedAdOptionShown: Boolean)
    fun logSaveLocationProLimitEvent()

    fun viewSave(threeWordAddress: String)

    // Analytics Experiments
    fun logActiveExperiments(experiments: Array<String>)

    // Mixpanel Related Events
    fun flushMixpanel()
    /**
     * currentSubscriptionPlan is nullable here but required in setMixpanelPeopleProfile, so a
     * caller with no plan must supply a replacement value for the profile call. Both list
     * parameters may be empty.
     */
    fun setMixpanelSuperProperties(
        deviceLocale: String,
        uiLanguage: String,
        isLoggedIn: Boolean,
        userId: String,
        w3wUserId: String,
        platform: String,
        downloadedLanguagePacks: List<String>,
        keyboardLanguages: List<String>,
        subscriptionStatus: String,
        currentSubscriptionPlan: String?
    )
    fun setMixpanelPeopleProfile(
        userId: String,
        w3wUserId: String,
        userType: String,
        currentSubscriptionPlan: String
    )
    fun setAirshipId(w3wUserId: String)
    /**
     * Returns nothing and takes a completion lambda instead, so work that must follow the reset
     * belongs in the lambda. Whether it runs, and on which thread, is up to the implementation.
     */
    fun resetMixpanel(callback: () -> Unit)
    fun setFirstSubscriptionTimestamp(currentTime: Long)
    fun logD0RetentionEvent()
    fun logD1RetentionEvent()

    fun sendPhotoAnnotationEvent(event: String, params: Int)
    fun sendPhotoShareEvent(appName: String, w3wAddress: String?)
    fun marketingSubscriptionChangedEvent(value: Boolean)
    /**
     * method defaults to null but comes before the required optIn and country, so the default can
     * only be used when those two are passed by name, as in signupEvent(optIn = 1, country =
     * "GB").
     */
    fun signupEvent(method: String? = null, optIn: Int, country: String)
    fun loginEvent(method: String?)
    fun accountIdEvent(params: Long)
    fun saveAccountEvent(country: String)
    fun deleteAccountEvent()
    fun logoutEvent()
    fun logRequestAccessEvent(event: String, sharedListId: Long)

    // Browser events
    fun logBrowserEvent(param: String)
    fun logWebViewEvent(param: String)

    fun logDashboardDeepLinkEvent(param: String)
    /**
     * extraParams defaults to an empty map, so callers with no extra data can pass just the three
     * strings.
     */
    fun connectedPlatformsEvent(event: String, type: String, platform: String, extraParams: Map<String, String> = emptyMap())
    /**
     * Takes the same four parameters as geoLocateOnAppOpenAutoEvent below, so a caller can switch
     * between the two without reshaping its data.
     */
    fun geoLocateOnAppOpenEvent(
        accuracy: Int,
        isPreciseLocationEnabled: Boolean,
        threeWordAddress: String,
        durationUntilGps: Double
    )
    fun geoLocateOnAppOpenAutoEvent(
        accuracy: Int,
        isPreciseLocationEnabled: Boolean,
        threeWordAddress: String,
        durationUntilGps: Double
    )

    // Open Url Event
    fun logOpenUrlEvent(url: String?, threeWordAddress: String?)

    // Events relating to 3wa
    fun copyToClipboardEvent(param: String)

    fun scanRawResult(result: String)

    fun scanOpenSearchBar()

    fun scanOpenTopLevel()

    fun navigateViewEvent(threeWordAddress: String)

    fun shareViewEvent(threeWordAddress: String)

    fun shareViewAutoEvent(threeWordAddress: String)

    fun switchToSatelliteMapEvent()

    fun switchToStreetMapEvent()

    fun onPaletteClickEvent(isOpen: Boolean, sourceListId: Long)

    fun normalMapPrefSelectedEvent()

    fun satelliteMapPrefSelectedEvent()

    fun declinedCriticalUpdateEvent(params: String)

    fun declinedNonCriticalUpdateEvent(params: String)

    fun triggeredUpdateFromSettingsEvent(params: String)

    fun downloadErrorEvent(params: String, error: String)

    fun downloadCompleteEvent(params: String)

    fun downloadCanceledEvent(params: String)

    fun connectionErrorEvent(params: Int)

    fun searchLabelEvent(
        query: String,
        threeWordAddress: String,
        language: String,
        label: String
    )

    fun searchQueryEvent(
        query: String,
        threeWordAddress: String
    )

    fun searchQueryAutoEvent(
        query: String,
        threeWordAddress: String
    )

    fun copyIconEvent(param: String)

    fun geoLocateAutoEvent(accuracy: Int, isPreciseLocationEnabled: Boolean)

    fun geoLocateEvent(accuracy: Int, isPreciseLocationEnabled: Boolean)

    /**
     * distanceToFocus is nullable here, while both ranked variants below require a distance and
     * instead allow a null rank.
     */
    fun search3waEvent(
        param: String,
        query: String,
        language: String,
        mode: String,
        distanceToFocus: Double?
    )

    fun searchRanked3waEvent(
        param: String,
        query: String,
        language: String,
        rank: Int?,
        mode: String,
        distanceToFocus: Double
    )

    fun searchRanked3waAutoEvent(
        param: String,
        query: String,
        language: String,
        rank: Int?,
        mode: String,
        distanceToFocus: Double
    )

    fun searchSuggestionResult(
        threeWordAddress: String,
        searchTerm: String
    )

    fun logRichContentEvent(event: String, title: String, index: Int)

    fun searchViewEvent()

    fun searchClosedEvent()

    fun logZeroSearchResultsEvent(searchTerm: String)

    fun logZeroSearchResultsAutoEvent(searchTerm: String)

    fun logDrawerItemClickEvent(event: String)
    /**
     * The only member that takes an Activity, and therefore the only reason for the
     * android.app.Activity import.
     */
    fun setScreenName(activity: Activity, screenName: String)

    fun view3waDetailsAutoEvent(
        threeWordAddress: String,
        label: String,
        language: String,
        sourceListId: Long
    )

    fun viewGridFirstTimeEvent()
    fun zoomOutFirstTimeEvent()

    fun carouselPositionEvent(position: Int)
    fun carouselNextArrowEvent()
    fun carouselNextSwipeEvent()
    fun carouselSkipEvent(position: Int)

    fun squarePressed(w3wAddress: String, isSaved: Boolean)
    fun squareRecall(isSaved: Boolean)

    /**
     * label is the one nullable text field. As in saveLocation, distanceAway follows the defaulted
     * sharedListId, so omitting sharedListId means passing distanceAway by name.
     */
    fun shareAppEvent(
        threeWordAddress: String,
        appName: String,
        language: String,
        label: String?,
        sourceListId: String,
        sharedListId: Long? = null,
        distanceAway: String,
    )

    fun directionsAppEvent(
        threeWordAddress: String,
        appName: String,
        language: String,
        sourceListId: String,
        sharedListId: Long? = null,
        distanceAway: String
    )

    /**
     * Unlike directionsAppEvent, this drops appName and adds a required navSource, so the two are
     * not interchangeable at a call site.
     */
    fun directionsAutoEvent(
        threeWordAddress: String,
        language: String,
        sourceListId: String,
        sharedListId: Long? = null,
        distanceAway: String,
        navSource: String
    )

    fun saveDeleteAutoEvent(
        threeWordAddress: String,
        label: String,
        language: String,
        sourceListId: String
    )

    /**
     * Mirrors saveLocation without its saveMethod parameter, so a save method captured by the
     * caller cannot be passed here.
     */
    fun saveLocationAutoEvent(
        threeWordAddress: String,
        label: String,
        language: String,
        sourceListId: String,
        sharedListId: Long? = null,
        distanceAway: String
    )

    fun setSavedShowAutoEvent(
        threeWordAddress: String,
        label: String,
        language: String,
        sourceListId: Long,
        sharedListId: Long?
    )

    /**
     * sourceListId is a Long here, but a String in the note and list-name methods further down, so
     * callers must keep track of which form each method expects.
     */
    fun logListEntryEvent(event: String, threeWordAddress: String, label: String, sourceListId: Long)

    fun logListViewSwapEvent(event: String, sharedListId: Long, sourceListId: Long)

    fun logDefaultW3wAddressWarningEvent(eventKey: String, pillAction: String)

    fun viewSaveAuto(threeWordAddress: String)

    fun setUserProperty(languageCode: String)

    fun onListColorSelectedEvent(params: Int, sourceListId: Long)

    fun addNoteConfirmEvent(
        event: String,
        note: String, // the note itself
        sourceListId: String
    )

    fun addNoteClicked( isEditMode: Boolean, sourceListId: String)

    fun listNameSubmit(listName: String, isRename: Boolean, sourceListId: String)

    fun dashboardItemEvent(key: String, params: Int)

    fun sendAppLinkEvent(event: String)

    fun logCompassPromptSave(threeWordAddress: String)

    fun logCompassPromptShare(threeWordAddress: String)

    fun logCompassViewOpen(threeWordAddress: String, distanceAway: String)

    fun logCompassArrived(threeWordAddress: String)

    /**
     * Takes sharedListId and sourceListId as a Long pair, like the other list-sharing methods,
     * whereas logDeeplinkShareListEvent takes sharedListId as a String.
     */
    fun logSendCopyEvent(sharedListId: Long, sourceListId: Long, appName: String)

    fun logPreciseLocation(isPreciseLocationEnabled: Boolean)

    fun logCreateListCopyEvent(sharedListId: Long, sourceListId: Long, linkType: String, newListId: Long)

    fun logShareListEvent(event: String, sharedListId: Long, sourceListId: Long)
    fun logShareListPublicLinkEvent(sharedListId: Long, sourceListId: Long, emailsNum: Int, appName: String)
    fun logShareListPrivateLinkEvent(sharedListId: Long, sourceListId: Long, emailsNum: Int, appName: String)

    fun logViewShareListEvent(event: String, sharedListId: Long, sourceListId: Long, linkType: String)

    fun logPendingListPreviewEvent(event: String, sharedListId: Long, sourceListId: Long, linkType: String)
    fun logForwardPublicListEvent(sharedListId: Long, sourceListId: Long, appName: String)
    fun logPendingListCTAEvent(event: String)
    fun logNotificationsPermissionResult(isGranted: Boolean)
    fun logDeeplinkShareListEvent(sharedListId: String)
    fun logPreciseLocationAuto(isPreciseLocationEnabled: Boolean)
    fun logShowPromptSatelliteEvent(searchTerm: String, threeWordAddress: String)
    fun logPressPromptSatelliteEvent()
    fun logOpenWearPromptEvent()
    fun logDismissWearPromptEvent()
    fun logClickOpenWearPromptEvent()
    fun logPreciseLocationPermissionResult(isGranted: Boolean)
    fun logDeeplinkExternal3WAEvent(url: String, threeWordAddress: String)
    fun logDeeplinkExternalLatLngEvent(url: String, threeWordAddress: String)
    fun logDeeplink3WAEvent(threeWordAddress: String)
    fun logDeeplinkLocationEvent(eventKey: String, url: String)

    // Photo OCR
    fun ocrResultCapture()
    fun ocrResultImport()
    fun ocrResultLive()
    fun ocrPhotoCapture()
    fun ocrPhotoImport()
    fun ocrPaywallPhotoImport()
    fun ocrPaywallLiveScan()
    fun ocrLiveScan(isOn: Boolean)
    fun ocrSelectMode(isEnabled: Boolean)
    fun ocrSelectAllMode(isEnabled: Boolean)
    fun ocrNoResultFound()
    /**
     * The address list may be empty; its type sets no lower bound on size.
     */
    fun ocrSaveSelected(addresses: List<String>)
    fun ocrShareSelected(addresses: List<String>)
    fun ocrMapSelected(addresses: List<String>)
    fun ocrNoResultsRetry()
    fun saveLocationRewardedAdClickEvent()
    fun saveLocationRewardedAdRewardEarnedEvent()
    fun saveLocationRewardedAdCancelEvent()
    fun saveLocationRewardedAdUnavailableErrorEvent()

    // Unlock Screen
    fun unlockScreenOpenAuto()
    fun unlockScreenCloseAuto()
    fun unlockScreenSuccessAuto()

    fun shareAppLinkEvent(appName: String)
    fun shareLocateLinkEvent(packageName: String)
    fun viewShareAppEvent()
    fun geoLocateBannerEvent(accuracy: Int, hasPoorAccuracy: Boolean)

    fun locationPermissionPhoneOpenAuto()
    fun locationPermissionRequestAuto()
    fun locationPermissionClosedAuto()
    fun locationPermissionSuccessAuto()

    fun proPaywallAuto()

    fun actionPanelListChange(threeWordAddress: String, label: String)

    fun logMapProviderOpenEvent()

    fun logMapProviderEvent(event: String, param: String)

    fun logPressBackToLIst(listId: String)

    fun logPressBackToLIstClose(listId: String)

    fun logNavPromptSaveEvent(threeWordAddress: String)

    fun shareSettingsActionEvent(selectedAction: String)

    fun shareSettingsAnotherLanguage(languageCode: String)

    fun separatorPreferenceChangedEvent(separatorType: Int)

    /**
     * Only branchAlias is required. The other five are nullable but have no defaults, so every
     * call must still pass them, even when the value is null.
     */
    fun logProFirstCharge(
        branchAlias: String,
        revenue: Double?,
        currency: String?,
        planSku: String?,
        annualObservationMode: String?,
        transactionId: String?
    )

    fun noGpsAutoEvent()

    fun metricSelectedEvent()

    fun imperialSelectedEvent()

    /**
     * trialLengthDays is nullable, so a trial with unknown length can still be reported.
     */
    fun logProTrialStart(branchAlias: String, planSku: String, trialLengthDays: Int?)

    fun logAddressTapEvent(address: String)

    fun logAiChatOpen()

    fun logAiChatClose(duration: Int)

    fun logAiChatQuotaExceededDisplayed()

    fun logAiChatSend(
        attachDocument: Boolean,
        attachedDocumentType: String,
        source: String
    )

    fun logAiChatResponse(
        containDeeplink: Boolean,
        deepLinkType: String,
        deepLinkUrl: String,
        source: String
    )

    fun logAiChatViewList(source: String)

    fun logAiChatViewRoute(source: String, url: String)

    fun logAiChatCopyLink(source: String, url: String)

    fun logAiChatTextPromptShortcut(promptName: String)

    fun logAiChatTextUploadDocumentClick()

    fun logAiChatVoiceUtteranceTranscript()

    fun logAiChatVoiceW3wAddressDetected()

    fun logAiChatVoiceEnhancedTranscript()

    fun logAiChatVoiceResolvedTranscript()

    fun logAiChatTextImportPhoto()

    fun logAiChatTextImportPdf()

    fun logAiChatTextImportCsv()

    fun logMenuSavedLocationsAutoEvent()

    /**
     * All four parameters default to null, so a call with no arguments compiles. Unlike the
     * paywall methods below, this one has no type or platform parameter.
     */
    fun logProPaywallOnboardingSignup(
        triggerPlatform: String? = null,
        oem: String? = null,
        carBrand: String? = null,
        carModel: String? = null
    )

    fun logProPaywallPostSignup(
        triggerPlatform: String? = null,
        oem: String? = null,
        carBrand: String? = null,
        carModel: String? = null
    )

    /**
     * Signup, Close, Open, Complete and Upgrade share this six-parameter shape, all nullable and
     * defaulted to null. In positional calls, type and platform come first, so naming the
     * arguments avoids shifting a value into the wrong slot.
     */
    fun logProPaywallSignup(
        type: String? = null,
        platform: String? = null,
        triggerPlatform: String? = null,
        oem: String? = null,
        carBrand: String? = null,
        carModel: String? = null
    )

    fun logProPaywallClose(
        type: String? = null,
        platform: String? = null,
        triggerPlatform: String? = null,
        oem: String? = null,
        carBrand: String? = null,
        carModel: String? = null
    )

    fun logProPaywallOpen(
        type: String? = null,
        platform: String? = null,
        triggerPlatform: String? = null,
        oem: String? = null,
        carBrand: String? = null,
        carModel: String? = null
    )

    fun logProPaywallComplete(
        type: String? = null,
        platform: String? = null,
        triggerPlatform: String? = null,
        oem: String? = null,
        carBrand: String? = null,
        carModel: String? = null
    )

    fun logProPaywallUpgrade(
        type: String? = null,
        platform: String? = null,
        triggerPlatform: String? = null,
        oem: String? = null,
        carBrand: String? = null,
        carModel: String? = null
    )

    fun logProPaywallError()

    fun logProPaywallCancel()

    fun logClippingEvent(event: String, countryCode: String)

    fun logReadAloudPress(address: String, language: String, distanceAway: String?)

    fun logReadAloud(enabled: Boolean, language: String)

    fun logReadAloudTurnItUp(address: String, language: String)

    fun logNavigationPopupShown()

    fun logAppOpenNotification(pushTitle: String, pushMessage: String, pushId: String)

    /**
     * code is nullable, so an error that carries no numeric status can still be logged with just
     * its message.
     */
    fun logApiError(code: Int?, message: String)

    /**
     * Takes six non-null counts, covering local versus server lists and favorite addresses plus
     * ghost and pending lists, so callers must compute every count, using zero where nothing was
     * found.
     */
    fun logListsSyncStateMismatch(
        localListCount: Int,
        serverListCount: Int,
        ghostListCount: Int,
        localPendingListCount: Int,
        serverFavorite3waCount: Int,
        localFavorite3waCount: Int
    )
}
