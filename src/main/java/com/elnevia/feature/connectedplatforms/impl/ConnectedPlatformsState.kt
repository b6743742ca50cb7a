/*
 * Holds the connected-platforms screen state as an immutable data class, with nested states for
 * the success notice, device-code connection and available-platforms list; computed flags choose
 * which screen variant is shown.
 */
package com.elnevia.feature.connectedplatforms.impl

import com.elnevia.feature.connectedplatforms.impl.model.AvailablePlatformUiModel
import com.elnevia.feature.connectedplatforms.impl.model.ConnectedPlatformListItem
import com.elnevia.feature.connectedplatforms.impl.model.Connection
import com.elnevia.feature.connectedplatforms.impl.model.Platform
import com.elnevia.feature.connectedplatforms.impl.util.toHttpStatusCode

/**
 * errorCode is computed from error only when not passed, so copy(error = x) keeps the previous
 * errorCode unless it is given too.
 */
data class ConnectedPlatformsState(
    val isLoading: Boolean = false,
    val connected: List<ConnectedPlatformListItem> = emptyList(),
    val isConnected: Boolean = false,
    val error: Throwable? = null,
    val isPro: Boolean = false,
    val isUserLoggedIn: Boolean = false,
    val showOverflowMenu: Boolean = false,
    val connectedSuccessfullyState: ConnectedSuccessfullyState? = null,
    val deviceConnectState: DeviceConnectState = DeviceConnectState(),
    val availablePlatformsState: AvailablePlatformsState? = null,
    val disconnectPlatformState: DisconnectPlatformState? = null,
    val errorCode: Int? = error?.toHttpStatusCode()
) {
    /**
     * A refresh with items already listed keeps the list visible instead of the loader.
     */
    val shouldShowLoading = isLoading && connected.isEmpty()

    /**
     * Loaded, online, logged-in, error-free and zero items shows the empty view.
     */
    val shouldShowEmpty = !isLoading && connected.isEmpty() && isConnected
            && error == null && isUserLoggedIn

    val shouldShowUserLoggedOff =
        !isLoading && !isUserLoggedIn && isConnected

    /**
     * Offline wins whenever not loading, since the logged-off flag also requires isConnected.
     */
    val shouldShowOffline = !isLoading && !isConnected

    data class ConnectedSuccessfullyState(
        val platform: Platform,
        val isVisible: Boolean = true
    )

    data class DeviceConnectState(
        val device: Connection.DeviceCode? = null,
        val isLoading: Boolean = false,
        val isSuccess: Boolean = false,
        val error: Throwable? = null,
    )

    data class AvailablePlatformsState(
        val platforms: List<AvailablePlatformUiModel> = emptyList(),
        val isVisible: Boolean = true,
        val isLoading: Boolean = true,
        val error: Throwable? = null,
        val errorCode: Int? = error?.toHttpStatusCode()
    )
}
