/*
 * Fetches available platforms from the repository; a successful result may still hold null.
 */
package com.elnevia.feature.connectedplatforms

import com.elnevia.core.data.model.AvailablePlatforms

suspend fun ConnectedPlatformsViewModel.loadAvailablePlatformsResult(): Result<AvailablePlatforms?> =
    connectedPlatformsRepository.getAvailablePlatforms()
