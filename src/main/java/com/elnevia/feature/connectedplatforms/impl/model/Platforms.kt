package com.elnevia.feature.connectedplatforms.impl.model

import com.elnevia.core.data.model.SupportedPlatformTypes

/**
 * Sample platforms for the connection sheets' previews.
 */
internal object Platforms {
    val whatsAppPlatform = Platform.WhatsApp

    /** A messaging platform with no app package, so no "open app" button. */
    val tesCoPlatform = Platform.of(id = "TESCO", type = SupportedPlatformTypes.MESSAGING, displayName = "Tesco")
}
