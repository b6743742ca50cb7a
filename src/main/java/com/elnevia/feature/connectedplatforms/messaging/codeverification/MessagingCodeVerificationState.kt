/*
 * Holds the state of a screen where the user enters a code for a messaging platform and phone
 * number. It tracks the typed code, resend timing, keyboard type, and progress flags and typed
 * errors for generating and checking the code.
 */
package com.elnevia.feature.connectedplatforms.messaging.codeverification

import androidx.compose.ui.text.input.KeyboardType
import com.elnevia.feature.connectedplatforms.model.MessagingPlatformUiModel

data class MessagingCodeVerificationState(
    val platform: MessagingPlatformUiModel,
    val phoneNumber: String,
    val resendCountdownSeconds: Int = 0,
    val code: String = "",
    val resendCodeDurationInSeconds: Int = 0,
    val verificationCodeValidForInMinutes: Int = 0,
    val keyboardType: KeyboardType = KeyboardType.Number,
    val verificationError: VerificationErrorType? = null,
    val isGeneratingCode: Boolean = false,
    val codeGenerationError: ResendCodeErrorType? = null,
    val isVerifying: Boolean = false,
    val isConnected: Boolean = true,
) {
    /**
     * Resend is allowed only when the countdown is exactly zero.
     */
    val canResend: Boolean get() = resendCountdownSeconds == 0

    sealed class VerificationErrorType(val code: Int) {
        object InvalidCode : VerificationErrorType(908)

        object ExpiredCode : VerificationErrorType(909)

        /**
         * ServerError and NetworkError are plain classes, so two instances with the same code are
         * not equal, and copying state with a new instance changes data-class equality.
         */
        class ServerError(code: Int) : VerificationErrorType(code)
        class NetworkError(code: Int) : VerificationErrorType(code)
    }

    sealed class ResendCodeErrorType(val code: Int) {
        class NetworkError(code: Int) : ResendCodeErrorType(code)

        /**
         * TooManyAttempts has a fixed code, while NetworkError takes its code from the caller.
         */
        object TooManyAttempts : ResendCodeErrorType(902)
    }
}
