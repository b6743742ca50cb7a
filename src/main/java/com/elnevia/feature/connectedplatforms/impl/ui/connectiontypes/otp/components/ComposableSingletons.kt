/*
 * Holds composable lambdas that each draw OTPConnectedSuccessBottomSheet for one platform, plus a
 * white close icon. Each lambda wraps a Platform in ConnectedSuccessfullyState, passes a no-op
 * action handler and starts the sheet expanded. They call rememberStandardBottomSheetState, so
 * they can only run inside a composition.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.elnevia.core.data.model.SupportedPlatformTypes
import com.elnevia.feature.connectedplatforms.impl.ConnectedPlatformsState.ConnectedSuccessfullyState
import com.elnevia.feature.connectedplatforms.impl.model.Platform

/**
 * ### Preview group for [com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.components.OTPConnectedSuccessBottomSheet]
 * Each preview shows the sheet expanded for a given [Platform].
 */
internal object OTPSuccessBottomSheetSingletons {
    /**
     * The icon is tinted white whatever the theme, and "Close" is the text accessibility services
     * announce for it.
     */
    val closeIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Close, contentDescription = "Close", tint = Color.White)
    }

    /**
     * Because onAction is a no-op, taps in the sheet change nothing, and starting Expanded shows
     * the full content at once.
     */
    val whatsAppSuccess: @Composable () -> Unit = {
        OTPConnectedSuccessBottomSheet(
            state        = ConnectedSuccessfullyState(platform = Platform.whatsApp),
            onAction     = {},
            sheetState   = rememberStandardBottomSheetState(initialValue = SheetValue.Expanded)
        )
    }

    /**
     * Platform.of is called with a key string, SupportedPlatformTypes.MESSAGING and a label string
     * instead of a predefined constant such as Platform.whatsApp.
     */
    val telegramSuccess: @Composable () -> Unit = {
        OTPConnectedSuccessBottomSheet(
            state        = ConnectedSuccessfullyState(
                platform = Platform.of("TELEGRAM", SupportedPlatformTypes.MESSAGING, "Telegram")
            ),
            onAction     = {},
            sheetState   = rememberStandardBottomSheetState(initialValue = SheetValue.Expanded)
        )
    }

    /**
     * Gets the same arguments as whatsAppSuccess; only the layout of the state argument differs.
     */
    val whatsAppSuccessAlt: @Composable () -> Unit = {
        OTPConnectedSuccessBottomSheet(
            state        = ConnectedSuccessfullyState(
                platform = Platform.whatsApp
            ),
            onAction     = {},
            sheetState   = rememberStandardBottomSheetState(initialValue = SheetValue.Expanded)
        )
    }

    /**
     * Like telegramSuccess, but the label passed to Platform.of is two words long.
     */
    val messengerSuccess: @Composable () -> Unit = {
        OTPConnectedSuccessBottomSheet(
            state        = ConnectedSuccessfullyState(
                platform = Platform.of("FACEBOOK_MESSENGER", SupportedPlatformTypes.MESSAGING, "Facebook Messenger")
            ),
            onAction     = {},
            sheetState   = rememberStandardBottomSheetState(initialValue = SheetValue.Expanded)
        )
    }
}
