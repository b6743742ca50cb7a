/*
 * Keeps fixed composable lambdas that render MessagingPlatformConnectedSuccessBottomSheet for
 * sample connected platforms, plus a white close icon. Each sheet lambda wraps a platform in
 * ConnectedSuccessfullyState, passes an empty callback and creates a sheet state that starts
 * expanded, so the sheet is fully shown without any user action. The opt-in is needed because the
 * bottom-sheet state API is marked experimental in Material 3.
 */
package com.elnevia.feature.connectedplatforms.messaging.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.elnevia.feature.connectedplatforms.ConnectedPlatformsState
import com.elnevia.feature.connectedplatforms.model.UnknownMessagingPlatform
import com.elnevia.feature.connectedplatforms.model.WhatsApp

@OptIn(ExperimentalMaterial3Api::class)
internal object ComposableSingletonsMessagingSuccessBottomSheetKt {

    /**
     * WhatsApp case; the empty lambda means any action passed to the sheet through that argument
     * does nothing.
     */
    val lambda_1: @Composable () -> Unit = {
        MessagingPlatformConnectedSuccessBottomSheet(
            ConnectedPlatformsState.ConnectedSuccessfullyState(WhatsApp("+44 7700 900123")),
            {},
            rememberStandardBottomSheetState(SheetValue.Expanded)
        )
    }

    /**
     * Same WhatsApp sheet as lambda_1; only the state is built in a local first, so the output
     * matches.
     */
    val lambda_2: @Composable () -> Unit = {
        val state = ConnectedPlatformsState.ConnectedSuccessfullyState(
            WhatsApp("+44 7700 900123")
        )
        MessagingPlatformConnectedSuccessBottomSheet(state, {}, rememberStandardBottomSheetState(SheetValue.Expanded))
    }

    /**
     * UnknownMessagingPlatform covers platforms without their own type, taking an upper-case
     * identifier and a readable name.
     */
    val lambda_3: @Composable () -> Unit = {
        MessagingPlatformConnectedSuccessBottomSheet(
            ConnectedPlatformsState.ConnectedSuccessfullyState(UnknownMessagingPlatform(
                "TELEGRAM",
                "Telegram"
            )),
            {},
            rememberStandardBottomSheetState(SheetValue.Expanded)
        )
    }

    val lambda_4: @Composable () -> Unit = {
        MessagingPlatformConnectedSuccessBottomSheet(
            ConnectedPlatformsState.ConnectedSuccessfullyState(UnknownMessagingPlatform(
                "FACEBOOK_MESSENGER",
                "Facebook Messenger"
            )),
            {},
            rememberStandardBottomSheetState(SheetValue.Expanded)
        )
    }

    /**
     * Tint is fixed white whatever the theme; contentDescription gives screen readers a label.
     */
    val lambda_5: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Close",
            tint = Color.White
        )
    }
}
