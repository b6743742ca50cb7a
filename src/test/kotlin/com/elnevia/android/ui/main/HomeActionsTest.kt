package com.elnevia.android.ui.main

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.elnevia.android.R
import com.elnevia.android.W3WApplication
import com.elnevia.android.ui.main.uimodels.W3WLocationUiModel
import com.elnevia.android.ui.map.viewmodel.presenter.HistoryPresenter
import com.elnevia.android.ui.note.AddNoteActivity
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.feature.ocr.impl.OcrActivity
import com.elnevia.feature.search.phone.impl.ui.SearchActivity
import com.elnevia.feature.search.phone.impl.ui.SearchAction
import com.elnevia.feature.search.phone.impl.ui.SearchViewModel
import com.elnevia.networkmodule.CallbackInterface
import com.elnevia.networkmodule.myLocations.CreateLocationsListBody
import com.elnevia.networkmodule.myLocations.CreateLocationsListResponse
import com.elnevia.realmmodule.dagger.RealmModule
import com.elnevia.realmmodule.model.LocationListsUtils
import com.elnevia.templates.ui.actionpanel.SavedListState
import com.elnevia.usermanagement.retrofitCallsBackOnTheMainThread
import com.elnevia.usermanagement.signInNewUser
import com.elnevia.usermanagement.login.LoginReminderActivity
import androidx.lifecycle.ViewModelProvider
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home screen's controls as the map model answers them. */
abstract class HomeActions : HomeScreen() {
    protected val app get() = RuntimeEnvironment.getApplication() as W3WApplication
    private val realm = RealmModule()
    protected val locations by lazy {
        realm.provideRealmService(realm.provideRealmRepository(), realm.provideLocationsListsRealmRepository())
    }

    /** Runs the looper until [done] holds (the app's background work and the server's answers). */
    protected fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("$what did not happen", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * A signed-in user with a list of their own on the server, which they have made their default list for
     * saving (as the list settings store it); answers the user's token and the list's id.
     */
    protected fun signInWithDefaultList(): Pair<String, Long> {
        val token = app.signInNewUser().authToken!!
        val api = app.provideCoreComponent().baseSubComponentBuilder().build().defaultApi()
        var listId: Long? = null
        api.createLocationsList(token, CreateLocationsListBody("Walks", "red"), object : CallbackInterface<CreateLocationsListResponse> {
            override fun success(response: CreateLocationsListResponse?) { listId = response!!.locationId }
            override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) = error("$errorCode $errorMessage")
        })
        waitFor("the list") { listId != null }
        realm.provideLocationsListsRealmService(realm.provideLocationsListsRealmRepository())
            .saveLocationsList(listId!!, "Walks", LocationListsUtils.COLOR_01)
        prefs.hasChangedDefaultList = true
        prefs.isDefaultNewestList = false
        prefs.defaultListId = listId!!
        return token to listId!!
    }

    /** Taps a square and saves it with the action panel's Save; answers its words. */
    protected fun saveASquare(activity: MainActivity): String {
        val words = wordsAt(tapMap(activity, dx = -40f, dy = -30f))
        tap("Save")
        waitFor("the save") { locations.isLocationSaved(words) }
        settle()
        assertEquals(SavedListState.SHOW, activity.viewModel.actionPanelState.value.savedListState)
        return words
    }
}

/** The search bar opens the search screen, and the square picked there is selected on the map. */
class HomeSearchTest : HomeActions() {
    @Test
    fun theSearchBarOpensSearchAndThePickedSquareIsSelected() {
        val activity = launch()

        tap("Search")

        val search = shadowOf(activity).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, search.component?.className)
        val screen = Robolectric.buildActivity(SearchActivity::class.java, search).setup().get()
        val words = wordsAt(W3WCoordinates(51.520847, -0.195521))
        val viewModel = ViewModelProvider(screen)[SearchViewModel::class.java]
        viewModel.onAction(SearchAction.QueryChanged(words))
        waitFor("the suggestions") { viewModel.state.value.results.isNotEmpty() }
        viewModel.onAction(SearchAction.SearchResultSelected(0))
        waitFor("the search screen's answer") { screen.isFinishing }
        shadowOf(activity).receiveResult(search, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        settle()

        assertEquals(words, activity.viewModel.actionPanelState.value.selectedAddress?.primaryLanguageWords)
        assertTrue(texts().contains("///$words"))
    }
}

/** The Scan shortcut opens the scan screen. */
class HomeScanTest : HomeActions() {
    @Test
    fun scanOpensTheScanScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = launch()

        tap("Scan")

        assertEquals(OcrActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}

/** A guest's Save asks them to sign in, and the square is saved once they have. */
class HomeGuestSaveTest : HomeActions() {
    @Test
    fun aGuestsSaveOpensTheLoginReminderAndSavesOnceTheySignIn() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        val activity = home.get()
        val words = wordsAt(tapMap(activity, dx = -40f, dy = -30f))

        tap("Save")

        val reminder = generateSequence { shadowOf(activity).nextStartedActivity }
            .first { it.component?.className == LoginReminderActivity::class.java.name }
        assertFalse(locations.isLocationSaved(words))

        // the guest signs in on the reminder, which hands back to the home screen
        home.pause().stop()
        app.signInNewUser()
        shadowOf(activity).receiveResult(reminder, Activity.RESULT_OK,
            Intent().putExtra(LoginReminderActivity.IS_FROM_BEFORE_TUTORIAL, false))
        home.restart().resume()
        waitFor("the save") { locations.isLocationSaved(words) }
    }
}

/**
 * A signed-in user's Save stores the square in their default list, on the phone and on the server, and the
 * search history that the save refreshes holds it with its country.
 */
class HomeSaveTest : HomeActions() {
    @Test
    fun aSignedInSaveStoresTheSquareInTheDefaultList() {
        retrofitCallsBackOnTheMainThread() // as on a phone, so a callback's throw fails the test
        val (token, listId) = signInWithDefaultList()
        // the phone knows where it is, which the search history needs (each entry's distance)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val gps = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val activity = launch()
        gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 51.520847; longitude = -0.195521; accuracy = 3f })
        settle()

        val words = saveASquare(activity)

        assertEquals(listOf(words), locations.getLocationsByListId(listId).map { it.threeWordAddress })
        val api = app.provideCoreComponent().baseSubComponentBuilder().build().defaultApi()
        waitFor("the save on the server") {
            api.getSavedLocations(token, 100).blockingFirst().places.orEmpty().any { it.threeWordAddress == words }
        }
        val place = api.getSavedLocations(token, 100).blockingFirst().places!!.single { it.threeWordAddress == words }
        assertEquals(listOf(listId), place.lists!!.map { it.id })
        val presenter = MainViewModel::class.java.getDeclaredField("historyPresenter").apply { isAccessible = true }
            .get(activity.viewModel)
        val history = HistoryPresenter::class.java.getDeclaredField("historyList").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        fun entry() = (history.get(presenter) as List<W3WLocationUiModel>).find { it.threeWordAddressKey == words }
        waitFor("the search history's refresh") { entry() != null }
        assertEquals(locations.getSavedLocation(words)!!.countryCode, entry()!!.countryCode)
    }
}

/** A note added from the action panel is stored and shown, and can be removed again. */
class HomeNoteTest : HomeActions() {
    @Test
    fun aNoteIsAddedShownAndRemoved() {
        signInWithDefaultList()
        val activity = launch()
        val words = saveASquare(activity)

        tap(activity.getString(R.string.keyboard_input_title_create_note))
        val addNote = shadowOf(activity).nextStartedActivity
        assertEquals(AddNoteActivity::class.java.name, addNote.component?.className)
        shadowOf(activity).receiveResult(addNote, Activity.RESULT_OK,
            Intent().putExtra("AddNoteActivity.EXTRA_FINAL_TEXT", "Blue door"))
        settle()

        assertEquals("Blue door", locations.getSavedLocation(words)?.label)
        assertTrue(texts().contains("Blue door"))

        tap(activity.getString(R.string.acc_saved_list_delete_label))
        assertFalse(texts().contains("Blue door"))
        assertTrue(locations.getSavedLocation(words)?.label.isNullOrEmpty())
    }
}

/** A saved square is removed once the removal is confirmed. */
class HomeRemoveSavedTest : HomeActions() {
    @Test
    fun aSavedSquareIsRemovedAfterTheConfirmation() {
        signInWithDefaultList()
        val activity = launch()
        val words = saveASquare(activity)

        tap(activity.getString(R.string.account_edit_saved))

        assertEquals(SavedListState.DELETE_CONFIRM, activity.viewModel.actionPanelState.value.savedListState)
        assertTrue(locations.isLocationSaved(words))
        tap(activity.getString(R.string.delete))
        assertFalse(locations.isLocationSaved(words))
        assertEquals(SavedListState.HIDE, activity.viewModel.actionPanelState.value.savedListState)
    }
}
