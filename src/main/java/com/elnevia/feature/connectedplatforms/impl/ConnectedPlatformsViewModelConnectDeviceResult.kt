/*
 * Packages one device-code connection as a suspend callable that asks the view model's repository
 * to connect that device.
 */
package com.elnevia.feature.connectedplatforms.impl

import com.elnevia.feature.connectedplatforms.impl.model.Connection
import kotlinx.coroutines.CoroutineScope

internal class ConnectedPlatformsViewModelConnectDeviceResult(
    private val model: ConnectedPlatformsViewModel,
    private val device: Connection.DeviceCode
) : suspend (CoroutineScope) -> Result<Unit> {
    /**
     * The scope goes unused, and the repository's Result is returned directly.
     */
    override suspend operator fun invoke(scope: CoroutineScope): Result<Unit> =
        model.connectedPlatformsRepository.connectDevice(device.deviceCode)
}
