package com.elnevia.android.auto

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.car.app.OnDoneCallback
import androidx.car.app.SessionInfo
import androidx.car.app.model.OnClickDelegate
import androidx.car.app.model.PaneTemplate
import androidx.car.app.model.PlaceListMapTemplate
import androidx.car.app.model.Row
import androidx.car.app.serialization.Bundleable
import androidx.car.app.testing.ScreenController
import androidx.car.app.testing.SessionController
import androidx.car.app.testing.TestCarContext
import androidx.car.app.testing.TestScreenManager
import androidx.lifecycle.Lifecycle
import com.elnevia.android.W3WApplication
import com.elnevia.core.data.di.CoreDataEntryPoint
import com.elnevia.datasource.text.W3WSDKTextDataSource
import com.elnevia.feature.home.auto.home.HomeAutoScreen
import com.elnevia.feature.home.auto.paywall.PaywallAutoScreen
import com.elnevia.feature.locationdetail.auto.LocationDetailAutoScreen
import com.elnevia.feature.savedlists.auto.lists.SavedListsAutoScreen
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.dagger.RealmModule
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.shared.auto.helpers.AutoTextFormatHelper
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.elnevia.stubserver.pointAt
import com.elnevia.core.types.common.W3WResult
import com.elnevia.feature.search.auto.di.SearchAutoClientModule
import com.elnevia.search.wrapper.core.SearchResult
import com.elnevia.search.wrapper.googleplaces.GooglePlacesConfig
import com.elnevia.usermanagement.signInNewUser
import com.elnevia.android.waitFor
import com.google.firebase.FirebaseApp
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The car app as the car host runs it, under W3WApplication's own graph: the session of W3WCarAppService,
 * its home screen, the paywall for a free user, the current square's address for a Pro user, and a
 * signed-in user's save into the Favourites list. The host is the car app library's own test host
 * (TestCarContext, SessionController, ScreenController).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CarAppTest {

    companion object {
        val server: StubServer by lazy {
            StubServer.trustInThisJvm()
            StubServer.start()
        }

        /** The Android keystore that the encrypted preferences use is a device part: its stand-in is there before the app starts. */
        @BeforeClass
        @JvmStatic
        fun installKeystore() = AndroidKeyStoreProvider.install()
    }

    private lateinit var app: W3WApplication
    private lateinit var prefs: AppPrefsManager

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication() as W3WApplication
        prefs = AppPrefsManager.getInstance(app).apply { pointAt(server) }
        // As after the first start: English chosen.
        W3wSDKModel.currentDialect = W3wSDKModel.currentConfig?.dialects?.find { it.dialectId == "en-GB" }
    }

    private var screens: TestScreenManager? = null

    /**
     * The car host ends the session and its screens, whose view models watch the plan, which the process keeps
     * for the next test's app; Firebase keeps its apps process-wide, and each test's W3WApplication registers them anew.
     */
    @After
    fun tearDown() {
        FirebaseApp.getApps(app).forEach { it.delete() }
        screens?.screensPushed?.reversed()?.forEach {
            if (it.lifecycle.currentState == Lifecycle.State.INITIALIZED) it.dispatchLifecycleEvent(Lifecycle.Event.ON_CREATE)
            if (it.lifecycle.currentState != Lifecycle.State.DESTROYED) it.dispatchLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        }
    }

    private fun startSession(): TestScreenManager {
        // The car host binds the app's car service and runs the session it creates.
        val service = Robolectric.buildService(W3WCarAppService::class.java).create().get()
        val carContext = TestCarContext.createCarContext(app)
        SessionController(service.onCreateSession(SessionInfo.DEFAULT_SESSION_INFO), carContext, Intent())
            .moveToState(Lifecycle.State.RESUMED)
        val screens = carContext.getCarService(TestScreenManager::class.java).also { this.screens = it }
        // The test host starts the screen the session created, as the car host does.
        ScreenController(screens.top).moveToState(Lifecycle.State.STARTED)
        shadowOf(Looper.getMainLooper()).idle()
        return screens
    }

    /** The car's home screen, with location allowed and the phone at a square in London; answers that square's words. */
    private fun homeAtTheCurrentSquare(): Triple<TestScreenManager, HomeAutoScreen, String> {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)

        val screens = startSession()
        val home = screens.top as HomeAutoScreen
        // as in a car, the fix comes after the default square shows (else both lookups run at once and the later one stays)
        waitFor(20_000) { home.rows().isNotEmpty() }
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 51.520847
            longitude = -0.195521
            accuracy = 10f
        })
        val words = W3wSdk.getInstance().reverseGeocode(51.520847, -0.195521, "en")!!
        waitFor(20_000) { home.rows().firstOrNull()?.title.toString() == AutoTextFormatHelper.autoFormattedWordsNoSlashes(words) }
        return Triple(screens, home, words)
    }

    /** The home screen's rows; none while it shows its loading template. */
    private fun HomeAutoScreen.rows() = (onGetTemplate() as PlaceListMapTemplate).itemList?.items.orEmpty().map { it as Row }

    /** The car host's tap on a row or action; the host starts the screen then on top, as it shows it. */
    private fun OnClickDelegate.tap(screens: TestScreenManager) {
        sendClick(object : OnDoneCallback {
            override fun onSuccess(response: Bundleable?) {}
            override fun onFailure(response: Bundleable) {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        ScreenController(screens.top).moveToState(Lifecycle.State.STARTED)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aFreeUserIsShownTheCarPaywall() {
        prefs.userTier = AppPrefsManager.UserTier.FREE.ordinal

        val screens = startSession()

        assertTrue(screens.screensPushed.first() is HomeAutoScreen)
        assertTrue(screens.top is PaywallAutoScreen)
    }

    @Test
    fun aProUserSeesTheAddressOfTheCurrentSquare() {
        prefs.userTier = AppPrefsManager.UserTier.PRO_ANNUAL.ordinal

        val (_, home, words) = homeAtTheCurrentSquare()

        assertEquals(AutoTextFormatHelper.autoFormattedWordsNoSlashes(words), home.rows().first().title.toString())
    }

    /** A signed-in Pro user saves the current square from its detail; it lands in the account's Favourites list. */
    @Test
    fun aSignedInUserSavesFromTheCarIntoTheFavouritesList() {
        val user = app.signInNewUser()
        // the car app is Pro only: the account's subscription, as the app reads it from the server
        server.grantPro(user.email!!, 389496913, "year")
        runBlocking { EntryPointAccessors.fromApplication(app, CoreDataEntryPoint::class.java).subscriptionRepository().fetchSubscription(false) }
        val (screens, home, words) = homeAtTheCurrentSquare()

        // the saved lists screen brings the account's lists from the server
        val lists = RealmModule().let { it.provideLocationsListsRealmService(it.provideLocationsListsRealmRepository()) }
        home.rows().last().onClickDelegate!!.tap(screens)
        assertTrue(screens.top is SavedListsAutoScreen)
        waitFor(20_000) { lists.getFavouritesListId() != null }
        screens.pop()
        ScreenController(screens.top).moveToState(Lifecycle.State.STARTED)
        shadowOf(Looper.getMainLooper()).idle()

        // the current square's detail, and its Save
        home.rows().first().onClickDelegate!!.tap(screens)
        val detail = screens.top as LocationDetailAutoScreen
        (detail.onGetTemplate() as PaneTemplate).header!!.endHeaderActions.single().onClickDelegate!!.tap(screens)

        val favourites = lists.getFavouritesListId()!!
        val locations = RealmModule().let { it.provideRealmService(it.provideRealmRepository(), it.provideLocationsListsRealmRepository()) }
        waitFor(20_000) { locations.getSavedLocation(words) != null }
        assertEquals(listOf(favourites), locations.getSavedLocation(words)!!.listIds.toList())
        val api = app.provideCoreComponent().baseSubComponentBuilder().build().defaultApi()
        fun onServer() = api.getSavedLocations(user.authToken, 100).blockingFirst().places.orEmpty()
            .singleOrNull { it.threeWordAddress == words }
        waitFor(20_000) { onServer() != null }
        assertEquals(listOf(favourites), onServer()!!.lists!!.map { it.id })
    }

    @Test
    fun carSearchTakesWordsTypedWithSpacesExceptWhereTheLanguageSpacesItsWords() {
        val words = W3wSdk.getInstance().reverseGeocode(51.520847, -0.195521, "en")!!
        // The car's search screen gets a new repository (and client) each time it opens.
        fun addressesFound(query: String) = (runBlocking {
            SearchAutoClientModule.provideSearchRepository(
                SearchAutoClientModule.provideW3WSearchClientProvider(W3WSDKTextDataSource.create(app), GooglePlacesConfig(app, "key"), prefs)
            ).search(query, emptySet())
        } as? W3WResult.Success)
            ?.value.orEmpty().filterIsInstance<SearchResult.ResolvedAddress>().map { it.address.words }

        prefs.mapLanguage = "en"
        assertEquals(words, addressesFound(words.replace('.', ' ')).first())

        prefs.mapLanguage = "vi"
        assertFalse(words in addressesFound(words.replace('.', ' ')))
    }
}
