/*
 * Enables or disables this app's own activity components to match which apps from CustomAppsEnum's
 * package list are installed on the device. checkInstalledApps walks that list and asks
 * PackageManagerHelper about each package. It then looks up the enum entry for the package and
 * switches that entry's activity on or off.
 */
package com.elnevia.android.ui.customdirections

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager

class CustomAppsSettingsControllerImpl(
    val context: Context
) : CustomAppsSettingsController {

    private val customApps = CustomAppsEnum.packageNamesList

    /**
     * Check if custom apps are installed in the device.
     * If the app is installed its matching activity component will be enabled, otherwise disabled.
     */
    override fun checkInstalledApps() {
        // Each package is handled on its own, and a component keeps its last setting until this
        // method runs again.
        customApps.forEach { packageName ->
            if (PackageManagerHelper.isPackageInstalled(context, packageName)) {
                CustomAppsEnum.getAppByPackageName(packageName).apply {
                    // The activity is declared in this app, so the component uses
                    // context.packageName and not the checked package.
                    enableIntentFilter(context.packageName, this.activityName)
                }

            } else {
                CustomAppsEnum.getAppByPackageName(packageName).apply {
                    disableIntentFilter(context.packageName, this.activityName)
                }
            }
        }
    }

    private fun disableIntentFilter(packageName: String, activityName: String) {
        // DONT_KILL_APP keeps the app process running while the component state changes.
        context.packageManager.setComponentEnabledSetting(
            ComponentName(packageName, activityName),
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    private fun enableIntentFilter(packageName: String, activityName: String) {
        context.packageManager.setComponentEnabledSetting(
            ComponentName(packageName, activityName),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
    }
}
