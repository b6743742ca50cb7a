package com.elnevia.android.ui.main

import com.elnevia.android.W3WApplication
import com.elnevia.realmmodule.dagger.RealmModule
import com.elnevia.stubserver.serveBilling
import com.elnevia.usermanagement.signInNewUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** A signed-in user's Save puts the square in the account's Favourites list. */
class HomeFavouritesTest : HomeScreen() {

    companion object {
        /** The billing service's stand-in is there before the app starts (a signed-in start syncs the subscription). */
        @BeforeClass
        @JvmStatic
        fun billingBeforeTheAppStarts() = HomeScreen.server.serveBilling()
    }

    @Test
    fun saveGoesToTheFavouritesList() {
        (RuntimeEnvironment.getApplication() as W3WApplication).signInNewUser()
        val activity = launch()
        val words = wordsAt(tapMap(activity, dx = 30f, dy = 20f))

        tap("Save")
        settle()

        val module = RealmModule()
        val favourites = module.provideLocationsListsRealmService(module.provideLocationsListsRealmRepository()).getFavouritesListId()
        assertNotNull(favourites)
        val saved = module.provideRealmService(module.provideRealmRepository(), module.provideLocationsListsRealmRepository()).getSavedLocation(words)
        assertEquals(listOf(favourites), saved!!.listIds.toList())
    }
}
