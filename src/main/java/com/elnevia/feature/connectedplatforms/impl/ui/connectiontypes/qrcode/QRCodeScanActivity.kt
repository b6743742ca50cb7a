package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode

import android.content.Intent
import com.elnevia.core.model.DeviceLinkParams

/**
 * Extracts the [DeviceLinkParams] result from an [Intent], or null if it holds none.
 */
fun Intent.getDeviceLinkParamsResult(): DeviceLinkParams? {
    // This key must match the one the scan result was stored under.
    return getParcelableExtra("extra_automotive_params_result")
}
