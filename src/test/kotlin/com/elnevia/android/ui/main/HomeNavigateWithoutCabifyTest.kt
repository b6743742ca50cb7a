package com.elnevia.android.ui.main

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.elnevia.android.ui.customdirections.CabifyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/**
 * With no Cabify on the phone, the app's start switches its Cabify entry off: geo: links no longer
 * offer it, and the navigate sheet lists the compass once.
 */
class HomeNavigateWithoutCabifyTest : HomeScreen() {
    @Test
    fun withoutCabifyTheNavigateSheetListsTheCompassOnce() {
        val packages = RuntimeEnvironment.getApplication().packageManager
        val cabifyEntry = ComponentName(RuntimeEnvironment.getApplication(), CabifyActivity::class.java)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packages.getComponentEnabledSetting(cabifyEntry))
        assertFalse(packages.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0")), 0)
            .any { it.activityInfo.name == cabifyEntry.className })
        val activity = launch()
        tapMap(activity)

        tap("Navigate")

        // the sheet names each of this app's geo: entries Compass; only the compass itself is left
        assertEquals(listOf(cabifyEntry.packageName), activity.viewModel.uiState.value.geoApps.map { it.packageName })
    }
}
