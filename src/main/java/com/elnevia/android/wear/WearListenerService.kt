/*
 * Handles watch requests on the phone side, arriving as messages in onMessageReceived or as data
 * items in onDataChanged. Requests for saved lists or places, or to save a location, first pass
 * checkUserLoggedIn, which replies "loggedOut" on /account-status instead of running them. Replies
 * go out in two ways: as messages to every connected node through sendMessage, or as urgent data
 * items on /saved-lists-list and /saved-places-list stamped with an epoch-second TIME. Every
 * asynchronous send runs in serviceScope, and onDestroy cancels that scope so pending sends stop
 * with the service.
 */
package com.elnevia.android.wear

import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.NodeClient
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.wearable.WearableListenerService
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.di.components.DaggerServiceComponent
import com.elnevia.android.ui.compass.CompassActivity
import com.elnevia.android.utils.IntentUtils
import com.elnevia.android.utils.extensions.isUserLoggedIn
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.realmmodule.model.LocationsListUiModel
import com.elnevia.sharingsettings.R
import com.elnevia.wearconnector.data.SaveLocationActionData
import java.time.Instant
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

private const val TAG = "WearListenerService"

class WearListenerService : WearableListenerService(), ApplicationProvider {

    /**
     * This field and the two injected fields after it are filled in onCreate. Because they are
     * lateinit, reading them before injection throws.
     */
    @Inject
    lateinit var savedPlacesPresenter: SavedPlacesPresenter

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var analyticsEvents: AnalyticsEvents

    /**
     * Each client is built lazily on first use, with the service itself passed as the Context.
     */
    private val messageClient: MessageClient by lazy { Wearable.getMessageClient(this) }
    private val dataClient: DataClient by lazy { Wearable.getDataClient(this) }
    private val nodeClient: NodeClient by lazy { Wearable.getNodeClient(this) }

    /**
     * SupervisorJob keeps one failed send from cancelling sibling sends. Main.immediate starts
     * launched work at once when the caller is already on the main thread.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Injection runs before super.onCreate, so the injected fields are set before any Wearable
     * callback can use them.
     */
    override fun onCreate() {
        DaggerServiceComponent.builder()
            .inject(this)
        super.onCreate()
    }

    override fun onDataChanged(dataEvents: DataEventBuffer) {
        logE("onDataChanged ${dataEvents.status} ${dataEvents.count}")
        // Only /send-analytics items are handled, and data items on any other path are ignored.
        dataEvents.forEach { dataEvent ->
            when (dataEvent.dataItem.uri.path) {
                "/send-analytics" -> handleAnalyticsEvent(dataEvent)
            }
        }
    }

    override fun onMessageReceived(messageEvent: MessageEvent) {
        logE("onMessageReceived ${messageEvent.path}")
        // Unknown paths are ignored. Payloads are UTF-8 text: a decimal list id for
        // /saved-places-get, "lat,lng" for /open-phone-compass, and the three-word address for
        // /share.
        when (messageEvent.path) {
            "/owned-lists-get" -> handleOwnedListsRequest()
            "/save-location" -> {
                val actionData =
                    SaveLocationActionData.parse(messageEvent.data.decodeToString())
                handleSaveLocationRequest(actionData)
            }
            "/saved-lists-get" -> handleSavedListsRequest()
            "/saved-places-get" -> {
                // A non-numeric payload is dropped silently: "12" requests list 12, while "abc"
                // does nothing.
                messageEvent.data.decodeToString().toLongOrNull()?.let {
                    handleSavedPlacesRequest(it)
                }
            }
            "/open-phone-compass" -> openCompass(parseCoordinates(messageEvent.data.decodeToString()))
            "/share" -> shareAddress(messageEvent.data.decodeToString())
        }
    }

    private fun handleSavedListsRequest() {
        checkUserLoggedIn {
            savedPlacesPresenter.getAllLocationsLists { locationsLists ->
                logE("locations retrieved $locationsLists")
                sendSavedLists(locationsLists)
            }
        }
    }

    private fun handleOwnedListsRequest() {
        checkUserLoggedIn {
            savedPlacesPresenter.getOwnedLocationsLists { locationsLists ->
                logE("owned locations retrieved $locationsLists")
                sendSavedLists(locationsLists)
            }
        }
    }

    private fun handleSavedPlacesRequest(listId: Long) {
        checkUserLoggedIn {
            sendSavedLocations(listId)
        }
    }

    /**
     * The confirmation is sent right after saveAddressToList returns, and it echoes the action
     * data's toString() back on /location-saved.
     */
    private fun handleSaveLocationRequest(saveLocationActionData: SaveLocationActionData) {
        checkUserLoggedIn {
            savedPlacesPresenter.saveAddressToList(
                saveLocationActionData.threeWordAddress,
                saveLocationActionData.listId
            )
            val jsonString = saveLocationActionData.toString()
            sendMessage("/location-saved", jsonString.toByteArray())
        }
    }

    // Runs the action only for a logged-in user, otherwise tells the watch it is logged out
    private fun checkUserLoggedIn(onLoggedIn: () -> Unit) {
        if (!userManager.isUserLoggedIn()) {
            sendAccountStatus(false)
        } else {
            onLoggedIn()
        }
    }

    private fun sendAccountStatus(isLoggedIn: Boolean) {
        val accountStatus = if (isLoggedIn) "loggedIn" else "loggedOut"
        sendMessage("/account-status", accountStatus.toByteArray())
    }

    /**
     * Fetches the connected nodes and sends to all of them in parallel, with awaitAll waiting for
     * every send. With no connected nodes, nothing is sent but success is still logged. If any
     * send fails, the exception is caught and only logged. CancellationException is rethrown so
     * that cancellation from onDestroy ends the coroutine instead of being logged as a failure.
     */
    private fun sendMessage(messagePath: String, payload: ByteArray) {
        serviceScope.launch {
            try {
                val nodes = nodeClient.connectedNodes.await()
                nodes.map { node ->
                    async {
                        messageClient.sendMessage(node.id, messagePath, payload).await()
                    }
                }.awaitAll()
                Log.d(
                    "WearListenerService",
                    "$messagePath request sent successfully"
                )
            } catch (cancellationException: CancellationException) {
                throw cancellationException
            } catch (exception: Exception) {
                Log.d(
                    "WearListenerService",
                    "$messagePath request failed: $exception"
                )
            }
        }
    }

    private fun sendSavedLists(locationsLists: List<LocationsListUiModel>) {
        serviceScope.launch {
            try {
                // The changing TIME value makes each put differ from the previous item, so
                // identical list data still arrives on the watch as a change. setUrgent asks for
                // delivery without batching delay.
                val timestamp = Instant.now().epochSecond
                val request = PutDataMapRequest.create("/saved-lists-list").apply {
                    dataMap.putDataMapArrayList(
                        "SAVED_LISTS",
                        ArrayList(locationsLists.map { it.toDataMap() }))
                    dataMap.putLong("TIME", timestamp)
                }
                    .asPutDataRequest()
                    .setUrgent()
                val result = dataClient.putDataItem(request).await()

                Log.d(
                    "WearListenerService",
                    "*** Saved lists sent: ${result.uri.path} $timestamp"
                )
            } catch (cancellationException: CancellationException) {
                throw cancellationException
            } catch (exception: Exception) {
                Log.d("WearListenerService", "*** Sending saved lists failed: $exception")
            }
        }
    }

    private fun sendSavedLocations(listId: Long) {
        serviceScope.launch {
            try {
                val timestamp = Instant.now().epochSecond
                // The presenter is queried inside the coroutine, so any failure while reading
                // places or the list colour is caught and logged like a failed put.
                val locations =
                    savedPlacesPresenter.getSavedPlaces(listId)
                        .toDataMapArrayList(savedPlacesPresenter.getListColor(listId))
                val request = PutDataMapRequest.create("/saved-places-list").apply {
                    dataMap.putDataMapArrayList("SAVED_LOCATIONS", locations)
                    // LIST_ID lets the watch tell which list these locations belong to, since
                    // every list shares the /saved-places-list path.
                    dataMap.putLong("LIST_ID", listId)
                    dataMap.putLong("TIME", timestamp)
                }
                    .asPutDataRequest()
                    .setUrgent()
                val result = dataClient.putDataItem(request).await()

                Log.d(
                    "WearListenerService",
                    "*** Saved locations for list id $listId sent: ${result.uri.path} $timestamp"
                )
            } catch (cancellationException: CancellationException) {
                throw cancellationException
            } catch (exception: Exception) {
                Log.d(
                    "WearListenerService",
                    "*** Sending Saved locations for list id $listId failed: $exception"
                )
            }
        }
    }

    private fun openCompass(destinationLocation: W3WCoordinates): Intent {
        val compassActivityIntent = Intent(applicationContext, CompassActivity::class.java).apply {
            // The compass sets itself up only for an intent with an action (its declared entry is VIEW).
            action = Intent.ACTION_VIEW
            // NEW_TASK is required because the activity is started from a Service context, not
            // from an Activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("EXTRA_END_POINT_LAT", destinationLocation.lat)
            putExtra("EXTRA_END_POINT_LNG", destinationLocation.lng)
        }
        startActivity(compassActivityIntent)
        // An empty payload tells the watch the compass was launched on the phone.
        sendMessage("/phone-compass-running", ByteArray(0))
        return compassActivityIntent
    }

    /**
     * If EVENT_KEY is absent, nothing is logged. For example, {EVENT_KEY:"x", TIME:...,
     * screen:"list"} becomes logEvent("x", {screen:"list"}), and a missing string value becomes
     * "".
     */
    private fun handleAnalyticsEvent(dataEvent: DataEvent) {
        val dataMapItem = DataMapItem.fromDataItem(dataEvent.dataItem)
        val dataMap = dataMapItem.dataMap
        val eventKey = dataMap.getString("EVENT_KEY")
        eventKey?.apply {
            // All other keys except the timestamp become event parameters
            val eventParams = dataMap.keySet()
                .filter { it != "EVENT_KEY" && it != "TIME" }
                .associateWith { key -> dataMap.getString(key, "") }
            analyticsEvents.logEvent(
                eventKey,
                eventParams
            )
        }
    }

    private fun shareAddress(threeWordAddress: String) {
        // The link pattern is formatted with the address. The chooser needs NEW_TASK because it
        // too is started from the service.
        val shareLink = String.format(getString(R.string.pattern_web_link), threeWordAddress)
        val basicIntent = IntentUtils().getDefaultSendIntent(shareLink, threeWordAddress)
        val shareIntent = Intent.createChooser(
            basicIntent,
            getString(R.string.map_inspector_share_with)
        )
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(shareIntent)
    }

    /**
     * Expects "lat,lng": "51.5,-0.12" gives (51.5, -0.12). Fewer than two parts or a non-numeric
     * part throws.
     */
    private fun parseCoordinates(stringData: String): W3WCoordinates {
        val coordinatesList = stringData.split(",")
        return W3WCoordinates(coordinatesList[0].toDouble(), coordinatesList[1].toDouble())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops any send still in flight once the service is gone.
        serviceScope.cancel()
    }

    /**
     * Supplies the application context to code that reads the app through ApplicationProvider.
     */
    override fun provideApp(): Context = applicationContext

    /**
     * Every log routed through this helper is written at error level with a "***" prefix, under
     * the service's tag.
     */
    private fun logE(msg: String) = Log.e("WearListenerService", "*** $msg")
}
