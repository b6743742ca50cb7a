package com.elnevia.android.ui.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.elnevia.android.nextOf
import com.elnevia.android.ui.splash.SplashActivity
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.feature.connectedplatforms.impl.ConnectedPlatformsActivity
import com.elnevia.sharingsettings.startup.StartupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A w3w:// link and a https://w3w.co/ link that another app sends go to the activity whose filter
 * takes them (the splash screen), which hands the link in its launch data on to the home screen; the
 * home screen opens on the linked square and keeps running through a pause.
 */
class HomeLinksTest : HomeScreen() {

    @Test
    fun linksSentToTheAppOpenTheHomeScreenOnTheirSquare() {
        val app = RuntimeEnvironment.getApplication()
        val links = mapOf(
            W3WCoordinates(51.520847, -0.195521) to { words: String -> "w3w://$words" },
            W3WCoordinates(48.858093, 2.294694) to { words: String -> "https://w3w.co/$words" }
        )
        for ((at, link) in links) {
            val words = wordsAt(at)
            val view = Intent(Intent.ACTION_VIEW, Uri.parse(link(words))).addCategory(Intent.CATEGORY_BROWSABLE)
            // the system hands the link to the activity whose filter takes it
            val handler = app.packageManager.resolveActivity(view, 0)!!.activityInfo
            assertEquals(SplashActivity::class.java.name, handler.name)

            val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(view).setClassName(app, handler.name))
                .setup().get()
            val startup = nextOf(splash, StartupActivity::class.java)
            shadowOf(splash).receiveResult(startup, Activity.RESULT_OK, null)
            val homeIntent = nextOf(splash, MainActivity::class.java)
            assertEquals(view.data, homeIntent.data)

            val home = Robolectric.buildActivity(MainActivity::class.java, homeIntent).setup()
            settle()
            assertEquals(words, home.get().viewModel.actionPanelState.value.selectedAddress?.primaryLanguageWords)
            assertTrue(texts().contains("///$words"))
            home.pause().stop()
            settle()
            home.destroy()
        }
    }
}

/** A w3w://connected_platforms link opens the connected platforms screen from the home screen. */
class HomePlatformsLinkTest : HomeScreen() {
    @Test
    fun aConnectedPlatformsLinkOpensThatScreen() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("w3w://connected_platforms"))

        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get().also { settle() }

        // the notifications permission request (it names no screen) was started after it, once the map had loaded
        val opened = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.component != null }
        assertEquals(ConnectedPlatformsActivity::class.java.name, opened.component?.className)
    }
}
