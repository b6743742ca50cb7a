/*
 * Forwards a wear capability change to the activity's capability handler, nothing more.
 */
package com.elnevia.android.ui.main.refactor

import com.google.android.gms.wearable.CapabilityInfo

internal fun MainActivityNew.handleWearCapabilityChange(info: CapabilityInfo) =
    handleCapabilityChanged(info)
