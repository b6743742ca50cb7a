/*
 * Disconnects one connection as a suspend callable. It chooses the view model's disconnect call by
 * connection kind, then logs an analytics event, and refreshes the list only on success.
 */
package com.elnevia.feature.connectedplatforms.impl

import com.elnevia.feature.connectedplatforms.impl.model.Connection
import com.elnevia.feature.connectedplatforms.impl.util.cpEvent
import com.elnevia.feature.connectedplatforms.impl.util.errorCodeParam
import kotlinx.coroutines.CoroutineScope

internal class ConnectedPlatformsViewModelDisconnectPlatform(
    private val connection: Connection,
    private val model: ConnectedPlatformsViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Because this when is used as an expression, it must cover every Connection kind.
        val success: Boolean = when (connection) {
            is Connection.Otp -> model.disconnectOtp(connection)
            is Connection.DeviceCode -> model.disconnectDevice(connection)
        }
        if (success) {
            cpEvent(model.analyticsProvider, "cp_successful_disconnection", connection)
            model.refreshConnectedPlatforms()
        } else {
            // On failure the error code is read back from the view model and attached to the
            // event, and nothing is refreshed.
            cpEvent(
                model.analyticsProvider, "cp_disconnection_error", connection, errorCodeParam(model.disconnectError())
            )
        }
    }
}
