/*
 * Registers a broadcast receiver for a single action. It uses the overload that takes an export
 * flag on Android 14 and newer.
 */
package com.elnevia.android.ui.map.handlers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build

fun registerBroadCastReceiver(
    context: Context,
    receiver: BroadcastReceiver,
    action: String?,
    exported: Boolean = false
) {
    // Apps targeting Android 14 must give runtime receivers an explicit export flag. The default
    // false keeps the receiver not exported.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        context.registerReceiver(
            receiver,
            IntentFilter(action),
            if (exported) Context.RECEIVER_EXPORTED else Context.RECEIVER_NOT_EXPORTED
        )
    } else {
        context.registerReceiver(receiver, IntentFilter(action))
    }
}
