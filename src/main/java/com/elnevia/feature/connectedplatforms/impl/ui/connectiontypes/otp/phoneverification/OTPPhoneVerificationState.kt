package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification

import com.elnevia.feature.connectedplatforms.impl.model.Platform
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneregion.PhoneRegion
import com.elnevia.kmp.account.network.error.ConnectedPlatformsException

/**
 * Represents the state of the OTP (One-Time Password) phone verification screen.
 *
 * @property platform The platform being connected.
 * @property error The current error to show.
 * @property isLoading Whether the verification request is in progress.
 */
data class OTPPhoneVerificationState(
    val platform: Platform,
    val resendCountdownSeconds: Int = 0,
    val resendCodeDurationInSeconds: Int = 0,
    val selectedRegion: PhoneRegion = PhoneRegion(),
    val phoneNumber: String = "",
    val error: ErrorType? = null,
    val isLoading: Boolean = false,
    val isConnected: Boolean = true,
) {
    /**
     * Each error carries a numeric code; the two fixed server codes are 910 for a duplicate and
     * 902 for too many requests.
     */
    sealed class ErrorType(val code: Int) {
        object DuplicatePhoneNumber : ErrorType(ConnectedPlatformsException.ERROR_CODE_PHONE_NUMBER_ALREADY_IN_USE)
        object TooManyRequests : ErrorType(ConnectedPlatformsException.ERROR_CODE_TOO_MANY_OTP_REQUESTS)
        object InvalidPhoneNumber : ErrorType(ERROR_CODE_INVALID_PHONE_NUMBER)
        class ServerError(code: Int) : ErrorType(code)
        class NetworkError(code: Int) : ErrorType(code)

        companion object {
            /**
             * Negative, so it never matches 910 or 902.
             */
            const val ERROR_CODE_INVALID_PHONE_NUMBER = -1
        }
    }

    /**
     * Submission needs a non-blank number, a connection and no request in flight. Duplicate-number
     * and too-many-requests errors also block it, while invalid-number, server and network errors
     * still allow a retry.
     */
    val canSubmit get() = phoneNumber.isNotBlank() && isConnected && !isLoading && (error != ErrorType.DuplicatePhoneNumber && error != ErrorType.TooManyRequests)


}
