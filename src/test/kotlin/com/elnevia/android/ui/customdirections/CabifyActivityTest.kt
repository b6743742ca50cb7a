package com.elnevia.android.ui.customdirections

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import com.elnevia.android.refuseUndeclaredScreens
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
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
 * J9: directions in another app. A geo: link with a square, handed to the app's Cabify entry (as the
 * navigation-apps chooser hands it), opens Cabify with a journey to that square.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CabifyActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun installKeystore() = AndroidKeyStoreProvider.install()
    }

    @Test
    fun aGeoLinkBecomesACabifyJourneyToTheSquare() {
        RuntimeEnvironment.getApplication().refuseUndeclaredScreens()
        val pm = RuntimeEnvironment.getApplication().packageManager
        // the app's Cabify entry answers geo: links, as the manifest declares it
        assertTrue(pm.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0")), 0)
            .any { it.activityInfo.name == CabifyActivity::class.java.name })
        // Cabify is installed and opens its journey links
        val cabify = ComponentName("com.cabify.rider", "com.cabify.rider.Main")
        shadowOf(pm).addActivityIfNotPresent(cabify)
        shadowOf(pm).addIntentFilterForActivity(cabify, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("cabify")
        })

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=51.520847,-0.195521(///index.home.raft)"))
        val activity = Robolectric.buildActivity(CabifyActivity::class.java, link).setup().get()

        val journey = shadowOf(activity).nextStartedActivity
        assertEquals("cabify", journey.data!!.scheme)
        assertTrue(journey.data.toString().startsWith("cabify://cabify/journey?json="))
        val stop = JSONObject(journey.data!!.getQueryParameter("json")!!).getJSONArray("stops").getJSONObject(0)
        assertEquals("index.home.raft", stop.getString("mapName"))
        assertEquals(51.520847, stop.getJSONObject("loc").getDouble("latitude"), 1e-9)
        assertEquals(-0.195521, stop.getJSONObject("loc").getDouble("longitude"), 1e-9)
        assertTrue(activity.isFinishing)
    }
}
