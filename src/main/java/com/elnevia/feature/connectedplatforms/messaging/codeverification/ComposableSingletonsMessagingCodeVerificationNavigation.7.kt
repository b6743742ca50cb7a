/*
 * Supplies MessagingCodeVerificationScreen with a fixed WhatsApp state and a no-op onAction
 * handler. The second lambda puts the first inside a Material 3 Surface, and the third varies a
 * single flag.
 */
package com.elnevia.feature.connectedplatforms.messaging.codeverification

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.elnevia.feature.connectedplatforms.model.WhatsApp

// Cached composable lambdas that render the code verification screen with sample data.

internal object ComposableSingletonsMessagingCodeVerificationNavigationKt {
    /**
     * Passes WhatsApp() positionally as the screen's second argument, and also inside the state.
     * shouldOpenApp is false here.
     */
    internal val lambda324078351: @Composable () -> Unit = {
        MessagingCodeVerificationScreen(
            uiState = MessagingCodeVerificationState(
                messagingPlatformUiModel = WhatsApp(),
                phoneNumber = "+123456789",
                state = 0,
                verificationCode = "123456",
                shouldCloseBottomSheet = true,
                shouldOpenApp = false
            ),
            WhatsApp(),
            onAction = {}
        )
    }

    /**
     * This must stay declared after lambda324078351, because object properties initialise in
     * textual order. A forward reference would hand Surface a null content.
     */
    internal val lambda113700372: @Composable () -> Unit = {
        Surface(content = lambda324078351)
    }

    /**
     * Matches lambda324078351 except shouldOpenApp is true, and it is not wrapped in a Surface.
     */
    internal val lambda1667254993: @Composable () -> Unit = {
        MessagingCodeVerificationScreen(
            uiState = MessagingCodeVerificationState(
                messagingPlatformUiModel = WhatsApp(),
                phoneNumber = "+123456789",
                state = 0,
                verificationCode = "123456",
                shouldCloseBottomSheet = true,
                shouldOpenApp = true
            ),
            WhatsApp(),
            onAction = {}
        )
    }
}
