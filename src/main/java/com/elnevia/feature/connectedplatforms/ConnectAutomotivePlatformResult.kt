/*
 * Connects an automotive platform's device through the repository.
 */
package com.elnevia.feature.connectedplatforms

import com.elnevia.feature.connectedplatforms.model.AutomotivePlatformUiModel

/**
 * Throws when deviceCode is null, before any repository call.
 */
suspend fun ConnectedPlatformsViewModel.connectAutomotivePlatformResult(platform: AutomotivePlatformUiModel): Result<Unit> =
    connectedPlatformsRepository.connectDevice(platform.deviceCode!!)
