package com.elnevia.android

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import org.robolectric.Shadows.shadowOf

/**
 * Makes the app's starts as strict as a device's: a screen that the manifest does not declare cannot be started
 * (Robolectric lets any start through unless told). The screens that the system itself has on every device stay
 * reachable: the share sheet and the permission prompt (in Robolectric's permission-controller package).
 */
fun Application.refuseUndeclaredScreens() {
    shadowOf(this).checkActivities(true)
    val packages = shadowOf(packageManager)
    listOf(
        ComponentName("android", "com.android.internal.app.ChooserActivity") to Intent.ACTION_CHOOSER,
        ComponentName("org.robolectric.permissioncontroller", "org.robolectric.permissioncontroller.GrantPermissionsActivity")
            to "android.content.pm.action.REQUEST_PERMISSIONS",
    ).forEach { (screen, action) ->
        packages.addActivityIfNotPresent(screen)
        packages.addIntentFilterForActivity(screen, IntentFilter(action).apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }
}
