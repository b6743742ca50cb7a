/*
 * Runs saved places and their lists through the Realm services that RealmModule provides, over a
 * Realm emptied before each test. The test saves a place to list 1, moves it to list 2 by its id
 * and deletes it by its words. At each step it checks the place lookups, each list's count and,
 * for the delete, what a change listener receives. The word engine is started before Realm because
 * the place's address comes from reverseGeocode.
 */
package com.elnevia.realmmodule

import android.app.Application
import android.os.Looper
import com.elnevia.realmmodule.dagger.RealmModule
import com.elnevia.realmmodule.model.LocationType
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sdkwrapper.utils.SdkModuleCrashlyticsLogger
import io.realm.Realm
import io.realm.RealmList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SavedLocationListsTest {

    @Before
    fun setUp() {
        // as the application does at start: the word engine, then Realm
        val app = RuntimeEnvironment.getApplication()
        // Started first so reverseGeocode in the test has its data. The logger's methods do
        // nothing.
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
        // Every test starts from an empty database, so counts and lookups see only what that test
        // saves.
        Realm.getDefaultInstance().executeTransaction { it.deleteAll() }
    }

    @Test
    fun locationSavedToListIsFoundMovedToAnotherListAndDeleted() {
        val module = RealmModule()
        val listsRepository = module.provideLocationsListsRealmRepository()
        val lists = module.provideLocationsListsRealmService(listsRepository)
        // The places service is given the same listsRepository as the lists service, and the
        // counts checked below come from that lists service.
        val locations = module.provideRealmService(module.provideRealmRepository(), listsRepository)
        lists.saveLocationsList(1L, "Favourites", "#E11F26")
        lists.saveLocationsList(2L, "Work", "#0A3049")
        val words = W3wSdk.getInstance().reverseGeocode(51.520847, -0.195521, "en")!!

        locations.saveLocationForLists(
            listOf(1L),
            LocationRealm.newInstance(
                words, "Office", null, "GB", LocationType.WORK.type, "en", Date(),
                51.520847, -0.195521, "42", 1L, 1L, RealmList(1L)
            )
        )
        assertEquals(listOf("Office"), locations.getLocationsByListId(1L).map { it.label })
        assertEquals(1, lists.getLocationsListById(1L)!!.count)

        // Moving id "42" to [2] must leave list 1 empty with count 0, while list 2 holds the place
        // with count 1.
        locations.updateLocationListIds("42", listOf(2L))
        assertEquals(emptyList<LocationRealm>(), locations.getLocationsByListId(1L))
        assertEquals(listOf(words), locations.getLocationsByListId(2L).map { it.threeWordAddress })
        assertEquals(listOf(0, 1), listOf(1L, 2L).map { lists.getLocationsListById(it)!!.count })

        // Idled before the listener is added and again after the delete, since Realm delivers
        // change notifications through the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        var delivered: List<LocationRealm>? = null
        locations.addAllSavedLocationsChangeListener { delivered = it.toList() }
        locations.deleteLocationByThreeWordAddress(words)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(locations.getSavedLocationByKey(words))
        // delivered!! fails if the listener never fired. The list it received must no longer
        // contain the deleted words.
        assertTrue(delivered!!.none { it.threeWordAddress == words })
    }
}
