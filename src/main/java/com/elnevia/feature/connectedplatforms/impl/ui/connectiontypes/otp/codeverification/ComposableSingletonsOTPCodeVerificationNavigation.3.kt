/*
 * Renders the OTP code verification screen in fixed states, each for WhatsApp with a sample phone
 * number and an empty code. Each private lambda field calls its matching Content function, and
 * further Content functions pass those fields to a Material 3 Surface as its content. The states
 * differ only in the loading flag, the resend countdown and which error is set. Every onAction is
 * an empty lambda, so user actions in these states change nothing.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.codeverification

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

import com.elnevia.feature.connectedplatforms.impl.model.Platform

// Composable lambda singletons that render the OTP code verification screen in fixed states,
// some of them wrapped in a Surface.
object ComposableSingletonsOTPCodeVerificationNavigation {
    /**
     * Loading state where resend is already allowed: resendSeconds is 0 and isResendAvailable is
     * true.
     */
    private val lambda404969293: @Composable () -> Unit = {
        lambda404969293Content()
    }

    private val lambda737064815: @Composable () -> Unit = {
        lambda737064815Content()
    }

    private val lambda2104358452: @Composable () -> Unit = {
        lambda2104358452Content()
    }

    private val lambda1421142211: @Composable () -> Unit = {
        lambda1421142211Content()
    }

    private val lambda1770151295: @Composable () -> Unit = {
        lambda1770151295Content()
    }

    private val lambda443622935: @Composable () -> Unit = {
        lambda443622935Content()
    }

    @Composable
    private fun lambda1609535822Content() {
        Surface(content = lambda443622935)
    }

    @Composable
    private fun lambda404969293Content() {
        // The platform is given both inside the state and as a separate argument; both are
        // WhatsApp here, so change them together to keep the two consistent.
        OTPCodeVerificationScreen(
            state = OTPCodeVerificationState(
                platform = Platform.whatsApp,
                phoneNumber = "+123456789",
                resendSeconds = 0,
                code = "",
                isResendAvailable = true,
                isLoading = true,
            ),
            platform = Platform.whatsApp,
            onAction = {},
        )
    }

    @Composable
    private fun lambda737064815Content() {
        // Same values as the state above except isLoading is false, which gives the idle version
        // of that state.
        OTPCodeVerificationScreen(
            state = OTPCodeVerificationState(
                platform = Platform.whatsApp,
                phoneNumber = "+123456789",
                resendSeconds = 0,
                code = "",
                isResendAvailable = true,
                isLoading = false,
            ),
            platform = Platform.whatsApp,
            onAction = {},
        )
    }

    @Composable
    private fun lambda2104358452Content() {
        // Pairs a 120-second resendSeconds with the TooManyAttempts resend error.
        // isResendAvailable is not passed here, so it takes whatever default
        // OTPCodeVerificationState declares.
        OTPCodeVerificationScreen(
            state = OTPCodeVerificationState(
                platform = Platform.whatsApp,
                phoneNumber = "+123456789",
                resendSeconds = 120,
                code = "",
                resendCodeErrorType = OTPCodeVerificationState.ResendCodeErrorType.TooManyAttempts,
                isLoading = true,
            ),
            platform = Platform.whatsApp,
            onAction = {},
        )
    }

    @Composable
    private fun lambda1421142211Content() {
        // The resend NetworkError is built with the code 908 while loading, and resendSeconds is
        // 0.
        OTPCodeVerificationScreen(
            state = OTPCodeVerificationState(
                platform = Platform.whatsApp,
                phoneNumber = "+123456789",
                resendSeconds = 0,
                code = "",
                resendCodeErrorType = OTPCodeVerificationState.ResendCodeErrorType.NetworkError(908),
                isLoading = true,
            ),
            platform = Platform.whatsApp,
            onAction = {},
        )
    }

    @Composable
    private fun lambda1770151295Content() {
        // The same resend network error as the state above, but with isLoading false.
        OTPCodeVerificationScreen(
            state = OTPCodeVerificationState(
                platform = Platform.whatsApp,
                phoneNumber = "+123456789",
                resendSeconds = 0,
                code = "",
                resendCodeErrorType = OTPCodeVerificationState.ResendCodeErrorType.NetworkError(908),
                isLoading = false,
            ),
            platform = Platform.whatsApp,
            onAction = {},
        )
    }

    @Composable
    private fun lambda1277106454Content() {
        // Sets verificationError rather than resendCodeErrorType and leaves out
        // resendCodeErrorType, resendSeconds and isResendAvailable, so all three take their
        // defaults.
        OTPCodeVerificationScreen(
            state = OTPCodeVerificationState(
                platform = Platform.whatsApp,
                phoneNumber = "+123456789",
                code = "",
                verificationError = OTPCodeVerificationState.VerificationErrorType.NetworkError(908),
                isLoading = false,
            ),
            platform = Platform.whatsApp,
            onAction = {},
        )
    }

    @Composable
    private fun lambda592459666Content() {
        // The field is read only when this runs, by which point the object's initialization has
        // already assigned it.
        Surface(content = lambda404969293)
    }

    @Composable
    private fun lambda1720373430Content() {
        Surface(content = lambda737064815)
    }

    @Composable
    private fun lambda1470499097Content() {
        Surface(content = lambda2104358452)
    }

    @Composable
    private fun lambda1860737560Content() {
        Surface(content = lambda1421142211)
    }

    @Composable
    private fun lambda102995588Content() {
        Surface(content = lambda1770151295)
    }
}
