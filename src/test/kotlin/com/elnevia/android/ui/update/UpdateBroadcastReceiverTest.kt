package com.elnevia.android.ui.update

import android.content.Intent
import android.os.Looper
import com.elnevia.android.ui.main.HomeScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * When a new version replaces the installed one, the system tells the app (MY_PACKAGE_REPLACED,
 * to the receiver the manifest declares), which marks itself updated for its next start.
 */
class UpdateBroadcastReceiverTest : HomeScreen() {
    @Test
    fun replacingThePackageMarksTheAppUpdated() {
        prefs.currentAppVersion = "5.9"
        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(prefs.isAppUpdated)
        assertEquals("5.11", prefs.currentAppVersion)
    }
}
