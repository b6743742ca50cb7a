/*
 * Runs the app's list screens under Robolectric against a StubServer and checks the outcome both
 * in local Realm and on the server. ListsTestBase starts the server once per JVM and, before each
 * test, wipes Realm, points the preferences at the server and builds the API client. It also turns
 * callback APIs into blocking calls and gives helpers that register users, create lists and places
 * on both sides, and push local changes with OfflineSyncManager. Each test calls logIn first,
 * because the list and place helpers use the token it sets. The tests then build real activities,
 * click views or invoke Compose semantics actions, and read the next started intent from the
 * activity's shadow.
 */
package com.elnevia.android.ui.main.lists

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.elnevia.android.refuseUndeclaredScreens
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.text.AnnotatedString
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.elnevia.android.W3WApplication
import com.elnevia.android.ui.main.changeLists.ChangeListsActivity
import com.elnevia.android.ui.main.locations.MyListsActivity
import com.elnevia.android.ui.settingsmodule.SettingsModuleImpl
import com.elnevia.android.utils.settingsmodule.ThreeWordAddressProviderImpl
import com.elnevia.android.ui.main.locations.BundleCreator
import com.elnevia.android.ui.main.savedLocations.SavedLocationsActivity
import com.elnevia.android.ui.main.sharelist.ShareListActivity
import com.elnevia.android.ui.shared.ViewSharedListActivity
import com.elnevia.core.types.common.W3WResult
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.language.W3WRFC5646Language
import com.elnevia.datasource.text.W3WSDKTextDataSource
import com.elnevia.feature.mapview.navigation.MapViewParam
import com.elnevia.feature.mapview.navigation.MarkerSource
import com.elnevia.feature.mapview.ui.MapViewActivity
import com.elnevia.feature.savedlists.phone.ui.BulkAddToListActivity
import com.elnevia.feature.subscription.ui.purchase.PurchaseActivity
import com.elnevia.networkmodule.sharedlists.CreateCollaboratorBody
import com.elnevia.networkmodule.sharedlists.CreateCollaboratorResponse
import com.elnevia.networkmodule.sharedlists.SaveCopiedListBody
import com.elnevia.networkmodule.sharedlists.SaveCopiedListResponse
import com.elnevia.realmmodule.model.LocationsListUiModel
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.BeforeClass
import com.google.firebase.FirebaseApp
import android.app.Application
import android.location.Location
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import com.elnevia.analyticsfactory.useAnalyticsWithoutTrackers
import com.elnevia.android.R
import com.elnevia.android.apisync.SyncManager
import com.elnevia.android.notifications.NotificationsRepository
import com.elnevia.android.offlinesync.ObservableRequestBuilder
import com.elnevia.android.offlinesync.OfflineSyncManager
import com.elnevia.android.ui.main.changeLists.ChangeListsViewModel
import com.elnevia.android.ui.main.locations.MyListsViewModel
import com.elnevia.android.ui.main.pendingInvites.PendingInvitesViewModel
import com.elnevia.android.ui.main.pendingInvites.model.PendingItem
import com.elnevia.android.ui.map.LocationNoteHandler
import com.elnevia.android.ui.note.AddNoteActivity
import com.elnevia.android.utils.export.CsvExportManager
import com.elnevia.core.data.datasource.BillingDataSource
import com.elnevia.core.data.model.LocationState
import com.elnevia.core.data.repository.LocationRepository
import com.elnevia.core.data.repository.SubscriptionRepositoryImpl
import com.elnevia.corecomponent.usermanager.UserManagerImpl
import com.elnevia.domain.session.SessionManager
import com.elnevia.domain.usecase.CheckSavedLocationExceedLimitUseCase
import com.elnevia.domain.usecase.ObserveUserTierUseCase
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.CallbackInterface
import com.elnevia.networkmodule.NotificationsApiInterface
import com.elnevia.networkmodule.body.SaveLocationBody
import com.elnevia.networkmodule.body.SignUpBody
import com.elnevia.networkmodule.dagger.NetworkModule
import com.elnevia.networkmodule.model.LoginBody
import com.elnevia.networkmodule.model.LoginResponse
import com.elnevia.networkmodule.model.User
import com.elnevia.networkmodule.model.W3WApiResponse
import com.elnevia.networkmodule.myLocations.CreateLocationsListBody
import com.elnevia.networkmodule.myLocations.CreateLocationsListResponse
import com.elnevia.networkmodule.sharedlists.CreateShareLocationListBody
import com.elnevia.networkmodule.sharedlists.CreateSharedListResponse
import com.elnevia.networkmodule.sharedlists.RequestAccessBody
import com.elnevia.networkmodule.sharedlists.SharedListLocationsResponse
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.W3wRealmConfiguration
import com.elnevia.realmmodule.dagger.RealmModule
import com.elnevia.realmmodule.model.LocationListsUtils
import com.elnevia.realmmodule.model.LocationType
import com.elnevia.realmmodule.request.RequestRealmServiceImpl
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sdkwrapper.utils.SdkModuleCrashlyticsLogger
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.elnevia.stubserver.pointAt
import com.elnevia.subscription.data.datasource.ProAccountNetworkDataSource
import io.realm.Realm
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * What the list tests share: the stand-in server, the app's Realm services and API client against it, and a
 * user registered and logged in there (each test class runs in its own JVM).
 */
abstract class ListsTestBase {

    /**
     * Shared by every test in the class; the lazy server starts on first access and is reused
     * afterwards.
     */
    companion object {
        /**
         * trustInThisJvm runs just before start, and both run only on the first access.
         */
        val server: StubServer by lazy {
            StubServer.trustInThisJvm()
            StubServer.start()
        }

        /** The screens started from the app run under W3WApplication, whose encrypted preferences need the keystore first. */
        @BeforeClass
        @JvmStatic
        fun installKeystore() = AndroidKeyStoreProvider.install()
    }

    /**
     * api and prefs are set in setUp, while token and userManager are set only by logIn, so
     * reading those two before logIn throws.
     */
    protected lateinit var api: ApiInterface
    protected lateinit var prefs: AppPrefsManager
    protected lateinit var token: String
    protected lateinit var userManager: UserManagerImpl
    /**
     * Used as a plain factory; the lazy services below are only built on first use, which comes
     * after setUp has initialised Realm.
     */
    protected val realm = RealmModule()
    protected val listsRepository by lazy { realm.provideLocationsListsRealmRepository() }
    /**
     * locations and lists are both built on the same listsRepository instance.
     */
    protected val locations by lazy { realm.provideRealmService(realm.provideRealmRepository(), listsRepository) }
    protected val lists by lazy { realm.provideLocationsListsRealmService(listsRepository) }
    protected val listRequests by lazy { realm.provideListsRequestRealmService(realm.provideListsRequestRealmRepository(), listsRepository) }
    /**
     * Both logout calls are no-ops, so anything the request builder hands to the session has no
     * effect here.
     */
    protected val session = object : SessionManager {
        override fun logout() {}
        override fun forceLogout(callback: () -> Unit) {}
    }

    /**
     * Blocks the calling thread until the callback fires and returns the success value; a failure,
     * or a success with no body, returns null. The latch's countDown and await make the value
     * written on the callback thread visible here.
     */
    protected fun <T> await(call: (CallbackInterface<T>) -> Unit): T? {
        val done = CountDownLatch(1)
        var value: T? = null
        call(object : CallbackInterface<T> {
            override fun success(response: T?) { value = response; done.countDown() }
            override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) { done.countDown() }
        })
        // If no callback arrives within 30 seconds, the assertion fails the test.
        assertTrue(done.await(30, TimeUnit.SECONDS))
        return value
    }

    /** Runs the main looper until [done] holds (background work posts its results there). */
    protected fun idleUntil(done: () -> Boolean) {
        // Up to 300 rounds with 50 ms sleeps, so roughly 15 seconds plus idle time. The condition
        // is checked after each idle, and the sleep gives background threads time to post their
        // results.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    @Before
    fun setUp() {
        // Runs first, ahead of the keystore, SDK and Realm set-up.
        RuntimeEnvironment.getApplication().refuseUndeclaredScreens()
        AndroidKeyStoreProvider.install()
        val app = RuntimeEnvironment.getApplication()
        // SDK defaults for these tests: English, and isDefaultCoordinates always answers false.
        W3wSDKModel.init(app, object : DefaultsProvider {
            override fun getDefaultSdkDialectId() = "en-GB"
            override fun getDefaultSdkLanguage() = "en"
            override fun isDefaultCoordinates(latitude: Double, longitude: Double) = false
            override fun getDefaultLatitude() = 51.5f
            override fun getDefaultLongitude() = -0.12f
        }, object : SdkModuleCrashlyticsLogger {
            override fun logEvent(event: String) {}
            override fun setString(key: String, value: String) {}
            override fun recordException(throwable: Throwable) {}
        })
        // Realm must be initialised and configured before any of the lazy Realm services is
        // touched.
        Realm.init(app)
        Realm.setDefaultConfiguration(W3wRealmConfiguration.getConfiguration())
        // Deletes every Realm object, so records from an earlier test in the same JVM cannot leak
        // into this one.
        Realm.getDefaultInstance().executeTransaction { it.deleteAll() }
        prefs = AppPrefsManager.getInstance(app)
        useAnalyticsWithoutTrackers()
        // Points the preferences at the server before the network client below is built.
        prefs.pointAt(server)
        val module = NetworkModule()
        val client = module.provideDefaultOkHttpClient(module.provideAPIInterceptor(app), module.provideW3WInterceptor(app))
        // server.baseUrl() is the first access to the server in a test run, so the server starts
        // here.
        api = module.provideApiImplementation(module.provideW3WApi(server.baseUrl(), client))
    }

    /** Firebase keeps its apps process-wide; each test's W3WApplication registers them anew. */
    @After
    fun tearDown() = FirebaseApp.getApps(RuntimeEnvironment.getApplication()).forEach { it.delete() }

    /**
     * The random UUID makes each email unique, so registering the same name twice does not clash.
     * The register result is ignored; if the login that follows fails, the !! throws. It returns
     * the email with that account's token.
     */
    protected fun register(name: String): Pair<String, String> {
        val email = "$name-${UUID.randomUUID()}@example.com"
        await<W3WApiResponse> { api.register(SignUpBody.buildSignUpBody(name, "Lee", email, "correct-horse", "GB", false, "en", null), it) }
        return email to await<LoginResponse> { api.login(LoginBody(email, "correct-horse"), it) }!!.authToken!!
    }

    /**
     * Registers a fresh account and makes it the current user. The fetched user has the token set
     * on it before UserManagerImpl saves it, and the email is returned so other accounts can
     * invite this user.
     */
    protected fun logIn(): String {
        val (email, authToken) = register("Ana")
        token = authToken
        val user = await<User> { api.getUser(token, it) }!!.apply { this.authToken = token }
        userManager = UserManagerImpl(prefs)
        userManager.saveUser(user)
        return email
    }

    /**
     * The LocationRepository given here never has a location fix and reports every permission and
     * setting as off.
     */
    protected fun syncManager() = OfflineSyncManager(
        locations, lists, listRequests, userManager, ObservableRequestBuilder(api, session),
        object : LocationRepository {
            override val locationState: Flow<LocationState> = emptyFlow()
            override suspend fun fetchLocation(): Result<Location> = Result.failure(IllegalStateException("no fix"))
            override suspend fun getLastKnownLocation(): Location? = null
            override fun isLocationPermissionGranted() = false
            override fun isPrecisedLocationEnabled() = false
            override fun isLocationEnabled() = false
        },
        RuntimeEnvironment.getApplication()
    )

    protected fun sync(manager: OfflineSyncManager) {
        val done = CountDownLatch(1)
        var ok = false
        // The callback is registered before the sync starts, so completion cannot be missed.
        manager.addLocationSyncCallback(object : OfflineSyncManager.LocationSyncCallback {
            override fun onSyncCompleted() { ok = true; done.countDown() }
            override fun onSyncError(throwable: Throwable?) { done.countDown() }
        })
        manager.syncOfflineLocations()
        assertTrue("sync did not finish", done.await(30, TimeUnit.SECONDS))
        // A sync that ends through onSyncError counts down the latch but leaves ok false, so it
        // fails here.
        assertTrue("sync failed", ok)
    }

    protected fun serverList(label: String, color: String): Long {
        // Creates the list on the server first and then stores it locally under the same id, so
        // local edits and the server refer to one list. The color argument goes only to the
        // server; locally the list is always COLOR_01.
        val id = await<CreateLocationsListResponse> { api.createLocationsList(token, CreateLocationsListBody(label, color), it) }!!.locationId
        lists.saveLocationsList(id, label, LocationListsUtils.COLOR_01)
        return id
    }

    protected fun serverPlace(label: String, listId: Long, lat: Double = 51.520847, lng: Double = -0.195521): Pair<String, Long> {
        // The three-word address comes from the SDK for the given coordinates, which default to
        // one fixed point.
        val words = W3wSdk.getInstance().reverseGeocode(lat, lng, "en")!!
        val placeId = await<W3WApiResponse> {
            api.saveLocation(token, SaveLocationBody.buildSaveLocationBody(words, label, lat, lng, "GB", LocationType.CUSTOM.type, listId), it)
        }!!.id!!
        // Saved locally with the id the server returned and the list id passed in, so a later sync
        // matches the two records.
        locations.saveLocation(words, label, lat, lng, "GB", LocationType.CUSTOM.type, placeId, listId, System.currentTimeMillis())
        return words to placeId.toLong()
    }
}

/**
 * The list screens started as the app starts them, under the app's own W3WApplication and its
 * graphs, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ListsActivitiesTest : ListsTestBase() {

    /** The next screen [activity] starts, once the main looper has run the work that starts it. */
    private fun started(activity: Activity): Intent {
        var next: Intent? = null
        // Reading nextStartedActivity removes that intent from the shadow's queue, so successive
        // calls return the started screens one by one in order.
        idleUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /** A list's screen, opened with the extras MyListsActivity forwards, sorts A–Z, shows the list on the map and sends a copy another user can save; making a copy stays Pro. */
    @Test
    fun savedLocationsSortsShowsOnTheMapAndSendsACopy() {
        logIn()
        val trips = serverList("Trips", "red")
        // Zoo is saved before Abbey, so only a real A–Z sort puts Abbey first.
        serverPlace("Zoo", trips)
        serverPlace("Abbey", trips, 48.858370, 2.294481)
        val app = RuntimeEnvironment.getApplication()
        // The id is the same list id used on the server and locally, and the counts match the two
        // places just saved.
        val list = LocationsListUiModel(trips, "Trips", 2, 2, 0, LocationListsUtils.COLOR_01, System.currentTimeMillis(), "",
            null, null, null, null, false)
        val activity = Robolectric.buildActivity(SavedLocationsActivity::class.java, Intent(app, SavedLocationsActivity::class.java)
            .putExtras(BundleCreator.createMyListsActivityBundle(null, null, list, false, false, null))).setup().get()
        // Waits until the screen's background load has posted both places.
        idleUntil { activity.viewModel.getSavedLocationsLiveData().value?.size == 2 }

        activity.findViewById<View>(R.id.editLocationsListSortAZView)!!.performClick()
        idleUntil { activity.viewModel.getSavedLocationsLiveData().value!!.first().label == "Abbey" }
        assertEquals(listOf("Abbey", "Zoo"), activity.viewModel.getSavedLocationsLiveData().value!!.map { it.label })
        // The test expects the new sort choice to be stored on the local list as 2.
        assertEquals(2, lists.getLocationsListById(trips)!!.sortBy)

        activity.findViewById<View>(R.id.sharedListMapViewTextView)!!.performClick()
        val map = started(activity)
        assertEquals(MapViewActivity::class.java.name, map.component!!.className)
        // ADDRESS_LIST holds a JSON MapViewParam; only its marker source is compared.
        assertEquals(MarkerSource.SavedList(trips), Json.decodeFromString<MapViewParam>(map.getStringExtra("ADDRESS_LIST")!!).source)

        activity.findViewById<View>(R.id.editLocationsSendCopyView)!!.performClick()
        // The send goes through a chooser, so the started intent carries the actual send intent in
        // EXTRA_INTENT. The id of the copy is read from the end of its text, after the last slash.
        val text = started(activity).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        val copyId = text.substringAfterLast('/').toLong()
        val (_, friendToken) = register("Bo")
        // A second account saves the copy by that id, and the server reports both places copied.
        val saved = await<SaveCopiedListResponse> { api.saveCopiedListToAccount(friendToken, SaveCopiedListBody(copyId, "Trips", 0), it) }!!
        assertEquals(2, saved.totalSavedLocationsCount)

        // a free user's "make a copy" goes to the purchase screen
        activity.findViewById<View>(R.id.editLocationsMakeACopyView)!!.performClick()
        // The user made by logIn is free, so this must start the purchase screen.
        assertEquals(PurchaseActivity::class.java.name, started(activity).component!!.className)
    }

    /** An email typed on the share screen of an unshared list makes the list an invite list and the invite reaches that user. */
    @Test
    fun shareListInvitesACollaborator() {
        logIn()
        val trips = serverList("Trips", "red")
        val (friend, friendToken) = register("Bo")
        val app = RuntimeEnvironment.getApplication()

        val activity = Robolectric.buildActivity(ShareListActivity::class.java, ShareListActivity.getIntent(app, trips, "Trips", null)).setup().get()
        activity.findViewById<EditText>(R.id.emailInput)!!.setText(friend)
        activity.findViewById<View>(R.id.shareButton)!!.performClick()
        // Waits until the invited collaborator's row appears in the list.
        idleUntil { activity.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter!!.itemCount == 1 }

        // single() also checks that exactly one invite is pending for the second account.
        val invite = api.getPendingListInvites(friendToken).blockingFirst().pendingInvite.single()
        assertEquals("Trips", invite.listName)
        assertEquals("invite", invite.shareType)
        // The share turns the local list into an invite list as well.
        assertEquals("invite", lists.getLocationsListById(trips)!!.shareType)
    }

    /** The invited user opens the shared list's link, sees the list and joins it; the server then counts them as a follower. */
    @Test
    fun viewSharedListOpensTheLinkAndJoins() {
        val (_, ownerToken) = register("Bo")
        // A second account creates a list with one place and shares it as an invite list, all
        // before the current user exists.
        val ownList = await<CreateLocationsListResponse> { api.createLocationsList(ownerToken, CreateLocationsListBody("Trips", "red"), it) }!!.locationId
        val words = W3wSdk.getInstance().reverseGeocode(51.520847, -0.195521, "en")!!
        await<W3WApiResponse> {
            api.saveLocation(ownerToken, SaveLocationBody.buildSaveLocationBody(words, "Office", 51.520847, -0.195521, "GB", LocationType.CUSTOM.type, ownList), it)
        }
        val sharedId = await<CreateSharedListResponse> { api.createShareLocationList(ownerToken, CreateShareLocationListBody(ownList.toString(), "invite"), it) }!!.listId
        // logIn runs after the owner's set-up, so token and userManager belong to the invited
        // user; their email is then added as a collaborator.
        val me = logIn()
        await<CreateCollaboratorResponse> { api.addCollaborator(ownerToken, CreateCollaboratorBody(sharedId.toString(), me), it) }

        // the device is on Wi-Fi (the screen checks before it joins)
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        // Sets the capabilities on the current active network so the screen's connectivity check
        // sees Wi-Fi with internet.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            })
        // as MainActivity opens a shared list link
        val activity = Robolectric.buildActivity(ViewSharedListActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ViewSharedListActivity::class.java)
                .putExtras(bundleOf(ViewSharedListActivity.SHARED_LIST_ID_EXTRA to sharedId.toString()))).setup().get()
        // The title changes to the list's name only after the screen has loaded the shared list
        // from the server.
        idleUntil { activity.findViewById<TextView>(R.id.sharedListTitleTextView)!!.text.toString() == "Trips" }
        assertEquals(1, activity.viewModel.getSharedListLocationsLiveData().value!!.locations!!.size)

        activity.findViewById<View>(R.id.sharedListSaveListButton)!!.performClick()
        // The save click finishes the screen once joining completes.
        idleUntil { activity.isFinishing }
        // The result extra carries the joined list, which keeps the owner's label and id.
        val joined = shadowOf(activity).resultIntent.getParcelableExtra<LocationsListUiModel>(ViewSharedListActivity.SHARED_LIST_RESULT_EXTRA)!!
        assertEquals("Trips" to ownList, joined.label to joined.id)
        // The shared lists of the invited user on the server must include the owner's list id.
        assertTrue(api.getLocationLists(token).blockingFirst().sharedLocationsLists!!.any { it.id == ownList })
    }

    /** The laid-out row of [recycler] whose [textId] view reads [text]. */
    private fun row(recycler: RecyclerView, textId: Int, text: String): View =
        (0 until recycler.childCount).map { recycler.getChildAt(it) }.single { it.findViewById<TextView>(textId)?.text?.toString() == text }

    /** With two lists, My lists lays out both rows; the second is recoloured from its icon and, opened, deleted. */
    @Test
    fun myListsRecoloursAndDeletesTheSecondList() {
        logIn()
        serverList("Trips", "red")
        val work = serverList("Work", "blue")
        val app = RuntimeEnvironment.getApplication()
        // as the drawer opens it
        val activity = Robolectric.buildActivity(MyListsActivity::class.java, Intent(app, MyListsActivity::class.java)).setup().get()
        val recycler = activity.findViewById<RecyclerView>(R.id.myListsRecyclerView)!!
        // Counts only laid-out children that contain the icon frame, and waits for at least two
        // such rows.
        idleUntil { (0 until recycler.childCount).count { recycler.getChildAt(it).findViewById<View>(R.id.itemLocationListIconFrame) != null } >= 2 }

        // Tapping the icon of the Work row opens the colour picker for that list.
        row(recycler, R.id.itemLocationsListTitleTextView, "Work").findViewById<View>(R.id.itemLocationListIconFrame)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val colours = activity.findViewById<RecyclerView>(R.id.colorPickerList)!!
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.listColorPicker)!!.visibility)
        // The picker lays out ten colours; the test expects the one at index 4 to set COLOR_04 on
        // the local list.
        assertEquals(10, colours.childCount)
        colours.getChildAt(4).performClick()
        assertEquals(LocationListsUtils.COLOR_04, lists.getLocationsListById(work)!!.color)

        // Tapping the row itself opens that list's screen; its intent is then used to build the
        // screen for real.
        row(recycler, R.id.itemLocationsListTitleTextView, "Work").performClick()
        val listScreen = started(activity)
        assertEquals(SavedLocationsActivity::class.java.name, listScreen.component!!.className)
        val saved = Robolectric.buildActivity(SavedLocationsActivity::class.java, listScreen).setup().get()
        saved.findViewById<View>(R.id.editLocationsListRemoveTextView)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Removal first deletes the list from local Realm; the server only loses it after the sync
        // below.
        assertEquals(null, lists.getLocationsListById(work))
        sync(syncManager())
        assertFalse(api.getLocationLists(token).blockingFirst().locationLists.any { it.id == work })
    }

    /** Sharing one place of a list sends the text the share settings make for it. */
    @Test
    fun savedLocationsSharesAPlaceWithTheShareSettingsText() {
        logIn()
        val trips = serverList("Trips", "red")
        // The place is saved at the default coordinates, which the expected text below reuses.
        val (words, _) = serverPlace("Office", trips)
        val app = RuntimeEnvironment.getApplication()
        val list = LocationsListUiModel(trips, "Trips", 2, 1, 0, LocationListsUtils.COLOR_01, System.currentTimeMillis(), "",
            null, null, null, null, false)
        val activity = Robolectric.buildActivity(SavedLocationsActivity::class.java, Intent(app, SavedLocationsActivity::class.java)
            .putExtras(BundleCreator.createMyListsActivityBundle(null, null, list, false, false, null))).setup().get()
        idleUntil { activity.viewModel.getSavedLocationsLiveData().value?.size == 1 }

        // the row's options menu, then Share
        activity.onOptionsMenuClicked(words, false)
        activity.findViewById<View>(R.id.optionsShareView)!!.performClick()
        val text = started(activity).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The expected text comes from a separate SettingsModuleImpl given the same address
        // provider, so the test only checks that the screen uses the share settings' text.
        val expected = SettingsModuleImpl(app).apply { setThreeWordAddressProvider(ThreeWordAddressProviderImpl()) }
            .getSharingText(W3WCoordinates(51.520847, -0.195521), words, "Office")
        assertEquals(expected, text)
    }

    /** From a place's options, the change-lists screen shows the lists; a list made there comes back ticked, and the place moves to it. */
    @Test
    fun changeListsMovesAPlaceToAListMadeThere() {
        logIn()
        val home = serverList("Home", "red")
        serverList("Work", "blue")
        val (words, _) = serverPlace("Office", home)
        val app = RuntimeEnvironment.getApplication()
        val list = LocationsListUiModel(home, "Home", 2, 1, 0, LocationListsUtils.COLOR_01, System.currentTimeMillis(), "",
            null, null, null, null, false)
        val saved = Robolectric.buildActivity(SavedLocationsActivity::class.java, Intent(app, SavedLocationsActivity::class.java)
            .putExtras(BundleCreator.createMyListsActivityBundle(null, null, list, false, false, null))).setup().get()
        idleUntil { saved.viewModel.getSavedLocationsLiveData().value?.size == 1 }
        saved.onOptionsMenuClicked(words, false)
        saved.findViewById<View>(R.id.optionsChangeListsView)!!.performClick()
        // The change-lists intent started by the saved screen is used to build that screen for
        // real.
        val change = Robolectric.buildActivity(ChangeListsActivity::class.java, started(saved)).setup().get()
        val recycler = change.findViewById<RecyclerView>(R.id.changeListsRecyclerView)!!
        idleUntil { recycler.childCount > 0 }

        // untick Home, then "Add a new list"; the note screen hands back the name
        row(recycler, R.id.listName, "Home").performClick()
        // The add-list row is found by its string resource, the same way the app labels it.
        row(recycler, R.id.listName, app.getString(R.string.panel_add_location_list)).performClick()
        val addNote = started(change)
        // Hands the change-lists screen a result as if the note screen had returned the name
        // Errands.
        shadowOf(change).receiveResult(addNote, Activity.RESULT_OK, Intent().putExtra(AddNoteActivity.EXTRA_FINAL_TEXT, "Errands"))
        // Waits until the new list's row has been laid out.
        idleUntil { (0 until recycler.childCount).any { recycler.getChildAt(it).findViewById<TextView>(R.id.listName)?.text?.toString() == "Errands" } }
        // Lets any work still posted after the new row appears run before Done is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        change.findViewById<View>(R.id.toolbarDoneTextView)!!.performClick()
        idleUntil { change.isFinishing }

        // only the new list is ticked in the result; the screen's sync puts the place in that list alone on the server
        assertEquals(1, shadowOf(change).resultIntent.getStringArrayListExtra("CHANGED_LISTS_EXTRA")!!.size)
        // The screen's own sync runs in the background, so this polls the server. It waits until a
        // list named Errands exists and the only place belongs to that list alone.
        idleUntil {
            val errands = api.getLocationLists(token).blockingFirst().locationLists.singleOrNull { it.label == "Errands" }?.id
            errands != null && api.getSavedLocations(token, 100).blockingFirst().places!!.single().lists!!.map { it.id } == listOf(errands)
        }
    }

    private fun View.composeRoot(): ViewRootForTest? = this as? ViewRootForTest
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).composeRoot() } }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /**
     * The screen's nodes after a measure and layout, as Compose's own test rule makes before it reads the screen: Robolectric
     * never draws the window, and Compose leaves a change that cannot resize its view (bulk add's list rows) to the next draw.
     */
    private fun composeNodes(activity: Activity) =
        activity.window.decorView.composeRoot()!!.also { it.measureAndLayoutForTest() }.semanticsOwner.rootSemanticsNode.all()

    /** The nearest node at or above the one showing [text] that has [action], as a screen reader finds it. */
    private fun <T> composeNode(activity: Activity, text: String, action: SemanticsPropertyKey<T>) =
        composeNodes(activity).firstNotNullOfOrNull { node ->
            val texts = node.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text } +
                node.config.getOrElseNullable(SemanticsProperties.EditableText) { null }?.text.orEmpty()
            // The texts include EditableText, so a text field can match as well. From the matching
            // node the search climbs to the nearest node with the action, and the first match in
            // tree order wins.
            if (text in texts) generateSequence(node) { it.parent }.firstOrNull { action in it.config } else null
        }

    /** Scanned addresses go to a list made on the bulk-add screen; after a sync both are in that list on the server. */
    @Test
    fun bulkAddPutsScannedAddressesInANewList() {
        logIn()
        val app = RuntimeEnvironment.getApplication()
        val text = W3WSDKTextDataSource.create(app)
        // Turns both coordinates into three-word addresses with the SDK data source; a result that
        // is not Success fails the cast.
        val scanned = listOf(W3WCoordinates(51.520847, -0.195521), W3WCoordinates(48.858370, 2.294481)).map {
            (text.convertTo3wa(it, W3WRFC5646Language.EN_GB) as W3WResult.Success).value
        }

        val activity = Robolectric.buildActivity(BulkAddToListActivity::class.java, BulkAddToListActivity.createIntent(app, scanned)).setup().get()
        // Waits for the Compose screen to show the Create new list button.
        idleUntil { composeNode(activity, "Create new list", SemanticsActions.OnClick) != null }
        composeNode(activity, "Create new list", SemanticsActions.OnClick)!!.config[SemanticsActions.OnClick].action!!.invoke()
        // The name field appears after the button is tapped; it is found as the only kind of node
        // with SetText.
        idleUntil { composeNodes(activity).any { SemanticsActions.SetText in it.config } }
        val field = composeNodes(activity).first { SemanticsActions.SetText in it.config }
        // Sets the field's text directly, as a keyboard would.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Scanned"))
        shadowOf(Looper.getMainLooper()).idle()
        // The IME action submits the typed name as the new list.
        composeNodes(activity).first { SemanticsActions.OnImeAction in it.config }.config[SemanticsActions.OnImeAction].action!!.invoke()
        // the new list is picked at once, so Save is enabled
        idleUntil { composeNode(activity, "Save", SemanticsActions.OnClick)?.let { SemanticsProperties.Disabled !in it.config } == true }
        // Save must be enabled first, so the wait above checks that the node no longer carries
        // Disabled.
        composeNode(activity, "Save", SemanticsActions.OnClick)!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Waits until the screen has finished and both scanned places are stored locally.
        idleUntil { activity.isFinishing && locations.getAllSavedLocations().size == 2 }

        // Pushes the new list and both places to the server.
        sync(syncManager())
        val list = api.getLocationLists(token).blockingFirst().locationLists.single { it.label == "Scanned" }
        val places = api.getSavedLocations(token, 100).blockingFirst().places!!
        // Compares the words of both scanned addresses, as a set, with the server's places that
        // belong to the new list.
        assertEquals(scanned.map { it.words }.toSet(), places.filter { p -> p.lists!!.any { it.id == list.id } }.map { it.threeWordAddress }.toSet())
    }

    /** A user who already has a list sees its row on bulk add, picks it, and both scanned squares reach it on the server. */
    @Test
    fun bulkAddPutsScannedAddressesInAnExistingList() {
        logIn()
        val trips = serverList("Trips", "red")
        val app = RuntimeEnvironment.getApplication()
        val text = W3WSDKTextDataSource.create(app)
        val scanned = listOf(W3WCoordinates(51.520847, -0.195521), W3WCoordinates(48.858370, 2.294481)).map {
            (text.convertTo3wa(it, W3WRFC5646Language.EN_GB) as W3WResult.Success).value
        }

        val activity = Robolectric.buildActivity(BulkAddToListActivity::class.java, BulkAddToListActivity.createIntent(app, scanned)).setup().get()
        // Waits for both the existing list's row and the create button, so the list rows have
        // loaded before one is picked.
        idleUntil { composeNode(activity, "Trips", SemanticsActions.OnClick) != null && composeNode(activity, "Create new list", SemanticsActions.OnClick) != null }
        // Picking the existing list is what enables Save here.
        composeNode(activity, "Trips", SemanticsActions.OnClick)!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { composeNode(activity, "Save", SemanticsActions.OnClick)?.let { SemanticsProperties.Disabled !in it.config } == true }
        composeNode(activity, "Save", SemanticsActions.OnClick)!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { activity.isFinishing && locations.getAllSavedLocations().size == 2 }

        sync(syncManager())
        val places = api.getSavedLocations(token, 100).blockingFirst().places!!
        // Both scanned addresses must sit in the existing list on the server once the sync has
        // run.
        assertEquals(scanned.map { it.words }.toSet(), places.filter { p -> p.lists!!.any { it.id == trips } }.map { it.threeWordAddress }.toSet())
    }
}
