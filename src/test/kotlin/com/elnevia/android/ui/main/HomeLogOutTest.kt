/*
 * Signs in a new user and opens the home screen, then checks that the favourites list exists
 * locally. It sends Logout straight to the activity's DrawerMenuViewModel, without opening the
 * drawer. Afterwards the user manager must report nobody signed in, and the local lists store must
 * no longer hold a favourites list.
 */
package com.elnevia.android.ui.main

import androidx.lifecycle.ViewModelProvider
import com.elnevia.android.W3WApplication
import com.elnevia.android.ui.main.drawerMenu.DrawerMenuViewModel
import com.elnevia.android.ui.main.drawerMenu.model.DrawerMenuAction
import com.elnevia.realmmodule.dagger.RealmModule
import com.elnevia.stubserver.serveBilling
import com.elnevia.usermanagement.signInNewUser
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** A log-out handed to the drawer (as edit account's Log out does) ends the session: billing, user and local data. */
class HomeLogOutTest : HomeScreen() {

    companion object {
        /** The billing service's stand-in is there before the app starts. */
        @BeforeClass
        @JvmStatic
        fun billingBeforeTheAppStarts() = HomeScreen.server.serveBilling()
    }

    @Test
    fun logOutFromTheDrawerClearsTheUserAndTheirLists() {
        val app = RuntimeEnvironment.getApplication() as W3WApplication
        app.signInNewUser()
        val activity = launch()
        val module = RealmModule()
        val lists = module.provideLocationsListsRealmService(module.provideLocationsListsRealmRepository())
        // This precondition makes the null asserted after log-out show removal, not a list that
        // never existed.
        assertNotNull(lists.getFavouritesListId())

        // The provider scoped to the activity returns the view model stored for it, so the action
        // goes through the same handler the drawer uses.
        ViewModelProvider(activity)[DrawerMenuViewModel::class.java].onAction(DrawerMenuAction.Logout)
        settle()

        assertFalse(app.provideCoreComponent().baseSubComponentBuilder().build().userManager().isUserLoggedIn())
        // The same lists service is queried before and after, so the null comes from the log-out.
        assertNull(lists.getFavouritesListId())
    }
}
