/*
 * Drives the edit-account screen of a freshly signed-in user against the shared test server and
 * checks both the screen and the server afterwards. Setup records every uncaught exception from
 * any thread into crashes; each test asserts that list empty at the end, and tearDown removes the
 * handler. Work finishes asynchronously, so settle and waitFor advance the main looper in small
 * steps while other threads run. call wraps the callback API the same way, and api() and users()
 * read the app's graph.
 */
package com.elnevia.editaccount

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.elnevia.analyticsfactory.useAnalyticsWithoutTrackers
import com.elnevia.android.W3WApplication
import com.elnevia.android.refuseUndeclaredScreens
import com.elnevia.networkmodule.CallbackInterface
import com.elnevia.networkmodule.model.LoginBody
import com.elnevia.networkmodule.model.LoginResponse
import com.elnevia.networkmodule.model.User
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.elnevia.stubserver.pointAt
import com.elnevia.stubserver.serveBilling
import com.elnevia.usermanagement.changePassword.ChangePasswordActivity
import com.elnevia.usermanagement.retrofitCallsBackOnTheMainThread
import com.elnevia.usermanagement.signInNewUser
import com.elnevia.usermanagement.ui.view.CountryInputField
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.FirebaseApp
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The edit-account screen as the drawer opens it for a signed-in
 * user, under the app (W3WApplication), whose Hilt graph gives the screen its view model and
 * billing, over the stand-in accounts and billing server: save, delete the account, log out, and
 * change the password. A crash on a worker thread, which ends the app on a device, fails the test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class EditAccountTest {

    companion object {
        /**
         * First accessed by the serveBilling call in beforeTheAppStarts, then shared by every test
         * of the class.
         */
        val server: StubServer by lazy {
            StubServer.trustInThisJvm()
            StubServer.start()
        }

        /** The keystore stand-in, and RevenueCat's proxy URL setting pointed at the stand-in server, before the app starts. */
        @BeforeClass
        @JvmStatic
        fun beforeTheAppStarts() {
            AndroidKeyStoreProvider.install()
            server.serveBilling()
        }
    }

    private lateinit var app: W3WApplication
    private lateinit var user: User
    /**
     * Uncaught exceptions from any thread, added and read under a lock on the list itself because
     * worker threads add to it while the test thread reads it.
     */
    private val crashes = mutableListOf<Throwable>()

    @Before
    fun setUp() {
        retrofitCallsBackOnTheMainThread()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(crashes) { crashes += e } }
        RuntimeEnvironment.getApplication().refuseUndeclaredScreens()
        app = RuntimeEnvironment.getApplication() as W3WApplication
        AppPrefsManager.getInstance(app).pointAt(server)
        useAnalyticsWithoutTrackers()
        // Each test starts with a newly signed-in user whose email the login checks reuse.
        user = app.signInNewUser()
    }

    /** Firebase keeps its apps process-wide; each test's W3WApplication registers them anew. */
    @After
    fun tearDown() {
        FirebaseApp.getApps(app).forEach { it.delete() }
        Thread.setDefaultUncaughtExceptionHandler(null)
    }

    /**
     * One settle is 20 rounds of advancing the main looper's clock by 20 ms and sleeping 5 ms.
     * That gives about 400 ms of looper time and at least 100 ms of real time for other threads to
     * post back.
     */
    private fun settle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(5)
    }

    /**
     * Polls the condition for up to 30 seconds of wall time, settling between checks. The final
     * assert checks once more, so a condition met on the last round still passes.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) settle()
        assertTrue("timed out", condition())
    }

    /**
     * Compared with an empty list so that a failure prints the collected exceptions.
     */
    private fun assertNoCrash() = synchronized(crashes) { assertEquals(emptyList<Throwable>(), crashes) }

    private fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

    private fun Activity.type(id: Int, text: String) = view<TextInputLayout>(id).editText!!.setText(text)

    /**
     * Builds a new subcomponent on each call and returns its user manager, read afresh each time.
     */
    private fun users() = app.provideCoreComponent().baseSubComponentBuilder().build().userManager()

    /**
     * Returns the response paired with null on success, or null paired with the error code on
     * failure. waitFor drives the main looper while waiting, so a callback posted there can run,
     * which a blocking wait on this thread would not allow.
     */
    private fun <T> call(request: (CallbackInterface<T>) -> Unit): Pair<T?, String?> {
        var answer: Pair<T?, String?>? = null
        request(object : CallbackInterface<T> {
            override fun success(response: T?) { answer = response to null }
            override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) { answer = null to errorCode }
        })
        waitFor { answer != null }
        return answer!!
    }

    /**
     * The API client from the app's graph, built anew on each call.
     */
    private fun api() = app.provideCoreComponent().baseSubComponentBuilder().build().defaultApi()

    /**
     * Logs in with the signed-in user's email; the pair's second value is the error code, null
     * when the login succeeds.
     */
    private fun logIn(password: String) = call<LoginResponse> { api().login(LoginBody(user.email, password), it) }

    /**
     * setup() runs create, start and resume; the settle after it lets the screen's first loads
     * finish.
     */
    private fun open(): EditAccountActivity =
        Robolectric.buildActivity(EditAccountActivity::class.java, EditAccountActivity.createIntent(app)).setup().get().also { settle() }

    /**
     * True only once the screen is finishing with RESULT_OK and a UserLoggedOut extra set to true.
     */
    private fun Activity.handsBackALogOut() =
        isFinishing && shadowOf(this).resultCode == Activity.RESULT_OK &&
            shadowOf(this).resultIntent.getBooleanExtra("UserLoggedOut", false)

    @Test
    fun saveTheNameAndCountryAfterABlankLastNameIsRefused() {
        val activity = open()

        // A single space counts as blank: the field shows the required error, and the saved user's
        // last name stays unchanged.
        activity.type(R.id.updateLastName, " ")
        activity.view<View>(R.id.saveButton).performClick()
        settle()
        assertEquals(app.getString(R.string.form_error_field_required), activity.view<TextInputLayout>(R.id.updateLastName).error)
        assertEquals("Lee", users().user!!.lastname)

        activity.type(R.id.updateFirstName, "Ann")
        activity.type(R.id.updateLastName, "Leigh")
        activity.view<CountryInputField>(R.id.countryInputField).selectCountryCode("FR")
        activity.view<View>(R.id.saveButton).performClick()
        // The toast signals that the save finished; waitFor is needed because the save completes
        // asynchronously.
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.account_edit_saved) }

        assertNull(activity.view<TextInputLayout>(R.id.updateLastName).error)
        assertEquals("Ann", users().user!!.firstname)
        assertEquals("FR", users().user!!.country_iso)
        // Read back from the server with the stored token, to check that the change reached the
        // server as well as the local user.
        val onServer = call<User> { api().getUser(users().user!!.authToken!!, it) }.first!!
        assertEquals("Leigh", onServer.lastname)
        assertEquals("FR", onServer.country)
        assertFalse(activity.isFinishing)
        assertNoCrash()
    }

    @Test
    fun deleteTheAccountAfterConfirmingIt() {
        val activity = open()

        activity.view<View>(R.id.deleteAccountTextView).performClick()
        settle()
        // The delete confirmation is a view inside the layout, not a dialog, so it is found by id
        // and checked for visibility.
        val popup = activity.view<View>(R.id.deleteAccountPopup)
        assertEquals(View.VISIBLE, popup.visibility)
        popup.findViewById<View>(R.id.deleteButton)!!.performClick()
        waitFor { activity.handsBackALogOut() }

        // Logging in with the account's password afterwards must fail with error code 701, the
        // same result the password-change test expects for the old password.
        assertEquals("701", logIn("pw-123456").second)
        assertNoCrash()
    }

    @Test
    fun logOutAsksFirstThenHandsTheLogOutBack() {
        val activity = open()

        // The first confirmation is refused with the negative button, and the screen must stay
        // open.
        activity.view<View>(R.id.logoutButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        settle()
        assertFalse(activity.isFinishing)

        // The second time, the dialog's message is checked and the positive button confirms, after
        // which the screen hands the log-out back.
        activity.view<View>(R.id.logoutButton).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.account_logout_confirmation), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()

        assertTrue(activity.handsBackALogOut())
        assertNoCrash()
    }

    @Test
    fun changeThePasswordAndStaySignedIn() {
        val activity = open()
        val token = users().user!!.authToken

        activity.view<View>(R.id.changePasswordButton).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        // The password screen is built from the intent the edit screen started for a result.
        val change = Robolectric.buildActivity(ChangePasswordActivity::class.java, started.intent).setup().get()
        change.type(R.id.oldPasswordLayout, "pw-123456")
        change.type(R.id.newPasswordLayout, "new-pw-789")
        change.type(R.id.confirmPasswordLayout, "new-pw-78")
        change.view<View>(R.id.changePasswordButton).performClick()
        settle()
        assertEquals(app.getString(R.string.form_passwords_no_match), change.view<TextInputLayout>(R.id.confirmPasswordLayout).error)

        change.type(R.id.confirmPasswordLayout, "new-pw-789")
        change.view<View>(R.id.changePasswordButton).performClick()
        waitFor { change.isFinishing }
        // The password screen's result code and intent are handed to the edit screen by hand,
        // since the two activities were built separately.
        shadowOf(activity).receiveResult(started.intent, shadowOf(change).resultCode, shadowOf(change).resultIntent)
        // The stored token changing shows the edit screen took in the new session after the
        // password change.
        waitFor { users().user!!.authToken != token }

        // The old password no longer logs in, while the screen stays open and the user stays
        // signed in.
        assertEquals("701", logIn("pw-123456").second)
        assertFalse(activity.isFinishing)
        assertNoCrash()
    }
}
