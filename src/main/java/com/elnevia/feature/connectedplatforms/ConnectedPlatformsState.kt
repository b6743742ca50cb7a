/*
 * Holds the immutable state of the connected-platforms screen and derives which of four mutually
 * exclusive top-level views to show from its loading, connectivity, login and error flags. Nested
 * states describe the success sheet, the available-platforms sheet and the automotive connect
 * flow. A null nested state means that piece is absent.
 */
package com.elnevia.feature.connectedplatforms

import com.elnevia.feature.connectedplatforms.model.AutomotivePlatformUiModel
import com.elnevia.feature.connectedplatforms.model.ConnectedPlatformListItem
import com.elnevia.feature.connectedplatforms.model.ConnectedPlatformUiModel
import com.elnevia.feature.connectedplatforms.model.MessagingPlatformUiModel
import com.elnevia.feature.connectedplatforms.util.toHttpStatusCode

internal data class ConnectedPlatformsState(
    val isLoading: Boolean = false,
    val connected: List<ConnectedPlatformListItem> = emptyList(),
    val isConnected: Boolean = false,
    val error: Throwable? = null,
    val isPro: Boolean = false,
    val isUserLoggedIn: Boolean = false,
    val showOverflowMenu: Boolean = false,
    val connectedSuccessfullyState: ConnectedSuccessfullyState? = null,
    val automotiveConnectState: AutomotiveConnectState = AutomotiveConnectState(),
    val availablePlatformsState: AvailablePlatformsState? = null,
    val disconnectPlatformState: DisconnectPlatformState? = null,
    val errorCode: Int? = error?.toHttpStatusCode(),
) {
    data class ConnectedSuccessfullyState(
        val platform: MessagingPlatformUiModel,
        val isVisible: Boolean = true,
    )

    data class AvailablePlatformsState(
        val platforms: List<ConnectedPlatformUiModel> = emptyList(),
        val isVisible: Boolean = true,
        val isLoading: Boolean = true,
        val error: Throwable? = null,
        val errorCode: Int? = error?.toHttpStatusCode(),
    )

    data class AutomotiveConnectState(
        val platform: AutomotivePlatformUiModel? = null,
        val isLoading: Boolean = false,
        val isSuccess: Boolean = false,
        val error: Throwable? = null,
    )

    /**
     * Only the first load shows a spinner, so a reload keeps an existing list visible.
     */
    val shouldShowLoading = isLoading && connected.isEmpty()

    /**
     * Requires connectivity, login and no error, so offline, logged-out and failed loads never
     * appear as an empty list.
     */
    val shouldShowEmpty =
        !isLoading && connected.isEmpty() && isConnected && error == null && isUserLoggedIn

    /**
     * Requiring isConnected leaves the no-network case to shouldShowOffline.
     */
    val shouldShowUserLoggedOff = !isLoading && !isUserLoggedIn && isConnected

    val shouldShowOffline = !isLoading && !isConnected
}
