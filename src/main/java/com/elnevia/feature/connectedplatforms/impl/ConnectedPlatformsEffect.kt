package com.elnevia.feature.connectedplatforms.impl

import android.net.Uri
import com.elnevia.core.data.model.SupportedPlatformTypes
import com.elnevia.feature.connectedplatforms.impl.model.AutomotiveMetadata
import com.elnevia.feature.connectedplatforms.impl.model.Platform

/**
 * Sealed set of one-off effects for the connected platforms UI to carry out, such as opening
 * links, login, platform apps, connect flows, settings, scrolling or a paywall. Each subclass
 * carries only what the receiver needs to act, like a URI, a target platform or a section.
 */
sealed class ConnectedPlatformsEffect {
    data class OpenConnectedPlatformsReadMore(val uri: Uri) : ConnectedPlatformsEffect()
    /**
     * retry holds an action the receiver can dispatch again after login; null means there is
     * nothing to resume.
     */
    data class OpenLoginScreen(val retry: ConnectedPlatformsAction? = null) :
        ConnectedPlatformsEffect()
    data class OpenPlatformApp(val platform: Platform) : ConnectedPlatformsEffect()
    data class OpenOTPConnectFlow(val platform: Platform) : ConnectedPlatformsEffect()
    data class OpenQRCodeConnectFlow(val platform: Platform) : ConnectedPlatformsEffect()
    object OpenLanguageSettings : ConnectedPlatformsEffect()
    data class ScrollToSection(val section: SupportedPlatformTypes) : ConnectedPlatformsEffect()
    /**
     * Unlike login, the paywall always carries a retry action; the automotive metadata and
     * triggerPlatform name are optional context and default to null.
     */
    data class ShowConnectedPlatformPaywall(
        val platform: Platform,
        val retry: ConnectedPlatformsAction,
        val automotive: AutomotiveMetadata? = null,
        val triggerPlatform: String? = null,
    ) : ConnectedPlatformsEffect()

    object ShowPaywallLanguageSettings : ConnectedPlatformsEffect()
}
