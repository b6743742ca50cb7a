/*
 * Builds the intent that opens ConnectedPlatformsActivity for callers of the api interface. With
 * no params it uses the extras-free intent, which drops entryPoint, so the activity then defaults
 * to SCANNER.
 */
package com.elnevia.feature.connectedplatforms.impl

import android.content.Context
import android.content.Intent
import com.elnevia.core.model.DeviceLinkParams
import com.elnevia.feature.connectedplatforms.api.ConnectedPlatformsActivityProvider
import com.elnevia.feature.connectedplatforms.api.DeviceLinkEntryPoint
import javax.inject.Inject

class ConnectedPlatformsActivityProviderImpl @Inject constructor() :
    ConnectedPlatformsActivityProvider {
    override fun createIntent(
        context: Context,
        params: DeviceLinkParams?,
        entryPoint: DeviceLinkEntryPoint,
    ): Intent =
        if (params == null) {
            ConnectedPlatformsActivity.createIntent(context)
        } else {
            ConnectedPlatformsActivity.createIntent(context, params, entryPoint)
        }
}
