package com.elnevia.feature.connectedplatforms

import android.net.Uri

import com.elnevia.core.data.model.SupportedPlatformTypes
import com.elnevia.feature.connectedplatforms.model.AutomotivePlatformUiModel
import com.elnevia.feature.connectedplatforms.model.ConnectedPlatformUiModel
import com.elnevia.feature.connectedplatforms.model.MessagingPlatformUiModel

/**
 * One-shot effects for the connected platforms screens.
 */
sealed class ConnectedPlatformsEffect {

    /** Starts the connect flow for the given automotive platform. */
    data class OpenAutoPlatformConnectFlow(val platform: AutomotivePlatformUiModel) : ConnectedPlatformsEffect()

    /** Starts the connect flow for the given messaging platform. */
    data class OpenMessagingPlatformConnectFlow(val platform: MessagingPlatformUiModel) : ConnectedPlatformsEffect()

    /** Opens the connected platforms "read more" page at [uri]. */
    data class OpenConnectedPlatformsReadMore(val uri: Uri) : ConnectedPlatformsEffect()

    /** Opens the language settings. */
    object OpenLanguageSettings : ConnectedPlatformsEffect()

    /** Shows the paywall for the given platform. */
    data class ShowConnectedPlatformPaywall(val platform: ConnectedPlatformUiModel) : ConnectedPlatformsEffect()

    /** Shows the paywall for the language settings. */
    object ShowPaywallLanguageSettings : ConnectedPlatformsEffect()

    /** Opens the login screen, with an optional [platform]. */
    data class OpenLoginScreen(val platform: ConnectedPlatformUiModel?) : ConnectedPlatformsEffect()

    /** Opens the given messaging platform. */
    data class OpenMessagingPlatform(val platform: MessagingPlatformUiModel) : ConnectedPlatformsEffect()

    /** Scrolls to the given platform section. */
    data class ScrollToSection(val section: SupportedPlatformTypes) : ConnectedPlatformsEffect()
}
