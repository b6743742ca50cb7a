package com.elnevia.feature.connectedplatforms.messaging.codeverification

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.elnevia.feature.connectedplatforms.messaging.codeverification.MessagingCodeVerificationState.ResendCodeErrorType
import com.elnevia.feature.connectedplatforms.messaging.codeverification.MessagingCodeVerificationState.VerificationErrorType
import com.elnevia.feature.connectedplatforms.model.WhatsApp

/**
 * Verification-error state: empty code input with Verify disabled, so the error is the only active
 * element.
 */
@Composable
fun MessagingCodeVerificationPreview() {
    // The same WhatsApp() model goes into both the state and the parameter, keeping the two in
    // agreement.
    MessagingCodeVerificationScreen(
        state = MessagingCodeVerificationState(
            platformUiModel = WhatsApp(),
            phoneNumber = "+123456789",
            codeInput = "",
            verificationErrorType = VerificationErrorType.NetworkError(908),
            isVerifyCodeEnabled = false
        ),
        platformUiModel = WhatsApp(),
        onAction = {}
    )
}

@Composable
fun MessagingCodeVerificationSurfacePreview() {
    // Surface supplies the Material 3 container background and content colour, so these variants
    // show the screen as it sits on a themed background, unlike the bare preview above.
    Surface {
        MessagingCodeVerificationScreen(
            state = MessagingCodeVerificationState(
                platformUiModel = WhatsApp(),
                phoneNumber = "+123456789",
                timerSeconds = 0,
                codeInput = "",
                isResendCodeClickable = true,
                isVerifyCodeEnabled = true
            ),
            platformUiModel = WhatsApp(),
            onAction = {}
        )
    }
}

/**
 * Matches the preceding variant except that Verify is disabled, isolating that button's disabled
 * look.
 */
@Composable
fun MessagingCodeVerificationSurfaceSecondPreview() {
    Surface {
        MessagingCodeVerificationScreen(
            state = MessagingCodeVerificationState(
                platformUiModel = WhatsApp(),
                phoneNumber = "+123456789",
                timerSeconds = 0,
                codeInput = "",
                isResendCodeClickable = true,
                isVerifyCodeEnabled = false
            ),
            platformUiModel = WhatsApp(),
            onAction = {}
        )
    }
}

/**
 * A 120-second timer with TooManyAttempts shows the resend error while the countdown is still
 * running.
 */
@Composable
fun MessagingCodeVerificationSurfaceThirdPreview() {
    Surface {
        MessagingCodeVerificationScreen(
            state = MessagingCodeVerificationState(
                platformUiModel = WhatsApp(),
                phoneNumber = "+123456789",
                timerSeconds = 120,
                codeInput = "",
                resendCodeErrorType = ResendCodeErrorType.TooManyAttempts,
                isVerifyCodeEnabled = true
            ),
            platformUiModel = WhatsApp(),
            onAction = {}
        )
    }
}

@Composable
fun MessagingCodeVerificationSurfaceFourthPreview() {
    Surface {
        MessagingCodeVerificationScreen(
            state = MessagingCodeVerificationState(
                platformUiModel = WhatsApp(),
                phoneNumber = "+123456789",
                timerSeconds = 0,
                codeInput = "",
                resendCodeErrorType = ResendCodeErrorType.NetworkError(908),
                isVerifyCodeEnabled = true
            ),
            platformUiModel = WhatsApp(),
            onAction = {}
        )
    }
}

/**
 * The same resend network error as the fourth variant, but with Verify disabled.
 */
@Composable
fun MessagingCodeVerificationSurfaceFifthPreview() {
    Surface {
        MessagingCodeVerificationScreen(
            state = MessagingCodeVerificationState(
                platformUiModel = WhatsApp(),
                phoneNumber = "+123456789",
                timerSeconds = 0,
                codeInput = "",
                resendCodeErrorType = ResendCodeErrorType.NetworkError(908),
                isVerifyCodeEnabled = false
            ),
            platformUiModel = WhatsApp(),
            onAction = {}
        )
    }
}

@Composable
fun MessagingCodeVerificationSurfaceSixthPreview() {
    Surface {
        MessagingCodeVerificationResendErrorPreview()
    }
}
