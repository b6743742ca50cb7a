/*
 * Renders the code-verification screen in fixed states so each one can be viewed without a running
 * flow. Every function builds a MessagingCodeVerificationState by hand and passes a no-op
 * onAction, so taps change nothing. All variants except the first wrap the screen in a Material
 * Surface. The variants differ in one or two state fields: the verification error, the resend
 * countdown, the entered code and the resend error.
 */
package com.elnevia.feature.connectedplatforms.messaging.codeverification

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.elnevia.feature.connectedplatforms.messaging.codeverification.MessagingCodeVerificationState.ResendCodeErrorType
import com.elnevia.feature.connectedplatforms.messaging.codeverification.MessagingCodeVerificationState.VerificationErrorType
import com.elnevia.feature.connectedplatforms.model.WhatsApp

@Composable
fun MessagingCodeVerificationPreview() {
    // Only this variant sets verificationError and draws without a Surface, and
    // resendCountdownSeconds is left to the state's default. The platform goes both into the state
    // and to the screen, and both are WhatsApp() so the two agree.
    MessagingCodeVerificationScreen(
        state = MessagingCodeVerificationState(
            platform = WhatsApp(),
            phoneNumber = "+123456789",
            code = "",
            verificationError = VerificationErrorType.NetworkError(908)
        ),
        platform = WhatsApp(),
        onAction = {}
    )
}

@Composable
fun MessagingCodeVerificationSurfacePreview() {
    Surface {
        // The countdown is zero, there is no resend error and the code is full, so this is the
        // baseline that the later Surface variants alter one field at a time.
        MessagingCodeVerificationScreen(
            state = MessagingCodeVerificationState(
                platform = WhatsApp(),
                phoneNumber = "+123456789",
                resendCountdownSeconds = 0,
                code = "123456"
            ),
            platform = WhatsApp(),
            onAction = {}
        )
    }
}

/**
 * Matches the preceding variant except that the code is empty, so Verify is disabled, isolating
 * that button's disabled look.
 */
@Composable
fun MessagingCodeVerificationSurfaceSecondPreview() {
    Surface {
        MessagingCodeVerificationScreen(
            state = MessagingCodeVerificationState(
                platform = WhatsApp(),
                phoneNumber = "+123456789",
                resendCountdownSeconds = 0,
                code = ""
            ),
            platform = WhatsApp(),
            onAction = {}
        )
    }
}

@Composable
fun MessagingCodeVerificationSurfaceThirdPreview() {
    Surface {
        // Pairs TooManyAttempts with a 120-second countdown, so the resend error appears alongside
        // a nonzero countdown rather than at zero.
        MessagingCodeVerificationScreen(
            state = MessagingCodeVerificationState(
                platform = WhatsApp(),
                phoneNumber = "+123456789",
                resendCountdownSeconds = 120,
                code = "123456",
                codeGenerationError = ResendCodeErrorType.TooManyAttempts
            ),
            platform = WhatsApp(),
            onAction = {}
        )
    }
}

@Composable
fun MessagingCodeVerificationSurfaceFourthPreview() {
    Surface {
        // Same as the baseline except for a resend network error, with the countdown still zero
        // and the code still full.
        MessagingCodeVerificationScreen(
            state = MessagingCodeVerificationState(
                platform = WhatsApp(),
                phoneNumber = "+123456789",
                resendCountdownSeconds = 0,
                code = "123456",
                codeGenerationError = ResendCodeErrorType.NetworkError(908)
            ),
            platform = WhatsApp(),
            onAction = {}
        )
    }
}

/**
 * The same resend network error as the fourth variant, but with an empty code, so Verify is
 * disabled.
 */
@Composable
fun MessagingCodeVerificationSurfaceFifthPreview() {
    Surface {
        MessagingCodeVerificationScreen(
            state = MessagingCodeVerificationState(
                platform = WhatsApp(),
                phoneNumber = "+123456789",
                resendCountdownSeconds = 0,
                code = "",
                codeGenerationError = ResendCodeErrorType.NetworkError(908)
            ),
            platform = WhatsApp(),
            onAction = {}
        )
    }
}

@Composable
fun MessagingCodeVerificationSurfaceSixthPreview() {
    Surface {
        // Delegates to MessagingCodeVerificationResendErrorPreview and only adds the Surface
        // around it.
        MessagingCodeVerificationResendErrorPreview()
    }
}
