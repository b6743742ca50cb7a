package com.elnevia.android.offlinesync

import com.elnevia.android.ui.main.HomeActions
import com.elnevia.android.ui.main.MainActivity
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.networkmodule.body.SaveLocationBody
import com.elnevia.networkmodule.model.W3WApiResponse
import com.elnevia.networkmodule.myLocations.CreateLocationsListBody
import com.elnevia.networkmodule.myLocations.CreateLocationsListResponse
import com.elnevia.realmmodule.dagger.RealmModule
import com.elnevia.realmmodule.model.LocationType
import com.elnevia.realmmodule.request.RequestRealmServiceImpl
import com.elnevia.usermanagement.awaitAnswer
import com.elnevia.usermanagement.retrofitCallsBackOnTheMainThread
import com.elnevia.usermanagement.signInNewUser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/**
 * When the home screen opens, a save queued while offline goes to the server, the profile is
 * refreshed, and the list and places the server holds from another device come to the phone (also
 * those saved there after the phone's last sync).
 */
class HomeSyncTest : HomeActions() {
    @Test
    fun theHomeScreenSendsTheQueuedSaveAndFetchesWhatTheServerHolds() {
        retrofitCallsBackOnTheMainThread()
        val token = app.signInNewUser().authToken!!
        val api = app.provideCoreComponent().baseSubComponentBuilder().build().defaultApi()
        // made on another device
        val listId = awaitAnswer<CreateLocationsListResponse> { api.createLocationsList(token, CreateLocationsListBody("Trips", "red"), it) }.locationId
        val there = wordsAt(W3WCoordinates(51.520847, -0.195521))
        awaitAnswer<W3WApiResponse> {
            api.saveLocation(token, SaveLocationBody.buildSaveLocationBody(there, "Office", 51.520847, -0.195521, "GB", LocationType.CUSTOM.type, listId), it)
        }
        // saved on this phone while offline: queued
        val here = wordsAt(W3WCoordinates(51.5, -0.12))
        RequestRealmServiceImpl().addSaveRequest(here, "Home", 51.5, -0.12, "GB", "en", LocationType.CUSTOM.type,
            System.currentTimeMillis().toString(), listId, null)

        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()

        waitFor("the queued save on the server") {
            api.getSavedLocations(token, 100).blockingFirst().places.orEmpty().any { it.threeWordAddress == here }
        }
        val lists = RealmModule().let { it.provideLocationsListsRealmService(it.provideLocationsListsRealmRepository()) }
        waitFor("the server's list and place on the phone") {
            locations.isLocationSaved(there) && lists.getLocationsListById(listId) != null
        }
        assertEquals("Trips", lists.getLocationsListById(listId)!!.label)
        assertEquals(listOf(listId), locations.getSavedLocationByKey(there)!!.listIds.toList())

        // later, another device saves a place; the home screen comes back and the refreshed
        // profile tells the phone there is something new
        val later = wordsAt(W3WCoordinates(51.51, -0.1))
        awaitAnswer<W3WApiResponse> {
            api.saveLocation(token, SaveLocationBody.buildSaveLocationBody(later, "Cafe", 51.51, -0.1, "GB", LocationType.CUSTOM.type, listId), it)
        }
        home.pause().stop().restart().resume()
        waitFor("the later place on the phone") { locations.isLocationSaved(later) }
    }
}
