package com.elnevia.android

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.elnevia.android.ui.splash.SplashActivity
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sharingsettings.startup.StartupActivity
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J1: the app starts as a user starts it: W3WApplication builds its graphs and start-up services, the
 * launcher's splash screen reads the app config, and on a first run it opens the language-pack check, which passes with the bundled pack.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class StartTest {

    companion object {
        val server: StubServer by lazy {
            StubServer.trustInThisJvm()
            StubServer.start()
        }

        /** The Android keystore that the encrypted preferences use is a device part: its stand-in is there before the app starts. */
        @BeforeClass
        @JvmStatic
        fun installKeystore() = AndroidKeyStoreProvider.install()
    }

    private fun <T : Activity> nextOf(activity: Activity, type: Class<T>): Intent {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(activity).peekNextStartedActivity()
            if (next?.component?.className == type.name) return shadowOf(activity).nextStartedActivity
            Thread.sleep(20)
        }
        error("${activity.javaClass.simpleName} did not open ${type.simpleName}")
    }

    @Test
    fun theAppStartsAndChecksItsLanguagePacks() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is W3WApplication)
        AppPrefsManager.getInstance(app).apply {
            w3wApiHost = server.host()
            w3wAuthEndpoint = server.host()
            w3wNotificationsEndpoint = server.host()
        }
        assertFalse((app as W3WApplication).hasExceptionOnInit)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val startup = nextOf(splash, StartupActivity::class.java)
        assertTrue(startup.component!!.className == StartupActivity::class.java.name)

        // the bundled English pack is there: the check ends at once
        val check = Robolectric.buildActivity(StartupActivity::class.java, startup).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(check.isFinishing)
    }
}
