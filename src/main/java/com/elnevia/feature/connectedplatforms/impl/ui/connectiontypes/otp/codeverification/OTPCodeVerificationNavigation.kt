package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.codeverification

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.elnevia.feature.connectedplatforms.impl.model.Platform

/**
 * Fixtures hold fixed state with a no-op onCodeChanged, so typing in a preview never changes what
 * is shown. Platform appears both in the state and as an argument; each fixture sets both to
 * WhatsApp.
 */
private val whatsAppEmptyCode: @Composable () -> Unit = {
    OTPCodeVerificationScreen(
        state = OTPCodeVerificationState(
            platform = Platform.WhatsApp,
            phoneNumber = "+123456789",
            title = 0,
            code = "",
            isPhoneComplete = true,
        ),
        platform = Platform.WhatsApp,
        onCodeChanged = {},
    )
}

/**
 * Each Alt fixture matches its pair except that isPhoneComplete is false, so the two values can be
 * compared side by side.
 */
private val whatsAppEmptyCodeAlt: @Composable () -> Unit = {
    OTPCodeVerificationScreen(
        state = OTPCodeVerificationState(
            platform = Platform.WhatsApp,
            phoneNumber = "+123456789",
            title = 0,
            code = "",
            isPhoneComplete = false,
        ),
        platform = Platform.WhatsApp,
        onCodeChanged = {},
    )
}

/**
 * A six-digit code shows the input fully populated, against the empty-code fixtures.
 */
private val whatsAppFilledCode: @Composable () -> Unit = {
    OTPCodeVerificationScreen(
        state = OTPCodeVerificationState(
            platform = Platform.WhatsApp,
            phoneNumber = "+123456789",
            title = 0,
            code = "634952",
            isPhoneComplete = true,
        ),
        platform = Platform.WhatsApp,
        onCodeChanged = {},
    )
}

private val whatsAppFilledCodeAlt: @Composable () -> Unit = {
    OTPCodeVerificationScreen(
        state = OTPCodeVerificationState(
            platform = Platform.WhatsApp,
            phoneNumber = "+123456789",
            title = 0,
            code = "634952",
            isPhoneComplete = false,
        ),
        platform = Platform.WhatsApp,
        onCodeChanged = {},
    )
}

/**
 * This differs from whatsAppEmptyCode only in title (28 instead of 0). Its platform is still
 * WhatsApp.
 */
private val phoneEmptyCode: @Composable () -> Unit = {
    OTPCodeVerificationScreen(
        state = OTPCodeVerificationState(
            platform = Platform.WhatsApp,
            phoneNumber = "+123456789",
            code = "",
            title = 28,
            isPhoneComplete = true
        ),
        platform = Platform.WhatsApp,
        onCodeChanged = {},
    )
}

private val phoneEmptyCodeAlt: @Composable () -> Unit = {
    OTPCodeVerificationScreen(
        state = OTPCodeVerificationState(
            platform = Platform.WhatsApp,
            phoneNumber = "+123456789",
            code = "",
            title = 28,
            isPhoneComplete = false
        ),
        platform = Platform.WhatsApp,
        onCodeChanged = {},
    )
}

/**
 * Surface supplies the Material background and content colour that the screen would otherwise lack
 * in the preview.
 */
@Preview
@Composable
private fun previewWhatsAppEmptyCode() {
    Surface(content = whatsAppEmptyCode)
}

@Preview
@Composable
private fun previewWhatsAppEmptyCodeAlt() {
    Surface(content = whatsAppEmptyCodeAlt)
}

@Preview
@Composable
private fun previewWhatsAppFilledCode() {
    Surface(content = whatsAppFilledCode)
}

@Preview
@Composable
private fun previewWhatsAppFilledCodeAlt() {
    Surface(content = whatsAppFilledCodeAlt)
}

@Preview
@Composable
private fun previewPhoneEmptyCode() {
    Surface(content = phoneEmptyCode)
}

@Preview
@Composable
private fun previewPhoneEmptyCodeAlt() {
    Surface(content = phoneEmptyCodeAlt)
}
