/*
 * Disconnects a messaging or automotive platform, then logs a success or error analytics event
 * naming it.
 */
package com.elnevia.feature.connectedplatforms

import com.elnevia.feature.connectedplatforms.model.AutomotivePlatformUiModel
import com.elnevia.feature.connectedplatforms.model.ConnectedPlatformUiModel
import com.elnevia.feature.connectedplatforms.model.MessagingPlatformUiModel
import com.elnevia.feature.connectedplatforms.util.cpEvent

suspend fun ConnectedPlatformsViewModel.disconnectAndReport(platform: ConnectedPlatformUiModel) {
    // Each subtype goes to its own disconnect helper, whose Boolean result picks the branch below.
    val success = when (platform) {
        is MessagingPlatformUiModel -> disconnectMessagingPlatform(platform)
        is AutomotivePlatformUiModel -> disconnectAutomotivePlatform(platform)
    }

    if (success) {
        analyticsProvider.cpEvent("cp_successful_disconnection", platform)
        // The list is refreshed only after a successful disconnect.
        refreshConnectedPlatforms()
    } else {
        analyticsProvider.cpEvent("cp_disconnection_error", platform)
    }
}
