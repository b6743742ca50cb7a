/*
 * Renders MessagingCodeVerificationScreen in the Compose preview pane with hand-built sample
 * states instead of live data. Each preview builds one MessagingCodeVerificationState, passes
 * WhatsApp() as both platform and screenModel, and supplies a no-op onAction, so interactions in
 * the preview do nothing. Most annotated previews are thin wrappers that place a plain composable
 * inside a Material3 Surface. previewDefault renders the screen directly without that wrapper. The
 * functions share no state, so each one can be changed or removed on its own.
 */
package com.elnevia.feature.connectedplatforms.messaging.codeverification

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import com.elnevia.feature.connectedplatforms.model.WhatsApp

// Preview composables for the messaging code verification screen, covering its default,
// error, empty and filled code states.
@Preview
@Composable
private fun previewDefault() {
    // A complete code with isCodeComplete true and isLoading false. remember keeps the same no-op
    // lambda across recompositions.
    MessagingCodeVerificationScreen(
        state = MessagingCodeVerificationState(
            platform = WhatsApp(),
            formattedPhoneNumber = "+123456789",
            secondsUntilResend = 0,
            verificationCode = "123456",
            isCodeComplete = true,
            isLoading = false,
        ),
        screenModel = WhatsApp(),
        onAction = remember { { } }
    )
}

@Preview
@Composable
private fun previewSurfaceServerError(){
    // Surface supplies the theme's background and content colors, and the screen is drawn inside
    // it.
    Surface {
        previewServerError()
    }
}

@Composable
private fun previewServerError() {
    // This is the only sample that sets verificationError. It pairs the error with isLoading true,
    // so the preview shows how the screen handles an error while loading is still flagged.
    val state = MessagingCodeVerificationState(
        platform = WhatsApp(),
        formattedPhoneNumber = "+123456789",
        secondsUntilResend = 0,
        verificationCode = "123456",
        verificationError = MessagingCodeVerificationState.VerificationErrorType.ServerError(500),
        isCodeComplete = true,
        isLoading = true,
    )

    MessagingCodeVerificationScreen(
        state = state,
        screenModel = WhatsApp(),
        onAction = remember { { } }
    )
}

@Preview
@Composable
private fun previewSurfaceEmptyCodeLoading(){
    Surface {
        previewEmptyCodeLoading()
    }
}

@Composable
private fun previewEmptyCodeLoading() {
    // An empty code while loading. isCodeComplete is omitted, so it keeps its default.
    MessagingCodeVerificationScreen(
        state = MessagingCodeVerificationState(
            platform = WhatsApp(),
            formattedPhoneNumber = "+123456789",
            secondsUntilResend = 0,
            verificationCode = "",
            isLoading = true,
        ),
        screenModel = WhatsApp(),
        onAction = remember { { } }
    )
}

@Preview
@Composable
private fun previewSurfaceEmptyCode(){
    Surface {
        previewEmptyCode()
    }
}

@Composable
private fun previewEmptyCode() {
    // An empty code with nothing loading: the input before any digit is typed.
    MessagingCodeVerificationScreen(
        state = MessagingCodeVerificationState(
            platform = WhatsApp(),
            formattedPhoneNumber = "+123456789",
            secondsUntilResend = 0,
            verificationCode = "",
            isLoading = false,
        ),
        screenModel = WhatsApp(),
        onAction = remember { { } }
    )
}

@Preview
@Composable
private fun previewSurfaceCodeFilledLoading(){
    Surface {
        previewCodeFilledLoading()
    }
}

@Composable
private fun previewCodeFilledLoading() {
    // Six digits entered without setting isCodeComplete, while loading.
    MessagingCodeVerificationScreen(
        state = MessagingCodeVerificationState(
            platform = WhatsApp(),
            formattedPhoneNumber = "+123456789",
            secondsUntilResend = 0,
            verificationCode = "634952",
            isLoading = true,
        ),
        screenModel = WhatsApp(),
        onAction = remember { { } }
    )
}

@Preview
@Composable
private fun previewSurfaceCodeFilled(){
    Surface {
        previewCodeFilled()
    }
}

@Composable
private fun previewCodeFilled() {
    // The same six digits as the loading sample, but with isLoading false.
    MessagingCodeVerificationScreen(
        state = MessagingCodeVerificationState(
            platform = WhatsApp(),
            formattedPhoneNumber = "+123456789",
            secondsUntilResend = 0,
            verificationCode = "634952",
            isLoading = false,
        ),
        screenModel = WhatsApp(),
        onAction = remember { { } }
    )
}

@Preview
@Composable
private fun previewSurfaceCodeWithCount(){
    Surface {
        previewCodeWithCount()
    }
}

@Composable
private fun previewCodeWithCount() {
    // This is the only sample with a nonzero secondsUntilResend; every other preview passes 0.
    MessagingCodeVerificationScreen(
        state = MessagingCodeVerificationState(
            platform = WhatsApp(),
            formattedPhoneNumber = "+123456789",
            secondsUntilResend = 28,
            verificationCode = "",
            isLoading = true,
        ),
        screenModel = WhatsApp(),
        onAction = remember { { } }
    )
}
