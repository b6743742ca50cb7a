package com.elnevia.android.ui.main

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J5: the GPS accuracy banner shows for a poor fix and goes once the user's location is found to 3 m. */
class HomeGpsBannerTest : HomeScreen() {
    private fun fix(accuracy: Float) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = 51.520847
        longitude = -0.195521
        this.accuracy = accuracy
        time = System.currentTimeMillis()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    @Test
    fun theAccuracyBannerGoesWithAThreeMetreFix() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        launch()

        // the phone's first fix is 150 m
        locations.simulateLocation(fix(150f))
        settle()
        assertTrue(texts().contains("GPS accuracy: 150 m"))

        // the user asks for their location again, and the GPS has it to 3 m
        tap("My location")
        locations.simulateLocation(fix(3f))
        settle()
        assertFalse(texts().any { it.startsWith("GPS accuracy") })
    }
}
