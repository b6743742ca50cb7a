/*
 * Adds the OTP code-verification step to Compose navigation and draws its screen.
 * navigateToOTPCodeVerification pushes a typed destination that carries the platform data and the
 * phone number. otpCodeVerificationScreen registers that destination, gets a Hilt view model,
 * collects its state into the stateless OTPCodeVerificationScreen, and passes one-shot effects to
 * the caller. The screen reads everything from OTPCodeVerificationState and reports user input
 * only as OTPCodeVerificationAction values through onAction. CodeInputField is the code entry box,
 * and it takes focus when it first enters composition.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.codeverification

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.elnevia.feature.connectedplatforms.impl.model.Platform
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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
import com.elnevia.feature.connectedplatforms.impl.R
import com.elnevia.feature.connectedplatforms.impl.model.toData
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.OTPStrings
import com.elnevia.templates.ui.notification.NotificationType
import com.elnevia.templates.ui.notification.banner.W3WNotificationBanner
import com.elnevia.templates.ui.notification.banner.W3WNotificationBannerState

/**
 * Builds a type-safe route object. The platform is converted with toData so it can travel inside
 * the destination, which means the typeMap used at registration must be able to encode and decode
 * that type.
 */
fun NavController.navigateToOTPCodeVerification(
    platform: Platform,
    phoneNumber: String
) {
    this.navigate(
        OTPCodeVerificationDestination(
            data = platform.toData(),
            phoneNumber = phoneNumber
        )
    )
}

fun NavGraphBuilder.otpCodeVerificationScreen(
    onConnectionComplete: (Platform) -> Unit
) {
    // The typeMap is passed here so the custom-typed fields of OTPCodeVerificationDestination can
    // be rebuilt from the back stack entry's arguments.
    composable<OTPCodeVerificationDestination>(
        typeMap = OTPCodeVerificationDestination.typeMap
    ) { navBackStackEntry ->
        val viewModel = hiltViewModel<OTPCodeVerificationViewModel>()

        // Delegating with by makes every new state emitted by the view model trigger recomposition
        // of the screen below.
        val state by viewModel.state.collectAsState()
        // The platform is taken from the view model state, not straight from the navigation
        // arguments.
        val platform = state.platform

        OTPCodeVerificationScreen(
            state = state,
            platform = platform,
            onAction = viewModel::onAction
        )

        // Each effect emitted by the view model is handled here, and the consume callback reports
        // ConsumeEffect back so the view model can clear it.
        LaunchedEffectHandler(
            effectFlow = viewModel.effect,
            onEffect = { effect ->
                when (effect) {
                    is OTPCodeVerificationEffect.ConnectionComplete -> {
                        // The screen does not choose where to go next; the completed platform is
                        // handed to the caller's callback.
                        onConnectionComplete(effect.platform)
                    }
                }
            },
            onConsumeEffect = {
                viewModel.onAction(OTPCodeVerificationAction.ConsumeEffect)
            }
        )
    }
}

@Composable
fun OTPCodeVerificationScreen(
    state: OTPCodeVerificationState,
    platform: Platform,
    onAction: (OTPCodeVerificationAction) -> Unit
) {
    // imePadding keeps the bottom button above the soft keyboard, and navigationBarsPadding keeps
    // it clear of the system navigation bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .imePadding()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // A non-null verificationError both shows the second banner and picks its text. Each
        // subtype maps to its own OTPStrings message built from error.code.
        val errorState = state.verificationError != null
        val errorMessage = when (val error = state.verificationError) {
            is OTPCodeVerificationState.VerificationErrorType.NetworkError -> {
                OTPStrings.codeVerificationError(error.code)
            }

            is OTPCodeVerificationState.VerificationErrorType.ServerError -> {
                OTPStrings.connectionError(error.code)
            }

            is OTPCodeVerificationState.VerificationErrorType.ExpiredCode -> {
                OTPStrings.codeVerificationExpired(error.code)
            }

            is OTPCodeVerificationState.VerificationErrorType.InvalidCode -> {
                OTPStrings.codeVerificationInvalid(error.code)
            }

            // With no error the banner is hidden, so this empty string is never displayed.
            null -> UiText.DynamicString("")
        }

        // The two banners are independent. The offline banner follows isConnected alone, so it can
        // appear together with a verification error.
        W3WNotificationBanner(
            Modifier.fillMaxWidth(),
            W3WNotificationBannerState(
                isVisible = !state.isConnected,
                type = NotificationType.ERROR,
                description = UiText.StringResource(R.string.messaging_platforms_no_connection)
            )
        )
        W3WNotificationBanner(
            Modifier.fillMaxWidth(),
            W3WNotificationBannerState(
                isVisible = errorState,
                type = NotificationType.ERROR,
                description = errorMessage
            )
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Description text
        val description = OTPStrings.codeVerificationDescription(platform).asString(
            state.phoneNumber,
            state.verificationCodeValidForInMinutes
        )
        // The phone number is searched for in the formatted description so that only that part is
        // bolded.
        val phoneNumber = state.phoneNumber
        val annotatedString = buildAnnotatedString {
            append(description)
            // indexOf finds the first occurrence only. For example, if phoneNumber has 11
            // characters and starts at index 23, the bold span covers 23 up to 34, with the end
            // excluded. If the formatted text does not contain the number exactly, the result is
            // -1 and nothing is bolded.
            val startIndex = description.indexOf(phoneNumber)
            if (startIndex != -1) {
                addStyle(
                    style = SpanStyle(fontWeight = FontWeight.Bold),
                    start = startIndex,
                    end = startIndex + phoneNumber.length
                )
            }
        }
        Text(
            text = annotatedString,
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodySmall
        )

        Spacer(modifier = Modifier.height(24.dp))

        // Input fields
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The row is right-aligned and shows, from left to right, an optional spinner, an
            // optional error message and the resend label.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // A small spinner marks that a new code is being requested.
                if (state.isGeneratingCode) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(12.dp),
                        color = MaterialTheme.w3wColorScheme.outlineMedium,
                        strokeWidth = 2.dp
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                }

                if (state.codeGenerationError != null) {
                    // Resend failures map to their own messages using error.code. TooManyAttempts
                    // is matched as a single object, not with is.
                    val error = when (val error = state.codeGenerationError!!) {
                        is OTPCodeVerificationState.ResendCodeErrorType.NetworkError -> {
                            OTPStrings.codeVerificationResendButtonFailed(error.code)
                        }

                        OTPCodeVerificationState.ResendCodeErrorType.TooManyAttempts -> {
                            OTPStrings.codeVerificationResendButtonFailedTooManyAttempts(error.code)
                        }
                    }
                    Text(
                        text = error.asString(),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                }

                // Branches are checked in order. Because && binds tighter than ||,
                // isGeneratingCode alone selects the enabled label even when an error is set. With
                // canResend true and a NetworkError, the Retry label wins. TooManyAttempts shows
                // its try-again text with the countdown. Anything else shows the disabled label;
                // for example, resendCountdownSeconds = 30 formats it with 30.
                val text = when {
                    state.canResend && state.codeGenerationError == null || state.isGeneratingCode ->
                        OTPStrings.codeVerificationResendButtonEnabled.asString()

                    state.codeGenerationError is OTPCodeVerificationState.ResendCodeErrorType.NetworkError ->
                        OTPStrings.codeVerificationResendButtonRetry.asString()

                    state.codeGenerationError is OTPCodeVerificationState.ResendCodeErrorType.TooManyAttempts ->
                        OTPStrings.codeVerificationResendButtonFailedTooManyAttemptsTryAgain(state.resendCountdownSeconds)
                            .asString()

                    else -> OTPStrings.codeVerificationResendButtonDisabled.asString(state.resendCountdownSeconds)
                }
                // The link color is used only when a resend is allowed and none is already
                // running; otherwise the label is greyed out.
                val color = when {
                    state.canResend && !state.isGeneratingCode -> MaterialTheme.colorScheme.secondary
                    else -> MaterialTheme.w3wColorScheme.outlineMedium
                }

                // Whether the label can be clicked depends on canResend alone. The action itself
                // is sent only while connected, so taps made offline do nothing.
                Text(
                    text = text,
                    modifier = Modifier.clickable(
                        enabled = state.canResend
                    ) {
                        if (state.isConnected) {
                            onAction(OTPCodeVerificationAction.ResendCodeRetry)
                        }
                    },
                    color = color,
                    style = MaterialTheme.typography.bodySmall,
                    textDecoration = if (state.canResend && !state.isGeneratingCode) {
                        // The underline follows the same rule as the link color, so an active link
                        // shows as both colored and underlined.
                        TextDecoration.Underline
                    } else {
                        null
                    }
                )
            }

            // Below this gap the code field sends every edit as CodeChanged and is locked while
            // verifying. isError keeps its default of false here, so the border stays the outline
            // color.
            Spacer(modifier = Modifier.height(4.dp))

            // Code field
            CodeInputField(
                state.code,
                OTPStrings.codeVerificationPlaceholder.asString(),
                { onAction(OTPCodeVerificationAction.CodeChanged(it)) },
                state.keyboardType,
                enabled = !state.isVerifying
            )
        }

        // Button at bottom
        Spacer(modifier = Modifier.weight(1f))

        // The button needs a non-blank code, no verification in progress and a connection. No
        // length or format check is done on the code here.
        val isButtonEnabled = state.code.isNotBlank() &&
                !state.isVerifying && state.isConnected

        // VerifyCode carries no payload; the code it refers to is the one already sent through
        // CodeChanged.
        Button(
            onClick = {
                onAction(OTPCodeVerificationAction.VerifyCode)
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(horizontal = 16.dp),
            enabled = isButtonEnabled,
            shape = RoundedCornerShape(24.dp)
        ) {
            // While verifying, the button is disabled and its label changes to the disabled text.
            Text(
                text = if (state.isVerifying) OTPStrings.codeVerificationNextButtonDisabled.asString() else OTPStrings.codeVerificationNextButtonEnabled.asString(),
                style = MaterialTheme.typography.labelLarge.copy(
                    fontWeight = FontWeight.Medium
                )
            )
        }

        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * A controlled single-line field. The caller owns the text and gets each change through
 * onCodeChange, and isError switches the border to the error color.
 */
@Composable
fun CodeInputField(
    code: String,
    placeholder: String,
    onCodeChange: (String) -> Unit,
    keyboardType: KeyboardType,
    isError: Boolean = false,
    enabled: Boolean = true
) {
    val borderColor = when {
        isError -> MaterialTheme.colorScheme.error
        else -> MaterialTheme.colorScheme.outline
    }

    // remember keeps the same FocusRequester across recompositions, so the focus requests below
    // reach the field it is attached to.
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, this runs once when the field enters composition. That happens after the
    // focusRequester modifier is attached, so the keyboard can open on the code box at once.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
    // Re-keyed on isError, this effect refocuses the field each time an error turns on. An error
    // turning off requests nothing.
    LaunchedEffect(isError) {
        if (isError) {
            focusRequester.requestFocus()
        }
    }

    // The border is applied before the horizontal padding, so the typed text sits 16dp inside the
    // rounded outline.
    BasicTextField(
        value = code,
        onValueChange = onCodeChange,
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .border(
                width = 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 16.dp)
            .focusRequester(focusRequester),
        enabled = enabled,
        textStyle = TextStyle(
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = MaterialTheme.typography.bodyLarge.fontSize
        ),
        keyboardOptions = KeyboardOptions(
            keyboardType = keyboardType
        ),
        singleLine = true,
        cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.CenterStart
            ) {
                // The placeholder shows only while the code is empty. It shares the Box with the
                // inner field, so the cursor is drawn over it.
                if (code.isEmpty()) {
                    Text(
                        text = placeholder,
                        color = MaterialTheme.colorScheme.outline,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
                // BasicTextField's decoration box must call innerTextField exactly once, or the
                // editable text will not be shown.
                innerTextField()
            }
        }
    )
}
