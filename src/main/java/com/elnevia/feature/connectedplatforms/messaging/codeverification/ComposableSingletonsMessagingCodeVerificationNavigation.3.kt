/*
 * Holds seven fixed Compose lambdas, each drawing MessagingCodeVerificationScreen inside a
 * Material3 Surface from a hard-coded MessagingCodeVerificationState for WhatsApp. Six of them
 * come in pairs per error type (expired, invalid, network), one with isLoading true and one with
 * false, so each error can be seen with and without the loading flag. The last one also sets the
 * view type explicitly. Every lambda passes a no-op onAction, so nothing a viewer taps can change
 * the state shown. No state is shared between them; each builds its own WhatsApp and state
 * instances.
 */
package com.elnevia.feature.connectedplatforms.messaging.codeverification

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.elnevia.feature.connectedplatforms.messaging.codeverification.MessagingCodeVerificationState.VerificationErrorType
import com.elnevia.feature.connectedplatforms.model.WhatsApp

// Preview content for the messaging code verification screen in its error states.

internal val expiredCodeLoadingContent =
    composableLambdaInstance(
        key = 2124629452,
        tracked = false,
    ) @Composable {
        // Surface supplies the theme's background and content colors, so the screen is drawn as it
        // would be inside a themed container.
        Surface {
            // The platform is given twice, inside the state and as its own argument, and both are
            // WhatsApp() so the two never disagree.
            MessagingCodeVerificationScreen(
                state = MessagingCodeVerificationState(
                    platform = WhatsApp(),
                    phoneNumber = "+123456789",
                    code = "999999",
                    error = VerificationErrorType.ExpiredCode,
                    isLoading = true,
                ),
                platform = WhatsApp(),
                onAction = {},
            )
        }
    }

/**
 * Same expired-code case as the one above with isLoading false, so the two differ only in the
 * loading flag.
 */
internal val expiredCodeContent =
    composableLambdaInstance(
        key = -1207506474,
        tracked = false,
    ) @Composable {
        Surface {
            // The six-digit code "999999" is kept in the state alongside the error, so the entered
            // code and the expired message appear together.
            MessagingCodeVerificationScreen(
                state = MessagingCodeVerificationState(
                    platform = WhatsApp(),
                    phoneNumber = "+123456789",
                    code = "999999",
                    error = VerificationErrorType.ExpiredCode,
                    isLoading = false,
                ),
                platform = WhatsApp(),
                onAction = {},
            )
        }
    }

/**
 * Uses the non-numeric code "aaaaaa" paired with InvalidCode, shown here while loading.
 */
internal val invalidCodeLoadingContent =
    composableLambdaInstance(
        key = -1089811402,
        tracked = false,
    ) @Composable {
        Surface {
            MessagingCodeVerificationScreen(
                state = MessagingCodeVerificationState(
                    platform = WhatsApp(),
                    phoneNumber = "+123456789",
                    code = "aaaaaa",
                    error = VerificationErrorType.InvalidCode,
                    isLoading = true,
                ),
                platform = WhatsApp(),
                onAction = {},
            )
        }
    }

/**
 * Invalid-code case with isLoading false, the counterpart of the previous lambda.
 */
internal val invalidCodeContent =
    composableLambdaInstance(
        key = 878616492,
        tracked = false,
    ) @Composable {
        Surface {
            MessagingCodeVerificationScreen(
                state = MessagingCodeVerificationState(
                    platform = WhatsApp(),
                    phoneNumber = "+123456789",
                    code = "aaaaaa",
                    error = VerificationErrorType.InvalidCode,
                    isLoading = false,
                ),
                platform = WhatsApp(),
                onAction = {},
            )
        }
    }

/**
 * The network error carries the number 908 and an empty code, so no code is shown with the error.
 */
internal val networkErrorLoadingContent =
    composableLambdaInstance(
        key = -1543523076,
        tracked = false,
    ) @Composable {
        Surface {
            MessagingCodeVerificationScreen(
                state = MessagingCodeVerificationState(
                    platform = WhatsApp(),
                    phoneNumber = "+123456789",
                    code = "",
                    error = VerificationErrorType.NetworkError(908),
                    isLoading = true,
                ),
                platform = WhatsApp(),
                onAction = {},
            )
        }
    }

/**
 * Network-error case with isLoading false; the code stays empty and the error number is again 908.
 */
internal val networkErrorContent =
    composableLambdaInstance(
        key = -1406359386,
        tracked = false,
    ) @Composable {
        Surface {
            MessagingCodeVerificationScreen(
                state = MessagingCodeVerificationState(
                    platform = WhatsApp(),
                    phoneNumber = "+123456789",
                    code = "",
                    error = VerificationErrorType.NetworkError(908),
                    isLoading = false,
                ),
                platform = WhatsApp(),
                onAction = {},
            )
        }
    }

/**
 * Unlike the other six, this one sets type to MessagingCodeVerificationViewType.INPUT explicitly,
 * while keeping the network error and the loading flag on.
 */
internal val additionalPreviewContent =
    composableLambdaInstance(
        key = 569253219,
        tracked = false,
    ) @Composable {
        Surface {
            // onAction is empty here as in every other lambda, so actions sent from the screen are
            // dropped.
            MessagingCodeVerificationScreen(
                state = MessagingCodeVerificationState(
                    platform = WhatsApp(),
                    phoneNumber = "+123456789",
                    type = MessagingCodeVerificationViewType.INPUT,
                    code = "",
                    error = VerificationErrorType.NetworkError(908),
                    isLoading = true,
                ),
                platform = WhatsApp(),
                onAction = {},
            )
        }
    }
