package com.elnevia.android.ui.main

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView
import com.elnevia.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The navigation app the user picks is reported to the directions receiver the home screen
 * registers, and the app then offers to save the address the user navigated to.
 */
class HomeNavigateAppTest : HomeScreen() {
    @Test
    fun navigatingWithAnAppOffersToSaveTheAddress() {
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val maps = ComponentName("com.google.android.apps.maps", "com.google.android.apps.maps.MapActivity")
        packages.addActivityIfNotPresent(maps).nonLocalizedLabel = "Maps"
        packages.addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("geo") })
        val activity = launch()
        val words = wordsAt(tapMap(activity, dx = 40f, dy = 30f))

        tap("Navigate")
        tap("Maps")

        assertEquals(maps.packageName, shadowOf(activity).nextStartedActivity.`package`)
        assertEquals(View.VISIBLE, activity.binding.navPromptLayout.visibility)
        assertTrue(activity.findViewById<TextView>(R.id.navLayoutDetailsTextView)!!.text.contains("///$words"))
    }
}
