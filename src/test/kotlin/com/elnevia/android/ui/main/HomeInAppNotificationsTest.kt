package com.elnevia.android.ui.main

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnevia.android.R
import com.elnevia.android.W3WApplication
import com.elnevia.android.ui.main.pendingInvites.PendingInvitesActivity
import com.elnevia.networkmodule.myLocations.CreateLocationsListBody
import com.elnevia.networkmodule.myLocations.CreateLocationsListResponse
import com.elnevia.networkmodule.sharedlists.CreateCollaboratorBody
import com.elnevia.networkmodule.sharedlists.CreateCollaboratorResponse
import com.elnevia.networkmodule.sharedlists.CreateShareLocationListBody
import com.elnevia.networkmodule.sharedlists.CreateSharedListResponse
import com.elnevia.networkmodule.sharedlists.RequestAccessBody
import com.elnevia.usermanagement.awaitAnswer
import com.elnevia.usermanagement.signInNewUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A list invite the notifications server holds shows on the home screen as the app opens; its button opens the pending invites,
 * which stay open and list the invite and an access request to the user's own list.
 */
class HomeInAppNotificationsTest : HomeScreen() {

    @Test
    fun anInviteShowsAsABannerThatOpensThePendingInvites() {
        val app = RuntimeEnvironment.getApplication() as W3WApplication
        val owner = app.signInNewUser()
        val friend = app.signInNewUser()
        // the owner shares a list with the friend, who is the one signed in on this phone
        val api = app.provideCoreComponent().baseSubComponentBuilder().build().defaultApi()
        val listId = awaitAnswer<CreateLocationsListResponse> { api.createLocationsList(owner.authToken!!, CreateLocationsListBody("Trips", "red"), it) }.locationId
        val shareId = awaitAnswer<CreateSharedListResponse> { api.createShareLocationList(owner.authToken!!, CreateShareLocationListBody(listId.toString(), "private"), it) }.listId
        awaitAnswer<CreateCollaboratorResponse> { api.addCollaborator(owner.authToken!!, CreateCollaboratorBody(shareId.toString(), friend.email!!), it) }
        // and the owner asks for access to the friend's own list
        val ownListId = awaitAnswer<CreateLocationsListResponse> { api.createLocationsList(friend.authToken!!, CreateLocationsListBody("Walks", "blue"), it) }.locationId
        val ownShareId = awaitAnswer<CreateSharedListResponse> { api.createShareLocationList(friend.authToken!!, CreateShareLocationListBody(ownListId.toString(), "invite"), it) }.listId
        api.requestListAccess(owner.authToken!!, RequestAccessBody(ownShareId)).blockingFirst()

        val activity = launch()
        settle()
        assertTrue(texts().contains("You have a new list invite"))
        // the menu button and the drawer carry the unread dot
        assertTrue(activity.viewModel.uiState.value.isNotificationUnread)
        assertTrue(activity.drawerMenuViewModel.uiState.value.hasNotifications)

        tap("View invite")
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(PendingInvitesActivity::class.java.name, opened.component!!.className)

        val pending = Robolectric.buildActivity(PendingInvitesActivity::class.java, opened).setup().get().also { settle() }
        assertFalse(pending.isFinishing)
        val rows = pending.findViewById<RecyclerView>(R.id.pendingRecyclerView)!!.let { recycler ->
            (0 until recycler.childCount).mapNotNull { recycler.getChildAt(it).findViewById<TextView>(R.id.invitedToListName)?.text?.toString() }
        }
        assertEquals(listOf("Trips", "Walks"), rows)
    }
}
