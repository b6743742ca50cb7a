package com.elnevia.android

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elnevia.android.ui.main.MainActivity
import com.elnevia.android.ui.splash.SplashActivity
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sharingsettings.R
import com.elnevia.sharingsettings.language.LanguageSelectorActivity
import com.elnevia.sharingsettings.model.LanguageUiModel
import com.elnevia.sharingsettings.startup.StartupActivity
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.elnevia.stubserver.pointAt
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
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
import org.robolectric.annotation.GraphicsMode

/**
 * The app starts as a user starts it the first time: W3WApplication builds its graphs and start-up services,
 * the launcher's splash screen reads the app config and opens the language-pack check; with no language chosen
 * yet, the check opens the start-up language selector, where the user picks English (answering the location
 * prompt); back on the splash screen the check's result opens the home screen, which starts from that intent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
// native graphics draw the (Compose) home screen, which the test writes to target/start-screen.png for a person to look at
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

    @Test
    fun firstRunGoesFromTheSplashThroughTheLanguageChoiceToTheHomeScreen() {
        val app = RuntimeEnvironment.getApplication()
        app.refuseUndeclaredScreens()
        assertTrue(app is W3WApplication)
        AppPrefsManager.getInstance(app).apply {
            pointAt(server)
        }
        assertFalse((app as W3WApplication).hasExceptionOnInit)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val startup = nextOf(splash, StartupActivity::class.java)

        // no language chosen yet: the check hands over to the start-up language selector
        val check = Robolectric.buildActivity(StartupActivity::class.java, startup).setup().get()
        val selectorIntent = nextOf(check, LanguageSelectorActivity::class.java)
        assertTrue(selectorIntent.getBooleanExtra(LanguageSelectorActivity.EXTRA_IS_STARTUP_FLOW, false))
        assertTrue(check.isFinishing)

        // the user taps English (a bundled pack), answers the location prompt, and the selector closes
        val selector = Robolectric.buildActivity(LanguageSelectorActivity::class.java, selectorIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = selector.findViewById<RecyclerView>(R.id.languageList)!!
        @Suppress("UNCHECKED_CAST")
        val english = (list.adapter as ListAdapter<LanguageUiModel, *>).currentList.indexOfFirst { it.languageCode == "en" }
        list.scrollToPosition(english)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        list.findViewHolderForAdapterPosition(english)!!.itemView.performClick()
        val prompt = shadowOf(selector).lastRequestedPermission
        shadowOf(app).grantPermissions(*prompt.requestedPermissions)
        selector.onRequestPermissionsResult(
            prompt.requestCode, prompt.requestedPermissions,
            IntArray(prompt.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
        )
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(selector.isFinishing)
        assertEquals("en", W3wSDKModel.currentDialect?.languageCode)

        // back on the splash screen, the check's result opens the home screen, which starts from that intent
        shadowOf(splash).receiveResult(startup, Activity.RESULT_OK, null)
        val home = nextOf(splash, MainActivity::class.java)
        assertTrue(splash.isFinishing)
        val main = Robolectric.buildActivity(MainActivity::class.java, home).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(main.isFinishing)

        val screen = main.window.decorView
        val png = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(png))
        File("target/start-screen.png").outputStream().use { png.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
