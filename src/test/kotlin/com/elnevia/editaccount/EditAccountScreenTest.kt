/*
 * Opens the edit-account screen from its own createIntent under the application and checks what it
 * shows first. Setup points the preferences at the shared test server and switches analytics to
 * run without trackers. It also saves a null user through the app's user manager, so each test
 * starts with nobody signed in. One test signs a user in and checks the filled fields; the other
 * checks the redirect to log in.
 */
package com.elnevia.editaccount

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.elnevia.analyticsfactory.useAnalyticsWithoutTrackers
import com.elnevia.android.W3WApplication
import com.elnevia.android.refuseUndeclaredScreens
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.elnevia.stubserver.pointAt
import com.elnevia.usermanagement.login.LoginActivity
import com.elnevia.usermanagement.signInNewUser
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The edit-account screen as the home screen opens it (`EditAccountActivity.createIntent`), under
 * the app (W3WApplication), whose Hilt graph gives the screen its view model, over the stand-in
 * accounts server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class EditAccountScreenTest {

    companion object {
        /**
         * Started once, on first access, and shared by every test of the class.
         */
        val server: StubServer by lazy {
            StubServer.trustInThisJvm()
            StubServer.start()
        }

        /** The Android keystore that the encrypted preferences use is a device part: its stand-in is there before the app starts. */
        @BeforeClass
        @JvmStatic
        fun installKeystore() = AndroidKeyStoreProvider.install()
    }

    private lateinit var app: W3WApplication

    @Before
    fun setUp() {
        RuntimeEnvironment.getApplication().refuseUndeclaredScreens()
        app = RuntimeEnvironment.getApplication() as W3WApplication
        AppPrefsManager.getInstance(app).apply {
            pointAt(server)
        }
        useAnalyticsWithoutTrackers()
        // A fresh subcomponent's user manager saves a null user, so no user is signed in when a
        // test starts.
        app.provideCoreComponent().baseSubComponentBuilder().build().userManager().saveUser(null)
    }

    /** Firebase keeps its apps process-wide; each test's W3WApplication registers them anew. */
    @After
    fun tearDown() = FirebaseApp.getApps(app).forEach { it.delete() }

    /**
     * Looks a view up by id and fails at once with a null-pointer error if the layout lacks it.
     */
    private fun <T : View> android.app.Activity.view(id: Int): T = findViewById<T>(id)!!

    @Test
    fun theScreenShowsTheSignedInUser() {
        // signInNewUser creates the account whose names and email the fields are then expected to
        // show.
        val user = app.signInNewUser()

        val activity = Robolectric.buildActivity(EditAccountActivity::class.java, EditAccountActivity.createIntent(app)).setup().get()
        // Idling the main looper lets posted work finish before the fields are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(app.getString(R.string.account_edit_navigation_title), activity.view<TextView>(R.id.toolbar_title).text.toString())
        assertEquals("Ana", activity.view<TextInputLayout>(R.id.updateFirstName).editText!!.text.toString())
        assertEquals("Lee", activity.view<TextInputLayout>(R.id.updateLastName).editText!!.text.toString())
        assertEquals(user.email, activity.view<TextInputLayout>(R.id.updateEmail).editText!!.text.toString())
        // an email account can change its password
        assertEquals(View.VISIBLE, activity.view<View>(R.id.changePasswordButton).visibility)
    }

    @Test
    fun withNobodySignedInTheScreenAsksForALogIn() {
        val activity = Robolectric.buildActivity(EditAccountActivity::class.java, EditAccountActivity.createIntent(app)).setup().get()

        // With no user, setup starts the log-in screen for a result, and the email field stays
        // empty.
        val next = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, next.intent.component!!.className)
        assertEquals("", activity.view<TextInputLayout>(R.id.updateEmail).editText!!.text.toString())
    }
}
