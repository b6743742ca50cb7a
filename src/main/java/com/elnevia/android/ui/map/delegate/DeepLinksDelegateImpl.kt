/*
 * Turns an incoming deep-link Uri into one-shot navigation actions for the map screen, and logs an
 * analytics event for most link kinds. checkIntentData logs the raw URL, stores the caller's
 * coroutine scope and asks DeepLinksHandler to parse the Uri. The resulting DeepLinks subtype
 * picks a branch that posts a DeepLinkAction, resolves an address or downloads rich content.
 * Address links go through the W3wSdk geocoder and, when it finds no position, through the public
 * API, which then re-enters the same resolver with coordinates. Rich-content downloads also drive
 * a skeleton-animation LiveData and hold results back for a minimum display time.
 */
package com.elnevia.android.ui.map.delegate

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.ui.map.data.DeepLinkLocationBundle
import com.elnevia.android.utils.MapAnalyticsHandler
import com.elnevia.android.utils.deeplinks.DeepLinks
import com.elnevia.android.utils.deeplinks.DeepLinksHandler
import com.elnevia.android.utils.deeplinks.DeepLinksModel
import com.elnevia.android.utils.extensions.get3WA
import com.elnevia.android.utils.extensions.scheduleIOTask
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.model.LatLng
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.fenrera.resources.utils.livedata.postValue
import com.fenrera.resources.utils.livedata.SingleEvent

import java.net.URL

import javax.inject.Inject
import javax.inject.Named
import javax.net.ssl.HttpsURLConnection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * analyticsProvider receives most event calls, while analyticsHandler is used only for dashboard
 * and photo events.
 */
class DeepLinksDelegateImpl @Inject constructor(
    private val analyticsProvider: AnalyticsEvents,
    private val analyticsHandler: MapAnalyticsHandler,
    private val deepLinksHandler: DeepLinksHandler,
    private val prefsManager: AppPrefsManager,
    private val userManager: UserManager
) : DeepLinksDelegate {

    companion object {
        /**
         * Milliseconds. finishedFetchingContent compares the elapsed download time against this
         * value and also uses it as the delay.
         */
        private const val MIN_SKELETON_ANIMATION_DURATION = 600L
    }

    /**
     * Field-injected rather than passed to the constructor, so it is set only after the instance
     * exists. It is first read in handleUnknownLanguageAddress, when the SDK cannot place an
     * address.
     */
    @Inject
    @Named("PublicW3WApiEndpoint")
    lateinit var publicApiInterface: ApiInterface

    /**
     * The private mutable source. map { it } below exposes the same events as a read-only
     * LiveData, so callers cannot post to it.
     */
    private val _deepLinksLiveData = MutableLiveData<SingleEvent<DeepLinkAction>>()
    override var deepLinksLiveData: LiveData<SingleEvent<DeepLinkAction>> =
        _deepLinksLiveData.map { it }

    private val _showSkeletonAnimationLiveData = MutableLiveData<SingleEvent<Int>>()
    override var showSkeletonAnimationLiveData: LiveData<SingleEvent<Int>> =
        _showSkeletonAnimationLiveData.map { it }

    /**
     * Replaced on every checkIntentData call by the latest caller's scope. Launches in
     * fetchContent and handleUnknownLanguageAddress throw UninitializedPropertyAccessException if
     * they run before the first such call.
     */
    private lateinit var viewModelScope: CoroutineScope

    override fun setRichContentFlag(isFromContentScreen: Boolean) {
        // Stored on the shared handler so it is in place before the next parse. Address results in
        // this class take their flag from DeepLinksModel.isFromContentScreen instead of reading
        // this field back.
        deepLinksHandler.isFromContentScreen = isFromContentScreen
    }

    override fun isRickContentDeeplink(data: Uri): Boolean {
        // Parses with the handler and only tests the kind. Unlike checkIntentData it logs nothing
        // itself and posts no action, and a Uri the handler returns null for gives false.
        return deepLinksHandler.checkIntentData(data)?.deepLink is DeepLinks.RichContent
    }

    override fun checkIntentData(data: Uri, coroutineScope: CoroutineScope) {
        // Logged for every Uri before parsing, so links the handler rejects are counted too.
        logOpenUrlEvent(data)
        viewModelScope = coroutineScope
        // A null parse result ends here with no action posted.
        deepLinksHandler.checkIntentData(data)?.let { handleDeepLinksModel(it) }
    }

    /**
     * Each branch does one dispatch: it posts an action directly or hands off to the address
     * resolver, the rich-content download or the browser fallback. DeviceLogin, CurrentLocation
     * and ShowCurrentLocation post without a log call here. GoToMap posts nothing and logs only
     * when isMapDeeplink is true.
     */
    private fun handleDeepLinksModel(deepLinksModel: DeepLinksModel) {
        when (val deepLink = deepLinksModel.deepLink) {
            is DeepLinks.GoToAddress -> {
                logDeep3WAEvent(deepLink.address)
                handleDeepLinkAddress(deepLinksModel, deepLink.address)
            }
            is DeepLinks.SharedList -> {
                logDeepSharedListEvent(deepLink.listId)
                _deepLinksLiveData.postValue(DeepLinkAction.SharedList(deepLink.listId))
            }
            is DeepLinks.RichContent -> {
                logEvent("deep_rich_content")
                fetchContent(deepLink.url)
            }
            is DeepLinks.OpenUrl -> {
                logWebViewEvent(deepLink.url)
                _deepLinksLiveData.postValue(DeepLinkAction.OpenUrl(deepLink.url))
            }
            is DeepLinks.OpenBrowser -> {
                // A null url skips logging but still posts OpenBrowser(null) below.
                deepLink.url?.let { logBrowserEvent(it) }
                openAddressInBrowser(deepLink.url)
            }
            is DeepLinks.Login -> {
                logEvent("deep_login")
                _deepLinksLiveData.postValue(DeepLinkAction.Login)
            }
            is DeepLinks.SignUp -> {
                logEvent("deep_signup")
                _deepLinksLiveData.postValue(DeepLinkAction.SignUp)
            }
            is DeepLinks.LanguageSettings -> {
                logEvent("deep_languagescreen")
                _deepLinksLiveData.postValue(DeepLinkAction.LanguageSettings)
            }
            is DeepLinks.LanguageSelect -> {
                logEvent("deep_languagelist")
                _deepLinksLiveData.postValue(DeepLinkAction.LanguageSelect)
            }
            is DeepLinks.SavedLocations -> {
                // Logged-out users get a login reminder instead, and no saved-locations event is
                // logged.
                if (userManager.isUserLoggedIn()) {
                    logSavedLocationsEvent()
                    _deepLinksLiveData.postValue(DeepLinkAction.MyLocations)
                } else {
                    _deepLinksLiveData.postValue(DeepLinkAction.LoginReminder)
                }
            }
            is DeepLinks.CurrentLocation -> {
                // The key travels inside the action rather than being logged here. The
                // ShowCurrentLocation branch below passes a different key plus the source url.
                _deepLinksLiveData.postValue(
                    DeepLinkAction.ShowCurrentLocation(
                        "deep_geolocate"
                    )
                )
            }
            is DeepLinks.Photos -> {
                openPhotos()
            }
            is DeepLinks.WaysToUse -> {
                logEvent("deep_waystouse_open")
                _deepLinksLiveData.postValue(DeepLinkAction.WaysToUse(deepLink.type))
            }
            is DeepLinks.Dashboard -> openDashboard(isDeepLink = true)
            is DeepLinks.DiscoverTip -> openDashboard("discover_tip", true)
            is DeepLinks.ShareTip -> openDashboard("share_tip", true)
            is DeepLinks.NavigateTip -> openDashboard("navigate_tip", true)
            is DeepLinks.SaveTip -> openDashboard("save_tip", true)
            is DeepLinks.SearchTip -> openDashboard("search_tip", true)
            is DeepLinks.ScanTip -> openDashboard("scan_tip", true)
            is DeepLinks.PhotoTip -> openDashboard("photo_tip", true)
            is DeepLinks.ShowCurrentLocation -> {
                _deepLinksLiveData.postValue(
                    DeepLinkAction.ShowCurrentLocation(
                        "partner_deep_geolocate",
                        deepLink.url
                    )
                )
            }
            is DeepLinks.ShowAddress -> {
                logDeepExternal3WAEvent(deepLink.url, deepLink.address)
                handleDeepLinkAddress(deepLinksModel, deepLink.address)
            }
            is DeepLinks.ShowAddressLatLng -> {
                // A null address drops the link entirely: nothing is logged or posted.
                deepLink.address?.let {
                    logExternalLatLngEvent(deepLink.url, it)
                    handleDeepLinkAddress(deepLinksModel, it)
                }
            }
            is DeepLinks.GoToMap -> {
                if (deepLink.isMapDeeplink) {
                    logEvent("deep_map")
                }
            }
            is DeepLinks.DisplaySettings -> {
                logEvent("deep_display")
                _deepLinksLiveData.postValue(DeepLinkAction.DisplaySettings)
            }
            is DeepLinks.Notifications -> {
                logEvent("deep_notifications")
                _deepLinksLiveData.postValue(DeepLinkAction.Notifications)
            }
            is DeepLinks.ShareApp -> {
                logEvent("deep_shareapp")
                _deepLinksLiveData.postValue(DeepLinkAction.ShareApp)
            }
            is DeepLinks.ShareLocateLink -> {
                logEvent("deep_locatelink")
                _deepLinksLiveData.postValue(DeepLinkAction.ShareLocateLink)
            }
            is DeepLinks.Paywall -> {
                logEvent("deep_paywall")
                _deepLinksLiveData.postValue(DeepLinkAction.Paywall(deepLink.triggerPlatform))
            }
            is DeepLinks.ConnectedPlatforms -> {
                logEvent("deep_cp")
                _deepLinksLiveData.postValue(DeepLinkAction.ConnectedPlatforms)
            }
            is DeepLinks.DeviceLogin -> {
                _deepLinksLiveData.postValue(DeepLinkAction.DeviceLogin(deepLink.params))
            }
            is DeepLinks.Profile -> {
                logEvent("deep_profile")
                _deepLinksLiveData.postValue(DeepLinkAction.Profile)
            }
            is DeepLinks.Subscription -> {
                logEvent("deep_subscription")
                _deepLinksLiveData.postValue(DeepLinkAction.Subscription)
            }
        }
    }

    private fun openPhotos() {
        logOpenPhotoEvent()
        _deepLinksLiveData.postValue(DeepLinkAction.Photos)
    }

    /**
     * If the model carries both coordinates, reverse geocoding in the current dialect replaces the
     * link text. Any null among lat, lng or the dialect code returns from the whole function,
     * because let is inline. A missing position goes to the API lookup, a position with a known
     * language posts OpenDeepLinkLocation, and a position without a language posts nothing. A null
     * model also posts nothing.
     */
    @VisibleForTesting
    internal fun handleDeepLinkAddress(deepLinksModel: DeepLinksModel?, deeplinkAddress: String) {
        deepLinksModel?.let {
            var address: String? = deeplinkAddress
            if (it.lat != null && it.lng != null) {
                address = W3wSdk.getInstance().reverseGeocode(
                    it.lat ?: return, it.lng ?: return,
                    W3wSDKModel.currentDialect?.languageCode ?: return
                )
            }
            address?.let { address ->
                val position = W3wSdk.getInstance()
                    .forwardGeocodeWithError(address)
                val lang = W3wSdk.getInstance()
                    .languageCode(address)
                if (position == null) {
                    handleUnknownLanguageAddress(address, deeplinkAddress)
                } else if (lang != null) {
                    // The bundle keeps the original link text, not the reverse-geocoded text; only
                    // the language and position come from the resolved address.
                    handleValidAddress(
                        deeplinkAddress, lang, position, deepLinksModel.isFromContentScreen
                    )
                }
            }
        }
    }

    private fun handleValidAddress(
        address: String, language: String,
        result: LatLng, isFromContentScreen: Boolean
    ) {
        val bundle = DeepLinkLocationBundle(
            W3WCoordinates(result.lat, result.lng),
            language, address, isFromContentScreen
        )
        _deepLinksLiveData.postValue(DeepLinkAction.OpenDeepLinkLocation(bundle))
    }

    /**
     * Runs the API lookup on the IO dispatcher, then calls handleDeepLinkAddress again on Main
     * with a fresh model holding the returned coordinates. Example: the API turns an unplaceable
     * address into lat/lng, the second pass reverse-geocodes those into an address in the current
     * dialect and forward-geocodes that. originalDeeplinkAddress passes through unchanged for the
     * final bundle.
     */
    private fun handleUnknownLanguageAddress(
        address: String, originalDeeplinkAddress: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = publicApiInterface.convertToCoordinates(address)
                val model = DeepLinksModel()
                model.lat = response.coordinates.lat
                model.lng = response.coordinates.lng
                model.set3WADeepLink(true)
                withContext(Dispatchers.Main) {
                    handleDeepLinkAddress(model, originalDeeplinkAddress)
                }
            } catch (e: Throwable) {
                handleAddressException(address)
            }
        }
    }

    private fun handleAddressException(address: String) {
        openAddressInBrowser(address)
    }

    /**
     * Serves both explicit OpenBrowser links and the failure path for addresses that cannot be
     * resolved.
     */
    private fun openAddressInBrowser(address: String?) {
        _deepLinksLiveData.postValue(DeepLinkAction.OpenBrowser(address))
    }

    private fun fetchContent(url: String) {
        // Shows the skeleton first, then downloads the url body as text. The HttpsURLConnection
        // cast fails for a non-https url, and that happens inside the task.
        setSkeletonAnimationVisibility(View.VISIBLE)
        // Set only after the connection opens. If the task fails before that, it stays 0, so the
        // elapsed time in finishedFetchingContent is huge and the check skips the delay.
        var startDownloadTime = 0L
        Log.d("RichContent", "*** MainViewModel fetchContent $url")
        val task = {
            val connection: HttpsURLConnection = URL(url).openConnection() as HttpsURLConnection
            startDownloadTime = System.currentTimeMillis()
            connection.inputStream.bufferedReader().use { it.readText() }
        }

        val onSuccess: (String) -> Unit = { result: String ->
            finishedFetchingContent(startDownloadTime) {
                onContentJsonRetrieved(result)
            }
            Log.e("RichContentDebug", "MainViewModel > fetchContent success $result")
        }

        // No callback is passed, so finishedFetchingContent only checks the time and nothing is
        // posted for a failed download.
        val onError: (Exception) -> Unit = { ex: Exception ->
            finishedFetchingContent(startDownloadTime)
            Log.e("RichContentDebug", "MainViewModel > fetchContent error ${ex.message}", ex)
        }

        // Hands the download and both result lambdas to the scheduleIOTask extension on the scope
        // stored by checkIntentData.
        viewModelScope.scheduleIOTask(task, onSuccess, onError)
    }

    // Keeps the skeleton animation visible for at least the minimum duration before continuing.
    private fun finishedFetchingContent(
        startDownloadTime: Long,
        onContentFetched: (() -> Unit)? = null
    ) {
        // Example: a 200 ms download gives 200 < 600, so the callback waits the full 600 ms rather
        // than the remaining 400, and content shows about 800 ms after the download started. A 900
        // ms download runs the callback at once.
        if (System.currentTimeMillis() - startDownloadTime < DeepLinksDelegateImpl.MIN_SKELETON_ANIMATION_DURATION) {
            // A main-looper Handler makes the delayed callback run on the main thread, whatever
            // thread calls this.
            val handler = Handler(
                Looper.getMainLooper()
            )
            handler.postDelayed({
                onContentFetched?.let { function -> function() }
            }, DeepLinksDelegateImpl.MIN_SKELETON_ANIMATION_DURATION)
        } else {
            onContentFetched?.let { function -> function() }
        }
    }

    /**
     * Public but not an override. The only call in this class is fetchContent's View.VISIBLE.
     */
    fun setSkeletonAnimationVisibility(visibility: Int) {
        _showSkeletonAnimationLiveData.postValue(visibility)
    }

    private fun onContentJsonRetrieved(result: String?) {
        // A null result posts nothing.
        result?.let {
            _deepLinksLiveData.postValue(DeepLinkAction.RichContent(it))
        }
    }

    /**
     * Public through DeepLinksDelegate. Tip links pass their key as deepLinkValue. The plain
     * Dashboard link uses a named argument and relies on the interface's default for
     * deepLinkValue.
     */
    override fun openDashboard(deepLinkValue: String?, isDeepLink: Boolean) {
        logViewDashboardEvent(isDeepLink)
        _deepLinksLiveData.postValue(DeepLinkAction.Dashboard(deepLinkValue, isDeepLink))
    }

    /**
     * Sends the full Uri string together with whatever the get3WA extension extracts from it.
     */
    private fun logOpenUrlEvent(data: Uri) {
        (analyticsProvider.logOpenUrlEvent(data.toString(), data.get3WA()))
    }

    private fun logSavedLocationsEvent() {
        analyticsProvider.logEvent("deep_saved_locations")
    }

    private fun logBrowserEvent(param: String) {
        analyticsProvider.logBrowserEvent(param)
    }

    private fun logWebViewEvent(param: String) {
        analyticsProvider.logWebViewEvent(param)
    }

    private fun logDeep3WAEvent(param: String) {
        analyticsProvider.logDeeplink3WAEvent(param)
    }

    private fun logDeepExternal3WAEvent(url: String, threeWordAddress: String) {
        analyticsProvider.logDeeplinkExternal3WAEvent(url, threeWordAddress)
    }

    private fun logExternalLatLngEvent(url: String, threeWordAddress: String) {
        analyticsProvider.logDeeplinkExternalLatLngEvent(url, threeWordAddress)
    }

    private fun logDeepSharedListEvent(param: String) {
        analyticsProvider.logDeeplinkShareListEvent(param)
    }

    private fun logEvent(eventKey: String) {
        analyticsProvider.logEvent(eventKey)
    }

    /**
     * Dashboard and photo events go to analyticsHandler rather than analyticsProvider.
     */
    private fun logViewDashboardEvent(isDeepLink: Boolean) {
        analyticsHandler.logViewDashboardEvent(isDeepLink)
    }

    private fun logOpenPhotoEvent() {
        // The flag is always true here, because openPhotos, the only caller, runs only for the
        // Photos deep link.
        analyticsHandler.logOpenPhotoEvent(true)
    }
}
