/*
 * Publishes a two-slide deck on a StubServer and opens the main activity with a deep link carrying
 * the Base64 of the string publishRichContent returns. It then checks the slides fragment's text
 * as taps move between slides. The server starts lazily, once per class, after the JVM is set to
 * trust its certificates. Before launching the activity, the test points the prefs at the server
 * and installs a trust store for HttpsURLConnection, so the background fetch can reach the server.
 */
package com.elnevia.android.ui.richcontent

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.elnevia.android.R
import com.elnevia.android.ui.main.MainActivity
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.RichContent
import com.elnevia.stubserver.StubServer
import com.elnevia.stubserver.pointAt
import java.io.File
import java.security.KeyStore
import java.time.Duration
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A rich-content deep link opens the home screen on the content server's slides; the first
 * slide shows, a tap on the right half goes on to the next and one on the left half back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RichContentTest {

    companion object {
        /**
         * lazy starts the server on first use and reuses it for every test in the class. JVM trust
         * is set first, so the server's certificates are accepted from the start.
         */
        val server: StubServer by lazy {
            StubServer.trustInThisJvm()
            StubServer.start()
        }

        /**
         * Runs once, before any test in the class.
         */
        @BeforeClass
        @JvmStatic
        fun installKeystore() = AndroidKeyStoreProvider.install()

        /** The device trusts the stand-in's certificate authority, as it trusts the content host's (HttpsURLConnection). */
        private fun trustTheStandIn() {
            // Loads the PKCS12 trust store at the path StubServer gives, using its password, then
            // builds trust managers from it.
            val store = KeyStore.getInstance("PKCS12")
            File(StubServer.trustStorePath()).inputStream().use { store.load(it, StubServer.trustStorePassword().toCharArray()) }
            val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(store) }
            // Sets the default for every HttpsURLConnection made afterwards in this JVM, not only
            // the app's. The setting stays for later tests.
            HttpsURLConnection.setDefaultSSLSocketFactory(SSLContext.getInstance("TLS").apply { init(null, trust.trustManagers, null) }.socketFactory)
        }
    }

    @Test
    fun theRichContentLinkShowsItsFirstSlideAndATapShowsTheNext() {
        val app = RuntimeEnvironment.getApplication()
        AppPrefsManager.getInstance(app).apply {
            // The prefs point at the server before the activity starts, so its first fetch goes
            // there.
            pointAt(server)
        }
        trustTheStandIn()
        // Picks the en-GB dialect from the current config. If the config or that dialect is
        // missing, this sets null.
        W3wSDKModel.currentDialect = W3wSDKModel.currentConfig?.dialects?.find { it.dialectId == "en-GB" }
        // slides that stay until the user moves on (duration 0)
        val deck = server.publishRichContent(
            "Getting started",
            listOf(
                RichContent.Slide("Every square has an address", "Three words for every 3 m square.", 0, server.baseUrl() + "images/1.jpg", null, null),
                RichContent.Slide("Share where you are", "Send your three words to meet up.", 0, server.baseUrl() + "images/2.jpg", "Try it", "w3w://dashboard"),
            )
        )
        // NO_WRAP keeps the encoded deck on one line, as a URI path needs. The default flags would
        // insert line breaks.
        val link = "w3w://rich-content/" + Base64.encodeToString(deck.toByteArray(), Base64.NO_WRAP)

        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        // the slides are fetched off the main thread, then shown after the skeleton's minimum time
        val end = System.currentTimeMillis() + 20_000
        // Polls for up to 20 seconds. Each pass runs the main looper 100 ms ahead and sleeps 20 ms
        // of real time so the background fetch can progress. After the deadline the loop ends, and
        // single() below fails if the fragment never appeared.
        while (main.supportFragmentManager.fragments.none { it is RichContentFragment } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // One more 100 ms step lets the fragment bind its first slide after it is added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val slides = main.supportFragmentManager.fragments.filterIsInstance<RichContentFragment>().single().requireView()
        val headline = slides.findViewById<TextView>(R.id.headlineTextView)!!
        assertEquals("Every square has an address", headline.text.toString())
        assertEquals("Three words for every 3 m square.", slides.findViewById<TextView>(R.id.bodyTextView)!!.text.toString())

        // a short tap on the right half goes on to the next slide, one on the left half back
        val root = slides.findViewById<View>(R.id.rootLayout)!!
        // Three quarters of the width lands in the right half. The tap below at 0.25 lands in the
        // left half.
        tap(root, root.width * 0.75f)
        assertEquals("Share where you are", headline.text.toString())
        assertEquals("Try it", slides.findViewById<TextView>(R.id.actionButton)!!.text.toString())

        tap(root, root.width * 0.25f)
        assertEquals("Every square has an address", headline.text.toString())
    }

    /**
     * Sends a down and an up 80 ms apart at the same point, mid-height, as one gesture sharing the
     * down time. It then advances the main looper 100 ms so the slide change is applied before the
     * caller asserts.
     */
    private fun tap(view: View, x: Float) {
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, view.height / 2f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, x, view.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
