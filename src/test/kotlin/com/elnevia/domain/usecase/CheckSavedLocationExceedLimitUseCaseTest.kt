/*
 * Checks the saved-location limit at its boundary. A free user who already has exactly the
 * free-limit number of locations in the local Realm is told that saving one more would exceed it.
 * Setup empties the default Realm first, so locations from an earlier test never count toward the
 * limit.
 */
package com.elnevia.domain.usecase

import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.LocationRealm
import com.elnevia.realmmodule.W3wRealmConfiguration
import com.elnevia.realmmodule.dagger.RealmModule
import com.elnevia.realmmodule.model.LocationType
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import io.realm.Realm
import io.realm.RealmList
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.app.Application
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class CheckSavedLocationExceedLimitUseCaseTest {

    @Before
    fun setUp() {
        // The keystore provider is installed before the Realm configuration is obtained and the
        // default instance opened.
        AndroidKeyStoreProvider.install()
        Realm.init(RuntimeEnvironment.getApplication())
        Realm.setDefaultConfiguration(W3wRealmConfiguration.getConfiguration())
        Realm.getDefaultInstance().executeTransaction { it.deleteAll() }
    }

    @Test
    fun freeUserAtTheFreeLimitCannotSaveAnotherLocation() {
        val prefs = AppPrefsManager(RuntimeEnvironment.getApplication())
        val module = RealmModule()
        val locations = module.provideRealmService(
            module.provideRealmRepository(), module.provideLocationsListsRealmRepository()
        )
        // Each location gets distinct words and a distinct id, with the latitude shifted by 0.001
        // per index, e.g. index 2 at 51.502; all of them are in list 1.
        repeat(prefs.locationsFreeLimit) { i ->
            locations.saveLocationForLists(
                listOf(1L),
                LocationRealm.newInstance(
                    "saved.place.n$i", "Place $i", null, "GB", LocationType.CUSTOM.type, "en", Date(),
                    51.5 + i / 1000.0, -0.12, "id$i", 1L, 1L, RealmList(1L)
                )
            )
        }

        assertFalse(prefs.isProUser())
        // The use case is invoked with the set of words to be saved; true means the save would go
        // over the limit.
        assertTrue(CheckSavedLocationExceedLimitUseCase(locations, prefs)(setOf("one.more.place")))
    }
}
