/*
 * Passes a Wear capability change straight to the activity's own handler, with no filtering.
 */
package com.elnevia.android.ui.main

import com.google.android.gms.wearable.CapabilityInfo

internal fun handleWearCapabilityChanged(
    activity: MainActivity,
    info: CapabilityInfo
) {
    activity.handleCapabilityChanged(info)
}
