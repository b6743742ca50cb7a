package com.elnevia.android.offlinesync

import android.app.Application
import android.location.Location
import com.elnevia.analytics.main.AnalyticsEventsImpl
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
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
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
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

    companion object {
        val server: StubServer by lazy {
            StubServer.trustInThisJvm()
            StubServer.start()
        }
    }

    private lateinit var api: ApiInterface
    private lateinit var prefs: AppPrefsManager

    private fun <T> await(call: (CallbackInterface<T>) -> Unit): T? {
        val done = CountDownLatch(1)
        var value: T? = null
        call(object : CallbackInterface<T> {
            override fun success(response: T?) { value = response; done.countDown() }
            override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) { done.countDown() }
        })
        assertTrue(done.await(30, TimeUnit.SECONDS))
        return value
    }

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
        Realm.getDefaultInstance().executeTransaction { it.deleteAll() }
        prefs = AppPrefsManager.getInstance(app)
        // the app's analytics, not started (its outside services are not reached here)
        AnalyticsEventsFactory::class.java.getDeclaredField("analyticsEventsInstance")
            .apply { isAccessible = true }.set(null, AnalyticsEventsImpl())
        prefs.w3wApiHost = server.host()
        val module = NetworkModule()
        val client = module.provideDefaultOkHttpClient(
            module.provideAPIInterceptor(app),
            module.provideW3WInterceptor(app)
        )
        api = module.provideApiImplementation(module.provideW3WApi(server.baseUrl(), client))
    }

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

    @Test
    fun locationSavedOfflineReachesTheServerWhenTheNetworkReturns() {
        val app = RuntimeEnvironment.getApplication()
        val email = "user-${UUID.randomUUID()}@example.com"
        await<W3WApiResponse> { api.register(SignUpBody.buildSignUpBody("Ana", "Lee", email, "correct-horse", "GB", false, "en", null), it) }
        val token = await<LoginResponse> { api.login(LoginBody(email, "correct-horse"), it) }!!.authToken!!
        val user = await<User> { api.getUser(token, it) }!!.apply { authToken = token }
        val userManager = UserManagerImpl(prefs)
        userManager.saveUser(user)

        val realm = RealmModule()
        val listsRepository = realm.provideLocationsListsRealmRepository()
        val locations = realm.provideRealmService(realm.provideRealmRepository(), listsRepository)
        val manager = OfflineSyncManager(
            locations,
            realm.provideLocationsListsRealmService(listsRepository),
            realm.provideListsRequestRealmService(realm.provideListsRequestRealmRepository(), listsRepository),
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
            app
        )

        // saved while offline: queued, nothing sent
        val words = W3wSdk.getInstance().reverseGeocode(51.520847, -0.195521, "en")!!
        RequestRealmServiceImpl().addSaveRequest(
            words, "Office", 51.520847, -0.195521, "GB", "en", LocationType.CUSTOM.type, System.currentTimeMillis().toString(), 0L
        )
        assertEquals(1, RequestRealmServiceImpl().getAllRequests().size)
        assertEquals(0, api.getSavedLocations(token, 100).blockingFirst().places.orEmpty().size)

        // the network is back: the queue is replayed
        assertTrue(sync(manager))
        assertEquals(0, RequestRealmServiceImpl().getAllRequests().size)
        val places = api.getSavedLocations(token, 100).blockingFirst().places!!
        assertEquals(listOf(words), places.map { it.threeWordAddress })
    }
}
