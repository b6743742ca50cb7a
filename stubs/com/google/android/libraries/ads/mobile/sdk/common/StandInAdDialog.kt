// Stand-in for the full-screen ad UI of the Google Mobile Ads next-gen SDK (ads-mobile-sdk is not served):
// a plain dialog over the activity. Closing it dismisses the ad; "Watch" completes a rewarded ad.
package com.google.android.libraries.ads.mobile.sdk.common

import android.app.Activity
import android.app.AlertDialog

internal object StandInAdDialog {
    fun show(activity: Activity, title: String, rewarded: Boolean, onCompleted: () -> Unit, onDismissed: () -> Unit): Boolean {
        if (activity.isFinishing || activity.isDestroyed) return false
        val builder = AlertDialog.Builder(activity).setTitle(title).setMessage("Advertisement")
        if (rewarded) builder.setPositiveButton("Watch") { _, _ -> onCompleted() }
        builder.setNegativeButton("Close", null)
        builder.setOnDismissListener { onDismissed() }
        builder.show()
        return true
    }
}
