/*
 * Holds the immutable state of a screen that verifies a phone number for a messaging platform,
 * with a derived submit flag and a closed set of error kinds that each carry a numeric code.
 */
package com.elnevia.feature.connectedplatforms.messaging.phoneverification

import com.elnevia.feature.connectedplatforms.model.MessagingPlatformUiModel
import com.elnevia.feature.connectedplatforms.model.PhoneRegion

data class MessagingPhoneVerificationState(
    val platform: MessagingPlatformUiModel,
    val resendCountdownSeconds: Int = 0,
    val resendCodeDurationInSeconds: Int = 0,
    val selectedRegion: PhoneRegion = PhoneRegion(),
    val phoneNumber: String = "",
    val error: ErrorType? = null,
    val isLoading: Boolean = false,
    val isConnected: Boolean = true
) {
    /**
     * False when the number is blank, there is no connection, a request is loading, or the error
     * is a duplicate number or too many requests; invalid-number, network and server errors still
     * allow another submit.
     */
    val canSubmit: Boolean
        get() = phoneNumber.isNotBlank() &&
                isConnected &&
                !isLoading &&
                error != ErrorType.DuplicatePhoneNumber &&
                error != ErrorType.TooManyRequests

    sealed class ErrorType(val code: Int) {
        object InvalidPhoneNumber : ErrorType(ERROR_CODE_INVALID_PHONE_NUMBER)
        object DuplicatePhoneNumber : ErrorType(910)
        object TooManyRequests : ErrorType(902)
        class NetworkError(code: Int) : ErrorType(code)
        class ServerError(code: Int) : ErrorType(code)

        companion object {
            /**
             * The invalid-number kind gets this code, which differs from the fixed 910 and 902
             * codes.
             */
            const val ERROR_CODE_INVALID_PHONE_NUMBER = -1
        }
    }
}
