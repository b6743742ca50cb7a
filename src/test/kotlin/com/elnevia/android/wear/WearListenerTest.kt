/*
 * Drives the app's watch listener end to end through WatchHost. Each test hands a message to the
 * service the manifest declares for a path, runs the main looper, then reads what the service sent
 * or put back. The first test sets up an account on the local test server with the network
 * module's API and mirrors a list into the local Realm. It then checks both the lists sent to the
 * watch and the saved place reaching the server. The second test checks the compass screen the
 * listener opens.
 */
package com.elnevia.android.wear

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.elnevia.android.R
import com.elnevia.android.W3WApplication
import com.elnevia.android.refuseUndeclaredScreens
import com.elnevia.android.ui.compass.CompassActivity
import com.elnevia.corecomponent.usermanager.UserManagerImpl
import com.elnevia.networkmodule.CallbackInterface
import com.elnevia.networkmodule.body.SignUpBody
import com.elnevia.networkmodule.dagger.NetworkModule
import com.elnevia.networkmodule.model.LoginBody
import com.elnevia.networkmodule.model.LoginResponse
import com.elnevia.networkmodule.model.User
import com.elnevia.networkmodule.model.W3WApiResponse
import com.elnevia.networkmodule.myLocations.CreateLocationsListBody
import com.elnevia.networkmodule.myLocations.CreateLocationsListResponse
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.dagger.RealmModule
import com.elnevia.realmmodule.model.LocationListsUtils
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.elnevia.stubserver.pointAt
import com.google.firebase.FirebaseApp
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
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
 * The watch asks the phone through the Wearable data layer (its end is [WatchHost]); the
 * app's WearListenerService, injected by its own Dagger component, answers: a logged-out phone
 * says so, a logged-in one puts its saved lists for the watch and saves a place the watch sends
 * to a list, which its sync takes to the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], shadows = [WatchHost::class])
class WearListenerTest {

    companion object {
        /**
         * Started once, on first access, and shared by both tests of the class.
         */
        val server: StubServer by lazy { StubServer.trustInThisJvm(); StubServer.start() }

        @BeforeClass
        @JvmStatic
        fun installKeystore() = AndroidKeyStoreProvider.install()
    }

    /** Firebase keeps its apps process-wide; each test's W3WApplication registers them anew. */
    @After
    fun tearDown() = FirebaseApp.getApps(RuntimeEnvironment.getApplication()).forEach { it.delete() }

    /**
     * Turns a callback API into a blocking call. Success stores the response, while failure only
     * releases the latch, so a failed call returns null and the caller's !! fails there. A call
     * that never answers fails the assertion after 30 seconds.
     */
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

    /**
     * Delivery must find a listener; the main looper is then idled so that anything the service
     * posted there has run before the test reads messages or items.
     */
    private fun watchSends(path: String, payload: String = "") {
        assertTrue(WatchHost.deliver(path, payload))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theWatchGetsTheSavedListsAndSavesAPlaceToOne() {
        val app = RuntimeEnvironment.getApplication() as W3WApplication
        val prefs = AppPrefsManager.getInstance(app).apply {
            pointAt(server)
        }

        // logged out: the watch is told so
        watchSends("/saved-lists-get")
        assertEquals("loggedOut", WatchHost.messages["/account-status"])

        // An API client built straight from the network module against the server's base URL. It
        // is used to set up the account and later to check the server.
        val module = NetworkModule()
        val api = module.provideApiImplementation(module.provideW3WApi(server.baseUrl(),
            module.provideDefaultOkHttpClient(module.provideAPIInterceptor(app), module.provideW3WInterceptor(app))))
        // A random address keeps each run's sign-up from colliding with an account already on the
        // server.
        val email = "watch-${UUID.randomUUID()}@example.com"
        await<W3WApiResponse> { api.register(SignUpBody.buildSignUpBody("Ana", "Lee", email, "correct-horse", "GB", false, "en", null), it) }
        val token = await<LoginResponse> { api.login(LoginBody(email, "correct-horse"), it) }!!.authToken!!
        // The fetched user is given the login token before it is saved, so the phone counts as
        // logged in for the next delivery.
        UserManagerImpl(prefs).saveUser(await<User> { api.getUser(token, it) }!!.apply { authToken = token })
        val listId = await<CreateLocationsListResponse> { api.createLocationsList(token, CreateLocationsListBody("Walks", "red"), it) }!!.locationId
        val realm = RealmModule()
        val listsRepository = realm.provideLocationsListsRealmRepository()
        // The list created on the server is also saved in the local Realm under the same id; the
        // later filter and the save message both rely on that id.
        realm.provideLocationsListsRealmService(listsRepository).saveLocationsList(listId, "Walks", LocationListsUtils.COLOR_01)

        watchSends("/saved-lists-get")
        // The lists arrive as a DataMap array under SAVED_LISTS; filtering on the id ignores any
        // other list present.
        val lists = WatchHost.items["/saved-lists-list"]!!.getDataMapArrayList("SAVED_LISTS")!!
        assertEquals(listOf("Walks"), lists.filter { it.getLong("id") == listId }.map { it.getString("label") })

        val words = W3wSdk.getInstance().reverseGeocode(51.520847, -0.195521, "en")!!
        // The payload is the three words and the list id joined by a bar, e.g. words|42, and the
        // reply on /location-saved echoes it unchanged.
        watchSends("/save-location", "$words|$listId")
        assertEquals("$words|$listId", WatchHost.messages["/location-saved"])
        val locations = realm.provideRealmService(realm.provideRealmRepository(), listsRepository)
        assertEquals(listOf(words), locations.getLocationsByListId(listId).map { it.threeWordAddress })
        // The server is polled up to 300 times, 50 ms apart, about 15 seconds in all. If nothing
        // arrives, the assertions below fail.
        for (i in 0 until 300) {
            if (api.getSavedLocations(token, 100).blockingFirst().places.orEmpty().isNotEmpty()) break
            Thread.sleep(50)
        }
        // single() also asserts that exactly one place was saved.
        val place = api.getSavedLocations(token, 100).blockingFirst().places!!.single()
        assertEquals(words, place.threeWordAddress)
        assertEquals(listOf(listId), place.lists!!.map { it.id })
    }

    /** The watch opens the phone's compass on its square, which the compass then shows. */
    @Test
    fun theWatchOpensTheCompassOnItsSquare() {
        val app = RuntimeEnvironment.getApplication() as W3WApplication
        AppPrefsManager.getInstance(app).pointAt(server)
        app.refuseUndeclaredScreens()

        // The payload is latitude and longitude separated by a comma.
        watchSends("/open-phone-compass", "51.520847,-0.195521")
        assertTrue(WatchHost.messages.containsKey("/phone-compass-running"))
        // The started intent is taken from the application's shadow and then used to build the
        // compass activity.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(CompassActivity::class.java.name, opened.component!!.className)

        val compass = Robolectric.buildActivity(CompassActivity::class.java, opened).setup().get()
        // Setting up the compass starts an activity for a result; answering it with RESULT_OK lets
        // the compass go on to show the square.
        val check = shadowOf(compass).nextStartedActivityForResult
        shadowOf(compass).receiveResult(check.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        // The expected text comes from the same reverse geocode of the same coordinates, so it
        // holds whatever words the SDK returns.
        assertEquals(W3wSdk.getInstance().reverseGeocode(51.520847, -0.195521, "en"),
            compass.findViewById<TextView>(R.id.addressTextView)!!.text.toString())
    }
}
