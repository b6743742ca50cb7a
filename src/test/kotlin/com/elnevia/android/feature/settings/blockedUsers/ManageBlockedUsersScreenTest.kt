/*
 * Signs two users in against the test server and has the later one block the earlier through the
 * app's own API. It then opens ManageBlockedUsersActivity and waits until the blocked user's full
 * name appears among the screen's nodes. The Robolectric application here is the real
 * W3WApplication, so the screen is wired by the app's own graph.
 */
package com.elnevia.android.feature.settings.blockedUsers

import android.content.Intent
import com.elnevia.android.W3WApplication
import com.elnevia.android.refuseUndeclaredScreens
import com.elnevia.android.screenNodes
import com.elnevia.android.waitFor
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.elnevia.stubserver.pointAt
import com.elnevia.usermanagement.signInNewUser
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The blocked-users screen from its entry, as the notification settings open it, under the app
 * (W3WApplication), whose Hilt graph gives the screen its view model, over the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ManageBlockedUsersScreenTest {

    companion object {
        /**
         * Created on first use and then shared by every test in the class; the JVM is made to
         * trust the server before the server starts.
         */
        val server: StubServer by lazy {
            StubServer.trustInThisJvm()
            StubServer.start()
        }

        @BeforeClass
        @JvmStatic
        fun installKeystore() = AndroidKeyStoreProvider.install()
    }

    @Test
    fun theScreenListsTheUserBlocked() {
        // The cast holds because @Config names no application, so Robolectric uses the one the
        // app's manifest declares.
        val app = RuntimeEnvironment.getApplication() as W3WApplication
        AppPrefsManager.getInstance(app).pointAt(server)
        app.refuseUndeclaredScreens()
        val other = app.signInNewUser()
        val me = app.signInNewUser()
        val api = app.provideCoreComponent().baseSubComponentBuilder().build().defaultApi()
        // blockingFirst waits until the block has reached the server, before the screen loads its
        // list.
        api.blockUser(me.authToken!!, other.userId!!).blockingFirst()

        Robolectric.buildActivity(ManageBlockedUsersActivity::class.java, Intent(app, ManageBlockedUsersActivity::class.java)).setup()

        // Passes once any node's text equals the blocked user's first and last name joined by a
        // space.
        waitFor { screenNodes().any { it.first == "${other.firstname} ${other.lastname}" } }
    }
}
