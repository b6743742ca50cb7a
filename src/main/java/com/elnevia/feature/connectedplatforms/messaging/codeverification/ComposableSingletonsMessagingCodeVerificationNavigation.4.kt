/*
 * Builds fixed sample states for MessagingCodeVerificationScreen, each using a WhatsApp platform
 * and the phone number "+123456789" with a different mix of loading, error, countdown and
 * entered-code fields. Control runs from a wrapper function that calls Surface, through a private
 * val holding a @Composable lambda, to an internal function that builds a
 * MessagingCodeVerificationState and renders the screen with it. The object holds no mutable
 * state; the vals are read-only lambdas.
 */
package com.elnevia.feature.connectedplatforms.messaging.codeverification

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

import com.elnevia.feature.connectedplatforms.model.WhatsApp

// Preview content for the messaging code verification screen. Each screen
// variant is held in a shared composable lambda and wrapped in a Surface.
internal object `ComposableSingletons$MessagingCodeVerificationNavigationKt` {
    /**
     * Because this is a val in an object, Surface receives the same lambda instance on every call
     * of its wrapper; this one renders the loading state with isCodeNeeded false.
     */
    private val `_lambda$_1365687644`: @Composable () -> Unit = { `lambda__1365687644$lambda$0`() }

    private val `lambda$1713296668`: @Composable () -> Unit = { `lambda_1713296668$lambda$0`() }

    private val `lambda$1182115785`: @Composable () -> Unit = { `lambda_1182115785$lambda$0`() }

    private val `_lambda$_1990542202`: @Composable () -> Unit = { `lambda__1990542202$lambda$0`() }

    private val `lambda$2127558646`: @Composable () -> Unit = { `lambda_2127558646$lambda$0`() }

    private val `_lambda$_1544647700`: @Composable () -> Unit = { `lambda__1544647700$lambda$0`() }

    @Composable
    internal fun `lambda__2140490178$lambda$0`() {
        val messagingPlatform = WhatsApp()
        // Loading while a code is still needed; it differs from `lambda__1365687644$lambda$0` only
        // in isCodeNeeded.
        val uiState = MessagingCodeVerificationState(selectedMessagingApp = messagingPlatform, phoneNumber = "+123456789", countDownResendCode = 0, code = "", isLoading = true, isCodeNeeded = true)
        // The screen gets a second, fresh WhatsApp instance rather than messagingPlatform, and an
        // empty lambda as its third argument, so calling that lambda does nothing.
        MessagingCodeVerificationScreen(uiState, WhatsApp(), {})
    }

    @Composable
    internal fun `lambda__1155309665$lambda$0`() {
        // Each wrapper like this one passes a stored lambda to Surface as its content.
        Surface(content = `_lambda$_1365687644`)
    }

    @Composable
    internal fun `lambda__1365687644$lambda$0`() {
        val messagingPlatform = WhatsApp()
        val uiState = MessagingCodeVerificationState(selectedMessagingApp = messagingPlatform, phoneNumber = "+123456789", countDownResendCode = 0, code = "", isLoading = true, isCodeNeeded = false)
        MessagingCodeVerificationScreen(uiState, WhatsApp(), {})
    }

    @Composable
    internal fun `lambda_1086790935$lambda$0`() {
        Surface(content = `lambda$1713296668`)
    }

    // Resend failed with a network error
    @Composable
    internal fun `lambda_1713296668$lambda$0`() {
        val messagingPlatform = WhatsApp()
        // NetworkError takes 908 as given, and countDownResendCode stays 0 here, unlike the 120 in
        // the TooManyAttempts variant.
        val uiState = MessagingCodeVerificationState(selectedMessagingApp = messagingPlatform, phoneNumber = "+123456789", countDownResendCode = 0, code = "", error = MessagingCodeVerificationState.ResendCodeErrorType.NetworkError(908), isCodeNeeded = true)
        MessagingCodeVerificationScreen(uiState, WhatsApp(), {})
    }

    @Composable
    internal fun `lambda_1700465262$lambda$0`() {
        Surface(content = `lambda$1182115785`)
    }

    // Resend blocked after too many attempts, with a running countdown
    @Composable
    internal fun `lambda_1182115785$lambda$0`() {
        val messagingPlatform = WhatsApp()
        // 120 is the only nonzero countDownResendCode among these states.
        val uiState = MessagingCodeVerificationState(selectedMessagingApp = messagingPlatform, phoneNumber = "+123456789", countDownResendCode = 120, code = "", error = MessagingCodeVerificationState.ResendCodeErrorType.TooManyAttempts, isCodeNeeded = true)
        MessagingCodeVerificationScreen(uiState, WhatsApp(), {})
    }

    @Composable
    internal fun `lambda_923960427$lambda$0`() {
        Surface(content = `_lambda$_1990542202`)
    }

    @Composable
    internal fun `lambda__1990542202$lambda$0`() {
        val messagingPlatform = WhatsApp()
        // Same NetworkError(908) as `lambda_1713296668$lambda$0`, differing only in isCodeNeeded
        // being false.
        val uiState = MessagingCodeVerificationState(selectedMessagingApp = messagingPlatform, phoneNumber = "+123456789", countDownResendCode = 0, code = "", error = MessagingCodeVerificationState.ResendCodeErrorType.NetworkError(908), isCodeNeeded = false)
        MessagingCodeVerificationScreen(uiState, WhatsApp(), {})
    }

    @Composable
    internal fun `lambda_1679289777$lambda$0`() {
        Surface(content = `lambda$2127558646`)
    }

    // A full code has been entered
    @Composable
    internal fun `lambda_2127558646$lambda$0`() {
        val messagingPlatform = WhatsApp()
        // This is the only state here with a non-empty code, and the only one that sets isSuccess.
        val uiState = MessagingCodeVerificationState(selectedMessagingApp = messagingPlatform, phoneNumber = "+123456789", countDownResendCode = 0, code = "123456", isSuccess = true, isCodeNeeded = true)
        MessagingCodeVerificationScreen(uiState, WhatsApp(), {})
    }

    @Composable
    internal fun `lambda_150928913$lambda$0`() {
        // Wraps the lambda held in `_lambda$_1544647700` in a Surface, in the same way as the
        // other wrapper functions.
        Surface(content = `_lambda$_1544647700`)
    }
}
