package com.elnevia.android.ui.main

import android.Manifest
import android.content.pm.PackageManager
import com.urbanairship.Airship
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Once the home map has loaded, the app asks for the notifications permission, once; when it has it, it does not ask. */
class HomeNotificationsPermissionTest : HomeScreen() {
    @Test
    fun theHomeAsksForTheNotificationsPermissionOnceItsMapHasLoaded() {
        val activity = launch()
        // the map has loaded: it shows the square in its middle
        assertNotNull(activity.viewModel.actionPanelState.value.selectedAddress)
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions)

        // the user allows it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        @Suppress("DEPRECATION")
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        settle()
        // the app takes the answer: it logs the user's allow
        assertTrue(Airship.analytics.events.any { it.eventName == "push_OSdialog_allow" })
        assertSame(request, shadowOf(activity).lastRequestedPermission)

        // the next time the home opens, its map loads and nothing is asked
        val again = launch()
        assertNotNull(again.viewModel.actionPanelState.value.selectedAddress)
        assertNull(shadowOf(again).lastRequestedPermission)
    }
}
