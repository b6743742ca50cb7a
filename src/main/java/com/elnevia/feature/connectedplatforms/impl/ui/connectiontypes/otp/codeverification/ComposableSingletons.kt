/*
 * Renders the OTP code verification screen in fixed sample states for Compose tooling previews.
 * Each state is a public composable lambda that builds one OTPCodeVerificationState with the
 * WhatsApp platform and phone number "+123456789". Each lambda passes a no-op onAction, so taps in
 * a preview change nothing. The private @Preview functions wrap these lambdas in a Material
 * Surface, while the lambdas stay reachable from outside the object. The samples differ only in
 * code text, error, timer value and button visibility flags.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.codeverification

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.elnevia.feature.connectedplatforms.impl.model.Platform

object ComposableSingletons {
    /**
     * Builds its state inline instead of through a lambda and draws without a Surface wrapper,
     * showing a full code with the call button on and the verify button hidden.
     */
    @Composable
    @Preview
    private fun codeEnteredScreen() = OTPCodeVerificationScreen(
        state = OTPCodeVerificationState(
            platform = Platform.whatsApp,
            phoneNumber = "+123456789",
            timeToBeAbleToUpdateNumber = 0,
            currentCode = "123456",
            isCallButtonVisible = true,
            isVerifyButtonVisible = false
        ),
        platform = Platform.whatsApp,
        onAction = {}
    )

    /**
     * Each wrapper below invokes its lambda like a function call, since the vals hold composable
     * function types.
     */
    @Suppress("unused")
    @Preview
    @Composable
    private fun serverErrorSurface() {
        // Surface supplies the Material theme's background and content colour, so the preview
        // draws on a themed background.
        Surface {
            serverErrorScreen()
        }
    }

    @Suppress("unused")
    @Preview
    @Composable
    private fun emptyCodeSurface() {
        Surface {
            emptyCodeScreen()
        }
    }

    @Suppress("unused")
    @Preview
    @Composable
    private fun blankSurface() {
        Surface {
            blankScreen()
        }
    }

    @Suppress("unused")
    @Preview
    @Composable
    private fun filledCodeSurface() {
        Surface {
            filledCodeScreen()
        }
    }

    @Suppress("unused")
    @Preview
    @Composable
    private fun filledCodeIdleSurface() {
        Surface {
            filledCodeIdleScreen()
        }
    }

    @Suppress("unused")
    @Preview
    @Composable
    private fun wrongPhoneSurface() {
        Surface {
            wrongPhoneScreen()
        }
    }

    /**
     * Pairs a full six-digit code with a ServerError carrying code 500, with both the call and
     * verify buttons shown.
     */
    val serverErrorScreen: @Composable () -> Unit = {
        OTPCodeVerificationScreen(
            state = OTPCodeVerificationState(
                platform = Platform.whatsApp,
                phoneNumber = "+123456789",
                timeToBeAbleToUpdateNumber = 0,
                currentCode = "123456",
                verificationErrorType = OTPCodeVerificationState.VerificationErrorType.ServerError(code = 500),
                isCallButtonVisible = true,
                isVerifyButtonVisible = true
            ),
            platform = Platform.whatsApp,
            onAction = {}
        )
    }

    /**
     * Empty code with the verify button shown; blankScreen is the same state with that button
     * hidden.
     */
    val emptyCodeScreen: @Composable () -> Unit = {
        OTPCodeVerificationScreen(
            state = OTPCodeVerificationState(
                platform = Platform.whatsApp,
                phoneNumber = "+123456789",
                timeToBeAbleToUpdateNumber = 0,
                currentCode = "",
                isVerifyButtonVisible = true
            ),
            platform = Platform.whatsApp,
            onAction = {}
        )
    }

    val blankScreen: @Composable () -> Unit = {
        OTPCodeVerificationScreen(
            state = OTPCodeVerificationState(
                platform = Platform.whatsApp,
                phoneNumber = "+123456789",
                timeToBeAbleToUpdateNumber = 0,
                currentCode = "",
                isVerifyButtonVisible = false
            ),
            platform = Platform.whatsApp,
            onAction = {}
        )
    }

    /**
     * filledCodeScreen and filledCodeIdleScreen share the code "634952" and differ only in
     * isVerifyButtonVisible, true here and false in the idle variant.
     */
    val filledCodeScreen: @Composable () -> Unit = {
        OTPCodeVerificationScreen(
            state = OTPCodeVerificationState(
                platform = Platform.whatsApp,
                phoneNumber = "+123456789",
                timeToBeAbleToUpdateNumber = 0,
                currentCode = "634952",
                isVerifyButtonVisible = true
            ),
            platform = Platform.whatsApp,
            onAction = {}
        )
    }

    val filledCodeIdleScreen: @Composable () -> Unit = {
        OTPCodeVerificationScreen(
            state = OTPCodeVerificationState(
                platform = Platform.whatsApp,
                phoneNumber = "+123456789",
                timeToBeAbleToUpdateNumber = 0,
                currentCode = "634952",
                isVerifyButtonVisible = false
            ),
            platform = Platform.whatsApp,
            onAction = {}
        )
    }

    /**
     * The only sample with a nonzero timeToBeAbleToUpdateNumber (28); otherwise it matches
     * emptyCodeScreen.
     */
    val wrongPhoneScreen: @Composable () -> Unit = {
        OTPCodeVerificationScreen(
            state = OTPCodeVerificationState(
                platform = Platform.whatsApp,
                phoneNumber = "+123456789",
                timeToBeAbleToUpdateNumber = 28,
                currentCode = "",
                isVerifyButtonVisible = true
            ),
            platform = Platform.whatsApp,
            onAction = {}
        )
    }
}
