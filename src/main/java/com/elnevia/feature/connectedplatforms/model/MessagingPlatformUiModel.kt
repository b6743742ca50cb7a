/*
 * Supplies the display text for a messaging platform's connect flow: phone entry, code
 * verification, a success popup and the disconnect popups required by ConnectedPlatformUiModel.
 * Subclasses fill in only the platform-specific titles, descriptions and success button through
 * abstract getters, some taking a Context and some callable only inside a composition. Every other
 * text is a fixed UiText or a lambda built here. Each error lambda takes a numeric error code and
 * passes it as the format argument of its string resource, leaving the choice of lambda and the
 * final resolution to the caller. The too-many-requests lambda is itself @Composable: it resolves
 * an error sentence built from the error code and a try-again sentence built from the seconds,
 * then joins them with one space into a DynamicString.
 */
package com.elnevia.feature.connectedplatforms.model

import android.content.Context
import androidx.compose.runtime.Composable
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.core.designsystem.utils.asString
import com.fenrera.resources.R

/**
 * No member here is marked open, so subclasses can override only the abstract getters and
 * phoneNumber; the concrete texts and timings stay the same for every platform.
 */
abstract class MessagingPlatformUiModel : ConnectedPlatformUiModel {
    /**
     * Nullable, and nothing in this class reads it; how null is handled is up to the code that
     * uses the model.
     */
    abstract val phoneNumber: String?

    // Phone Verification step
    abstract fun getPhoneVerificationTitleRes(context: Context): UiText

    @Composable
    abstract fun getPhoneVerificationDescriptionRes(): UiText
    /**
     * Held in seconds while the validity below is in minutes, so 120 here means two minutes;
     * convert units before comparing the two values.
     */
    val verificationCodeResendDurationInSeconds = 120
    val verificationCodeValidForInMinutes = 10

    // phone verification error messages
    val connectionErrorRes: (errorCode: Int) -> UiText.StringResource =
        { errorCode ->
            UiText.StringResource(
                R.string.messaging_platforms_phone_verification_connection_error,
                args = arrayOf(errorCode)
            )
        }
    val phoneVerificationPlaceholderRes: UiText = UiText.StringResource(R.string.messaging_platforms_phone_verification_phone_placeholder)
    val phoneVerificationInvalidNumberRes: UiText =
        UiText.StringResource(R.string.messaging_platforms_phone_verification_invalid_number)
    val phoneVerificationDuplicateNumberRes: (errorCode: Int) -> UiText.StringResource =
        { errorCode ->
            UiText.StringResource(
                R.string.messaging_platforms_phone_verification_duplicate_number,
                args = arrayOf(errorCode)
            )
        }
    /**
     * Generic fallback for phone-step errors, with the error code as the only format argument.
     */
    val phoneVerificationErrorRes: (errorCode: Int) -> UiText.StringResource = { errorCode ->
        UiText.StringResource(
            R.string.messaging_platforms_phone_verification_error,
            args = arrayOf(errorCode)
        )
    }

    // too many attempts error message, followed by the retry countdown
    val phoneVerificationTooManyRequestRes: @Composable (errorCode: Int, seconds: Int) -> UiText.DynamicString =
        { errorCode, seconds ->
            val error = UiText.StringResource(
                R.string.messaging_platforms_code_verification_resend_code_too_many_attempts_error,
                args = arrayOf(errorCode)
            )
            val tryAgain =
                UiText.StringResource(
                    R.string.messaging_platforms_code_verification_resend_code_too_many_attempts_error_try_again,
                    args = arrayOf(seconds)
                )
            UiText.DynamicString("${error.asString()} ${tryAgain.asString()}")
        }

    /**
     * Same string as codeVerificationNextButtonEnabledRes, so both steps show one next-step label.
     */
    val phoneVerificationButtonRes: UiText =
        UiText.StringResource(R.string.messaging_platforms_next_step_button)

    // Code Verification step
    abstract fun getCodeVerificationTitleRes(context: Context): UiText

    val codeVerificationDescriptionHighlightRes: UiText =
        UiText.StringResource(R.string.messaging_platforms_code_verification_description_highlight)

    @Composable
    abstract fun getCodeVerificationDescriptionRes(): UiText
    val codeVerificationPlaceholderRes: UiText =
        UiText.StringResource(R.string.messaging_platforms_code_verification_placeholder)

    // code verification error messages
    val codeVerificationInvalidRes: (errorCode: Int) -> UiText.StringResource =
        { errorCode ->
            UiText.StringResource(
                R.string.messaging_platforms_code_verification_code_invalid,
                args = arrayOf(errorCode)
            )
        }
    val codeVerificationExpiredRes: (errorCode: Int) -> UiText.StringResource =
        { errorCode ->
            UiText.StringResource(
                R.string.messaging_platforms_code_verification_code_expired,
                args = arrayOf(errorCode)
            )
        }
    /**
     * Uses the phone-verification error string, so a failed code step shows the same generic text
     * as phoneVerificationErrorRes, formatted with the given code.
     */
    val codeVerificationErrorRes: (errorCode: Int) -> UiText.StringResource = { errorCode ->
        UiText.StringResource(
            R.string.messaging_platforms_phone_verification_error,
            args = arrayOf(errorCode)
        )
    }
    val codeVerificationNextButtonEnabledRes: UiText =
        UiText.StringResource(R.string.messaging_platforms_next_step_button)
    /**
     * Uses the verifying string instead of the next-step label, so the disabled button itself
     * shows that a check is running.
     */
    val codeVerificationNextButtonDisabledRes: UiText =
        UiText.StringResource(R.string.messaging_platforms_code_verification_verifying)
    val codeVerificationResendButtonEnabledRes: UiText =
        UiText.StringResource(R.string.messaging_platforms_code_verification_resend_code)
    val codeVerificationResendButtonDisabledRes: UiText =
        UiText.StringResource(R.string.messaging_platforms_code_verification_resend_code_disabled)
    val codeVerificationResendButtonFailedRes: (errorCode: Int) -> UiText.StringResource =
        { errorCode ->
            UiText.StringResource(
                R.string.messaging_platforms_code_verification_resend_code_error,
                args = arrayOf(errorCode)
            )
        }
    /**
     * Same resource as the first half of phoneVerificationTooManyRequestRes, but returned
     * unresolved, so it can be used outside a composition.
     */
    val codeVerificationResendButtonFailedTooManyAttemptsRes: (errorCode: Int) -> UiText.StringResource =
        { errorCode ->
            UiText.StringResource(
                R.string.messaging_platforms_code_verification_resend_code_too_many_attempts_error,
                args = arrayOf(errorCode)
            )
        }
    val codeVerificationResendButtonFailedTooManyAttemptsTryAgainRes: (errorCode: Int) -> UiText.StringResource =
        { errorCode ->
            UiText.StringResource(
                R.string.messaging_platforms_code_verification_resend_code_too_many_attempts_error_try_again,
                args = arrayOf(errorCode)
            )
        }
    val codeVerificationResendButtonRetryRes: UiText =
        UiText.StringResource(R.string.messaging_platforms_code_verification_resend_code_error_button)

    // Success step
    @Composable
    abstract fun getSuccessPopupDescriptionRes(): UiText

    val successPopupTitleRes: UiText =
        UiText.StringResource(R.string.messaging_platforms_connected_successfully_title)

    /**
     * Composable like the description getters, so each platform resolves its own button text
     * during composition.
     */
    @Composable
    abstract fun getSuccessPopupButtonRes(): UiText

    // disconnect popup
    override val disconnectPopupPositiveButtonRes: UiText =
        UiText.StringResource(R.string.messaging_platforms_disconnect_positive_button)
    override val disconnectPopupPositiveButtonDisabledRes: UiText =
        UiText.StringResource(R.string.messaging_platforms_disconnect_positive_button_disabled)
    override val disconnectPopupNegativeButtonRes: UiText =
        UiText.StringResource(R.string.messaging_platforms_disconnect_negative_button)
    /**
     * Overrides a function-typed property; the error code becomes the title's only format
     * argument.
     */
    override val disconnectFailedPopupTitleRes: (Int) -> UiText.StringResource =
        { errorCode ->
            UiText.StringResource(
                R.string.messaging_platforms_disconnect_failed_title,
                args = arrayOf(errorCode)
            )
        }
    override val disconnectFailedPopupNegativeButtonRes: UiText =
        UiText.StringResource(R.string.messaging_platforms_disconnect_failed_negative_button)
    override val disconnectFailedPopupPositiveButtonRes: UiText =
        UiText.StringResource(R.string.messaging_platforms_disconnect_failed_positive_button)
    /**
     * Reuses the disconnect popup's disabled-button string, so the normal and failed popups show
     * the same disabled label.
     */
    override val disconnectFailedPopupPositiveButtonDisabledRes: UiText =
        UiText.StringResource(R.string.messaging_platforms_disconnect_positive_button_disabled)

    override val disconnectedSuccessfullyPopupButtonRes: UiText =
        UiText.StringResource(R.string.messaging_platforms_disconnected_successfully_button)
}
