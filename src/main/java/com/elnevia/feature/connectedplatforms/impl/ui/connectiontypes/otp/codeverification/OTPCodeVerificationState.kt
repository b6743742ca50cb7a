/*
 * Holds the immutable UI state for entering and checking a one-time code sent to a phone number to
 * connect a platform, covering the typed code, the resend countdown, loading flags and typed
 * errors. Two sealed hierarchies keep verification failures apart from code-resend failures. Each
 * error carries an integer code, which is either fixed from a ConnectedPlatformsException constant
 * or passed in for network and server errors.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.codeverification

import androidx.compose.ui.text.input.KeyboardType
import com.elnevia.feature.connectedplatforms.impl.model.Platform
import com.elnevia.kmp.account.network.error.ConnectedPlatformsException

data class OTPCodeVerificationState(
    val platform: Platform,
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
    val isConnected: Boolean = true
) {

    /**
     * Callers can read code directly without matching on the subtype, because every variant
     * supplies one.
     */
    sealed class VerificationErrorType(val code: Int) {
        class NetworkError(code: Int) : VerificationErrorType(code)
        class ServerError(code: Int) : VerificationErrorType(code)
        object ExpiredCode : VerificationErrorType(ConnectedPlatformsException.ERROR_CODE_EXPIRED_OTP)
        object InvalidCode : VerificationErrorType(ConnectedPlatformsException.ERROR_CODE_INVALID_OTP)
    }

    sealed class ResendCodeErrorType(val code: Int) {
        class NetworkError(code: Int) : ResendCodeErrorType(code)
        object TooManyAttempts : ResendCodeErrorType(ConnectedPlatformsException.ERROR_CODE_TOO_MANY_OTP_REQUESTS)
    }

    /**
     * Any nonzero countdown blocks resending, including a negative value.
     */
    val canResend: Boolean
        get() = resendCountdownSeconds == 0
}
