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
import com.elnevia.feature.home.auto.home.HomeAutoScreen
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
import com.elnevia.usermanagement.signInNewUser
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J31: a signed-in Pro user opens the car app (W3WCarAppService's session, under W3WApplication's own
 * graph), goes from the home screen to the current square's detail and taps Save: the square lands in
 * the account's Favourites list, on the phone and on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CarFavouritesTest {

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

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /** The car host's tap on a row or action; the host starts the screen that is then on top, as it shows it. */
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
    fun saveFromTheCarGoesToTheFavouritesList() {
        val app = RuntimeEnvironment.getApplication() as W3WApplication
        AppPrefsManager.getInstance(app).pointAt(server)
        W3wSDKModel.currentDialect = W3wSDKModel.currentConfig?.dialects?.find { it.dialectId == "en-GB" }
        val user = app.signInNewUser()
        // the car app is Pro only: the account's subscription, as the app reads it from the server
        server.grantPro(user.email!!, 389496913, "year")
        runBlocking { EntryPointAccessors.fromApplication(app, CoreDataEntryPoint::class.java).subscriptionRepository().fetchSubscription(false) }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)

        // the car host binds the app's car service and runs the session it creates
        val service = Robolectric.buildService(W3WCarAppService::class.java).create().get()
        val carContext = TestCarContext.createCarContext(app)
        SessionController(service.onCreateSession(SessionInfo.DEFAULT_SESSION_INFO), carContext, Intent())
            .moveToState(Lifecycle.State.RESUMED)
        val screens = carContext.getCarService(TestScreenManager::class.java)
        ScreenController(screens.top).moveToState(Lifecycle.State.STARTED)
        shadowOf(Looper.getMainLooper()).idle()
        val home = screens.top as HomeAutoScreen
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 51.520847
            longitude = -0.195521
            accuracy = 10f
        })
        val words = W3wSdk.getInstance().reverseGeocode(51.520847, -0.195521, "en")!!
        fun homeRows() = (home.onGetTemplate() as PlaceListMapTemplate).itemList!!.items.map { it as Row }
        waitFor { homeRows().size == 3 && homeRows().first().title.toString() == AutoTextFormatHelper.autoFormattedWordsNoSlashes(words) }

        // the saved lists screen brings the account's lists from the server
        val lists = RealmModule().let { it.provideLocationsListsRealmService(it.provideLocationsListsRealmRepository()) }
        homeRows().last().onClickDelegate!!.tap(screens)
        assertTrue(screens.top is SavedListsAutoScreen)
        waitFor { lists.getFavouritesListId() != null }
        screens.pop()
        ScreenController(screens.top).moveToState(Lifecycle.State.STARTED)
        shadowOf(Looper.getMainLooper()).idle()

        // the current square's detail, and its Save
        homeRows().first().onClickDelegate!!.tap(screens)
        val detail = screens.top as LocationDetailAutoScreen
        (detail.onGetTemplate() as PaneTemplate).header!!.endHeaderActions.single().onClickDelegate!!.tap(screens)

        val favourites = lists.getFavouritesListId()!!
        val locations = RealmModule().let { it.provideRealmService(it.provideRealmRepository(), it.provideLocationsListsRealmRepository()) }
        assertEquals(listOf(favourites), locations.getSavedLocation(words)!!.listIds.toList())
        val api = app.provideCoreComponent().baseSubComponentBuilder().build().defaultApi()
        fun onServer() = api.getSavedLocations(user.authToken, 100).blockingFirst().places.orEmpty()
            .singleOrNull { it.threeWordAddress == words }
        waitFor { onServer() != null }
        assertEquals(listOf(favourites), onServer()!!.lists!!.map { it.id })
    }
}
