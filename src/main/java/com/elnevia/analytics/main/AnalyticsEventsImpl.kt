/*
 * Turns app actions into analytics events and sends each one to several SDKs at once. Most methods
 * fill a Bundle and pass it to the private logEvent, which sends the same name and Bundle to
 * Firebase, Mixpanel and Airship. Some methods also send a Google Analytics hit, a Facebook event
 * or a Branch event. initAnalytics must run first: until then the Firebase, Mixpanel, Google
 * Analytics and Facebook handles are null and calls on them do nothing. Airship calls go straight
 * to the Airship singleton, and the weak contextRef is used only by Branch logging and the
 * Mixpanel reset.
 */
package com.elnevia.analytics.main

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.urbanairship.Airship
import com.urbanairship.analytics.CustomEvent
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.preferences.AppPrefsManager
import io.branch.referral.util.BranchEvent
import io.branch.referral.util.CurrencyType
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Log tag for the single error log written in initAnalytics.
 */
private const val TAG = "AnalyticsEventsImpl"
/**
 * Milliseconds that setAirshipIdDelayed waits before identifying the user in Airship; 3000 means
 * the task runs three seconds after initAnalytics posts it.
 */
private const val AIRSHIP_INITIAL_DELAY = 3000L

/**
 * Keeps one nullable handle per SDK. initAnalytics creates each handle at most once and every
 * later event method reuses it, so calling initAnalytics again does not rebuild the SDKs.
 */
class AnalyticsEventsImpl : AnalyticsEvents {

    companion object {
        /**
         * Mixpanel property names used by setMixpanelPeopleProfile and setMixpanelSuperProperties.
         * The escaped dollar sign makes the named-user key begin with a literal $ character.
         */
        private const val MIXPANEL_USER_TYPE = "user_type"
        private const val MIXPANEL_PLATFORM = "Platform"
        private const val MIXPANEL_UI_LANGUAGE = "ui_language"
        private const val MIXPANEL_NAMED_USER = "\$airship_named_user"
        private const val MIXPANEL_W3W_ID = "w3w_id"
        private const val MIXPANEL_ACCOUNT_ID = "account_id"
        private const val MIXPANEL_DOWNLOADED_LANGUAGE_PACK = "downloaded_language_packs"
        private const val MIXPANEL_KEYBOARD_LANGUAGES = "keyboard_languages"
        private const val MIXPANEL_SUBSCRIPTION_STATUS = "subscription_status"
        private const val MIXPANEL_CURRENT_SUBSCRIPTION_PLAN = "current_subscription_plan"
        private const val MIXPANEL_FIRST_SUBSCRIPTION_TIMESTAMP = "first_subscription_timestamp"
        private const val MIXPANEL_LOGGED_IN = "logged_in"
        private const val MIXPANEL_LOCALE = "device_locale_language"

        //facebook values. This numbers will be summed up in facebook dashboard when log the event
        private const val FACEBOOK_VALUE = 1
        /**
         * Per-event valueToSum amounts. The share value goes with shareAppEvent and the search
         * value goes with search_3wa in generalSearchEvent; other Facebook calls fall back to
         * FACEBOOK_VALUE through logFacebookEvent's default.
         */
        private const val FACEBOOK_SHARE_VALUE = 3
        private const val FACEBOOK_SEARCH_3WA_VALUE = 4
        private const val FACEBOOK_SIGNUP_VALUE = 4
        private const val FACEBOOK_INVITE_LINK_VALUE = 3
        private const val FACEBOOK_FOLLOW_LIST_VALUE = 3
    }

    /**
     * Facebook logger. While it is null, logFacebookEvent drops the event without error.
     */
    private var facebookLogger: AppEventsLogger? = null
    /**
     * Firebase handle. While it is null, logFirebaseEvent, setScreenName and setUserProperty skip
     * their Firebase part.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Google Analytics tracker built from the globalTracker resource id. Every sTracker?.send here
     * is skipped until it exists.
     */
    private var sTracker: Tracker? = null
    /**
     * Mixpanel instance. Every Mixpanel call is null-safe, so events, profiles and super
     * properties are dropped before initAnalytics has run.
     */
    private var mixpanel: MixpanelAPI? = null
    /**
     * Weak so this object does not keep the context alive. Once the reference is cleared, Branch
     * events and the event-origin re-registration in resetMixpanel are skipped silently.
     */
    private var contextRef: WeakReference<Context>? = null

    /**
     * Safe to call more than once: each SDK is created only if its handle is still null, and later
     * calls only refresh contextRef. User ids are pushed to Firebase and Airship only in the pass
     * that creates Firebase or Mixpanel, and to Facebook only in the pass that creates the logger.
     */
    fun initAnalytics(
            context: Context,
            globalTracker: Int
    ) {
        // Replaced on every call, even when all SDKs already exist, so Branch events always use
        // the most recently supplied context.
        contextRef = WeakReference(context)

        // Once both handles exist, this whole block is skipped, including the user-id push and the
        // delayed Airship identify. A repeat call therefore posts no second delayed task.
        if (firebaseAnalytics == null || mixpanel == null) {

            // The elvis-run pattern builds the instance only when the field is still null.
            firebaseAnalytics ?: run {
                firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            }

            mixpanel ?: run {
                val endPoint =
                        AppPrefsManager.getInstance(context).endPoint

                // Every endpoint ordinal except PREPROD and STAGING counts as production. For
                // example, an endpoint equal to PREPROD.ordinal gives isProd false, which selects
                // the beta token and the non-production server.
                val isProd = endPoint != AppPrefsManager.Endpoint.PREPROD.ordinal &&
                        endPoint != AppPrefsManager.Endpoint.STAGING.ordinal

                // Production and non-production builds report to separate Mixpanel projects, and
                // the server URL below follows the same isProd choice.
                val mixpanelApiKey = if (isProd) {
                    "YOUR_MIXPANEL_PROD_TOKEN"
                } else {
                    "YOUR_MIXPANEL_BETA_TOKEN"
                }
                if (mixpanelApiKey.isEmpty()) {
                    val buildFlavor = if (isProd) "PROD" else "BETA"
                    Log.e(
                        TAG,
                        "MIXPANEL_${buildFlavor}_API_KEY is empty - no Mixpanel event from this build will be recorded."
                    )
                }
                mixpanel = MixpanelAPI.getInstance(context, mixpanelApiKey, false).apply {
                    setServerURL(
                        if (isProd)
                            "https://api.mixpanel.com"
                        else
                            "https://api-eu.mixpanel.com"
                    )

                    // Registered on the fresh instance so that every later Mixpanel event carries
                    // event_origin as a super property.
                    registerEventOrigin(this, context)
                }

            }

            // Runs only for a stored user. Firebase gets the id at once, while Airship gets it
            // after AIRSHIP_INITIAL_DELAY.
            AppPrefsManager.getInstance(context).apply {
                if (hasUserID()) {
                    firebaseAnalytics?.setUserId(w3wUserID)
                    setAirshipIdDelayed(w3wUserID)
                }
            }
        }

        // The tracker is created once, so a different globalTracker passed on a later call is
        // ignored.
        if (sTracker == null) {
            sTracker = GoogleAnalytics.getInstance(context).newTracker(globalTracker)
        }

        // The Facebook user id is applied only when the logger is first created. A user who logs
        // in afterwards is not pushed from here.
        if (facebookLogger == null) {
            facebookLogger = AppEventsLogger.newLogger(context)
            AppPrefsManager.getInstance(context).apply {
                if (hasUserID()) {
                    AppEventsLogger.setUserID(w3wUserID)
                }
            }
        }

    }

    /**
     * Adds event_origin from InstallSourceProvider, which resolves once per process and caches the
     * result. resetMixpanel calls this again because a Mixpanel reset drops registered super
     * properties.
     */
    private fun registerEventOrigin(mixpanel: MixpanelAPI, context: Context) {
        val eventOriginMap = mapOf("event_origin" to InstallSourceProvider.eventOrigin(context))
        mixpanel.registerSuperPropertiesMap(eventOriginMap)
    }

    /**
     * Skips when Airship is off or there is no id. Otherwise it posts one task to the main thread;
     * nothing here cancels that task.
     */
    private fun setAirshipIdDelayed(w3wUserId: String?) {
        if (isAirshipEnabled() && w3wUserId != null)
            Handler(Looper.getMainLooper()).postDelayed({
                setAirshipId(w3wUserId)
            }, AIRSHIP_INITIAL_DELAY)
    }

    /**
     * Links the Airship channel to the user in two ways: an associated identifier named
     * mixpanel_distinct_id holding the user id, and a contact identify with the same id. Public
     * callers get this at once, without the delay used in initAnalytics.
     */
    override fun setAirshipId(w3wUserId: String) {
        if (!isAirshipEnabled()) return
        Airship.analytics.editAssociatedIdentifiers()
            .addIdentifier("mixpanel_distinct_id", w3wUserId)
            .apply()
        Airship.contact.identify(w3wUserId)
    }

    /**
     * Adds one tag to this device's Airship channel. Callers use it to mark actions such as
     * search_3wa, share, navigate and save.
     */
    private fun setTag(tag: String) {
        if (!isAirshipEnabled()) return
        Airship.channel.editTags().addTag(tag).apply()
    }

    /**
     * Central fan-out that sends one name and Bundle to Firebase, Mixpanel and Airship, in that
     * order. A null bundle means an event with no properties. The Airship conversion throws for
     * value types other than String, Int, Long, Double, Boolean, JSON-serializable values and
     * String arrays. Because Firebase and Mixpanel run first, such a throw happens after they have
     * already logged.
     */
    private fun logEvent(event: String, bundle: Bundle?) {
        logFirebaseEvent(event, bundle)
        logMixpanelEvent(event, bundle)
        logAirshipEvent(event, bundle)
    }

    /**
     * Branch needs a live context, so this logs nothing before initAnalytics or after the context
     * is collected. The alias becomes Branch's customer event alias. The block runs on the event
     * before it is logged, which lets callers add revenue or custom data.
     */
    private fun logBranchEvent(
        event: String,
        alias: String? = null,
        block: BranchEvent.() -> Unit = {}
    ) {
        contextRef?.get()?.let {
            BranchEvent(event).apply {
                alias?.let {
                    setCustomerEventAlias(alias)
                }
                block()
            }.logEvent(it)
        }
    }

    /**
     * No-op while Firebase is not initialised.
     */
    private fun logFirebaseEvent(event: String, bundle: Bundle?) {
        firebaseAnalytics?.logEvent(event, bundle)
    }

    /**
     * Bundle.toMap skips keys whose value is null. A property put with a null string, such as a
     * null url in logOpenUrlEvent, is therefore missing from the Mixpanel event rather than sent
     * as null.
     */
    private fun logMixpanelEvent(event: String, bundle: Bundle?) {
        mixpanel?.trackMap(event, bundle?.let { bundle.toMap() })
    }

    /**
     * As with Mixpanel, null Bundle values are dropped by toJsonMap. String arrays are wrapped as
     * JSON arrays, and other types go through putExtra.
     */
    private fun logAirshipEvent(event: String, bundle: Bundle?) {
        if (!isAirshipEnabled()) return
        CustomEvent.Builder(event)
            .setProperties(bundle?.let { bundle.toJsonMap() })
            .build().track()
    }

    /**
     * Both identify calls use the same id, so tracked events and the people profile join on it.
     * The w3w user id is stored under two keys: the plain w3w_id and the Airship named-user key.
     */
    override fun setMixpanelPeopleProfile(
        userId: String,
        w3wUserId: String,
        userType: String,
        currentSubscriptionPlan: String
    ) {
        val customerId = userId ?: mixpanel?.distinctId
        mixpanel?.identify(customerId)
        mixpanel?.people?.identify(customerId)
        mixpanel?.people?.setMap(
            mapOf(
                MIXPANEL_W3W_ID to w3wUserId,
                MIXPANEL_NAMED_USER to w3wUserId,
                MIXPANEL_ACCOUNT_ID to customerId,
                MIXPANEL_USER_TYPE to userType,
                MIXPANEL_CURRENT_SUBSCRIPTION_PLAN to currentSubscriptionPlan
            )
        )
    }

    /**
     * Super properties are attached to every later Mixpanel event from this install. Registering
     * again overwrites values key by key, so each call refreshes all ten properties. The lists are
     * stored as lists, and the plan may be null.
     */
    override fun setMixpanelSuperProperties(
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
    ) {

        mixpanel?.registerSuperPropertiesMap(
            mapOf(
                MIXPANEL_LOCALE to deviceLocale,
                MIXPANEL_UI_LANGUAGE to uiLanguage,
                MIXPANEL_LOGGED_IN to isLoggedIn,
                MIXPANEL_W3W_ID to w3wUserId,
                MIXPANEL_ACCOUNT_ID to userId,
                MIXPANEL_PLATFORM to platform,
                MIXPANEL_DOWNLOADED_LANGUAGE_PACK to downloadedLanguagePacks,
                MIXPANEL_KEYBOARD_LANGUAGES to keyboardLanguages,
                MIXPANEL_SUBSCRIPTION_STATUS to subscriptionStatus,
                MIXPANEL_CURRENT_SUBSCRIPTION_PLAN to currentSubscriptionPlan,
            )
        )
    }

    /**
     * setOnce keeps the first value on the profile, so later calls with newer times do not move
     * the first-subscription timestamp.
     */
    override fun setFirstSubscriptionTimestamp(currentTime: Long) {
        mixpanel?.people?.setOnceMap(mapOf(MIXPANEL_FIRST_SUBSCRIPTION_TIMESTAMP to currentTime))
    }

    /**
     * Order matters: reset clears identity and super properties, then event_origin is registered
     * again if the context is still alive, then queued events are flushed. The callback runs
     * synchronously at the end, even when Mixpanel was never created.
     */
    override fun resetMixpanel(callback: () -> Unit) {
        mixpanel?.reset()
        contextRef?.get()?.let { context ->
            mixpanel?.let {
                registerEventOrigin(it, context)
            }
        }
        // Sends queued events now instead of waiting for the SDK's own upload timing.
        mixpanel?.flush()
        callback()
    }

    /**
     * A null method is recorded as email.
     */
    override fun loginEvent(method: String?) {
        generalAccountEvent(event = "login", param = method ?: "email")
    }

    /**
     * Goes to the three main SDKs plus Google Analytics through generalAccountEvent. It also sends
     * Facebook's standard registration event with value 1 and a Branch COMPLETE_REGISTRATION event
     * aliased sign_up.
     */
    override fun signupEvent(method: String?, optIn: Int, country: String) {
        generalAccountEvent(event = "sign_up", param = method ?: "email", optIn, country)
        logFacebookEvent("fb_mobile_complete_registration")
        logBranchEvent("COMPLETE_REGISTRATION", "sign_up")
    }

    /**
     * Locale.ENGLISH keeps the case mapping independent of the device language, so GB always
     * becomes gb.
     */
    override fun saveAccountEvent(country: String) {
        val bundle = Bundle()
        bundle.putString("country", country.lowercase(Locale.ENGLISH))
        logEvent("save_account", bundle)
    }

    /**
     * Shared by login and sign-up. The method is stored as sign_up_method in both cases, and the
     * Google Analytics hit uses the event as category with the method as label.
     */
    private fun generalAccountEvent(
            event: String,
            param: String,
            optIn: Int? = null,
            country: String? = null
    ) {

        val bundle = Bundle()
        bundle.putString("sign_up_method", param)
        // opt_in and country are present only for sign-up, because loginEvent passes neither.
        optIn?.let { bundle.putInt("opt_in", optIn) }
        country?.let { bundle.putString("country", country.lowercase(Locale.ENGLISH)) }

        logEvent(event, bundle)
        sTracker?.send(
            HitBuilders.EventBuilder().setCategory(event).setAction("sign_up_method").setLabel(param).build()
        )
    }

    override fun logoutEvent() {
        logEvent("logout", null)
    }

    override fun deleteAccountEvent() {
        logEvent("delete_account", null)
    }

    override fun copyToClipboardEvent(param: String) {
        val bundle = Bundle()
        bundle.putString("three_word_address", param)
        logEvent("copy_3wa", bundle)
    }

    override fun copyIconEvent(param: String) {
        val bundle = Bundle()
        bundle.putString("three_word_address", param)
        logEvent("copy_icon_3wa", bundle)
    }

    override fun logAddressTapEvent(address: String) {
        val bundle = Bundle()
        bundle.putString("three_word_address", address)
        logEvent("ap_3wa_tap", bundle)
    }

    /**
     * Uses the plain search event name, so generalSearchEvent sends only the main SDKs and the
     * Google Analytics hit, with no Facebook or Branch event.
     */
    override fun searchQueryEvent(
        query: String,
        threeWordAddress: String
    ) {
        generalSearchEvent(
            event = "search",
            query = query,
            threeWordAddress = threeWordAddress,
            language = null,
            rank = null,
            mode = null,
            distanceToFocus = null
        )
    }

    /**
     * Same event name as the ranked variant but without a rank. After logging, the channel is
     * tagged search_3wa for Airship targeting.
     */
    override fun search3waEvent(
        threeWordAddress: String,
        query: String,
        language: String,
        mode: String,
        distanceToFocus: Double?
    ) {
        generalSearchEvent(
            event = "search_3wa",
            query = query,
            threeWordAddress = threeWordAddress,
            language = language,
            rank = null,
            mode = mode,
            distanceToFocus = distanceToFocus
        )
        setTag("search_3wa")
    }

    /**
     * Identical to search3waEvent except that rank is passed through. A null rank simply leaves
     * the key out.
     */
    override fun searchRanked3waEvent(
        threeWordAddress: String,
        query: String,
        language: String,
        rank: Int?,
        mode: String,
        distanceToFocus: Double
    ) {
        generalSearchEvent(
            event = "search_3wa",
            query = query,
            threeWordAddress = threeWordAddress,
            language = language,
            rank = rank,
            mode = mode,
            distanceToFocus = distanceToFocus
        )
        setTag("search_3wa")
    }

    /**
     * Built directly rather than through generalSearchEvent, so this search sends no Google
     * Analytics, Facebook or Branch event.
     */
    override fun searchLabelEvent(
        query: String,
        threeWordAddress: String,
        language: String,
        label: String
    ) {
        val bundle = Bundle()
        bundle.putString("search_term", query)
        bundle.putString("three_word_address", threeWordAddress)
        bundle.putString("lang", language)
        bundle.putString("label", label)
        logEvent("search_label", bundle)
    }

    /**
     * Builds one Bundle for the main SDKs and a separate, smaller one for Facebook. Optional
     * fields are added only when non-null. Facebook and Branch fire only for search_3wa. For
     * example, a search_3wa call with query "abc", rank 2 and mode m sends search_term abc, the
     * address, rank 2 and input m, plus a Facebook event worth 4.
     */
    private fun generalSearchEvent(
            event: String,
            query: String?,
            threeWordAddress: String?,
            language: String?,
            rank: Int?,
            mode: String?,
            distanceToFocus: Double?,
            isAndroidAutoEvent: Boolean = false
    ) {
        val bundle = Bundle()
        // When there is no query, the address doubles as the search term, and the Google Analytics
        // label below uses the same fallback.
        if (query != null) {
            bundle.putString("search_term", query)
        } else {
            bundle.putString("search_term", threeWordAddress)
        }
        bundle.putString("three_word_address", threeWordAddress)
        rank?.let { bundle.putInt("rank", rank) }
        mode?.let { bundle.putString("input", mode) }
        distanceToFocus?.let { bundle.putDouble("distanceToFocusKm", distanceToFocus) }
        language?.let { bundle.putString("lang", language) }
        // Uses the same key and value as putAutoPlatform, so phone and Android Auto searches share
        // one event name and differ only by this property.
        if (isAndroidAutoEvent) bundle.putString("projection_source", "android_auto")
        logEvent(event, bundle)
        sTracker?.send(
            HitBuilders.EventBuilder().setCategory(event)
                .setAction("search_term").setLabel(query ?: threeWordAddress).build()
        )

        // The address is added separately only when a query exists; otherwise search_term already
        // holds it.
        val facebookBundle = Bundle()
        if (query != null) {
            facebookBundle.putString("search_term", query)
            facebookBundle.putString("three_word_address", threeWordAddress)
        } else {
            facebookBundle.putString("search_term", threeWordAddress)
        }
        rank?.let { facebookBundle.putInt("rank", rank) }

        // Only the 3wa search counts toward the summed Facebook value and sends a Branch event.
        if ("search_3wa" == event) {
            logFacebookEvent(event, valueToSum = FACEBOOK_SEARCH_3WA_VALUE.toDouble(), parameters = facebookBundle)
            logBranchEvent(event)
        }
    }

    override fun searchClosedEvent() {
        logEvent("view_search_close", null)
    }

    override fun searchViewEvent() {
        logEvent("view_search", null)
    }

    override fun searchSuggestionResult(threeWordAddress: String, searchTerm: String) {
        val bundle = Bundle()
        bundle.putString("three_word_address", threeWordAddress)
        bundle.putString("search_term", searchTerm)
        logEvent("didyoumean_result", bundle)
    }

    override fun scanOpenTopLevel() {
        logEvent("scan_open_toplevel", null)
    }

    override fun scanOpenSearchBar() {
        logEvent("scan_open_searchbar", null)
    }

    override fun scanRawResult(result: String) {
        val bundle = Bundle()
        bundle.putString("output", result)
        logEvent("scan_raw_result", bundle)
    }

    override fun ocrPhotoImport() {
        logEvent("ocr_photo_import")
    }

    override fun ocrPhotoCapture() {
        logEvent("ocr_photo_capture")
    }

    override fun ocrPaywallPhotoImport() {
        logEvent("pro_paywall_ocr_photo_import")
    }

    override fun ocrPaywallLiveScan() {
        logEvent("pro_paywall_ocr_live_scan")
    }

    /**
     * Maps the toggle onto two separate event names rather than one event with a flag.
     */
    override fun ocrLiveScan(isOn: Boolean) {
        if (isOn) logEvent("ocr_live_scan_on") else logEvent("ocr_live_scan_off")
    }

    override fun ocrResultImport() {
        logEvent("ocr_result_photo_import")
    }

    override fun ocrResultCapture() {
        logEvent("ocr_result_photo_capture")
    }

    override fun ocrResultLive() {
        logEvent("ocr_result_live_scan")
    }

    override fun ocrNoResultFound() {
        logEvent("ocr_no_result_found")
    }

    override fun ocrNoResultsRetry() {
        logEvent("ocr_try_again")
    }

    override fun ocrSelectMode(isEnabled: Boolean) {
        if (isEnabled) logEvent("ocr_result_select") else logEvent("ocr_result_deselect")
    }

    override fun ocrSelectAllMode(isEnabled: Boolean) {
        if (isEnabled) logEvent("ocr_result_select_all") else logEvent("ocr_result_deselect_all")
    }

    /**
     * The whole selection goes as one String array; Airship receives it as a JSON array through
     * toJsonMap.
     */
    override fun ocrSaveSelected(addresses: List<String>) {
        val bundle = Bundle()
        bundle.putStringArray("three_word_address", addresses.toTypedArray())
        logEvent("ocr_select_save", bundle)
    }

    override fun ocrMapSelected(addresses: List<String>) {
        val bundle = Bundle()
        bundle.putStringArray("three_word_address", addresses.toTypedArray())
        logEvent("ocr_select_navigate", bundle)
    }

    override fun ocrShareSelected(addresses: List<String>) {
        val bundle = Bundle()
        bundle.putStringArray("three_word_address", addresses.toTypedArray())
        logEvent("ocr_select_share", bundle)
    }

    /**
     * Firebase and Google Analytics only. The screen name is stored on the tracker first, so the
     * empty screen-view hit sent next reports under that name.
     */
    override fun setScreenName(activity: Activity, screenName: String) {
        firebaseAnalytics?.setCurrentScreen(activity, screenName, null)
        sTracker?.setScreenName(screenName)
        sTracker?.send(HitBuilders.ScreenViewBuilder().build())
    }

    /**
     * Sent to Firebase, Mixpanel and Branch directly, skipping logEvent, so Airship gets no event
     * for it.
     */
    override fun viewGridFirstTimeEvent() {
        logFirebaseEvent("view_grid_first_time", null)
        logMixpanelEvent("view_grid_first_time", null)
        logBranchEvent("view_grid_first_time")
    }

    override fun geoLocateEvent(accuracy: Int, isPreciseLocationEnabled: Boolean) {
        val bundle = Bundle()
        bundle.putString("content_type", "button")
        bundle.putInt("accuracy", accuracy)
        // The boolean is sent as the string 1 or 0 so every SDK receives the same type.
        bundle.putString("precise_location_enabled", getPreciseLocationEnabledEvent(isPreciseLocationEnabled))
        logEvent("geolocate", bundle)
        sTracker?.send(
            HitBuilders.EventBuilder().setCategory("geolocate").setAction("content_type")
                .setLabel("button").build()
        )

        logFacebookEvent("geolocate")
        logBranchEvent("geolocate")
    }

    override fun geoLocateOnAppOpenEvent(
        accuracy: Int,
        isPreciseLocationEnabled: Boolean,
        threeWordAddress: String,
        durationUntilGps: Double
    ) {
        val bundle = Bundle()
        bundle.putInt("accuracy", accuracy)
        bundle.putString("precise_location_enabled", getPreciseLocationEnabledEvent(isPreciseLocationEnabled))
        bundle.putString("three_word_address", threeWordAddress)
        bundle.putDouble("duration_until_gps", durationUntilGps)
        logEvent("geolocate_on_app_open", bundle)
    }

    private fun getPreciseLocationEnabledEvent(isPreciseLocationEnabled: Boolean): String {
        return if (isPreciseLocationEnabled) "1" else "0"
    }

    /**
     * This event has two outcomes which are:
     * geolocate_poorgps
     * geolocate_verypoorgps
     */
    override fun geoLocateBannerEvent(accuracy: Int, hasPoorAccuracy: Boolean) {
        // Note the inversion: hasPoorAccuracy true selects the very-poor event, and false selects
        // the plain poor event.
        val event = if (hasPoorAccuracy) "geolocate_verypoorgps" else "geolocate_poorgps"
        val bundle = Bundle()
        bundle.putInt("accuracy", accuracy)
        logEvent(event, bundle)
    }

    /**
     * Unlike the street-map switch, this also sends Facebook and Branch events.
     */
    override fun switchToSatelliteMapEvent() {
        generalSwitchMapTypeEvent("view_satellite_map", "button")
        logFacebookEvent("view_satellite_map")
        logBranchEvent("view_satellite_map")
    }

    override fun switchToStreetMapEvent() {
        generalSwitchMapTypeEvent("view_street_map", "button")
    }

    private fun generalSwitchMapTypeEvent(event: String, param: String) {
        val bundle = Bundle()
        bundle.putString("content_type", param)
        logEvent(event, bundle)
        sTracker?.send(
            HitBuilders.EventBuilder().setCategory(event).setAction("content_type").setLabel(param).build()
        )
    }

    override fun shareViewEvent(threeWordAddress: String) {
        val bundle = Bundle()
        bundle.putString("three_word_address", threeWordAddress)
        logEvent("view_share", bundle)
    }

    override fun navigateViewEvent(threeWordAddress: String) {
        val bundle = Bundle()
        bundle.putString("three_word_address", threeWordAddress)
        logEvent("view_nav", bundle)
    }

    /**
     * The event name depends on whether the address came from a shared list. For example,
     * sharedListId 42 sends shared_share with shared_list_id "42", while null sends share. Google
     * Analytics, Branch, Facebook and the channel tag always use share, and Facebook receives the
     * full Bundle with value 3.
     */
    override fun shareAppEvent(
            threeWordAddress: String,
            appName: String,
            language: String,
            label: String?,
            sourceListId: String,
            sharedListId: Long?,
            distanceAway: String
    ) {
        val bundle = Bundle()
        bundle.putString("three_word_address", threeWordAddress)
        bundle.putString("app_name", appName)
        bundle.putString("lang", language)
        bundle.putString("source_list_id", sourceListId)
        label?.let {
            bundle.putString("label", label)
        }
        sharedListId?.let {
            bundle.putString("shared_list_id", sharedListId.toString())
        }
        bundle.putString("distance_away", distanceAway)

        // The let returns the result of logEvent, which is Unit and never null, so the elvis
        // branch runs only when sharedListId is null.
        sharedListId?.let {
            logEvent("shared_share", bundle)
        } ?: logEvent("share", bundle)

        sTracker?.send(
            HitBuilders.EventBuilder().setCategory("share").setAction("three_word_address")
                .setLabel(threeWordAddress).build()
        )

        logBranchEvent("share")
        logFacebookEvent("share", FACEBOOK_SHARE_VALUE.toDouble(), bundle)
        setTag("share")
    }

    /**
     * Works like shareAppEvent, but the shared list id is added inside the shared branch, so a
     * plain directions Bundle never carries it. Facebook gets the default value 1 and the channel
     * is tagged navigate.
     */
    override fun directionsAppEvent(
        threeWordAddress: String,
        appName: String,
        language: String,
        sourceListId: String,
        sharedListId: Long?,
        distanceAway: String
    ) {
        val bundle = Bundle()
        bundle.putString("three_word_address", threeWordAddress)
        bundle.putString("app_name", appName)
        bundle.putString("lang", language)
        bundle.putString("source_list_id", sourceListId)
        bundle.putString("distance_away", distanceAway)

        sharedListId?.let {
            bundle.putString("shared_list_id", sharedListId.toString())
            logEvent("shared_directions", bundle)
        } ?: logEvent("directions", bundle)

        sTracker?.send(
            HitBuilders.EventBuilder().setCategory("directions").setAction("three_word_address")
                .setLabel(threeWordAddress).build()
        )

        logBranchEvent("directions")
        logFacebookEvent("directions", FACEBOOK_VALUE.toDouble(), bundle)
        setTag("navigate")
    }
    /**
     * Sets the three-word-address language as a Firebase user property and as the Google Analytics
     * language for later hits.
     */
    override fun setUserProperty( languageCode: String) {
        firebaseAnalytics?.setUserProperty("lang_3wa", languageCode)
        sTracker?.setLanguage(languageCode)
    }

    /**
     * Only the main SDKs and Google Analytics see shared_save; Facebook and Branch always receive
     * save_location. An empty language is left out, and save_method appears only when given.
     */
    override fun saveLocation(
            threeWordAddress: String,
            label: String,
            language: String,
            sourceListId: String,
            sharedListId: Long?,
            distanceAway: String,
            saveMethod: String?
    ) {
        val bundle = Bundle()
        bundle.putString("three_word_address", threeWordAddress)
        bundle.putString("label", label)
        bundle.putString("source_list_id", sourceListId)
        if (language.isNotEmpty()) bundle.putString("lang", language)
        sharedListId?.let {
            bundle.putString("shared_list_id", sharedListId.toString())
        }
        bundle.putString("distance_away", distanceAway)
        saveMethod?.let {
            bundle.putString("save_method", it)
        }
        // A non-null sharedListId marks a save from a shared list.
        val event = if (sharedListId != null) "shared_save" else "save_location"
        logEvent(event, bundle)
        sTracker?.send(
            HitBuilders.EventBuilder().setCategory(event).setAction("three_word_address")
                .setLabel(threeWordAddress).build()
        )

        logFacebookEvent("save_location", FACEBOOK_VALUE.toDouble(), bundle)
        logBranchEvent("save_location")
        setTag("save")
    }

    override fun viewSave(threeWordAddress: String) {
        val bundle = Bundle()
        bundle.putString("three_word_address", threeWordAddress)
        logEvent("view_save", bundle)
    }

    override fun setSavedShowEvent(
            threeWordAddress: String,
            label: String,
            language: String,
            sourceListId: Long,
            sharedListId: Long?
    ) {
        val bundle = Bundle()
        bundle.putString("three_word_address", threeWordAddress)
        bundle.putString("label", label)
        bundle.putString("source_list_id", sourceListId.toString())
        if (language.isNotEmpty()) bundle.putString("lang", language)
        sharedListId?.let {
            bundle.putString("shared_list_id", sharedListId.toString())
        }

        // A list-sourced show becomes shared_show; otherwise it is saved_show, and only saved_show
        // also goes to Branch.
        val event = if (sharedListId != null) "shared_show" else "saved_show"
        logEvent(event, bundle)

        logFacebookEvent(event, FACEBOOK_VALUE.toDouble(), bundle)
        if ("saved_show" == event) {
            logBranchEvent(event)
            logFacebookEvent(event, FACEBOOK_VALUE.toDouble(), bundle)
        }
        sTracker?.send(
            HitBuilders.EventBuilder().setCategory(event).setAction("three_word_address")
                .setLabel(threeWordAddress).build()
        )

    }

    override fun setSavedDeleteEvent(threeWordAddress: String, label: String, language: String, sourceListId: String) {
        val bundle = Bundle()
        bundle.putString("three_word_address", threeWordAddress)
        bundle.putString("label", label)
        bundle.putString("source_list_id", sourceListId)
        if (language.isNotEmpty()) bundle.putString("lang", language)

        logEvent("saved_delete", bundle)
        sTracker?.send(
            HitBuilders.EventBuilder().setCategory("saved_delete").setAction("three_word_address")
                .setLabel(threeWordAddress).build()
        )
    }

    /**
     * A null url is dropped from the Mixpanel and Airship properties but becomes an empty label in
     * Google Analytics. A null address is dropped in the same way.
     */
    override fun logOpenUrlEvent(
        url: String?,
        threeWordAddress: String?
    ) {
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putString("three_word_address", threeWordAddress)
        logEvent("open_url", bundle)
        sTracker?.send(
            HitBuilders.EventBuilder().setCategory("open_url").setAction("url")
                .setLabel(url ?: "").build()
        )
    }

    /**
     * The startup flow takes priority over the primary flag. For example, startup true with
     * primary false gives language_first_open; startup false with primary true gives
     * primary_language_set.
     */
    override fun languageSetEvent(isPrimaryLanguage: Boolean, isStartupFlow: Boolean, languageId: String) {
        val bundle = Bundle()
        bundle.putString("lang", languageId.lowercase(Locale.ENGLISH))
        val event: String = if (isStartupFlow) "language_first_open" else if (isPrimaryLanguage) "primary_language_set" else "secondary_language_set"
        logEvent(event, bundle)
    }

    override fun shareAppLinkEvent(appName: String) {
        val bundle = Bundle()
        bundle.putString("app_name", appName)
        logEvent("share_app", bundle)
    }

    override fun viewShareAppEvent() {
        logEvent("view_share_app", null)
    }

    /**
     * Like viewGridFirstTimeEvent, it skips Airship and sends Branch instead.
     */
    override fun zoomOutFirstTimeEvent() {
        logFirebaseEvent("zoom_out_first_time", null)
        logMixpanelEvent("zoom_out_first_time", null)
        logBranchEvent("zoom_out_first_time")
    }

    override fun carouselPositionEvent(position: Int) {
        val bundle = Bundle()
        bundle.putInt("position", position)
        logEvent("carousel_position", bundle)
    }

    override fun carouselNextArrowEvent() {
        logEvent("carousel_next_arrow", null)
    }

    override fun carouselNextSwipeEvent() {
        logEvent("carousel_next_swipe", null)
    }

    override fun carouselSkipEvent(position: Int) {
        val bundle = Bundle()
        bundle.putInt("position", position)
        logEvent("carousel_skip", bundle)
    }

    /**
     * The caller picks the event name; no properties are attached.
     */
    override fun sendAppLinkEvent(event: String) {
        logEvent(event, null)
    }

    override fun languageDownloadedEvent(params: String) {
        val bundle = Bundle()
        bundle.putString("lang", params)
        logEvent("dl_language_download", bundle)
    }

    override fun declinedCriticalUpdateEvent(params: String) {
        val bundle = Bundle()
        bundle.putString("lang", params)
        logEvent("dl_declined_criticalupdate", bundle)
    }

    override fun declinedNonCriticalUpdateEvent(params: String) {
        val bundle = Bundle()
        bundle.putString("lang", params)
        logEvent("dl_declined_non_criticalupdate", bundle)
    }

    override fun triggeredUpdateFromSettingsEvent(params: String) {
        val bundle = Bundle()
        bundle.putString("lang", params)
        logEvent("dl_triggeredupdate_ondemand", bundle)
    }

    override fun downloadCompleteEvent(params: String) {
        val bundle = Bundle()
        bundle.putString("lang", params)
        logEvent("dl_download_complete", bundle)
    }

    override fun downloadCanceledEvent(params: String) {
        val bundle = Bundle()
        bundle.putString("lang", params)
        logEvent("dl_download_cancel", bundle)
    }

    /**
     * Logged under its own event name, aws_error, with both the language and the error text.
     */
    override fun downloadErrorEvent(params: String, error: String) {
        val bundle = Bundle()
        bundle.putString("lang", params)
        bundle.putString("error", error)
        logEvent("aws_error", bundle)
    }

    /**
     * The parameter key matches the event name and holds the integer code.
     */
    override fun connectionErrorEvent(params: Int) {
        val bundle = Bundle()
        bundle.putInt("dl_connection_error", params)
        logEvent("dl_connection_error", bundle)
    }

    /**
     * Firebase and Airship only, skipping Mixpanel. The numeric id is sent as a string.
     */
    override fun accountIdEvent(params: Long) {
        val bundle = Bundle()
        bundle.putString("user_id", params.toString())
        logFirebaseEvent("account_id", bundle)
        logAirshipEvent("account_id", bundle)
    }

    /**
     * Unless a caller overrides it, each event adds 1.0 to the Facebook sum. It does nothing until
     * initAnalytics has created the logger.
     */
    private fun logFacebookEvent(
        eventName: String,
        valueToSum: Double = FACEBOOK_VALUE.toDouble(),
        parameters: Bundle? = null
    ) {
        facebookLogger?.logEvent(eventName, valueToSum, parameters)
    }

    /**
     * Convenience overload for events whose only property is the source list id.
     */
    override fun logEvent(eventKey: String, sourceListId: String) {
        val bundle = Bundle().apply {
            putString("source_list_id", sourceListId)
        }
        logEvent(eventKey, bundle)
    }

    /**
     * Convenience overload for events without properties.
     */
    override fun logEvent(eventKey: String) {
        logEvent(eventKey, null)
    }

    /**
     * A saved square logs no address, while an unsaved one carries it.
     */
    override fun squarePressed(w3wAddress: String, isSaved: Boolean) {
        if (isSaved) {
            logEvent("square_press_saved")
        }else {
            val bundle = Bundle()
            bundle.putString("three_word_address", w3wAddress)
            logEvent("square_press", bundle)
        }
    }

    override fun squareRecall(isSaved: Boolean) {
        logEvent(if (isSaved) "square_recall_saved" else "square_recall")
    }

    override fun addNoteClicked(
        isEditMode: Boolean,
        sourceListId: String
    ) {
        val event =
            if (isEditMode) "edit_note" else "add_note"
        logEvent(event, sourceListId)
    }

    /**
     * The note is stored under a key equal to the event name itself, next to the source list id.
     */
    override fun addNoteConfirmEvent(
        event: String,
        note: String,
        sourceListId: String
    ) {
        val bundle = Bundle().apply {
            putString(event, note)
            putString("source_list_id", sourceListId.toString())
        }
        logEvent(event, bundle)
    }

    override fun logListViewSwapEvent(
            event: String,
            sharedListId: Long,
            sourceListId: Long
    ) {
        val bundle = Bundle().apply {
            putString("shared_list_id", sharedListId.toString())
            putString("source_list_id", sourceListId.toString())
        }
        logEvent(event, bundle)
    }

    override fun listNameSubmit(
        listName: String,
        isRename: Boolean,
        sourceListId: String
    ) {
        val bundle = Bundle().apply {
            putString("list", listName)
            putString("source_list_id", sourceListId)
        }
        val event =
            if (isRename) "list_rename_submit" else "add_new_list_submit"

        logEvent(event, bundle)
    }

    override fun logListEntryEvent(
        event: String,
        threeWordAddress: String,
        label: String,
        sourceListId: Long
    ) {
        val bundle = Bundle().apply {
            putString("three_word_address", threeWordAddress)
            putString("label", label)
            putString("source_list_id", sourceListId.toString())
        }
        logEvent(event, bundle)
    }

    override fun actionPanelListChange(
        threeWordAddress: String,
        label: String
    ) {
        val bundle = Bundle().apply {
            putString("three_word_address", threeWordAddress)
            putString("label", label)
        }
        logEvent("ap_list_change", bundle)
    }

    override fun sendPhotoAnnotationEvent(event: String, params: Int) {
        val bundle = Bundle()
        bundle.putInt("value", params)
        logEvent(event, bundle)
    }

    override fun sendPhotoShareEvent(appName: String, w3wAddress: String?) {
        val bundle = Bundle()
        bundle.putString("app_name", appName)
        bundle.putString("three_word_address", w3wAddress)
        logEvent("photo_share", bundle)
    }

    override fun metricSelectedEvent() {
        logEvent("units_kilometre")
    }

    override fun imperialSelectedEvent() {
        logEvent("units_miles")
    }

    override fun separatorPreferenceChangedEvent(separatorType: Int) {
        val params = Bundle()
        params.putInt("separator_type", separatorType)
        logEvent("separator_preference_changed", params)
    }

    override fun normalMapPrefSelectedEvent() {
        logEvent("maptype_map")
    }

    override fun marketingSubscriptionChangedEvent(value: Boolean) {
        val bundle = Bundle()
        bundle.putInt("value", if (value) 1 else 0)
        logEvent("marketing_push", bundle)
    }

    override fun satelliteMapPrefSelectedEvent() {
        logEvent("maptype_satellite")
    }

    override fun dashboardItemEvent(key: String, params: Int) {
        val bundle = Bundle().apply { putInt("value", params) }
        logEvent(key, bundle)
    }

    override fun onPaletteClickEvent(isOpen: Boolean, sourceListId: Long) {
        val event = if (isOpen) "pallete_open" else "pallete_close"
        logEvent(event, sourceListId.toString())
    }

    override fun onListColorSelectedEvent(params: Int, sourceListId: Long) {
        val bundle = Bundle().apply {
            putInt("value", params)
            putString("source_list_id", sourceListId.toString())
        }
        logEvent("pallete_selectcolour", bundle)
    }

    override fun logNavPromptSaveEvent(
        threeWordAddress: String
    ) {
        val bundle = Bundle().apply {
            putString("three_word_address", threeWordAddress)
        }
        logEvent("prompt_navigatethensave_save", bundle)
    }

    override fun shareSettingsActionEvent(selectedAction: String) {
        val bundle = Bundle().apply { putString("settings", selectedAction) }
        logEvent("share_settings", bundle)
    }

    override fun shareSettingsAnotherLanguage(languageCode: String) {
        val bundle = Bundle().apply {
            putString("settings", "anotherlanguage")
            putString("lang", languageCode)
        }
        logEvent("share_settings", bundle)
    }

    override fun logDeeplinkLocationEvent(eventKey: String, url: String) {
        val bundle = Bundle().apply {
            putString("url", url)
        }
        logEvent(eventKey, bundle)
    }

    override fun logDeeplink3WAEvent(threeWordAddress: String) {
        val bundle = Bundle().apply {
            putString("three_word_address", threeWordAddress)
        }
        logEvent("deep_3wa", bundle)
    }

    override fun logDeeplinkExternal3WAEvent(url: String, threeWordAddress: String) {
        val bundle = Bundle().apply {
            putString("url", url)
            putString("three_word_address", threeWordAddress)
        }
        logEvent("partner_deep_3wa", bundle)
    }

    override fun logDeeplinkExternalLatLngEvent(url: String, threeWordAddress: String) {
        val bundle = Bundle().apply {
            putString("url", url)
            putString("three_word_address", threeWordAddress)
        }
        logEvent("partner_deep_latlong", bundle)
    }

    override fun logDeeplinkShareListEvent(sharedListId: String) {
        val bundle = Bundle().apply {
            putString("shared_list_id", sharedListId)
        }
        logEvent("deep_list", bundle)
    }

    override fun logShareListEvent(
        event: String,
        sharedListId: Long,
        sourceListId: Long
    ) {
        val bundle = Bundle().apply {
            putString("shared_list_id", sharedListId.toString())
            putString("source_list_id", sourceListId.toString())
        }
        logEvent(event, bundle)
    }

    override fun logShareListPrivateLinkEvent(
        sharedListId: Long,
        sourceListId: Long,
        emailsNum: Int,
        appName: String
    ) {
        logShareListLinkEvent(
            "share_invite_link",
            sharedListId,
            sourceListId,
            emailsNum,
            appName
        )
    }

    override fun logShareListPublicLinkEvent(
        sharedListId: Long,
        sourceListId: Long,
        emailsNum: Int,
        appName: String
    ) {
        logShareListLinkEvent(
            "share_public_link",
            sharedListId,
            sourceListId,
            emailsNum,
            appName
        )
    }

    private fun logShareListLinkEvent(
        event: String,
        sharedListId: Long,
        sourceListId: Long,
        emailsNum: Int,
        appName: String
    ) {
        val bundle = Bundle().apply {
            putString("shared_list_id", sharedListId.toString())
            putString("source_list_id", sourceListId.toString())
            putInt("emails_num", emailsNum)
            putString("app_name", appName)
        }
        logEvent(event, bundle)
    }

    override fun logForwardPublicListEvent(
        sharedListId: Long,
        sourceListId: Long,
        appName: String
    ) {
        val bundle = Bundle().apply {
            putString("shared_list_id", sharedListId.toString())
            putString("source_list_id", sourceListId.toString())
            putString("app_name", appName)
        }
        logEvent("shareforward_public_link", bundle)
    }

    /**
     * Any casing of invite is reported as private, and other link types pass through unchanged.
     * For example, INVITE becomes private and public stays public.
     */
    override fun logViewShareListEvent(
        event: String,
        sharedListId: Long,
        sourceListId: Long,
        linkType: String
    ) {
        val bundle = Bundle().apply {
            putString("shared_list_id", sharedListId.toString())
            putString(
                "link_type",
                if (linkType.equals("invite", ignoreCase = true)) "private" else linkType
            )
            putString("source_list_id", sourceListId.toString())
        }
        logEvent(event, bundle)
    }

    override fun logCreateListCopyEvent(
        sharedListId: Long,
        sourceListId: Long,
        linkType: String,
        newListId: Long
    ) {
        val bundle = Bundle().apply {
            putString("shared_list_id", sharedListId.toString())
            putString("link_type", linkType)
            putString("new_list_id", newListId.toString())
            putString("source_list_id", sourceListId.toString())
        }
        logEvent("create_a_copy", bundle)
    }

    override fun logBrowserEvent(param: String) {
        val bundle = Bundle().apply { putString("url", param) }
        logEvent("deep_browser", bundle)
    }

    override fun logWebViewEvent(param: String) {
        val bundle = Bundle().apply { putString("url", param) }
        logEvent("deep_urlwebview", bundle)
    }

    override fun logDashboardDeepLinkEvent(param: String) {
        val bundle = Bundle().apply { putString("tip", param) }
        logEvent("deep_dashboard_item", bundle)
    }

    override fun logSendCopyEvent(
        sharedListId: Long,
        sourceListId: Long,
        appName: String
    ) {
        val bundle = Bundle().apply {
            putString("shared_list_id", sharedListId.toString())
            putString("source_list_id", sourceListId.toString())
            putString("app_name", appName)
        }
        logEvent("send_a_copy", bundle)
    }

    /**
     * The slide number is one-based: index 0 is sent as slide 1.
     */
    override fun logRichContentEvent(event: String, title: String, index: Int) {
        val bundle = Bundle().apply {
            putString("title", title)
            putInt("slide", index + 1)
        }
        logEvent(event, bundle)
    }

    override fun logPendingListPreviewEvent(
        event: String,
        sharedListId: Long,
        sourceListId: Long,
        linkType: String
    ) {
        val bundle = Bundle().apply {
            putString("shared_list_id", sharedListId.toString())
            putString("source_list_id", sourceListId.toString())
            putString("link_type", linkType)
        }
        logEvent(event, bundle)
    }

    override fun logPendingListCTAEvent(event: String) {
        logEvent(event)
    }

    override fun logRequestAccessEvent(event: String, sharedListId: Long) {
        val bundle = Bundle().apply {
            putString("shared_list_id", sharedListId.toString())
        }
        logEvent(event, bundle)
    }

    override fun logClippingEvent(event: String, countryCode: String) {
        // Kotlin's lowercase without a locale uses invariant rules, so the code is lowercased the
        // same way on every device.
        val bundle = Bundle().apply { putString("countrycode", countryCode.lowercase()) }
        logEvent(event, bundle)
    }

    /**
     * Facebook only, and this D1 event likewise, each adding 1.0 to the sum.
     */
    override fun logD0RetentionEvent() {
        logFacebookEvent("d0_retention", FACEBOOK_VALUE.toDouble())
    }

    override fun logD1RetentionEvent() {
        logFacebookEvent("d1_retention", FACEBOOK_VALUE.toDouble())
    }

    override fun logZeroSearchResultsEvent(searchTerm: String) {
        val bundle = Bundle().apply { putString("search_term", searchTerm) }
        logEvent("search_zeroresults", bundle)
    }

    override fun logMapProviderOpenEvent() {
        logEvent("mapprovider_open", null)
    }

    override fun logMapProviderEvent(event: String, param: String) {
        val bundle = Bundle().apply { putString("provider", param) }
        logEvent(event, bundle)
    }

    override fun logReadAloud(enabled: Boolean, language: String) {
        val bundle = Bundle().apply { putString("lang", language) }
        logEvent(if (enabled) "readaloud_enabled" else "readaloud_disabled", bundle)
    }

    /**
     * A null distance is dropped from the Mixpanel and Airship properties.
     */
    override fun logReadAloudPress(address: String, language: String, distanceAway: String?) {
        val bundle = Bundle().apply {
            putString("three_word_address", address)
            putString("lang", language)
            putString("distance_away", distanceAway)
        }
        logEvent("readaloud_press", bundle)
    }

    override fun logReadAloudTurnItUp(address: String, language: String) {
        val bundle = Bundle().apply {
            putString("three_word_address", address)
            putString("lang", language)
        }
        logEvent("readaloud_turn_it_up", bundle)
    }

    override fun logShowPromptSatelliteEvent(searchTerm: String, threeWordAddress: String) {
        val bundle = Bundle().apply {
            putString("search_term", searchTerm)
            putString("three_word_address", threeWordAddress)
        }
        logEvent("prompt_satellite", bundle)
    }

    override fun logPressPromptSatelliteEvent() {
        logEvent("prompt_satellite_press")
    }

    /**
     * Mixpanel gets no event here. The experiments become a super property on all later Mixpanel
     * events, while Firebase and Airship each get an event carrying the array.
     */
    override fun logActiveExperiments(experiments: Array<String>) {
        val bundle = Bundle().apply {
            putStringArray("Experiments", experiments)
        }
        mixpanel?.registerSuperPropertiesMap(mapOf("Active Experiments" to experiments))
        logFirebaseEvent("Active Experiments", bundle)
        logAirshipEvent("Active Experiments", bundle)
    }

    override fun logAppOpenNotification(pushTitle: String, pushMessage: String, pushId: String) {
        val bundle = Bundle().apply {
            putString("push_title", pushTitle)
            putString("push_message", pushMessage)
            putString("push_id", pushId)
        }
        logEvent("push_app_opened", bundle)
    }

    override fun logPressBackToLIst(listId: String) {
        val bundle = Bundle().apply { putString("source_list_id", listId) }
        logEvent("back_to_list", bundle)
    }

    override fun logPressBackToLIstClose(listId: String) {
        val bundle = Bundle().apply { putString("source_list_id", listId) }
        logEvent("back_to_list_close", bundle)
    }

    override fun logCompassViewOpen(threeWordAddress: String, distanceAway: String) {
        val bundle = Bundle().apply {
            putString("three_word_address", threeWordAddress)
            putString("distance_away", distanceAway)
        }
        logEvent("compass_view", bundle)
    }

    override fun logCompassArrived(threeWordAddress: String) {
        val bundle = Bundle().apply { putString("three_word_address", threeWordAddress) }
        logEvent("compass_arrived", bundle)
    }

    override fun logCompassPromptSave(threeWordAddress: String) {
        val bundle = Bundle().apply { putString("three_word_address", threeWordAddress) }
        logEvent("compass_prompt_save", bundle)
    }

    override fun logOpenWearPromptEvent() {
        logEvent("prompt_wearos", null)
    }

    override fun logClickOpenWearPromptEvent() {
        logEvent("prompt_wearos_open", null)
    }

    override fun logDismissWearPromptEvent() {
        logEvent("prompt_wearos_dismiss", null)
    }

    override fun logCompassPromptShare(threeWordAddress: String) {
        val bundle = Bundle().apply { putString("three_word_address", threeWordAddress) }
        logEvent("compass_prompt_share", bundle)
    }

    override fun logPreciseLocation(isPreciseLocationEnabled: Boolean) {
        val bundle = Bundle().apply {
            putString("precise_location_enabled", getPreciseLocationEnabledEvent(isPreciseLocationEnabled))
        }
        logEvent("precise_location", bundle)
    }

    override fun logPreciseLocationPermissionResult(isGranted: Boolean) {
        val eventKey = if (isGranted) "precise_location_allow_once" else "precise_location_dont_allow"
        logEvent(eventKey)
    }

    override fun logDefaultW3wAddressWarningEvent(eventKey: String, pillAction: String) {
        val bundle = Bundle().apply { putString("pillaction", pillAction) }
        logEvent(eventKey, bundle)
    }

    /**
     * The code is present only when non-null; the description is always sent.
     */
    override fun logApiError(code: Int?, message: String) {
        val bundle = Bundle().apply {
            code?.let {
                putInt("code", it)
            }
            putString("description", message)
        }
        logEvent("api_error", bundle)
    }

    override fun logListsSyncStateMismatch(
        localListCount: Int,
        serverListCount: Int,
        ghostListCount: Int,
        localPendingListCount: Int,
        serverFavorite3waCount: Int,
        localFavorite3waCount: Int
    ) {
        val bundle = Bundle().apply {
            putInt("local_list_count", localListCount)
            putInt("server_list_count", serverListCount)
            putInt("ghost_list_count", ghostListCount)
            putInt("local_pending_list_count", localPendingListCount)
            putInt("server_favorite_3wa_count", serverFavorite3waCount)
            putInt("local_favorite_3wa_count", localFavorite3waCount)
            // A fixed value of 2 is sent with every mismatch event under ghost_detection_version.
            putInt("ghost_detection_version", 2)
        }
        logEvent("save_location_lists_sync_mismatch", bundle)
    }

    override fun saveLocationFreeLimitEvent(rewardedAdOptionShown: Boolean) {
        val bundle = Bundle().apply {
            putBoolean("rewarded_ad_option_shown", rewardedAdOptionShown)
        }
        logEvent("save_location_free_limit", bundle)
    }

    override fun saveLocationRewardedAdClickEvent() {
        logEvent("save_location_rewarded_ad_click")
    }

    override fun saveLocationRewardedAdRewardEarnedEvent() {
        logEvent("save_location_rewarded_ad_reward_earned")
    }

    override fun saveLocationRewardedAdUnavailableErrorEvent() {
        logEvent("save_location_rewarded_ad_na_error")
    }

    override fun saveLocationRewardedAdCancelEvent() {
        logEvent("save_location_rewarded_ad_cancel")
    }

    override fun logNotificationsPermissionResult(isGranted: Boolean) {
        val eventKey = if (isGranted) "push_OSdialog_allow" else "push_OSdialog_dontallow"
        logEvent(eventKey)
    }

    override fun shareLocateLinkEvent(packageName: String) {
        val bundle = Bundle().apply { putString("app_name", packageName) }
        logEvent("share_locatelink", bundle)
    }

    override fun logAiChatOpen() {
        logEvent("ai_chat_open")
    }

    override fun logAiChatTextPromptShortcut(promptName: String) {
        val bundle = Bundle().apply { putString("prompt_name", promptName) }
        logEvent("ai_chat_text_prompt_shortcut", bundle)
    }

    override fun logAiChatSend(attachDocument: Boolean, attachedDocumentType: String, source: String) {
        val bundle = Bundle().apply {
            putBoolean("is_attached_with_document", attachDocument)
            putString("attached_document_type", attachedDocumentType)
            putString("chat_type", source)
        }
        logEvent("ai_chat_send", bundle)
    }

    override fun logAiChatResponse(containDeeplink: Boolean, deepLinkType: String, deepLinkUrl: String, source: String) {
        val bundle = Bundle().apply {
            putBoolean("contains_deeplink", containDeeplink)
            putString("deeplink_type", deepLinkType)
            putString("url", deepLinkUrl)
            putString("chat_type", source)
        }
        logEvent("ai_chat_response", bundle)
    }

    override fun logAiChatTextUploadDocumentClick() {
        logEvent("ai_chat_upload_documents_click")
    }

    override fun logAiChatTextImportPhoto() {
        logEvent("ai_chat_photo_import")
    }

    override fun logAiChatTextImportPdf() {
        logEvent("ai_chat_pdf_import")
    }

    override fun logAiChatTextImportCsv() {
        logEvent("ai_chat_csv_import")
    }

    override fun logAiChatClose(duration: Int) {
        val bundle = Bundle().apply { putInt("duration_seconds", duration) }
        logEvent("ai_chat_close", bundle)
    }

    override fun logAiChatQuotaExceededDisplayed() {
        logEvent("view_pro_quota_message")
    }

    override fun logAiChatCopyLink(source: String, url: String) {
        val bundle = Bundle().apply {
            putString("chat_type", source)
            putString("url", url)
            putString("deeplink_type", "copy_link")
        }
        logEvent("directions_ai_chat", bundle)
    }

    override fun logAiChatViewRoute(source: String, url: String) {
        val bundle = Bundle().apply {
            putString("chat_type", source)
            putString("url", url)
            putString("deeplink_type", "view_route")
        }
        logEvent("directions_ai_chat", bundle)
    }

    override fun logAiChatViewList(source: String) {
        val bundle = Bundle().apply {
            putString("deeplink_type", "view_list")
            putString("chat_type", source)
        }
        logEvent("view_list_ai_chat", bundle)
    }

    override fun logAiChatVoiceUtteranceTranscript() {
        logEvent("ai_chat_voice_utterance_transcript", null)
    }

    override fun logAiChatVoiceW3wAddressDetected() {
        logEvent("ai_chat_voice_w3w_address_detected", null)
    }

    override fun logAiChatVoiceEnhancedTranscript() {
        logEvent("ai_chat_voice_enhanced_transcript", null)
    }

    override fun logAiChatVoiceResolvedTranscript() {
        logEvent("ai_chat_voice_resolved_transcript", null)
    }

    /**
     * Extra parameters are written after type and connected_platform, so an extra key with either
     * name replaces the fixed value.
     */
    override fun connectedPlatformsEvent(
        event: String,
        type: String,
        platform: String,
        extraParams: Map<String, String>
    ) {
        val bundle = Bundle().apply {
            putString("type", type)
            putString("connected_platform", platform)
            extraParams.forEach { (key, value) ->
                putString(key, value)
            }
        }
        logEvent(event, bundle)
    }

    // Shared Android Auto params for the pro_paywall_* events; blank values are skipped.
    private fun Bundle.putPaywallAutomotiveParams(
        triggerPlatform: String?,
        oem: String?,
        carBrand: String?,
        carModel: String?
    ) {
        // Unlike the three car fields, the trigger platform is written even when blank. For
        // example, oem "" is skipped, but triggerPlatform "" is still sent.
        triggerPlatform?.let { putString("trigger_platform", it) }
        oem?.takeIf { it.isNotBlank() }?.let { putString("aaos_oem", it) }
        carBrand?.takeIf { it.isNotBlank() }?.let { putString("brand", it) }
        carModel?.takeIf { it.isNotBlank() }?.let { putString("car_model", it) }
    }

    /**
     * Type and platform are optional. Besides the main SDKs, it sends Branch ADD_TO_CART aliased
     * pro_paywall_open and the Facebook add-to-cart event.
     */
    override fun logProPaywallOpen(
        type: String?,
        platform: String?,
        triggerPlatform: String?,
        oem: String?,
        carBrand: String?,
        carModel: String?
    ) {
        val bundle = Bundle().apply {
            type?.let { putString("type", it) }
            platform?.let { putString("connected_platform", it) }
            putPaywallAutomotiveParams(triggerPlatform, oem, carBrand, carModel)
        }
        logEvent("pro_paywall_open", bundle)
        logBranchEvent("ADD_TO_CART", "pro_paywall_open")
        logFacebookEvent("fb_mobile_add_to_cart")
    }

    /**
     * Mirrors logProPaywallOpen, but maps to Branch INITIATE_PURCHASE and the Facebook checkout
     * event.
     */
    override fun logProPaywallUpgrade(
        type: String?,
        platform: String?,
        triggerPlatform: String?,
        oem: String?,
        carBrand: String?,
        carModel: String?
    ) {
        val bundle = Bundle().apply {
            type?.let { putString("type", it) }
            platform?.let { putString("connected_platform", it) }
            putPaywallAutomotiveParams(triggerPlatform, oem, carBrand, carModel)
        }
        logEvent("pro_paywall_upgrade", bundle)
        logBranchEvent("INITIATE_PURCHASE", "pro_paywall_upgrade")
        logFacebookEvent("fb_mobile_initiated_checkout")
    }

    /**
     * Same properties as open and upgrade, but sent only to the main SDKs.
     */
    override fun logProPaywallClose(
        type: String?,
        platform: String?,
        triggerPlatform: String?,
        oem: String?,
        carBrand: String?,
        carModel: String?
    ) {
        val bundle = Bundle().apply {
            type?.let { putString("type", it) }
            platform?.let { putString("connected_platform", it) }
            putPaywallAutomotiveParams(triggerPlatform, oem, carBrand, carModel)
        }
        logEvent("pro_paywall_close", bundle)
    }

    override fun logProPaywallCancel() {
        logEvent("pro_paywall_cancel")
    }

    override fun logProPaywallError() {
        logEvent("pro_paywall_error")
    }

    override fun logProPaywallComplete(
        type: String?,
        platform: String?,
        triggerPlatform: String?,
        oem: String?,
        carBrand: String?,
        carModel: String?
    ) {
        val bundle = Bundle().apply {
            type?.let { putString("type", it) }
            platform?.let { putString("connected_platform", it) }
            putPaywallAutomotiveParams(triggerPlatform, oem, carBrand, carModel)
        }
        logEvent("pro_paywall_complete", bundle)
    }

    override fun logProPaywallSignup(
        type: String?,
        platform: String?,
        triggerPlatform: String?,
        oem: String?,
        carBrand: String?,
        carModel: String?
    ) {
        val bundle = Bundle().apply {
            type?.let { putString("type", it) }
            platform?.let { putString("connected_platform", it) }
            putPaywallAutomotiveParams(triggerPlatform, oem, carBrand, carModel)
        }
        logEvent("pro_paywall_signup", bundle)
    }

    /**
     * Carries only the automotive fields, so a phone-only call with all nulls sends no properties.
     */
    override fun logProPaywallPostSignup(
        triggerPlatform: String?,
        oem: String?,
        carBrand: String?,
        carModel: String?
    ) {
        val bundle = Bundle().apply {
            putPaywallAutomotiveParams(triggerPlatform, oem, carBrand, carModel)
        }
        logEvent("pro_paywall_post_signup", bundle)
    }

    override fun logProPaywallOnboardingSignup(
        triggerPlatform: String?,
        oem: String?,
        carBrand: String?,
        carModel: String?
    ) {
        val bundle = Bundle().apply {
            putPaywallAutomotiveParams(triggerPlatform, oem, carBrand, carModel)
        }
        logEvent("pro_paywall_onboarding_signup", bundle)
    }

    // Branch + Facebook events for the start of a Pro trial.
    override fun logProTrialStart(
        branchAlias: String,
        planSku: String,
        trialLengthDays: Int?
    ) {
        // Branch and Facebook only, with no logEvent, so Firebase, Mixpanel and Airship see
        // nothing. The trial length is stored as a string custom property.
        logBranchEvent("START_TRIAL", branchAlias) {
            planSku?.let { addCustomDataProperty("plan_sku", it) }
            trialLengthDays?.let { addCustomDataProperty("trial_length_days", it.toString()) }
        }
        logFacebookEvent("StartTrial")
    }

    // Branch + Facebook events for the first Pro charge.
    override fun logProFirstCharge(
        branchAlias: String,
        revenue: Double?,
        currency: String?,
        planSku: String?,
        annualObservationMode: String?,
        transactionId: String?
    ) {
        // Revenue, transaction id and plan go onto the Branch event only when present.
        logBranchEvent("PURCHASE", branchAlias) {
            revenue?.let { setRevenue(it) }
            // A code that maps to no CurrencyType leaves the Branch currency unset, while Facebook
            // below still gets the raw string.
            currency?.let { CurrencyType.getValue(it)?.let { type -> setCurrency(type) } }
            transactionId?.let { setTransactionID(it) }
            planSku?.let { addCustomDataProperty("plan_sku", it) }
            annualObservationMode?.let { addCustomDataProperty("annual_observation_mode", it) }
        }
        val bundle = Bundle().apply {
            revenue?.let { putDouble("value", it) }
            currency?.let { putString("currency", it) }
            transactionId?.let { putString("order_id", it) }
        }
        // The revenue travels in the value parameter, while valueToSum stays at the default 1.0.
        logFacebookEvent("Subscribe", parameters = bundle)
    }

    /**
     * Every drawer item reaches the main SDKs; only menu_savedlocations also sends Branch and
     * Facebook events.
     */
    override fun logDrawerItemClickEvent(event: String) {
        logEvent(event)
        if ("menu_savedlocations" == event) {
            logBranchEvent(event)
            logFacebookEvent(event)
        }
    }

    override fun logSaveLocationProLimitEvent() {
        logEvent("save_location_pro_limit", null)
    }

    /**
     * An empty map sends a null Bundle, meaning an event with no properties rather than an empty
     * property set.
     */
    override fun logEvent(eventKey: String, params: Map<String, String>) {
        var bundle: Bundle? = null
        if (params.isNotEmpty()) {
            val b = Bundle()
            for ((k, v) in params) b.putString(k, v)
            bundle = b
        }
        logEvent(eventKey, bundle)
    }

    /**
     * Forces queued Mixpanel events out immediately.
     */
    override fun flushMixpanel() {
        mixpanel?.flush()
    }

    /**
     * Sent to the main SDKs, Branch and Facebook under one name.
     */
    override fun logNavigationPopupShown() {
        logEvent("prompt_navigatethensave")
        logBranchEvent("prompt_navigatethensave")
        logFacebookEvent("prompt_navigatethensave")
    }

    // Marks the event as coming from Android Auto.
    private fun Bundle.putAutoPlatform() {
        putString("projection_source", "android_auto")
    }

    /**
     * Same name as the phone geolocate, distinguished only by projection_source. Unlike
     * geoLocateEvent, it sends no Google Analytics, Facebook or Branch event.
     */
    override fun geoLocateAutoEvent(accuracy: Int, isPreciseLocationEnabled: Boolean) {
        val bundle = Bundle().apply {
            putString("content_type", "button")
            putInt("accuracy", accuracy)
            putString("precise_location_enabled", getPreciseLocationEnabledEvent(isPreciseLocationEnabled))
            putAutoPlatform()
        }
        logEvent("geolocate", bundle)
    }

    /**
     * Goes through generalSearchEvent with the Auto flag, so it also sends the Google Analytics
     * hit, Facebook and Branch events, and the channel tag, just like the phone version.
     */
    override fun searchRanked3waAutoEvent(
        threeWordAddress: String,
        query: String,
        language: String,
        rank: Int?,
        mode: String,
        distanceToFocus: Double
    ) {
        generalSearchEvent(
            event = "search_3wa",
            query = query,
            threeWordAddress = threeWordAddress,
            language = language,
            rank = rank,
            mode = mode,
            distanceToFocus = distanceToFocus,
            isAndroidAutoEvent = true
        )
        setTag("search_3wa")
    }

    override fun geoLocateOnAppOpenAutoEvent(
        accuracy: Int,
        isPreciseLocationEnabled: Boolean,
        threeWordAddress: String,
        durationUntilGps: Double
    ) {
        val bundle = Bundle().apply {
            putInt("accuracy", accuracy)
            putString("precise_location_enabled", getPreciseLocationEnabledEvent(isPreciseLocationEnabled))
            putString("three_word_address", threeWordAddress)
            putDouble("duration_until_gps", durationUntilGps)
            putAutoPlatform()
        }
        logEvent("geolocate_on_app_open", bundle)
    }

    override fun logMenuSavedLocationsAutoEvent() {
        val bundle = Bundle().apply { putAutoPlatform() }
        logEvent("menu_savedlocations", bundle)
    }

    override fun noGpsAutoEvent() {
        val bundle = Bundle().apply { putAutoPlatform() }
        logEvent("no_gps", bundle)
    }

    override fun viewSaveAuto(threeWordAddress: String) {
        val bundle = Bundle().apply {
            putString("three_word_address", threeWordAddress)
            putAutoPlatform()
        }
        logEvent("view_save", bundle)
    }

    override fun logPreciseLocationAuto(isPreciseLocationEnabled: Boolean) {
        val bundle = Bundle().apply {
            putString("precise_location_enabled", getPreciseLocationEnabledEvent(isPreciseLocationEnabled))
            putAutoPlatform()
        }
        logEvent("precise_location", bundle)
    }

    override fun shareViewAutoEvent(threeWordAddress: String) {
        val bundle = Bundle().apply {
            putString("three_word_address", threeWordAddress)
            putAutoPlatform()
        }
        logEvent("view_share", bundle)
    }

    override fun unlockScreenOpenAuto() {
        logEvent("aa_unlock_screen_open", Bundle().apply { putAutoPlatform() })
    }

    override fun unlockScreenCloseAuto() {
        logEvent("aa_unlock_screen_close", Bundle().apply { putAutoPlatform() })
    }

    override fun unlockScreenSuccessAuto() {
        logEvent("aa_unlock_screen_success", Bundle().apply { putAutoPlatform() })
    }

    override fun locationPermissionRequestAuto() {
        logEvent("aa_location_permission_screen_open", Bundle().apply { putAutoPlatform() })
    }

    override fun locationPermissionPhoneOpenAuto() {
        logEvent("aa_location_permission_screen_open_on_phone", Bundle().apply { putAutoPlatform() })
    }

    override fun locationPermissionClosedAuto() {
        logEvent("aa_location_permission_screen_close", Bundle().apply { putAutoPlatform() })
    }

    override fun locationPermissionSuccessAuto() {
        logEvent("aa_location_permission_screen_success", Bundle().apply { putAutoPlatform() })
    }

    override fun proPaywallAuto() {
        logEvent("pro_paywall_android_auto", Bundle().apply { putAutoPlatform() })
    }

    override fun saveLocationAutoEvent(
        threeWordAddress: String,
        label: String,
        language: String,
        sourceListId: String,
        sharedListId: Long?,
        distanceAway: String
    ) {
        val bundle = Bundle().apply {
            putString("three_word_address", threeWordAddress)
            putString("label", label)
            // Unlike saveLocation, the language is written even when empty.
            putString("lang", language)
            putString("source_list_id", sourceListId)
            sharedListId?.let { putString("shared_list_id", it.toString()) }
            putAutoPlatform()
            putString("distance_away", distanceAway)
        }
        logEvent("aa_save_location", bundle)
    }

    override fun saveDeleteAutoEvent(threeWordAddress: String, label: String, language: String, sourceListId: String) {
        val bundle = Bundle().apply {
            putString("three_word_address", threeWordAddress)
            putString("label", label)
            putString("lang", language)
            putString("source_list_id", sourceListId)
            putAutoPlatform()
        }
        logEvent("aa_saved_delete", bundle)
    }

    /**
     * Builds the Auto Bundle first, then adds shared_list_id only on the shared path. Facebook
     * receives this same Bundle, including projection_source and nav_source.
     */
    override fun directionsAutoEvent(
        threeWordAddress: String,
        language: String,
        sourceListId: String,
        sharedListId: Long?,
        distanceAway: String,
        navSource: String
    ) {
        val bundle = Bundle().apply {
            putString("three_word_address", threeWordAddress)
            putString("lang", language)
            putString("source_list_id", sourceListId)
            putString("distance_away", distanceAway)
            putAutoPlatform()
            putString("nav_source", navSource)
        }
        if (sharedListId != null) {
            bundle.putString("shared_list_id", sharedListId.toString())
            logEvent("shared_directions", bundle)
        } else {
            logEvent("directions", bundle)
        }
        sTracker?.send(
            HitBuilders.EventBuilder().setCategory("directions").setAction("three_word_address").setLabel(threeWordAddress).build()
        )
        logFacebookEvent("directions", FACEBOOK_VALUE.toDouble(), bundle)
        logBranchEvent("directions")
        setTag("navigate")
    }

    /**
     * Unlike setSavedShowEvent, this variant sends no Branch event.
     */
    override fun setSavedShowAutoEvent(
        threeWordAddress: String,
        label: String,
        language: String,
        sourceListId: Long,
        sharedListId: Long?
    ) {
        val bundle = Bundle().apply {
            putString("three_word_address", threeWordAddress)
            putString("label", label)
            putString("source_list_id", sourceListId.toString())
            if (language.isNotEmpty()) putString("lang", language)
            sharedListId?.let { putString("shared_list_id", it.toString()) }
            putAutoPlatform()
        }
        val event = if (sharedListId != null) "shared_show" else "saved_show"
        logEvent(event, bundle)
        logFacebookEvent(event, FACEBOOK_VALUE.toDouble(), bundle)
        sTracker?.send(
            HitBuilders.EventBuilder().setCategory(event).setAction("three_word_address").setLabel(threeWordAddress).build()
        )
    }

    /**
     * An empty language is left out, as on the phone save flows.
     */
    override fun view3waDetailsAutoEvent(threeWordAddress: String, label: String, language: String, sourceListId: Long) {
        val bundle = Bundle().apply {
            putString("three_word_address", threeWordAddress)
            putString("label", label)
            putString("source_list_id", sourceListId.toString())
            if (language.isNotEmpty()) putString("lang", language)
            putAutoPlatform()
        }
        logEvent("view_3wa_details", bundle)
    }

    override fun logZeroSearchResultsAutoEvent(searchTerm: String) {
        val bundle = Bundle().apply {
            putString("search_term", searchTerm)
            putAutoPlatform()
        }
        logEvent("search_zeroresults", bundle)
    }

    /**
     * Plain search from Android Auto: main SDKs and Google Analytics only, with projection_source
     * added.
     */
    override fun searchQueryAutoEvent(query: String, threeWordAddress: String) {
        generalSearchEvent(
            event = "search",
            query = query,
            threeWordAddress = threeWordAddress,
            language = null,
            rank = null,
            mode = null,
            distanceToFocus = null,
            isAndroidAutoEvent = true
        )
    }

    /**
     * Checked before each Airship call in this class. The constant true lets every Airship path
     * run.
     */
    private fun isAirshipEnabled() = true
}
