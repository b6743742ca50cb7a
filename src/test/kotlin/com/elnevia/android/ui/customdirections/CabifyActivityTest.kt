package com.elnevia.android.ui.customdirections

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import com.elnevia.android.ShadowInstalledApplication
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * J9: directions in another app. With Cabify on the phone, a geo: link with a square, handed to the app's
 * Cabify entry (as the navigation-apps chooser hands it), opens Cabify with a journey to that square.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], shadows = [CabifyActivityTest.CabifyInstalled::class])
class CabifyActivityTest {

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

    companion object {
        @BeforeClass
        @JvmStatic
        fun installKeystore() = AndroidKeyStoreProvider.install()
    }

    @Test
    fun aGeoLinkBecomesACabifyJourneyToTheSquare() {
        RuntimeEnvironment.getApplication().refuseUndeclaredScreens()
        val pm = RuntimeEnvironment.getApplication().packageManager
        // with Cabify on the phone, the app's start switches its Cabify entry on, and it answers geo: links
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            pm.getComponentEnabledSetting(ComponentName(RuntimeEnvironment.getApplication(), CabifyActivity::class.java)))
        assertTrue(pm.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0")), 0)
            .any { it.activityInfo.name == CabifyActivity::class.java.name })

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
