/*
 * Defines a closed set of action values for the connected platforms feature. Payload-free cases
 * are data objects, and cases that concern one platform are data classes that carry its UI model.
 * Because the class is sealed, a when over it can be exhaustive without an else branch.
 */
package com.elnevia.feature.connectedplatforms

import com.elnevia.core.data.model.AutomotiveParams
import com.elnevia.feature.connectedplatforms.model.AutomotivePlatformUiModel
import com.elnevia.feature.connectedplatforms.model.ConnectedPlatformUiModel
import com.elnevia.feature.connectedplatforms.model.MessagingPlatformUiModel

/**
 * Every subtype is nested here, so adding a case makes any exhaustive when over this type fail to
 * compile until the new case is handled.
 */
sealed class ConnectedPlatformsAction {
    /**
     * Data objects are singletons, so they can be matched by identity, and their toString prints
     * just the name.
     */
    data object RefreshPlatforms : ConnectedPlatformsAction()
    data object RetryConnectedPlatforms : ConnectedPlatformsAction()
    data object RetryAvailablePlatforms : ConnectedPlatformsAction()
    data object OpenLanguageSettings : ConnectedPlatformsAction()
    data object OpenLoginScreen : ConnectedPlatformsAction()
    data object AddAConnection : ConnectedPlatformsAction()
    data object DismissSuccessBottomSheet : ConnectedPlatformsAction()
    data object DismissAvailablePlatformsBottomSheet : ConnectedPlatformsAction()
    data object DismissDisconnectPlatformBottomSheet : ConnectedPlatformsAction()
    data object DismissAutomotiveBottomSheet : ConnectedPlatformsAction()
    data object ConsumeEffect : ConnectedPlatformsAction()
    data object BannerReadMoreClick : ConnectedPlatformsAction()
    /**
     * Data classes compare by payload, so two ConnectPlatform actions with equal platform models
     * are equal.
     */
    data class ConnectPlatform(val platform: ConnectedPlatformUiModel) : ConnectedPlatformsAction()
    data class RetryDisconnectPlatform(val platform: ConnectedPlatformUiModel) : ConnectedPlatformsAction()
    data class DisconnectPlatform(val platform: ConnectedPlatformUiModel) : ConnectedPlatformsAction()
    data class DisconnectPlatformConfirmed(val platform: ConnectedPlatformUiModel) : ConnectedPlatformsAction()
    data class ToggleOverflowMenu(val isExpanded: Boolean) : ConnectedPlatformsAction()
    data class RetryConnectAutomotivePlatform(val platform: AutomotivePlatformUiModel) : ConnectedPlatformsAction()
    data class OpenMessagingPlatform(val platform: MessagingPlatformUiModel) : ConnectedPlatformsAction()
    data class MessagingPlatformConnectedSuccessfully(val platform: MessagingPlatformUiModel) : ConnectedPlatformsAction()
    /**
     * This is the only case that carries raw AutomotiveParams rather than a UI model.
     */
    data class ShowDetectedAutomotivePlatform(val params: AutomotiveParams) : ConnectedPlatformsAction()
    data class ConnectAutomotivePlatform(val platform: AutomotivePlatformUiModel) : ConnectedPlatformsAction()
    data class ScanQrCode(val platform: AutomotivePlatformUiModel) : ConnectedPlatformsAction()
}
