/*
 * Renders the messaging-platform code verification screen and registers it as a Compose navigation
 * destination. The screen keeps no state of its own. Every visible value comes from a
 * MessagingCodeVerificationState, and every gesture leaves as a MessagingCodeVerificationAction
 * through a single onAction callback. The nav-graph entry gets a Hilt view model, collects its
 * state into the screen, sends actions to viewModel.onAction, and watches its effect stream so a
 * ConnectionComplete effect reaches the caller's onConnectionComplete. Navigation needs the
 * platform model and a phone number, both packed into a typed destination. The remaining functions
 * are previews of each state combination, in light and dark, connected and offline.
 */
package com.elnevia.feature.connectedplatforms.messaging.codeverification

import android.content.res.Configuration
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.core.designsystem.utils.asString
import com.elnevia.core.ui.LaunchedEffectHandler
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.design.library.ui.theme.w3wColorScheme
import com.elnevia.feature.connectedplatforms.messaging.codeverification.MessagingCodeVerificationState.ResendCodeErrorType
import com.elnevia.feature.connectedplatforms.messaging.codeverification.MessagingCodeVerificationState.VerificationErrorType
import com.elnevia.feature.connectedplatforms.model.MessagingPlatformUiModel
import com.elnevia.feature.connectedplatforms.model.toData
import com.elnevia.templates.ui.notification.NotificationType
import com.elnevia.templates.ui.notification.banner.W3WNotificationBanner
import com.elnevia.templates.ui.notification.banner.W3WNotificationBannerState

/**
 * Lays out, from top to bottom: two error banners, the description with the phone number in bold,
 * the resend row, the code field, a flexible gap and the Next button. Every text is picked from
 * the platform's resource accessors according to the state flags, so one layout serves any
 * MessagingPlatformUiModel. The only actions sent are CodeChanged, ResendCodeRetry and VerifyCode.
 */
@Composable
internal fun MessagingCodeVerificationScreen(
    state: MessagingCodeVerificationState,
    platform: MessagingPlatformUiModel,
    onAction: (MessagingCodeVerificationAction) -> Unit
) {
    // imePadding lifts the content above the soft keyboard, so the weighted spacer shrinks and the
    // Next button stays visible while the field has focus. navigationBarsPadding keeps the content
    // clear of the system bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .imePadding()
            .navigationBarsPadding(),

        ) {
        // The connectivity banner is visible whenever state.isConnected is false. It does not
        // depend on the verification error, so both banners can show at the same time.
        W3WNotificationBanner(
            state= W3WNotificationBannerState(
                visible = !state.isConnected,
                text = UiText.StringResource(com.elnevia.feature.connectedplatforms.R.string.messaging_platforms_no_connection),
                type = NotificationType.ERROR
            ),
            modifier = Modifier.fillMaxWidth()
        )

        // Each error type maps to its own platform resource function, and each function receives
        // the error's code, so the message can vary by code. ServerError uses the platform's
        // connection-error text, while NetworkError uses the code-verification error text.
        W3WNotificationBanner(
            state= W3WNotificationBannerState(
                visible = state.verificationError != null,
                text = when (state.verificationError) {
                    is VerificationErrorType.ServerError -> platform.connectionErrorRes(state.verificationError.code)
                    is VerificationErrorType.NetworkError -> platform.codeVerificationErrorRes(state.verificationError.code)
                    VerificationErrorType.ExpiredCode -> platform.codeVerificationExpiredRes(state.verificationError.code)
                    VerificationErrorType.InvalidCode -> platform.codeVerificationInvalidRes(state.verificationError.code)
                    // With no error the banner is hidden, but its state still needs a non-null
                    // text, so an empty dynamic string fills the slot.
                    null -> UiText.DynamicString("")
                },
                type = NotificationType.ERROR
            ),
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Formats the platform description with the phone number and the validity minutes, then
        // bolds the number where it appears. Example: with phone "12345" and formatted text "Code
        // sent to 12345", indexOf returns 13, so characters 13 up to 18 are bold.
        val descriptionText = buildAnnotatedString {
            val fullText = platform.codeVerificationDescriptionRes.asString(
                state.phoneNumber,
                state.verificationCodeValidForInMinutes
            )
            append(fullText)
            // Only the first occurrence is styled. If the resource formatting changes the number
            // so it no longer appears verbatim, indexOf gives -1 and the text stays plain. An
            // empty phone number matches at index 0 and gives a zero-length span, which has no
            // visible effect.
            val startIndex = fullText.indexOf(state.phoneNumber)
            if (startIndex != -1) {
                addStyle(
                    SpanStyle(fontWeight = FontWeight.Bold),
                    startIndex,
                    startIndex + state.phoneNumber.length
                )
            }
        }
        Text(
            text = descriptionText,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurface,
            modifier = Modifier.padding(horizontal = 16.dp)
        )

        Spacer(modifier = Modifier.height(24.dp))

        Column(
            modifier = Modifier.padding(horizontal = 16.dp)
        ) {

            // The resend row is right-aligned and holds, in order, an optional spinner, an
            // optional failure message and the resend label, with 4dp gaps between them.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A 12dp spinner shows while a new code is being requested, ahead of any error
                // text.
                if (state.isGeneratingCode) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(12.dp),
                        color = MaterialTheme.w3wColorScheme.outlineMedium,
                        strokeWidth = 2.dp
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                }

                // After a failed resend, the specific failure message appears in the error color.
                // The label that follows then offers a retry or a countdown.
                state.codeGenerationError?.let {
                    Text(
                        text = when (it) {
                            is ResendCodeErrorType.NetworkError -> platform.codeVerificationResendButtonFailedRes(it.code).asString()
                            ResendCodeErrorType.TooManyAttempts -> platform.codeVerificationResendButtonFailedTooManyAttemptsRes(it.code).asString()
                        },
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.error
                    )
                    Spacer(modifier = Modifier.width(4.dp))

                }

                // The first matching branch wins, so the order matters. Generating a code, or
                // being allowed to resend with no stored error, shows the enabled wording. A
                // network failure shows the retry wording. Too many attempts shows a try-again
                // text with the countdown. Everything else shows the disabled wording with the
                // countdown. Example: canResend false, no error and 15 seconds left falls through
                // to the last branch and formats 15. Because isGeneratingCode is tested first, it
                // overrides any stored error.
                Text(
                    text = when {
                        (state.canResend && state.codeGenerationError == null) || state.isGeneratingCode ->
                            platform.codeVerificationResendButtonEnabledRes.asString()
                        state.codeGenerationError is ResendCodeErrorType.NetworkError  ->
                            platform.codeVerificationResendButtonRetryRes.asString()
                        state.codeGenerationError is ResendCodeErrorType.TooManyAttempts  ->
                            platform.codeVerificationResendButtonFailedTooManyAttemptsTryAgainRes(
                                state.resendCountdownSeconds
                            ).asString()
                        else -> platform.codeVerificationResendButtonDisabledRes.asString(
                            state.resendCountdownSeconds
                        )
                    },
                    style = MaterialTheme.typography.bodySmall,
                    color = if (state.canResend && !state.isGeneratingCode) {
                        // The secondary color and underline mark the label as actionable only when
                        // resending is allowed and no request is in flight. Otherwise the label
                        // uses the muted outline color.
                        MaterialTheme.colorScheme.secondary
                    } else MaterialTheme.w3wColorScheme.outlineMedium,
                    textDecoration = if (state.canResend && !state.isGeneratingCode) {
                        TextDecoration.Underline
                    } else {
                        null
                    },
                    modifier = Modifier.clickable(
                            enabled = state.canResend
                    ) {
                        // Whether the label can be tapped depends on canResend alone. While
                        // offline the tap is dropped and no action is sent, so nothing on screen
                        // changes.
                        if (state.isConnected) {
                            onAction(MessagingCodeVerificationAction.ResendCodeRetry)
                        }
                    }
                )
            }

            Spacer(modifier = Modifier.height(4.dp))


            // The field shows state.code exactly, so each keystroke must go through CodeChanged to
            // the view model before it appears. Input is locked while a verification runs. isError
            // keeps its default here, so the border stays the outline color.
            CodeInputField(
                code = state.code,
                placeholder = platform.codeVerificationPlaceholderRes.asString(),
                onCodeChange = { onAction(MessagingCodeVerificationAction.CodeChanged(it)) },
                keyboardType = state.keyboardType,
                enabled = !state.isVerifying,
            )
        }

        // Weighted children share the height left after the fixed ones are measured, so this gap
        // is what gives way when the keyboard inset shrinks the column.
        Spacer(modifier = Modifier.weight(1f)) // Push next button to bottom

        // Next is enabled only when the code is not blank, no verification is running and the
        // device is connected. Whitespace-only input keeps it disabled. VerifyCode carries no
        // payload; the code on screen is the one already sent through CodeChanged.
        Button(
            onClick = { onAction(MessagingCodeVerificationAction.VerifyCode) },
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(horizontal = 16.dp),
            enabled = state.code.isNotBlank() && !state.isVerifying && state.isConnected,
            shape = RoundedCornerShape(24.dp)
        ) {
            // While verifying, the button is disabled and shows the platform's in-progress wording
            // instead of the normal Next text.
            Text(
                text = if (state.isVerifying) {
                    platform.codeVerificationNextButtonDisabledRes.asString()
                } else platform.codeVerificationNextButtonEnabledRes.asString() ,
                style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Medium)
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * A single-line code field without Material decoration: a bordered 56dp box that shows a
 * placeholder while empty. It requests focus when it first enters composition and again whenever
 * isError turns true, so the keyboard can appear without a tap. The caller owns the text, so
 * onCodeChange must feed the new value back into code or typed characters will not show.
 */
@Composable
fun CodeInputField(
    code: String,
    placeholder: String,
    onCodeChange: (String) -> Unit,
    keyboardType: KeyboardType,
    isError: Boolean = false,
    enabled: Boolean = true,
) {
    // The border switches to the theme's error color only when isError is true.
    val borderColor = if (isError) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.outline
    // remember keeps one FocusRequester across recompositions. A new instance on each pass would
    // not be the one attached to the field when requestFocus runs.
    val focusRequester = remember { FocusRequester() }
    // Runs once for each entry into composition. Effects start after the composition is applied,
    // so the focusRequester modifier below is already attached when focus is requested.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    // Keyed on isError, so it relaunches every time the flag changes, but it only requests focus
    // when the new value is true.
    LaunchedEffect(isError) {
        if (isError){
            focusRequester.requestFocus()
        }
    }

    // Modifier order matters here. The border is drawn at the full 56dp height, the 16dp
    // horizontal padding then insets the text inside it, and the focus requester attaches to that
    // inner node.
    BasicTextField(
        value = code,
        onValueChange = onCodeChange,
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .border(width = 1.dp, color = borderColor, shape = RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp)
            .focusRequester(focusRequester),
        textStyle = TextStyle(
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = MaterialTheme.typography.bodyLarge.fontSize
        ),
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        singleLine = true,
        enabled = enabled,
        cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.CenterStart
            ) {
                // The placeholder shows only for a truly empty string; a single space already
                // hides it. It is drawn before the inner text field, so the cursor sits on top of
                // it at the start.
                if (code.isEmpty()) {
                    Text(
                        text = placeholder,
                        style = MaterialTheme.typography.bodyLarge,
                        color = MaterialTheme.colorScheme.outline,
                    )
                }
                // decorationBox must call innerTextField exactly once, or no editable text is
                // rendered.
                innerTextField()
            }
        }
    )
}

/**
 * Converts the UI model with toData before building the destination, because the destination
 * stores that converted form together with the raw phone number.
 */
fun NavController.navigateToMessagingCodeVerification(data : MessagingPlatformUiModel, phoneNumber: String) {
    this.navigate(MessagingCodeVerificationDestination(data.toData(), phoneNumber))
}

/**
 * Registers the destination and forwards the caller's onConnectionComplete, which is the only way
 * this screen reports success outward.
 */
fun NavGraphBuilder.messagingCodeVerificationScreen(
    onConnectionComplete: (MessagingPlatformUiModel) -> Unit
) {
    // typeMap tells the navigation library how to encode and decode the destination's
    // non-primitive arguments, so the route can be rebuilt from the back stack. Deep links are
    // explicitly empty, so only a navigate call with this destination opens the screen.
    composable<MessagingCodeVerificationDestination>(
        deepLinks = emptyList(),
        typeMap = MessagingCodeVerificationDestination.typeMap
    ) { backStackEntry ->
        val viewModel: MessagingCodeVerificationViewModel = hiltViewModel()
        // hiltViewModel scopes the view model to this back stack entry. collectAsState recomposes
        // the screen on each new state emission.
        val stateHolder = viewModel.state.collectAsState()
        val state = stateHolder.value
        // The platform is read from the current state, not from the route arguments. The bound
        // onAction reference is remembered for each view model, so the lambda passed down keeps
        // the same identity across recompositions.
        MessagingCodeVerificationScreen(
            state = state,
            platform = state.platform,
            onAction = remember(viewModel) { viewModel::onAction }
        )
        // Handles one-shot effects from viewModel.effect. Only ConnectionComplete is acted on, by
        // passing its platform to the caller; any other effect is ignored here. The third argument
        // sends ConsumeEffect back to the view model. Each callback is remembered on its key, so
        // the handler gets new lambdas only when onConnectionComplete or the view model changes.
        LaunchedEffectHandler(
            viewModel.effect,
            remember(onConnectionComplete) {
                { effect ->
                    if (effect is MessagingCodeVerificationEffect.ConnectionComplete) {
                        onConnectionComplete(effect.platform)
                    }
                }
            },
            remember(viewModel) { { viewModel.onAction(MessagingCodeVerificationAction.ConsumeEffect) } }
        )
    }
}

/**
 * Renders the helper's default preview state in the light theme. The empty onAction makes every
 * control inert.
 */
@Preview
@Composable
fun Preview_MessagingCodeVerificationScreen_Loading() {
    W3WTheme {
        val standardState = previewCodeVerificationState()
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * The same defaults with isConnected false. The connectivity banner appears, Next is disabled and
 * resend taps are dropped.
 */
@Preview(name = "Disconnected")
@Composable
fun Preview_MessagingCodeVerificationScreen_Loading_Disconnected() {
    W3WTheme {
        val standardState = previewCodeVerificationState(isConnected = false)
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * canResend true with no error takes the first label branch: enabled wording, secondary color,
 * underlined and clickable.
 */
@Preview
@Composable
fun Preview_MessagingCodeVerificationScreen_CanResend() {
    W3WTheme {
        val standardState = previewCodeVerificationState(
            canResend = true,
            resendCountdownSeconds = 0
        )
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * Offline, the label still looks actionable because its styling ignores connectivity. The click
 * handler drops the tap instead.
 */
@Preview(name = "Disconnected")
@Composable
fun Preview_MessagingCodeVerificationScreen_CanResend_Disconnected() {
    W3WTheme {
        val standardState = previewCodeVerificationState(
            canResend = true,
            resendCountdownSeconds = 0,
            isConnected = false
        )
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * canResend false with no error and not generating falls to the last branch. The label shows the
 * disabled wording with 15 seconds, muted and not clickable.
 */
@Preview
@Composable
fun Preview_MessagingCodeVerificationScreen_ResendDisabledCountdown() {
    W3WTheme {
        val standardState = previewCodeVerificationState(
            canResend = false,
            resendCountdownSeconds = 15
        )
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * The same 15-second countdown, with the connectivity banner above it.
 */
@Preview(name = "Disconnected")
@Composable
fun Preview_MessagingCodeVerificationScreen_ResendDisabledCountdown_Disconnected() {
    W3WTheme {
        val standardState = previewCodeVerificationState(
            canResend = false,
            resendCountdownSeconds = 15,
            isConnected = false
        )
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * ExpiredCode fills the verification banner with the platform's expired-code text, in night mode
 * with a background.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
@Composable
fun Preview_MessagingCodeVerificationScreen_ErrorExpired_Night() {
    W3WTheme {
        val standardState = previewCodeVerificationState(
            verificationError = VerificationErrorType.ExpiredCode
        )
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * An expired code while offline shows both banners stacked, connectivity first.
 */
@Preview(name = "Disconnected", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
@Composable
fun Preview_MessagingCodeVerificationScreen_ErrorExpired_Night_Disconnected() {
    W3WTheme {
        val standardState = previewCodeVerificationState(
            verificationError = VerificationErrorType.ExpiredCode,
            isConnected = false
        )
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * InvalidCode in the light theme, using the platform's invalid-code resource with the error's
 * code.
 */
@Preview(name = "Default")
@Composable
fun Preview_MessagingCodeVerificationScreen_ErrorInvalid_Day() {
    W3WTheme {
        val standardState = previewCodeVerificationState(
            verificationError = VerificationErrorType.InvalidCode
        )
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * The invalid-code banner sits below the connectivity banner.
 */
@Preview(name = "Disconnected")
@Composable
fun Preview_MessagingCodeVerificationScreen_ErrorInvalid_Day_Disconnected() {
    W3WTheme {
        val standardState = previewCodeVerificationState(
            verificationError = VerificationErrorType.InvalidCode,
            isConnected = false
        )
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * A NetworkError during verification uses codeVerificationErrorRes with
 * SMS_CODE_VERIFICATION_ERROR, not the connection-error text that ServerError uses.
 */
@Preview
@Composable
fun Preview_MessagingCodeVerificationScreen_ErrorNetwork() {
    W3WTheme {
        val standardState = previewCodeVerificationState(
            verificationError = VerificationErrorType.NetworkError(
                VerificationErrorCode.SMS_CODE_VERIFICATION_ERROR
            )
        )
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * The verification network failure while offline, so both banners show.
 */
@Preview(name = "Disconnected")
@Composable
fun Preview_MessagingCodeVerificationScreen_ErrorNetwork_Disconnected() {
    W3WTheme {
        val standardState = previewCodeVerificationState(
            verificationError = VerificationErrorType.NetworkError(
                VerificationErrorCode.SMS_CODE_VERIFICATION_ERROR
            ),
            isConnected = false
        )
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * Generating with canResend false still takes the first label branch. The enabled wording appears,
 * but muted, without underline and next to the spinner.
 */
@Preview
@Composable
fun Preview_MessagingCodeVerificationScreen_GeneratingCode() {
    W3WTheme {
        val standardState = previewCodeVerificationState(
            canResend = false,
            isGeneratingCode = true,
            resendCountdownSeconds = 0
        )
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * Generating while offline; the spinner and muted label sit under the connectivity banner.
 */
@Preview(name = "Disconnected")
@Composable
fun Preview_MessagingCodeVerificationScreen_GeneratingCode_Disconnected() {
    W3WTheme {
        val standardState = previewCodeVerificationState(
            canResend = false,
            isGeneratingCode = true,
            resendCountdownSeconds = 0,
            isConnected = false
        )
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}


/**
 * A resend NetworkError with canResend false shows the failure text in the error color, then the
 * retry label, muted and not clickable.
 */
@Preview
@Composable
fun Preview_MessagingCodeVerificationScreen_CodeGenerationError() {
    W3WTheme {
        val standardState = previewCodeVerificationState(
            canResend = false,
            resendCountdownSeconds = 0,
            isGeneratingCode = false,
            codeGenerationError = ResendCodeErrorType.NetworkError(VerificationErrorCode.SMS_CODE_VERIFICATION_ERROR)

        )
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * TooManyAttempts shows its failure text, then the try-again label formatted with 0 seconds.
 */
@Preview
@Composable
fun Preview_MessagingCodeVerificationScreen_CodeGenerationTooManyAttemptsError() {
    W3WTheme {
        val standardState = previewCodeVerificationState(
            canResend = false,
            resendCountdownSeconds = 0,
            isGeneratingCode = false,
            codeGenerationError = ResendCodeErrorType.TooManyAttempts

        )
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * The resend network failure while offline, with the connectivity banner on top.
 */
@Preview(name = "Disconnected")
@Composable
fun Preview_MessagingCodeVerificationScreen_CodeGenerationError_Disconnected() {
    W3WTheme {
        val standardState = previewCodeVerificationState(
            canResend = false,
            resendCountdownSeconds = 0,
            isGeneratingCode = false,
            codeGenerationError = ResendCodeErrorType.NetworkError(VerificationErrorCode.SMS_CODE_VERIFICATION_ERROR),
            isConnected = false
        )
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * isVerifying disables the code field and shows the in-progress wording on a disabled Next button.
 */
@Preview
@Composable
fun Preview_MessagingCodeVerificationScreen_Verifying() {
    W3WTheme {
        val standardState = previewCodeVerificationState(isVerifying = true)
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * Verifying while offline; Next is disabled on two counts.
 */
@Preview(name = "Disconnected")
@Composable
fun Preview_MessagingCodeVerificationScreen_Verifying_Disconnected() {
    W3WTheme {
        val standardState = previewCodeVerificationState(isVerifying = true, isConnected = false)
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * ServerError puts the platform's connection-error text in the verification banner. This case has
 * only a light-theme preview.
 */
@Preview
@Composable
fun Preview_MessagingCodeVerificationScreen_ServerError() {
    W3WTheme {
        val standardState = previewCodeVerificationState(
            verificationError = VerificationErrorType.ServerError(VerificationErrorCode.SMS_CODE_VERIFICATION_ERROR)
        )
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * From here on, the dark-theme previews mirror the light ones under the names Dark and Dark
 * Disconnected, so theme color differences can be compared side by side.
 */
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
@Composable
fun Preview_MessagingCodeVerificationScreen_Loading_Dark() {
    W3WTheme {
        val standardState = previewCodeVerificationState()
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * Default state, dark theme, offline banner shown.
 */
@Preview(name = "Dark Disconnected", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
@Composable
fun Preview_MessagingCodeVerificationScreen_Loading_Dark_Disconnected() {
    W3WTheme {
        val standardState = previewCodeVerificationState(isConnected = false)
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * An actionable resend label in the dark theme, checking that the secondary color and underline
 * stay readable.
 */
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
@Composable
fun Preview_MessagingCodeVerificationScreen_CanResend_Dark() {
    W3WTheme {
        val standardState = previewCodeVerificationState(
            canResend = true,
            resendCountdownSeconds = 0
        )
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * Dark and offline: the label looks actionable, but taps are dropped.
 */
@Preview(name = "Dark Disconnected", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
@Composable
fun Preview_MessagingCodeVerificationScreen_CanResend_Dark_Disconnected() {
    W3WTheme {
        val standardState = previewCodeVerificationState(
            canResend = true,
            resendCountdownSeconds = 0,
            isConnected = false
        )
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * Disabled countdown at 15 seconds in the muted dark outline color.
 */
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
@Composable
fun Preview_MessagingCodeVerificationScreen_ResendDisabledCountdown_Dark() {
    W3WTheme {
        val standardState = previewCodeVerificationState(
            canResend = false,
            resendCountdownSeconds = 15
        )
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * Dark countdown under the connectivity banner.
 */
@Preview(name = "Dark Disconnected", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
@Composable
fun Preview_MessagingCodeVerificationScreen_ResendDisabledCountdown_Dark_Disconnected() {
    W3WTheme {
        val standardState = previewCodeVerificationState(
            canResend = false,
            resendCountdownSeconds = 15,
            isConnected = false
        )
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * Expired-code banner in the dark theme.
 */
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
@Composable
fun Preview_MessagingCodeVerificationScreen_ErrorExpired_Dark() {
    W3WTheme {
        val standardState = previewCodeVerificationState(
            verificationError = VerificationErrorType.ExpiredCode
        )
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * Expired code while offline in the dark theme, both banners stacked.
 */
@Preview(name = "Dark Disconnected", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
@Composable
fun Preview_MessagingCodeVerificationScreen_ErrorExpired_Dark_Disconnected() {
    W3WTheme {
        val standardState = previewCodeVerificationState(
            verificationError = VerificationErrorType.ExpiredCode,
            isConnected = false
        )
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * Invalid-code banner in the dark theme.
 */
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
@Composable
fun Preview_MessagingCodeVerificationScreen_ErrorInvalid_Dark() {
    W3WTheme {
        val standardState = previewCodeVerificationState(
            verificationError = VerificationErrorType.InvalidCode
        )
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * Invalid code while offline in the dark theme.
 */
@Preview(name = "Dark Disconnected", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
@Composable
fun Preview_MessagingCodeVerificationScreen_ErrorInvalid_Dark_Disconnected() {
    W3WTheme {
        val standardState = previewCodeVerificationState(
            verificationError = VerificationErrorType.InvalidCode,
            isConnected = false
        )
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * Verification network error in the dark theme, using codeVerificationErrorRes.
 */
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
@Composable
fun Preview_MessagingCodeVerificationScreen_ErrorNetwork_Dark() {
    W3WTheme {
        val standardState = previewCodeVerificationState(
            verificationError = VerificationErrorType.NetworkError(
                VerificationErrorCode.SMS_CODE_VERIFICATION_ERROR
            )
        )
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * Verification network error while offline in the dark theme.
 */
@Preview(name = "Dark Disconnected", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
@Composable
fun Preview_MessagingCodeVerificationScreen_ErrorNetwork_Dark_Disconnected() {
    W3WTheme {
        val standardState = previewCodeVerificationState(
            verificationError = VerificationErrorType.NetworkError(
                VerificationErrorCode.SMS_CODE_VERIFICATION_ERROR
            ),
            isConnected = false
        )
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * Generating a code in the dark theme: spinner plus the muted enabled wording.
 */
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
@Composable
fun Preview_MessagingCodeVerificationScreen_GeneratingCode_Dark() {
    W3WTheme {
        val standardState = previewCodeVerificationState(
            canResend = false,
            isGeneratingCode = true,
            resendCountdownSeconds = 0
        )
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * Generating a code while offline in the dark theme.
 */
@Preview(name = "Dark Disconnected", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
@Composable
fun Preview_MessagingCodeVerificationScreen_GeneratingCode_Dark_Disconnected() {
    W3WTheme {
        val standardState = previewCodeVerificationState(
            canResend = false,
            isGeneratingCode = true,
            resendCountdownSeconds = 0,
            isConnected = false
        )
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * TooManyAttempts in the dark theme, with the error-colored failure text next to the try-again
 * countdown at 0.
 */
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
@Composable
fun Preview_MessagingCodeVerificationScreen_CodeGenerationTooManyAttempts_Dark() {
    W3WTheme {
        val standardState = previewCodeVerificationState(
            canResend = false,
            resendCountdownSeconds = 0,
            isGeneratingCode = false,
            codeGenerationError = ResendCodeErrorType.TooManyAttempts
        )
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * Resend network failure in the dark theme, showing the retry wording.
 */
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
@Composable
fun Preview_MessagingCodeVerificationScreen_CodeGenerationError_Dark() {
    W3WTheme {
        val standardState = previewCodeVerificationState(
            canResend = false,
            resendCountdownSeconds = 0,
            isGeneratingCode = false,
            codeGenerationError = ResendCodeErrorType.NetworkError(VerificationErrorCode.SMS_CODE_VERIFICATION_ERROR)
        )
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * Resend network failure while offline in the dark theme.
 */
@Preview(name = "Dark Disconnected", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
@Composable
fun Preview_MessagingCodeVerificationScreen_CodeGenerationError_Dark_Disconnected() {
    W3WTheme {
        val standardState = previewCodeVerificationState(
            canResend = false,
            resendCountdownSeconds = 0,
            isGeneratingCode = false,
            codeGenerationError = ResendCodeErrorType.NetworkError(VerificationErrorCode.SMS_CODE_VERIFICATION_ERROR),
            isConnected = false
        )
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * Verifying in the dark theme, with the field and Next both disabled.
 */
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
@Composable
fun Preview_MessagingCodeVerificationScreen_Verifying_Dark() {
    W3WTheme {
        val standardState = previewCodeVerificationState(isVerifying = true)
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}

/**
 * Verifying while offline in the dark theme, the last combination in the set.
 */
@Preview(name = "Dark Disconnected", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
@Composable
fun Preview_MessagingCodeVerificationScreen_Verifying_Dark_Disconnected() {
    W3WTheme {
        val standardState = previewCodeVerificationState(isVerifying = true, isConnected = false)
        MessagingCodeVerificationScreen(
            state = standardState,
            platform = standardState.platform,
            onAction = {}
        )
    }
}
