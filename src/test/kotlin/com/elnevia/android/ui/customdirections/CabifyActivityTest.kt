package com.elnevia.android.ui.customdirections

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import com.elnevia.android.ShadowInstalledApplication
import com.elnevia.android.ui.main.HomeScreen
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * Directions in another app. With Cabify on the phone, a geo: link with a square, handed to the app's
 * Cabify entry (as the navigation-apps chooser hands it), opens Cabify with a journey to that square; so
 * does the home's Navigate on a square with this app's entry picked.
 */
@Config(shadows = [CabifyActivityTest.CabifyInstalled::class])
class CabifyActivityTest : HomeScreen() {

    /** The phone has Cabify, which opens its journey links, installed before the app starts. */
    @Implements(Application::class)
    class CabifyInstalled : ShadowInstalledApplication() {
        @RealObject
        private lateinit var phone: Application

        @Implementation
        override fun onCreate() {
            val cabify = ComponentName("com.cabify.rider", "com.cabify.rider.Main")
            shadowOf(phone.packageManager).addActivityIfNotPresent(cabify)
            shadowOf(phone.packageManager).addIntentFilterForActivity(cabify, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("cabify")
            })
            super.onCreate()
        }
    }

    /** The first stop of the Cabify journey that the app's Cabify entry starts for [link]. */
    private fun cabifyStopFor(link: Intent): JSONObject {
        val activity = Robolectric.buildActivity(CabifyActivity::class.java, link).setup().get()
        val journey = shadowOf(activity).nextStartedActivity
        assertEquals("cabify", journey.data!!.scheme)
        assertTrue(journey.data.toString().startsWith("cabify://cabify/journey?json="))
        assertTrue(activity.isFinishing)
        return JSONObject(journey.data!!.getQueryParameter("json")!!).getJSONArray("stops").getJSONObject(0)
    }

    @Test
    fun aGeoLinkBecomesACabifyJourneyToTheSquare() {
        val pm = RuntimeEnvironment.getApplication().packageManager
        // with Cabify on the phone, the app's start switches its Cabify entry on, and it answers geo: links
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            pm.getComponentEnabledSetting(ComponentName(RuntimeEnvironment.getApplication(), CabifyActivity::class.java)))
        assertTrue(pm.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0")), 0)
            .any { it.activityInfo.name == CabifyActivity::class.java.name })

        val stop = cabifyStopFor(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=51.520847,-0.195521(///index.home.raft)")))
        assertEquals("index.home.raft", stop.getString("mapName"))
        assertEquals(51.520847, stop.getJSONObject("loc").getDouble("latitude"), 1e-9)
        assertEquals(-0.195521, stop.getJSONObject("loc").getDouble("longitude"), 1e-9)

        // the home's Navigate, this app's entry picked (the sheet names each of them Compass), then Cabify
        val home = launch()
        val square = tapMap(home, dx = 40f, dy = 30f)
        tap("Navigate")
        tap("Compass")
        val directions = generateSequence { shadowOf(home).nextStartedActivity }.first { it.data?.scheme == "geo" }
        assertEquals(home.packageName, directions.`package`)
        val homeStop = cabifyStopFor(directions)
        assertEquals(wordsAt(square), homeStop.getString("mapName"))
        assertEquals(square.lat, homeStop.getJSONObject("loc").getDouble("latitude"), 1e-4)
        assertEquals(square.lng, homeStop.getJSONObject("loc").getDouble("longitude"), 1e-4)
    }
}
