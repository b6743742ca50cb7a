package com.elnevia.android.ui.main

import android.content.ComponentName
import android.content.Intent
import android.content.IntentSender
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The app the user picks in the system's share sheet reaches the chooser receiver the home
 * screen registers, and the shared address counts as done on the dashboard.
 */
class HomeShareSheetTest : HomeScreen() {

    /** The system's share sheet: the user picks [app]; the sheet reports it to the app's sender. */
    private fun pick(activity: MainActivity, chooser: Intent, app: ComponentName) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val sender = chooser.getParcelableExtra<IntentSender>(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER)!!
        sender.sendIntent(activity, 0, Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, app), null, null)
        settle()
    }

    @Test
    fun theAppPickedInTheShareSheetCompletesTheShare() {
        val activity = launch()
        tapMap(activity, dx = -50f, dy = -10f)
        tap("Share")
        pick(activity, shadowOf(activity).nextStartedActivity, ComponentName("org.example.chat", "org.example.chat.ShareActivity"))
        assertEquals(1, prefs.getCountForFeature("PREF_SHARE_3WA_COUNT"))
    }
}
