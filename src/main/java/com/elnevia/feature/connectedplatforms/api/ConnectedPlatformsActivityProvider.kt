package com.elnevia.feature.connectedplatforms.api

import android.content.Context
import android.content.Intent
import com.elnevia.core.model.DeviceLinkParams

/**
 * Interface for accessing the Connected Platforms Activity.
 */
interface ConnectedPlatformsActivityProvider {
    /**
     * Creates an Intent to launch the Connected Platforms Activity with optional parameters.
     *
     * @param context Context.
     * @param params Optional device link parameters.
     * @param entryPoint How the user entered the device link flow.
     * @return Intent.
     */
    fun createIntent(
        context: Context, 
        params: DeviceLinkParams? = null,
        entryPoint: DeviceLinkEntryPoint = DeviceLinkEntryPoint.SCANNER
    ): Intent
}
