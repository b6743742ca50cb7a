/*
 * Robolectric tests that run the app's offline sync, list, change-lists and share-list code
 * against a stub server reached over HTTP, then read the server back to check what arrived. setUp
 * resets Realm and the SDK model and points a NetworkModule-built ApiInterface at the server
 * before each test. logIn registers a fresh account and stores it through UserManagerImpl, and
 * every test calls it before anything else. Each test then changes state on the phone side (a
 * queued request, view model actions) and drives OfflineSyncManager through sync. Callback-style
 * API calls are made blocking by await.
 */
package com.elnevia.android.offlinesync

import android.app.Application
import android.location.Location
import com.elnevia.analytics.main.AnalyticsEventsImpl
import com.elnevia.analyticsfactory.useAnalyticsWithoutTrackers
import com.elnevia.core.data.model.LocationState
import com.elnevia.core.data.repository.LocationRepository
import com.elnevia.corecomponent.usermanager.UserManagerImpl
import com.elnevia.domain.session.SessionManager
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.CallbackInterface
import com.elnevia.networkmodule.body.SignUpBody
import com.elnevia.networkmodule.dagger.NetworkModule
import com.elnevia.networkmodule.model.LoginBody
import com.elnevia.networkmodule.model.LoginResponse
import com.elnevia.networkmodule.model.User
import com.elnevia.networkmodule.model.W3WApiResponse
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.W3wRealmConfiguration
import com.elnevia.realmmodule.dagger.RealmModule
import com.elnevia.realmmodule.model.LocationType
import com.elnevia.realmmodule.request.RequestRealmServiceImpl
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sdkwrapper.utils.SdkModuleCrashlyticsLogger
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import io.realm.Realm
import java.lang.reflect.Proxy
import com.elnevia.android.apisync.SyncManager
import com.elnevia.android.notifications.NotificationsRepository
import com.elnevia.android.ui.main.locations.MyListsViewModel
import com.elnevia.android.utils.export.CsvExportManager
import com.elnevia.core.data.datasource.BillingDataSource
import com.elnevia.core.data.repository.SubscriptionRepositoryImpl
import com.elnevia.domain.usecase.ObserveUserTierUseCase
import com.elnevia.networkmodule.NotificationsApiInterface
import com.elnevia.realmmodule.model.ListColorUiModel
import com.elnevia.realmmodule.model.LocationListsUtils
import com.elnevia.subscription.data.datasource.ProAccountNetworkDataSource
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import com.elnevia.android.ui.main.sharelist.ShareListViewModel
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.android.utils.ClipboardUtils
import com.elnevia.networkmodule.sharedlists.SharedListLocationsResponse
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import com.elnevia.android.ui.main.changeLists.ChangeListsViewModel
import com.elnevia.domain.usecase.CheckSavedLocationExceedLimitUseCase
import com.elnevia.networkmodule.body.SaveLocationBody
import com.elnevia.networkmodule.myLocations.CreateLocationsListBody
import com.elnevia.networkmodule.myLocations.CreateLocationsListResponse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A location saved while the server cannot be reached stays queued (RequestRealm); once the
 * network is back, OfflineSyncManager replays it and the server holds the place.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class OfflineSyncTest {

    /**
     * The server is created on first use of `server` rather than per test, so every test in the
     * class talks to the same running instance.
     */
    companion object {
        val server: StubServer by lazy {
            // Runs inside the same lazy block as start, so it happens once and before the server
            // is first returned.
            StubServer.trustInThisJvm()
            StubServer.start()
        }
    }

    private lateinit var api: ApiInterface
    private lateinit var prefs: AppPrefsManager

    /**
     * Turns a callback-style API call into a blocking one. The latch is released by success or
     * failure alike, so a failed call returns null here instead of failing the test. Only a call
     * with no answer within 30 seconds fails, through assertTrue. Callers apply !! to the result,
     * so a failed login shows up as a NullPointerException at the call site.
     */
    private fun <T> await(call: (CallbackInterface<T>) -> Unit): T? {
        val done = CountDownLatch(1)
        // Written on the callback's thread and read after await returns; the latch's
        // countDown/await pair makes the write visible to the test thread.
        var value: T? = null
        call(object : CallbackInterface<T> {
            override fun success(response: T?) { value = response; done.countDown() }
            override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) { done.countDown() }
        })
        assertTrue(done.await(30, TimeUnit.SECONDS))
        return value
    }

    /**
     * Runs before each test, and the order matters. The keystore provider is installed first, the
     * SDK model is set up before any reverseGeocode, and Realm is configured before the lazy Realm
     * services below are first touched.
     */
    @Before
    fun setUp() {
        AndroidKeyStoreProvider.install()
        val app = RuntimeEnvironment.getApplication()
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
        Realm.init(app)
        Realm.setDefaultConfiguration(W3wRealmConfiguration.getConfiguration())
        // Wipes every Realm object, so each test starts with an empty request queue and no lists.
        // The first test relies on this when it expects exactly one queued request.
        Realm.getDefaultInstance().executeTransaction { it.deleteAll() }
        prefs = AppPrefsManager.getInstance(app)
        // the app's analytics, not started (its outside services are not reached here)
        useAnalyticsWithoutTrackers()
        // The host is stored in prefs before the interceptors and client are built from the
        // application.
        prefs.w3wApiHost = server.host()
        val module = NetworkModule()
        val client = module.provideDefaultOkHttpClient(
            module.provideAPIInterceptor(app),
            module.provideW3WInterceptor(app)
        )
        // The API's base URL is the stub server's, so every api call in these tests reaches that
        // server.
        api = module.provideApiImplementation(module.provideW3WApi(server.baseUrl(), client))
    }

    /**
     * Registers its callback before starting the sync so a quick completion is not missed. It
     * answers true only when onSyncCompleted fires and false on onSyncError. If neither arrives
     * within 30 seconds the test fails.
     */
    private fun sync(manager: OfflineSyncManager): Boolean {
        val done = CountDownLatch(1)
        var ok = false
        manager.addLocationSyncCallback(object : OfflineSyncManager.LocationSyncCallback {
            override fun onSyncCompleted() { ok = true; done.countDown() }
            override fun onSyncError(throwable: Throwable?) { done.countDown() }
        })
        manager.syncOfflineLocations()
        assertTrue("sync did not finish", done.await(30, TimeUnit.SECONDS))
        return ok
    }

    private lateinit var token: String
    private lateinit var userManager: UserManagerImpl
    /**
     * Property initialisers run when the test instance is built, before setUp. The services below
     * are therefore lazy, so they are first created after Realm.init and the default configuration
     * are in place.
     */
    private val realm = RealmModule()
    private val listsRepository by lazy { realm.provideLocationsListsRealmRepository() }
    /**
     * locations, lists and listRequests are all built over the one listsRepository instance.
     */
    private val locations by lazy { realm.provideRealmService(realm.provideRealmRepository(), listsRepository) }
    private val lists by lazy { realm.provideLocationsListsRealmService(listsRepository) }
    private val listRequests by lazy { realm.provideListsRequestRealmService(realm.provideListsRequestRealmRepository(), listsRepository) }

    private fun logIn() {
        // A random address on each call, so repeated runs against the same server never try to
        // register an existing account.
        val email = "user-${UUID.randomUUID()}@example.com"
        await<W3WApiResponse> { api.register(SignUpBody.buildSignUpBody("Ana", "Lee", email, "correct-horse", "GB", false, "en", null), it) }
        // The register response is not checked; a failed registration surfaces here, when login
        // returns null and !! throws.
        token = await<LoginResponse> { api.login(LoginBody(email, "correct-horse"), it) }!!.authToken!!
        // The token is copied onto the user before it is saved, so the stored user carries it.
        val user = await<User> { api.getUser(token, it) }!!.apply { authToken = token }
        userManager = UserManagerImpl(prefs)
        // Storing the user makes the app-side code built with this userManager act for this
        // account.
        userManager.saveUser(user)
    }

    /**
     * Builds the sync manager over the same Realm services the tests write to. It is given a
     * SessionManager whose logout calls do nothing and a LocationRepository that never has a fix
     * and reports location and permissions as off.
     */
    private fun syncManager() = OfflineSyncManager(
        locations,
        lists,
        listRequests,
        userManager,
        ObservableRequestBuilder(api, object : SessionManager {
            override fun logout() {}
            override fun forceLogout(callback: () -> Unit) {}
        }),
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

    @Test
    fun locationSavedOfflineReachesTheServerWhenTheNetworkReturns() {
        logIn()
        val manager = syncManager()

        // saved while offline: queued, nothing sent
        val words = W3wSdk.getInstance().reverseGeocode(51.520847, -0.195521, "en")!!
        // Writes the save request straight into the Realm queue without calling the server, which
        // is what an offline save leaves behind.
        RequestRealmServiceImpl().addSaveRequest(
            words, "Office", 51.520847, -0.195521, "GB", "en", LocationType.CUSTOM.type, System.currentTimeMillis().toString(), 0L
        )
        assertEquals(1, RequestRealmServiceImpl().getAllRequests().size)
        // Confirms nothing reached the server before the sync.
        assertEquals(0, api.getSavedLocations(token, 100).blockingFirst().places.orEmpty().size)

        // the network is back: the queue is replayed
        assertTrue(sync(manager))
        // A successful replay empties the queue, and the server then holds exactly the one
        // address.
        assertEquals(0, RequestRealmServiceImpl().getAllRequests().size)
        val places = api.getSavedLocations(token, 100).blockingFirst().places!!
        assertEquals(listOf(words), places.map { it.threeWordAddress })
    }

    @Test
    fun myListsCreatesRenamesAndRecoloursAListThatReachesTheServer() {
        logIn()
        val app = RuntimeEnvironment.getApplication()
        val manager = syncManager()
        // Each call on these proxies answers null. They only satisfy the constructors of the
        // objects below.
        val notificationsApi = Proxy.newProxyInstance(NotificationsApiInterface::class.java.classLoader,
            arrayOf(NotificationsApiInterface::class.java)) { _, _, _ -> null } as NotificationsApiInterface
        val proAccount = Proxy.newProxyInstance(ProAccountNetworkDataSource::class.java.classLoader,
            arrayOf(ProAccountNetworkDataSource::class.java)) { _, _, _ -> null } as ProAccountNetworkDataSource
        val billing = Proxy.newProxyInstance(BillingDataSource::class.java.classLoader,
            arrayOf(BillingDataSource::class.java)) { _, _, _ -> null } as BillingDataSource
        val viewModel = MyListsViewModel(
            api, lists, locations, listRequests,
            realm.provideDataPendingRealmService(realm.provideDataPendingRealmRepository()),
            manager, userManager, CsvExportManager(app, locations, lists), prefs,
            NotificationsRepository(realm.provideNotificationsRealmService(realm.provideNotificationsRealmRepository()),
                notificationsApi, notificationsApi, prefs, userManager),
            ObserveUserTierUseCase(SubscriptionRepositoryImpl(proAccount, billing, prefs)),
            SyncManager(userManager, object : SessionManager {
                override fun logout() {}
                override fun forceLogout(callback: () -> Unit) {}
            }, api)
        )

        viewModel.addNewLocationsList("Trips")
        // The list is created on the phone first; getLastAddedListId reads back the id it was
        // given there.
        val created = lists.getLocationsListById(lists.getLastAddedListId()!!)
        assertEquals("Trips", created!!.label)
        // A single call both renames the list to Holidays and recolours it.
        viewModel.updateLocationListColor(created!!.id!!, "Holidays", ListColorUiModel(LocationListsUtils.COLOR_03, 0))
        assertEquals(LocationListsUtils.COLOR_03, lists.getLocationsListById(created.id!!)!!.color)

        assertTrue(sync(manager))
        val remote = api.getLocationLists(token, 100).blockingFirst().locationLists
        val list = remote.firstOrNull { it.label == "Holidays" }
        // The remote labels are the failure message, so a missing list shows what the server does
        // hold.
        assertNotNull(remote.map { it.label }.toString(), list)
        // The server stores the colour in its remote form, so the local constant is converted with
        // parseToRemoteColor before comparing.
        assertEquals(LocationListsUtils.parseToRemoteColor(LocationListsUtils.COLOR_03), list!!.color)
    }

    @Test
    fun changeListsAddsALocationToAnotherListOnTheServer() {
        logIn()
        val manager = syncManager()
        // Both lists are created on the server first so their server ids can be reused locally,
        // keeping the phone's and server's ids the same.
        val home = await<CreateLocationsListResponse> { api.createLocationsList(token, CreateLocationsListBody("Home", "red"), it) }!!.locationId
        val work = await<CreateLocationsListResponse> { api.createLocationsList(token, CreateLocationsListBody("Work", "blue"), it) }!!.locationId
        lists.saveLocationsList(home, "Home", LocationListsUtils.COLOR_01)
        lists.saveLocationsList(work, "Work", LocationListsUtils.COLOR_02)
        val words = W3wSdk.getInstance().reverseGeocode(51.520847, -0.195521, "en")!!
        val placeId = await<W3WApiResponse> {
            api.saveLocation(token, SaveLocationBody.buildSaveLocationBody(words, "Office", 51.520847, -0.195521, "GB", LocationType.CUSTOM.type, home), it)
        }!!.id!!
        // The place is saved on the phone under the server's id and in the home list, matching the
        // server copy.
        locations.saveLocation(words, "Office", 51.520847, -0.195521, "GB", LocationType.CUSTOM.type, placeId, home, System.currentTimeMillis())

        val viewModel = ChangeListsViewModel(api, lists, locations, RequestRealmServiceImpl(), listRequests, manager,
            prefs, userManager, CheckSavedLocationExceedLimitUseCase(locations, prefs), prefs)
        viewModel.onListsRequested(placeId)
        // Runs the main looper so the lists requested above are posted to listsLiveData before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        val shown = viewModel.listsLiveData.value!!
        // Only home, the place's current list, starts out selected.
        assertEquals(listOf(home), shown.filter { it.isSelected }.map { it.id })
        // Passes home and work as the new selection for the place.
        viewModel.onDoneButtonPressed(shown.filter { it.id == home || it.id == work })

        assertTrue(sync(manager))
        val place = api.getSavedLocations(token, 100).blockingFirst().places!!.single()
        assertEquals(setOf(home, work), place.lists!!.map { it.id }.toSet())
        // After the sync, the server and the phone both record the place in both lists.
        assertEquals(setOf(home, work), locations.getLocationById(placeId)!!.listIds.toSet())
    }

    @Test
    fun shareListAddsACollaboratorWhoOpensTheSharedList() {
        logIn()
        // The owner's token is kept; logIn is not called again, so userManager still holds the
        // owner.
        val ownerToken = token
        val listId = await<CreateLocationsListResponse> { api.createLocationsList(ownerToken, CreateLocationsListBody("Trips", "red"), it) }!!.locationId
        lists.saveLocationsList(listId, "Trips", LocationListsUtils.COLOR_01)
        val friend = "friend-${UUID.randomUUID()}@example.com"
        // The friend is only registered and logged in through the API, never stored in
        // userManager.
        await<W3WApiResponse> { api.register(SignUpBody.buildSignUpBody("Bo", "Kim", friend, "correct-horse", "GB", false, "en", null), it) }
        val friendToken = await<LoginResponse> { api.login(LoginBody(friend, "correct-horse"), it) }!!.authToken!!

        val clipboard = Proxy.newProxyInstance(ClipboardUtils::class.java.classLoader,
            arrayOf(ClipboardUtils::class.java)) { _, _, _ -> null } as ClipboardUtils
        val viewModel = ShareListViewModel(AnalyticsEventsImpl(), userManager, lists, clipboard,
            NetworkStatusTracker(RuntimeEnvironment.getApplication()), api)
        // init answers a state object that the view model fills in as the server replies.
        val state = viewModel.init(listId, "Trips", "private")
        // Polls for up to 300 × 50 ms = 15 s for the shared list id to appear.
        for (i in 0 until 300) { if (state.sharedListId != null) break; Thread.sleep(50) }
        val sharedListId = state.sharedListId!!
        viewModel.addCollaborator(friend)
        // Same 15 s polling limit, waiting for the collaborator to be counted.
        for (i in 0 until 300) { if (state.collaboratorCount > 0) break; Thread.sleep(50) }
        // Exactly one collaborator, the friend, is expected.
        assertEquals(1, state.collaboratorCount)

        // the collaborator opens the private list
        assertNotNull(await<SharedListLocationsResponse> { api.getSharedListLocations(friendToken, sharedListId, it) })
    }
}
