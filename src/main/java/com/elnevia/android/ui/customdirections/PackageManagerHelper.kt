package com.elnevia.android.ui.customdirections

import android.content.Context
import android.content.pm.PackageManager

class PackageManagerHelper {

    companion object {

        /**
         * Get information about an application for the given package name, if it is installed.
         * @param context Context.
         * @param targetPackage Name of package corresponding to app.
         * @return Return true if given package is installed, false otherwise.
         */
        fun isPackageInstalled(context: Context, targetPackage: String): Boolean {
            val packageManager: PackageManager = context.packageManager
            val packageManagerFlags: Int = PackageManager.GET_META_DATA

            return try {
                // The returned info is discarded; only whether the lookup throws matters, since an
                // unknown package raises NameNotFoundException.
                packageManager.getPackageInfo(targetPackage, packageManagerFlags)
                true
            } catch (_: PackageManager.NameNotFoundException) {
                // Only a missing package maps to false; any other exception still propagates to
                // the caller.
                false
            }
        }
    }
}
