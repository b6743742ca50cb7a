package com.elnevia.android.ui.main

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import com.elnevia.android.R
import com.elnevia.android.W3WApplication
import com.elnevia.android.ui.shared.ViewSharedListActivity
import com.elnevia.networkmodule.myLocations.CreateLocationsListBody
import com.elnevia.networkmodule.myLocations.CreateLocationsListResponse
import com.elnevia.networkmodule.sharedlists.CreateShareLocationListBody
import com.elnevia.networkmodule.sharedlists.CreateSharedListResponse
import com.elnevia.usermanagement.awaitAnswer
import com.elnevia.usermanagement.signInNewUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A link to another user's private list that the signed-in user is not on opens the list screen,
 * which hands back an access request; the home screen asks, and the request sent reaches the owner.
 */
class HomeListRequestTest : HomeScreen() {

    @Test
    fun aPrivateListLinkAsksForAccessAndSendsTheRequestToTheOwner() {
        val app = RuntimeEnvironment.getApplication() as W3WApplication
        val owner = app.signInNewUser()
        app.signInNewUser()
        val api = app.provideCoreComponent().baseSubComponentBuilder().build().defaultApi()
        val listId = awaitAnswer<CreateLocationsListResponse> { api.createLocationsList(owner.authToken!!, CreateLocationsListBody("Trips", "red"), it) }.locationId
        // The "private" share adds no collaborators, so the second user has no access to this
        // list.
        val shareId = awaitAnswer<CreateSharedListResponse> { api.createShareLocationList(owner.authToken!!, CreateShareLocationListBody(listId.toString(), "private"), it) }.listId

        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("w3w://list/$shareId")))
            .setup().get().also { settle() }
        // the location permission request comes first
        val opened = generateSequence { shadowOf(home).nextStartedActivity }
            .first { it.component?.className == ViewSharedListActivity::class.java.name }

        val list = Robolectric.buildActivity(ViewSharedListActivity::class.java, opened).setup().get().also { settle() }
        // The list screen closes itself rather than showing the list, handing its answer back as a
        // result.
        assertTrue(list.isFinishing)
        // Activities built separately get no results delivered between them, so the list screen's
        // result code and intent are passed to the home screen here.
        shadowOf(home).receiveResult(opened, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        settle()

        val prompt = home.findViewById<View>(R.id.sharedListRequestLayout)!!
        assertEquals(View.VISIBLE, prompt.visibility)
        prompt.findViewById<Button>(R.id.sharedListRequestConfirmButton)!!.performClick()
        settle()

        // The request reaches the server asynchronously, so the test polls the owner's pending
        // requests for up to 10 s, settling between tries, and stops as soon as one appears.
        val end = System.currentTimeMillis() + 10_000
        var requests = api.getPendingListRequests(owner.authToken!!).blockingFirst().pendingInvite
        while (requests.isEmpty() && System.currentTimeMillis() < end) {
            settle()
            requests = api.getPendingListRequests(owner.authToken!!).blockingFirst().pendingInvite
        }
        // Exactly one pending request is expected: the one sent by this confirm.
        assertEquals(1, requests.size)
    }
}
