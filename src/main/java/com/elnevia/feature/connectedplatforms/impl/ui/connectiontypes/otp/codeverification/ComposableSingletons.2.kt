/*
 * Renders Compose previews of OTPCodeVerificationScreen for the code-sent, expired-code,
 * invalid-code and network-error states, with loading and non-loading variants of the three error
 * states. Each XxxPreview wraps a Material3 Surface whose content is a private lambda field, and
 * that lambda calls the matching XxxPreviewContent. That function builds an
 * OTPCodeVerificationState from fixed sample values and passes it, Platform.WhatsApp and a no-op
 * action handler to the screen. The lambda fields are set once when the object initializes, so
 * every call hands Surface the same instance. Nothing is shared between previews beyond these
 * fields.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.codeverification

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.elnevia.feature.connectedplatforms.impl.model.Platform

// Cached composable lambdas for the OTP code verification previews and the preview bodies behind them.
object `ComposableSingletons$OTPCodeVerificationNavigationKt` {
    /**
     * Because this is an object-level val, Surface gets an identical content argument on every
     * recomposition instead of a fresh lambda.
     */
    private val codeSentContent: @Composable () -> Unit = { CodeSentPreviewContent() }

    private val expiredCodeLoadingContent: @Composable () -> Unit = { ExpiredCodeLoadingPreviewContent() }

    private val expiredCodeContent: @Composable () -> Unit = { ExpiredCodePreviewContent() }

    private val invalidCodeLoadingContent: @Composable () -> Unit = { InvalidCodeLoadingPreviewContent() }

    private val invalidCodeContent: @Composable () -> Unit = { InvalidCodePreviewContent() }

    private val networkErrorLoadingContent: @Composable () -> Unit = { NetworkErrorLoadingPreviewContent() }

    private val networkErrorContent: @Composable () -> Unit = { NetworkErrorPreviewContent() }

    @Composable
    internal fun CodeSentPreview() {
        // Surface supplies the Material3 background, and the cached lambda inside it calls
        // CodeSentPreviewContent.
        Surface(content = codeSentContent)
    }

    @Composable
    internal fun CodeSentPreviewContent() {
        // Only isLoading is named here, and errorType is left out, so the state constructor's
        // default for errorType applies. The empty code shows the screen before any digits are
        // entered.
        val state = OTPCodeVerificationState(Platform.WhatsApp, "+123456789", 28, "", isLoading = false)
        val platform = Platform.WhatsApp
        // Previews ignore every action
        val onAction = remember<(OTPCodeVerificationAction) -> Unit> { {} }
        // The platform is passed both inside the state and as a separate argument, and both are
        // WhatsApp so the two agree.
        OTPCodeVerificationScreen(state, platform, onAction)
    }

    @Composable
    internal fun ExpiredCodeLoadingPreview() {
        Surface(content = expiredCodeLoadingContent)
    }

    @Composable
    internal fun ExpiredCodeLoadingPreviewContent() {
        // This differs from ExpiredCodePreviewContent only in isLoading = true, which shows the
        // screen with a verification request in progress.
        val state = OTPCodeVerificationState(
            Platform.WhatsApp,
            "+123456789",
            code = "999999",
            errorType = OTPCodeVerificationState.VerificationErrorType.ExpiredCode,
            isLoading = true,
        )
        val platform = Platform.WhatsApp
        // remember has no keys, so the same no-op handler is kept for as long as this preview
        // stays in composition.
        val onAction = remember<(OTPCodeVerificationAction) -> Unit> { {} }
        OTPCodeVerificationScreen(state, platform, onAction)
    }

    @Composable
    internal fun ExpiredCodePreview() {
        Surface(content = expiredCodeContent)
    }

    @Composable
    internal fun ExpiredCodePreviewContent() {
        val state = OTPCodeVerificationState(
            Platform.WhatsApp,
            "+123456789",
            code = "999999",
            errorType = OTPCodeVerificationState.VerificationErrorType.ExpiredCode,
            isLoading = false,
        )
        val platform = Platform.WhatsApp
        val onAction = remember<(OTPCodeVerificationAction) -> Unit> { {} }
        OTPCodeVerificationScreen(state, platform, onAction)
    }

    @Composable
    internal fun InvalidCodeLoadingPreview() {
        Surface(content = invalidCodeLoadingContent)
    }

    @Composable
    internal fun InvalidCodeLoadingPreviewContent() {
        // The non-numeric code "aaaaaa" is paired with InvalidCode, and isLoading is true, which
        // shows the error state while a request is still running.
        val state = OTPCodeVerificationState(
            Platform.WhatsApp,
            "+123456789",
            code = "aaaaaa",
            errorType = OTPCodeVerificationState.VerificationErrorType.InvalidCode,
            isLoading = true,
        )
        val platform = Platform.WhatsApp
        val onAction = remember<(OTPCodeVerificationAction) -> Unit> { {} }
        OTPCodeVerificationScreen(state, platform, onAction)
    }

    @Composable
    internal fun InvalidCodePreview() {
        Surface(content = invalidCodeContent)
    }

    @Composable
    internal fun InvalidCodePreviewContent() {
        // This is the same input as the loading variant above, but with isLoading false, so it
        // shows the settled invalid-code screen.
        val state = OTPCodeVerificationState(
            Platform.WhatsApp,
            "+123456789",
            code = "aaaaaa",
            errorType = OTPCodeVerificationState.VerificationErrorType.InvalidCode,
            isLoading = false,
        )
        val platform = Platform.WhatsApp
        val onAction = remember<(OTPCodeVerificationAction) -> Unit> { {} }
        OTPCodeVerificationScreen(state, platform, onAction)
    }

    @Composable
    internal fun NetworkErrorLoadingPreview() {
        Surface(content = networkErrorLoadingContent)
    }

    @Composable
    internal fun NetworkErrorLoadingPreviewContent() {
        // NetworkError takes an Int argument, here 907, and the code is empty, so the error is
        // shown with no digits entered.
        val state = OTPCodeVerificationState(
            Platform.WhatsApp,
            "+123456789",
            code = "",
            errorType = OTPCodeVerificationState.VerificationErrorType.NetworkError(907),
            isLoading = true,
        )
        val platform = Platform.WhatsApp
        val onAction = remember<(OTPCodeVerificationAction) -> Unit> { {} }
        OTPCodeVerificationScreen(state, platform, onAction)
    }

    @Composable
    internal fun NetworkErrorPreview() {
        // This wraps networkErrorContent the same way as the other previews.
        Surface(content = networkErrorContent)
    }
}
