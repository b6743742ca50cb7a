/*
 * Renders the OTP code verification screen in three error states (expired code, invalid code,
 * network error) for Compose previews. Each state has a builder that wraps the screen in a Surface
 * with a fixed WhatsApp state, and two previews call it: one at the default size, and one at
 * 960x540 with isLandscape set to true.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.codeverification

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.elnevia.feature.connectedplatforms.impl.model.Platform

/**
 * Passes isLandscape into the state, and passes the same platform both inside the state and as its
 * own argument. The onAction lambda does nothing, so clicks in the preview have no effect.
 */
@Composable
private fun SurfaceContentPreview(
    isLandscape: Boolean = false,
) {
    Surface {
        OTPCodeVerificationScreen(
            state = OTPCodeVerificationState(
                platform = Platform.whatsApp,
                phoneNumber = "+123456789",
                codeInputText = "999999",
                verificationErrorType = OTPCodeVerificationState.VerificationErrorType.ExpiredCode,
                isLandscape = isLandscape
            ),
            platform = Platform.whatsApp,
            onAction = {}
        )
    }
}

@Preview(name = "ExpiredCode", showBackground = true)
@Composable
private fun ExpiredCodeSurfacePreview() =
    SurfaceContentPreview()

/**
 * This preview shares its name with the portrait one above, so both appear under ExpiredCode. The
 * 960x540 size matches isLandscape = true, so the landscape layout is shown at landscape
 * proportions.
 */
@Preview(
    name = "ExpiredCode",
    showBackground = true,
    widthDp = 960,
    heightDp = 540
)
@Composable
private fun ExpiredCodeSurfacePreviewAlt() =
    SurfaceContentPreview(isLandscape = true)

/**
 * Pairs a letters-only input with the InvalidCode error, so the rejected input appears next to its
 * error.
 */
@Composable
private fun InvalidCodeSurfaceContent(
    isLandscape: Boolean = false,
) {
    Surface {
        OTPCodeVerificationScreen(
            state = OTPCodeVerificationState(
                platform = Platform.whatsApp,
                phoneNumber = "+123456789",
                codeInputText = "aaaaaa",
                verificationErrorType = OTPCodeVerificationState.VerificationErrorType.InvalidCode,
                isLandscape = isLandscape
            ),
            platform = Platform.whatsApp,
            onAction = {}
        )
    }
}

@Preview(name = "InvalidCode", showBackground = true)
@Composable
private fun InvalidCodeSurfacePreviewAlt() =
    InvalidCodeSurfaceContent()

@Preview(
    name = "InvalidCode",
    showBackground = true,
    widthDp = 960,
    heightDp = 540
)
@Composable
private fun InvalidCodeSurfacePreview() =
    InvalidCodeSurfaceContent(isLandscape = true)

/**
 * Leaves the input empty and passes 908 as the NetworkError value, so the screen shows the network
 * error with no code entered.
 */
@Composable
private fun NetworkErrorSurfaceContent(
    isLandscape: Boolean = false,
) {
    Surface {
        OTPCodeVerificationScreen(
            state = OTPCodeVerificationState(
                platform = Platform.whatsApp,
                phoneNumber = "+123456789",
                codeInputText = "",
                verificationErrorType = OTPCodeVerificationState.VerificationErrorType.NetworkError(
                    908
                ),
                isLandscape = isLandscape
            ),
            platform = Platform.whatsApp,
            onAction = {}
        )
    }
}

@Preview(name = "NetworkError", showBackground = true)
@Composable
private fun NetworkErrorSurfacePreviewAlt() =
    NetworkErrorSurfaceContent()

/**
 * Same name as the default-size NetworkError preview, so the landscape variant appears in the same
 * group.
 */
@Preview(
    name = "NetworkError",
    showBackground = true,
    widthDp = 960,
    heightDp = 540
)
@Composable
private fun NetworkErrorSurfacePreview() =
    NetworkErrorSurfaceContent(isLandscape = true)
