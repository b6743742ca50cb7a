/*
 * Defines the closed set of actions for the connected-platforms screen, each as a subtype of one
 * sealed class. Actions with no data are data objects, which are singletons with generated equals
 * and toString. Actions that carry a platform, connection, device or flag are data classes and
 * compare by value. Because the hierarchy is sealed, an exhaustive `when` over it must handle
 * every subtype.
 */
package com.elnevia.feature.connectedplatforms.impl

import com.elnevia.core.model.DeviceLinkParams
import com.elnevia.feature.connectedplatforms.api.DeviceLinkEntryPoint
import com.elnevia.feature.connectedplatforms.impl.model.AvailablePlatformUiModel
import com.elnevia.feature.connectedplatforms.impl.model.Connection
import com.elnevia.feature.connectedplatforms.impl.model.Platform

sealed class ConnectedPlatformsAction {
    data class ConnectPlatform(val platform: AvailablePlatformUiModel) : ConnectedPlatformsAction()
    data class ConnectDevice(val device: Connection.DeviceCode) : ConnectedPlatformsAction()
    data object RetryAvailablePlatforms : ConnectedPlatformsAction()
    data object AddAConnection : ConnectedPlatformsAction()
    data object RetryConnectedPlatforms : ConnectedPlatformsAction()
    data object RefreshPlatforms : ConnectedPlatformsAction()
    data object DismissSuccessBottomSheet : ConnectedPlatformsAction()
    data object OpenLoginScreen : ConnectedPlatformsAction()
    /**
     * Callers that omit entryPoint get DeviceLinkEntryPoint.SCANNER, so only other origins need to
     * pass it.
     */
    data class ShowDetectedDevice(
        val params: DeviceLinkParams,
        val entryPoint: DeviceLinkEntryPoint = DeviceLinkEntryPoint.SCANNER,
    ) : ConnectedPlatformsAction()
    /**
     * Holds the same DeviceCode type as ConnectDevice, so a retry can carry the device from the
     * earlier attempt unchanged.
     */
    data class RetryConnectDevice(val device: Connection.DeviceCode) : ConnectedPlatformsAction()
    data object DismissAvailablePlatformsBottomSheet : ConnectedPlatformsAction()
    data object DismissDeviceBottomSheet : ConnectedPlatformsAction()
    data class DisconnectPlatform(val connection: Connection) : ConnectedPlatformsAction()
    data object DismissDisconnectPlatformBottomSheet : ConnectedPlatformsAction()
    data class RetryDisconnectPlatform(val connection: Connection) : ConnectedPlatformsAction()
    data class DisconnectPlatformConfirmed(val connection: Connection) : ConnectedPlatformsAction()
    data class ScanQRCode(val platform: Platform) : ConnectedPlatformsAction()
    data class OpenPlatformApp(val platform: Platform) : ConnectedPlatformsAction()
    data object ConsumeEffect : ConnectedPlatformsAction()
    /**
     * Carries the wanted expanded state as a Boolean rather than asking for a flip.
     */
    data class ToggleOverflowMenu(val isExpanded: Boolean) : ConnectedPlatformsAction()
    data object BannerReadMoreClick : ConnectedPlatformsAction()
    data object OpenLanguageSettings : ConnectedPlatformsAction()
    data class OTPConnected(val platform: Platform) : ConnectedPlatformsAction()
}
