package com.elnevia.android.ui.main

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import com.elnevia.android.screenNodes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * With location switched off, the banner's link opens the location settings; the GPS accuracy banner shows
 * for a poor fix, its link opens the GPS accuracy guide, and it goes once the user's location is found to 3 m.
 * Text is laid out as on a device (native graphics), so a touch lands on the link's letters.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeGpsBannerTest : HomeScreen() {
    private fun fix(accuracy: Float) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = 51.520847
        longitude = -0.195521
        this.accuracy = accuracy
        time = System.currentTimeMillis()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    /** Taps the link [label] as a finger does (a banner's link answers touches, it has no click action). */
    private fun touchLink(activity: MainActivity, label: String) {
        // the search bar takes its place below the banners in the frames after they are laid out
        screenNodes()
        settle()
        val at = screenNodes().first { it.first == label }.second.boundsInWindow.center
        touch(activity, at.x, at.y)
    }

    @Test
    fun theLocationBannersShowTheirLinksAndGoWithAThreeMetreFix() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // the phone's location settings, as every device has them
        val settings = ComponentName("com.android.settings", "com.android.settings.LocationSettings")
        shadowOf(app.packageManager).addActivityIfNotPresent(settings)
        shadowOf(app.packageManager).addIntentFilterForActivity(settings,
            IntentFilter(Settings.ACTION_LOCATION_SOURCE_SETTINGS).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = screen.get()
        settle()

        // the user switches location off and comes back: the banner's link opens the location settings
        locations.setLocationEnabled(false)
        screen.pause().resume()
        settle()
        assertTrue(texts().contains("Location services are turned off"))
        shadowOf(activity).clearNextStartedActivities()
        touchLink(activity, "Turn on location")
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).nextStartedActivity?.action)

        // location back on; the phone's first fix is 260 m: the banner's link opens the GPS accuracy guide
        locations.setLocationEnabled(true)
        screen.pause().resume()
        locations.simulateLocation(fix(260f))
        settle()
        assertTrue(texts().contains("Poor GPS signal: your location may be inaccurate (260 m)"))
        touchLink(activity, "Read more")
        assertEquals(View.VISIBLE, activity.binding.gpsAccuracyLayout.visibility)

        // the user asks for their location again, and the GPS has it to 3 m
        tap("My location")
        locations.simulateLocation(fix(3f))
        settle()
        assertFalse(texts().any { it.startsWith("Poor GPS signal") })
    }
}
