/*
 * Exercises two OneWord activities and the OneWord account code against the test server's /oneword
 * endpoints. The test also calls those endpoints directly, through post, to set up accounts and
 * read state back. setUp plants the Robolectric application in W3WApplication's static context
 * field and aims the API host at the server, so the screens and the direct calls reach the same
 * server. Screens are opened through open, which applies a light Material theme before setup.
 */
package com.elnevia.android.fragments

import android.app.Activity
import android.app.Application
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.elnevia.android.R
import com.elnevia.android.W3WApplication
import com.elnevia.android.activities.PrivacySettingsActivity_
import com.elnevia.android.activities.SignupActivity_
import com.elnevia.android.models.User
import com.elnevia.android.util.AppConstants
import com.elnevia.android.waitFor
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.File
import java.net.URL
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.CountDownLatch
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The first generation's (OneWord) privacy settings and sign-up screens, over the stand-in server's OneWord API;
 * nothing in the program starts them, so they are opened here with a theme that has their action bar.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class OneWordScreensTest {

    companion object {
        /**
         * Started lazily on first access and shared by the class; the JVM trusts the server's
         * certificate before the server starts.
         */
        val server: StubServer by lazy {
            StubServer.trustInThisJvm()
            StubServer.start()
        }
    }

    @Before
    fun setUp() {
        AndroidKeyStoreProvider.install()
        val app = RuntimeEnvironment.getApplication()
        // @Config uses a plain Application, so W3WApplication is never created; setting its static
        // "context" field by reflection gives any code that reads that field a context.
        W3WApplication::class.java.getDeclaredField("context").apply { isAccessible = true }.set(null, app)
        AppPrefsManager.getInstance(app).w3wApiHost = server.host()
    }

    private fun post(call: String, vararg form: Pair<String, String>): JSONObject {
        val connection = URL("https://${server.host()}/oneword/$call").openConnection() as HttpsURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        val body = (listOf("key" to AppConstants.apiKey) + form).joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }
        connection.outputStream.use { it.write(body.toByteArray()) }
        return JSONObject(connection.inputStream.bufferedReader().readText())
    }

    private fun newAccount(): String {
        val email = "ana-${UUID.randomUUID()}@example.com"
        post("signup", "firstname" to "Ana", "lastname" to "Lee", "email" to email, "password" to "secret")
        // The account is verified on the server before any test signs in with it.
        server.verifyOneWordAccount(email)
        return email
    }

    /**
     * findViewById followed by !!, so a missing view fails at once with a NullPointerException.
     */
    private fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

    /**
     * The theme must be set on the built activity before setup() creates its views; the "oneword"
     * extra is null when no oneWord is given.
     */
    private fun <T : Activity> open(type: Class<T>, oneWord: String? = null) =
        Robolectric.buildActivity(type, Intent().putExtra("oneword", oneWord)).also {
            it.get().setTheme(android.R.style.Theme_Material_Light)
            it.setup()
        }

    @Test
    fun savingWithABlankPasswordKeepsPasswordAccessWithoutPermittedUsers() {
        val email = newAccount()
        // The account is given the OneWord "table", and then, as its owner, sets a OneWord
        // password and a privacy string through update-oneword.
        server.grantOneWord(email, "table", 51.52, -0.19, 1)
        val owner = arrayOf("email" to email, "password" to "secret", "oneword" to "*table")
        post("update-oneword", *owner, "new-oneword-password" to "door", "new-privacy" to "1,1,0")
        // The screen reads the signed-in user from this preferences file, and commit() writes it
        // synchronously, so it is there when the activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("oneword_preferences", Context.MODE_PRIVATE).edit()
            .putString("user", JSONObject().put("email", email).put("password", "secret").toString()).commit()

        val activity = open(PrivacySettingsActivity_::class.java, "table").get()
        // The private box becomes checked only once the screen has loaded the server's settings,
        // so the test waits for it before saving.
        waitFor { activity.view<CheckBox>(R.id.privacy_settings_is_private).isChecked }
        // Done is pressed with the password field left blank.
        activity.view<View>(R.id.privacy_settings_done).performClick()
        // Waits for a showing dialog that is not the progress dialog, that is, the answer to the
        // save.
        waitFor { ShadowDialog.getLatestDialog().let { it !is ProgressDialog && it.isShowing } }

        // Read back from the server after the blank save, access_password must be "1".
        assertEquals("1", post("oneword-privacy", *owner).getString("access_password"))
    }

    @Test
    fun aSignupErrorAfterTheScreenIsLeftDoesNotCrash() {
        val email = newAccount()
        val screen = open(SignupActivity_::class.java)
        val activity = screen.get()
        activity.view<EditText>(R.id.signup_email_address_field).setText(email)
        activity.view<EditText>(R.id.signup_password_field).setText("secret")
        activity.view<EditText>(R.id.signup_confirm_password_field).setText("secret")
        activity.view<EditText>(R.id.signup_first_name_field).setText("Ana")
        activity.view<EditText>(R.id.signup_last_name_field).setText("Lee")
        activity.view<CheckBox>(R.id.signup_accept_checkbox).isChecked = true
        // The form is filled in with the email newAccount already registered, so the server
        // answers with an error.
        activity.view<View>(R.id.signup_form_signup_button).performClick()

        // Back cancels the progress dialog, back again leaves the screen; the server then answers 53 (registered).
        ShadowDialog.getLatestDialog().cancel()
        // The activity is destroyed before the server's answer can be handled.
        screen.pause().stop().destroy()
        // The serial executor runs its tasks in order, so this latch drops only after every task
        // queued before it has finished.
        val answered = CountDownLatch(1)
        AsyncTask.SERIAL_EXECUTOR.execute { answered.countDown() }
        waitFor { answered.count == 0L }
        // Running the main looper delivers any callback posted for the destroyed screen; the test
        // passes if none of them throws.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aSignedInUsersPasswordIsReadBackButNotStoredInPlainText() {
        val app = RuntimeEnvironment.getApplication()
        // A User holding only an email, built by Jackson from JSON.
        val user = ObjectMapper().readValue("{\"email\":\"ana@example.com\"}", User::class.java)
        AppConstants.getInstance().loginUser(app, user, "typed-pass-4821")

        // The password given at login must come back unchanged from getCurrentUser.
        assertEquals("typed-pass-4821", AppConstants.getInstance().getCurrentUser(app).password)
        // Idling lets work pending on the main looper run before the preference files are read.
        shadowOf(Looper.getMainLooper()).idle()
        val stored = File(app.applicationInfo.dataDir, "shared_prefs").listFiles()!!
        // The scan below would pass trivially on an empty directory, so at least one file must
        // exist.
        assertFalse(stored.isEmpty())
        // No file may contain the password text; each file's name serves as the failure message.
        stored.forEach { assertFalse(it.name, it.readText().contains("typed-pass-4821")) }
    }
}
