/*
 * Returns fetchConnectedPlatforms' result unchanged; success may carry a null response.
 */
package com.elnevia.feature.connectedplatforms

import com.elnevia.core.data.model.ConnectedPlatformsResponse

suspend fun ConnectedPlatformsViewModel.refreshConnectedPlatformsResult(): Result<ConnectedPlatformsResponse?> =
    fetchConnectedPlatforms()
