package com.elnevia.usermanagement

import android.view.View
import com.elnevia.analyticsfactory.useAnalyticsWithoutTrackers
import com.elnevia.android.W3WApplication
import com.elnevia.networkmodule.CallbackInterface
import com.elnevia.networkmodule.body.SignUpBody
import com.elnevia.networkmodule.model.W3WApiResponse
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.elnevia.stubserver.pointAt
import com.elnevia.stubserver.serveBilling
import com.elnevia.usermanagement.login.LoginActivity
import com.elnevia.usermanagement.login.LoginReminderActivity
import com.elnevia.usermanagement.signup.SignUpActivity
import com.elnevia.usermanagement.ui.view.CountryInputField
import com.elnevia.android.waitFor
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.FirebaseApp
import java.util.UUID
import java.util.concurrent.CountDownLatch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/**
 * The log-in and forgot-password screens as the app opens them, under the app (W3WApplication),
 * injected by its own Dagger graph and talking to the stand-in accounts server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LoginScreensTest {

    companion object {
        val server: StubServer by lazy {
            StubServer.trustInThisJvm()
            StubServer.start()
        }

        /** The Android keystore that the encrypted preferences use is a device part: its stand-in is there before the app starts; so is the billing service's. */
        @BeforeClass
        @JvmStatic
        fun beforeTheAppStarts() {
            AndroidKeyStoreProvider.install()
            server.serveBilling()
        }
    }

    private lateinit var app: W3WApplication
    private lateinit var email: String

    @Before
    fun setUp() {
        // Has to run before Retrofit's Platform class first loads in this JVM; once it has loaded,
        // where callbacks run is already fixed.
        retrofitCallsBackOnTheMainThread()
        app = RuntimeEnvironment.getApplication() as W3WApplication
        AppPrefsManager.getInstance(app).apply {
            pointAt(server)
        }
        // The app's analytics, not started (Firebase, Mixpanel and Facebook are outside services).
        useAnalyticsWithoutTrackers()
        // Clears any user left by an earlier test, since the tests assert on isUserLoggedIn.
        app.provideCoreComponent().baseSubComponentBuilder().build().userManager().saveUser(null)
        // A new email per test, because accounts persist on the shared server and a second
        // registration of the same email is refused, which sendStaysOffWhileTheSignUpRequestRuns
        // relies on.
        email = "user-${UUID.randomUUID()}@example.com"
        val done = CountDownLatch(1)
        // failure never counts down, so only a successful registration lets the waitFor below see
        // zero.
        app.provideCoreComponent().baseSubComponentBuilder().build().defaultApi().register(
            SignUpBody.buildSignUpBody("Ana", "Lee", email, "pw-123456", "GB", false, "en", null),
            object : CallbackInterface<W3WApiResponse> {
                override fun success(response: W3WApiResponse?) { done.countDown() }
                override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) {}
            })
        waitFor { done.count == 0L }
    }

    /** Firebase keeps its apps process-wide; each test's W3WApplication registers them anew. */
    @After
    fun tearDown() = FirebaseApp.getApps(app).forEach { it.delete() }

    /**
     * The !! turns a missing view into a NullPointerException at the lookup.
     */
    private fun <T : View> android.app.Activity.view(id: Int): T = findViewById<T>(id)!!

    private fun TextInputLayout.type(text: String) = editText!!.setText(text)

    private fun SignUpActivity.fillInTheSignUpForm(email: String) {
        view<TextInputLayout>(R.id.signUpFirstName).type("Bo")
        view<TextInputLayout>(R.id.signUpLastName).type("Park")
        view<TextInputLayout>(R.id.signUpEmail).type(email)
        view<TextInputLayout>(R.id.signupPasswordInputLayout).type("pw-123456")
        view<View>(R.id.privacyAndTCCheckbox).performClick()
    }

    @Test
    fun logInFromTheLoginScreenAfterAWrongPassword() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val emailField = activity.view<TextInputLayout>(R.id.loginEmail)
        val passwordField = activity.view<TextInputLayout>(R.id.loginPassword)
        val users = app.provideCoreComponent().baseSubComponentBuilder().build().userManager()

        emailField.type(email)
        passwordField.type("not-the-password")
        activity.view<View>(R.id.signInEmailButton).performClick()
        waitFor { passwordField.error != null }

        // The same message is set on both fields, so the screen does not say which of the two was
        // wrong.
        assertEquals("Incorrect email or password", passwordField.error)
        assertEquals("Incorrect email or password", emailField.error)
        assertFalse(users.isUserLoggedIn())

        passwordField.type("pw-123456")
        activity.view<View>(R.id.signInEmailButton).performClick()
        // Waiting for both conditions means the asserts below read a saved user after the screen
        // has closed.
        waitFor { users.isUserLoggedIn() && activity.isFinishing }

        assertEquals(email, users.user!!.email)
        // Ana is the first name registered in setUp, so the saved user comes from the server's
        // account and not from the form.
        assertEquals("Ana", users.user!!.firstname)
    }

    @Test
    fun signUpClosesTheScreenWithTheNewUserLoggedIn() {
        val activity = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        val users = app.provideCoreComponent().baseSubComponentBuilder().build().userManager()
        val newEmail = "new-${UUID.randomUUID()}@example.com"
        // the country comes from the IP lookup
        waitFor { activity.view<CountryInputField>(R.id.signUpCountryInput).getSelectedCountry() != null }

        // Filled only once a country is selected, so the form is complete when sent.
        activity.fillInTheSignUpForm(newEmail)
        activity.view<View>(R.id.sendButton).performClick()
        waitFor { users.isUserLoggedIn() && activity.isFinishing }

        assertEquals(newEmail, users.user!!.email)
        // RESULT_OK is what the screen hands back to its opener after a successful sign-up.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun sendStaysOffWhileTheSignUpRequestRuns() {
        val activity = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        val send = activity.view<View>(R.id.sendButton)
        waitFor { activity.view<CountryInputField>(R.id.signUpCountryInput).getSelectedCountry() != null }

        // setUp's email, already registered, so the server refuses this sign-up.
        activity.fillInTheSignUpForm(email)
        send.performClick()

        // the server has not answered yet
        assertFalse(send.isEnabled)
        // Checked right after the click without idling the main looper, where Retrofit calls back,
        // so the answer cannot have reached the screen yet.
        assertEquals(View.VISIBLE, activity.view<View>(R.id.loginProgress).visibility)
        // the email is taken: the refusal gives the button back
        waitFor { send.isEnabled }
        // The progress indicator hides again as the button comes back.
        assertEquals(View.GONE, activity.view<View>(R.id.loginProgress).visibility)
    }

    @Test
    fun requestAPasswordReset() {
        val activity = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        val emailField = activity.view<TextInputLayout>(R.id.emailLayout)

        emailField.type(email)
        activity.view<View>(R.id.sendEmailButton).performClick()
        waitFor { activity.view<View>(R.id.confirmationMsg).visibility == View.VISIBLE }

        assertEquals(View.GONE, activity.view<View>(R.id.sendEmailContainer).visibility)
        // The server's list is shared by all tests; filtering to this email and comparing with one
        // entry shows exactly one reset was sent for it.
        assertEquals(listOf(email), server.passwordResets().filter { it == email })
    }

    @Test
    fun anUnregisteredEmailIsMarkedOnTheField() {
        val activity = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        val emailField = activity.view<TextInputLayout>(R.id.emailLayout)
        val nobody = "nobody-${UUID.randomUUID()}@example.com"

        emailField.type(nobody)
        activity.view<View>(R.id.sendEmailButton).performClick()
        waitFor { emailField.error != null }

        // The field shows the app's own string for that error code, read from resources so the
        // text is not copied here.
        assertEquals(app.getString(R.string.api_error_code_705), emailField.error)
        assertEquals(View.GONE, activity.view<View>(R.id.confirmationMsg).visibility)
        // No reset is recorded for an email the server does not know.
        assertFalse(server.passwordResets().contains(nobody))
    }

    @Test
    fun theFirstRunReminderClosesWithItsEntryFlag() {
        // as MainActivity opens it on a first run with nobody logged in
        val intent = android.content.Intent(app, LoginReminderActivity::class.java).putExtra("IS_FROM_BEFORE_TUTORIAL", true)
        // The flag given in the extra is expected back in the result intent.
        val activity = Robolectric.buildActivity(LoginReminderActivity::class.java, intent).setup().get()

        activity.view<View>(R.id.toolbarBackIcon).performClick()

        assertTrue(activity.isFinishing)
        // Closing through the toolbar back icon reports a cancel, not a success.
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("IS_FROM_BEFORE_TUTORIAL", false))
    }
}
