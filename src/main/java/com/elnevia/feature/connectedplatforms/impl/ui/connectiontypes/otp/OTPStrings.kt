/*
 * Holds the text for the one-time-code connection screens as UiText values, covering phone entry,
 * code entry and the success popup. Fixed labels are plain properties. Messages that carry a
 * number are lambdas that put their Int into the resource's format arguments. Texts that name the
 * platform are functions that resolve the platform name first, either through a Context or inside
 * composition. Callers resolve most results later; the too-many-requests message is already
 * resolved when it is returned.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp

import android.content.Context
import androidx.compose.runtime.Composable
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.core.designsystem.utils.asString
import com.elnevia.feature.connectedplatforms.impl.model.Platform
import com.fenrera.resources.R

/**
 * Holds no mutable state: the plain vals are built once, when the object is first used, and reused
 * by every caller, while the lambdas and functions build a new UiText on each call.
 */
internal object OTPStrings {
    // title
    fun phoneVerificationTitle(platform: Platform, context: Context): UiText =
        UiText.StringResource(R.string.messaging_platforms_title, arrayOf(platform.name.asString(context)))

    // phone verification phase
    @Composable
    fun phoneVerificationDescription(platform: Platform): UiText =
        UiText.StringResource(R.string.messaging_platforms_phone_verification_description, arrayOf(platform.name.asString()))

    val phoneVerificationPlaceholder: UiText = UiText.StringResource(R.string.messaging_platforms_phone_verification_phone_placeholder)
    val phoneVerificationInvalidNumber: UiText = UiText.StringResource(R.string.messaging_platforms_phone_verification_invalid_number)
    /**
     * The Int becomes the single format argument, so passing 7 yields this resource formatted with
     * 7.
     */
    val phoneVerificationDuplicateNumber: (Int) -> UiText.StringResource = { id ->
        UiText.StringResource(R.string.messaging_platforms_phone_verification_duplicate_number, arrayOf(id))
    }

    // both messages are resolved and joined into one dynamic string
    @Composable
    fun phoneVerificationTooManyRequests(errorCode: Int, countdownSeconds: Int): UiText {
        // Unlike the other members, both parts are resolved to text here, so this call works only
        // during composition.
        val part1 = UiText.StringResource(R.string.messaging_platforms_code_verification_resend_code_too_many_attempts_error, arrayOf(errorCode)).asString()
        val part2 = UiText.StringResource(R.string.messaging_platforms_code_verification_resend_code_too_many_attempts_error_try_again, arrayOf(countdownSeconds)).asString()
        // The result is fixed text, so it won't follow a resource change until the composable
        // calls this again; with errorCode 5 and countdownSeconds 30 it reads as the first message
        // formatted with 5, one space, then the second formatted with 30.
        return UiText.DynamicString("$part1 $part2")
    }

    val phoneVerificationError: (Int) -> UiText.StringResource = { id ->
        UiText.StringResource(R.string.messaging_platforms_phone_verification_error, arrayOf(id))
    }
    /**
     * Uses the same resource as codeVerificationNextButtonEnabled, so both phases share one
     * next-step label.
     */
    val phoneVerificationButton: UiText = UiText.StringResource(R.string.messaging_platforms_next_step_button)
    val connectionError: (Int) -> UiText.StringResource = {
        UiText.StringResource(R.string.messaging_platforms_phone_verification_connection_error, arrayOf(it))
    }

    // code verification phase
    @Composable
    fun codeVerificationDescription(platform: Platform): UiText =
        UiText.StringResource(R.string.messaging_platforms_code_verification_description, arrayOf(platform.name.asString()))

    val codeVerificationPlaceholder: UiText = UiText.StringResource(R.string.messaging_platforms_code_verification_placeholder)
    val codeVerificationInvalid: (Int) -> UiText.StringResource = {
        UiText.StringResource(R.string.messaging_platforms_code_verification_code_invalid, arrayOf(it))
    }
    val codeVerificationExpired: (Int) -> UiText.StringResource = {
        UiText.StringResource(R.string.messaging_platforms_code_verification_code_expired, arrayOf(it))
    }
    /**
     * Points at the phone-phase error resource, so phone and code failures show the same text for
     * the same Int.
     */
    val codeVerificationError: (Int) -> UiText.StringResource = {
        UiText.StringResource(R.string.messaging_platforms_phone_verification_error, arrayOf(it))
    }
    val codeVerificationNextButtonEnabled: UiText = UiText.StringResource(R.string.messaging_platforms_next_step_button)
    val codeVerificationNextButtonDisabled: UiText = UiText.StringResource(R.string.messaging_platforms_code_verification_verifying)
    val codeVerificationResendButtonEnabled: UiText = UiText.StringResource(R.string.messaging_platforms_code_verification_resend_code)
    val codeVerificationResendButtonDisabled: UiText = UiText.StringResource(R.string.messaging_platforms_code_verification_resend_code_disabled)
    val codeVerificationResendButtonFailed: (Int) -> UiText.StringResource = {
        UiText.StringResource(R.string.messaging_platforms_code_verification_resend_code_error, arrayOf(it))
    }
    /**
     * Same resource as the first half of phoneVerificationTooManyRequests, but left unresolved so
     * callers can show it on its own.
     */
    val codeVerificationResendButtonFailedTooManyAttempts: (Int) -> UiText.StringResource = {
        UiText.StringResource(R.string.messaging_platforms_code_verification_resend_code_too_many_attempts_error, arrayOf(it))
    }
    /**
     * Matches the second half of phoneVerificationTooManyRequests; the Int fills that resource's
     * single argument.
     */
    val codeVerificationResendButtonFailedTooManyAttemptsTryAgain: (Int) -> UiText.StringResource = {
        UiText.StringResource(R.string.messaging_platforms_code_verification_resend_code_too_many_attempts_error_try_again, arrayOf(it))
    }
    val codeVerificationResendButtonRetry: UiText = UiText.StringResource(R.string.messaging_platforms_code_verification_resend_code_error_button)

    // Success popup
    val successPopupTitle: UiText = UiText.StringResource(R.string.messaging_platforms_connected_successfully_title)

    /**
     * Passes the platform name twice, so the subtitle's format can use it in two places.
     */
    @Composable
    fun successPopupDescription(platform: Platform): UiText =
        UiText.StringResource(
            R.string.messaging_platforms_connected_successfully_subtitle,
            arrayOf(platform.name.asString(), platform.name.asString())
        )

    // no button when the platform has no app to open
    @Composable
    fun successPopupButton(platform: Platform): UiText? =
        platform.appPackage?.let {
            // appPackage only decides whether a label exists; when it is null the function returns
            // null and no button text is produced, and otherwise the label uses just the platform
            // name.
            UiText.StringResource(R.string.messaging_platforms_connected_successfully_button, arrayOf(platform.name.asString()))
        }
}
