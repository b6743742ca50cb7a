/*
 * Adds the phone-number step of messaging platform verification to Compose Navigation and draws
 * its screen. The navigation extension pushes a typed destination built from the platform model.
 * The graph entry gets the Hilt view model, collects its state and turns taps and text edits into
 * actions. It reacts to one-shot effects in one of two ways: it calls the code-verification
 * callback, or it launches the region picker activity, whose result comes back as a region change.
 * After each effect is handled, the entry sends ConsumeEffect back to the view model. Below the
 * entry, the screen, content and input composables are stateless: they draw only from the values
 * passed in and report events through lambdas.
 */
package com.elnevia.feature.connectedplatforms.messaging.phoneverification

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.core.designsystem.utils.asString
import com.elnevia.core.ui.LaunchedEffectHandler
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.feature.connectedplatforms.R
import com.elnevia.feature.connectedplatforms.messaging.phoneverification.MessagingPhoneVerificationState.ErrorType
import com.elnevia.feature.connectedplatforms.messaging.phoneverification.MessagingPhoneVerificationState.ErrorType.NetworkError
import com.elnevia.feature.connectedplatforms.messaging.phoneverification.MessagingPhoneVerificationState.ErrorType.ServerError
import com.elnevia.feature.connectedplatforms.model.MessagingPlatformUiModel
import com.elnevia.feature.connectedplatforms.model.toData
import com.elnevia.feature.connectedplatforms.phoneregion.WhatsAppPhoneRegionActivity
import com.elnevia.templates.ui.notification.NotificationType
import com.elnevia.templates.ui.notification.banner.W3WNotificationBanner
import com.elnevia.templates.ui.notification.banner.W3WNotificationBannerState

/**
 * The destination carries the data form of the platform, so the UI model is converted with toData
 * before navigating.
 */
fun NavController.navigateToMessagingPhoneVerification(data: MessagingPlatformUiModel) {
    navigate(
        MessagingPhoneVerificationDestination(data.toData())
    )
}

/**
 * Registers the destination. The caller's callback runs only when the view model emits
 * NavigateToCodeVerification, and it receives that effect's platform and phone number.
 */
fun NavGraphBuilder.messagingPhoneVerificationScreen(
    onNavigateToCodeVerification: (MessagingPlatformUiModel, String) -> Unit,
) {
    // The destination argument is a custom type, so type-safe navigation needs typeMap to know how
    // to put it into, and read it back from, the back stack arguments.
    composable<MessagingPhoneVerificationDestination>(
        typeMap = MessagingPhoneVerificationDestination.typeMap
    ) { backStackEntry ->
        val viewModel = hiltViewModel<MessagingPhoneVerificationViewModel>()
        // Each emission of uiState recomposes the entry. The lambdas below read uiState when they
        // run, so they see the latest value, not the one from when they were created.
        val uiState by viewModel.uiState.collectAsState()
        val context = LocalContext.current
        // The launcher is registered during composition, before any effect can call launch on it.
        // Its callback turns the picker's result into a RegionChanged action.
        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A cancelled pick falls through the resultCode check, and a null data intent
                // falls through here. In both cases no action is sent and the current region stays
                // as it is.
                val data = result.data
                if (data != null) {
                    // getSelectedRegion can return null, so let sends RegionChanged only when a
                    // region was actually read from the intent.
                    val selectedRegion = WhatsAppPhoneRegionActivity.getSelectedRegion(data)
                    selectedRegion?.let {
                        viewModel.onAction(MessagingPhoneVerificationAction.RegionChanged(it))
                    }
                }
            }
        }
        // Every effect from viewModel.effect is dispatched by the when below. Then consumeEffect
        // sends ConsumeEffect, so the view model is told once the effect has been acted on.
        LaunchedEffectHandler(
            effectFlow = viewModel.effect,
            effect = { effect ->
                when (effect) {
                    is MessagingPhoneVerificationEffect.NavigateToCodeVerification -> onNavigateToCodeVerification(
                        effect.platform,
                        effect.phoneNumber
                    )
                    // The region picker is a separate Activity started for a result, not a
                    // navigation destination. Its answer returns only through the launcher
                    // callback above.
                    MessagingPhoneVerificationEffect.OpenPhoneRegionPicker ->
                        launcher.launch(
                            WhatsAppPhoneRegionActivity.newIntent(context)
                        )
                }
            },
            consumeEffect = {
                viewModel.onAction(MessagingPhoneVerificationAction.ConsumeEffect)
            }
        )
        // The Next callback passes uiState.platform, read when the tap happens, into
        // VerifyPhoneNumberAndGenerateCode. The number itself is not passed here; it reaches the
        // view model earlier through PhoneNumberChanged actions.
        MessagingPhoneVerificationScreen(
            state = uiState,
            onRegionClick = {
                viewModel.onAction(MessagingPhoneVerificationAction.OpenRegionPicker)
            },
            onPhoneNumberChange = {
                viewModel.onAction(
                    MessagingPhoneVerificationAction.PhoneNumberChanged(
                        it
                    )
                )
            },
            onNextClick = {
                viewModel.onAction(
                    MessagingPhoneVerificationAction.VerifyPhoneNumberAndGenerateCode(
                        uiState.platform
                    )
                )
            }
        )
    }
}

/**
 * A pass-through to the content composable. It renames onRegionClick to onCountryCodeClick and
 * adds nothing else.
 */
@Composable
fun MessagingPhoneVerificationScreen(
    state: MessagingPhoneVerificationState,
    onRegionClick: () -> Unit,
    onPhoneNumberChange: (String) -> Unit,
    onNextClick: () -> Unit,
) {
    MessagingPhoneVerificationContent(
        state = state,
        onPhoneNumberChange = onPhoneNumberChange,
        onCountryCodeClick = onRegionClick,
        onNextClick = onNextClick
    )
}

@Composable
fun MessagingPhoneVerificationContent(
    state: MessagingPhoneVerificationState,
    onPhoneNumberChange: (String) -> Unit,
    onCountryCodeClick: () -> Unit,
    onNextClick: () -> Unit,
) {
    Surface {

        // imePadding and navigationBarsPadding shrink the column when the keyboard or the
        // navigation bar is present. Together with the weighted spacer further down, this keeps
        // the button visible above them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .imePadding()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // This banner depends only on isConnected and the error banner below depends only on
            // error. Both can therefore show at the same time, for example while offline with a
            // NetworkError set.
            W3WNotificationBanner(
                modifier = Modifier.fillMaxWidth(),
                state = W3WNotificationBannerState(
                    visible = !state.isConnected,
                    type = NotificationType.ERROR,
                    message = UiText.StringResource(R.string.messaging_platforms_no_connection),
                )
            )

            // The message is chosen by error type. DuplicatePhoneNumber and TooManyRequests
            // receive the error code. TooManyRequests also receives resendCountdownSeconds, so its
            // text can include the wait time. InvalidPhoneNumber uses a fixed resource with no
            // code.
            W3WNotificationBanner(
                modifier = Modifier.fillMaxWidth(),
                state = W3WNotificationBannerState(
                    visible = state.error != null,
                    type = NotificationType.ERROR,
                    message = when (state.error) {
                        // The first three branches compare error with single values, so
                        // state.error is not smart-cast here and its code is read with a safe
                        // call.
                        ErrorType.DuplicatePhoneNumber -> state.platform.phoneVerificationDuplicateNumberRes(
                            state.error?.code
                        )
                        // InvalidPhoneNumber is the only branch that reads a property instead of
                        // calling a function, so its banner text never includes an error code.
                        ErrorType.InvalidPhoneNumber -> state.platform.phoneVerificationInvalidNumberRes
                        ErrorType.TooManyRequests -> state.platform.phoneVerificationTooManyRequestRes(
                            state.error?.code,
                            state.resendCountdownSeconds
                        )
                        is ServerError -> state.platform.connectionErrorRes(state.error.code)
                        is NetworkError -> state.platform.phoneVerificationErrorRes(
                            state.error.code
                        )
                        // With no error the banner is hidden anyway, because visible is false. The
                        // empty dynamic string only gives the when a result for this case.
                        null -> UiText.DynamicString("")
                    }
                )
            )

            Spacer(
                modifier = Modifier.height(16.dp)
            )

            // Instruction text
            Text(
                text = state.platform.phoneVerificationDescriptionRes.asString(),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodySmall
            )

            Spacer(
                modifier = Modifier.height(24.dp)
            )

            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Code and flag come from selectedRegion, so a RegionChanged action updates both
                // together. The field is disabled while isLoading, which keeps the number from
                // changing during a request.
                PhoneInputField(
                    countryCode = state.selectedRegion.code,
                    countryFlag = state.selectedRegion.flag,
                    phoneNumber = state.phoneNumber,
                    phonePlaceholder = state.platform.phoneVerificationPlaceholderRes.asString(),
                    onPhoneNumberChange = onPhoneNumberChange,
                    onCountryCodeClick = onCountryCodeClick,
                    enabled = !state.isLoading
                )
            }

            // The weighted spacer takes all the height left over, which pins the button and the
            // final 16dp spacer to the bottom of the column.
            Spacer(modifier = Modifier.weight(1f))

            // Verify button
            Button(
                onClick = onNextClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(horizontal = 16.dp),
                enabled = state.canSubmit,
                shape = RoundedCornerShape(24.dp)
            ) {
                // Whether the button can be tapped depends only on canSubmit; isLoading only
                // changes its label. While loading, the label comes from the code-verification
                // disabled resource; otherwise it comes from the phone-verification button
                // resource.
                Text(
                    text = if (state.isLoading) {
                        state.platform.codeVerificationNextButtonDisabledRes.asString()
                    } else {
                        state.platform.phoneVerificationButtonRes.asString()
                    },
                    style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Medium)
                )
            }

            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * The field keeps no text state of its own. It shows phoneNumber and passes every edit as-is to
 * onPhoneNumberChange, so the text changes only when the caller supplies a new value. The content
 * above never passes isError, so there it stays false and the border uses the outline color.
 */
@Composable
fun PhoneInputField(
    countryCode: String,
    countryFlag: String,
    phoneNumber: String,
    phonePlaceholder: String,
    onPhoneNumberChange: (String) -> Unit,
    onCountryCodeClick: () -> Unit,
    isError: Boolean = false,
    enabled: Boolean = true,
) {
    val borderColor = if (isError) {
        MaterialTheme.colorScheme.error
    } else {
        MaterialTheme.colorScheme.outline
    }
    // remember keeps a single FocusRequester across recompositions, so the modifier and both
    // effects always refer to the same instance.
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, this runs once when the field enters composition and focuses the number input
    // on first display.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    // Because it is keyed on isError, this reruns whenever isError changes, but it focuses only
    // when isError becomes true. A change from true to false does nothing.
    LaunchedEffect(isError) {
        if (isError) {
            focusRequester.requestFocus()
        }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .border(
                width = 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(8.dp)
            )
            .background(
                color = MaterialTheme.colorScheme.surface,
                shape = RoundedCornerShape(8.dp)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Country code button
        Row(
            modifier = Modifier
                .clickable { onCountryCodeClick() }
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The flag is drawn as text in a fixed 24dp box, centred, so flags of different widths
            // take the same space before the dropdown icon.
            Text(
                text = countryFlag,
                modifier = Modifier.size(24.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
            Spacer(modifier = Modifier.width(4.dp))
            Icon(
                imageVector = Icons.Default.ArrowDropDown,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.onSurface
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = countryCode,
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurface
            )
        }

        // Phone number input
        BasicTextField(
            value = phoneNumber,
            onValueChange = { newValue ->
                onPhoneNumberChange(newValue)
            },
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 12.dp)
                .focusRequester(focusRequester),
            enabled = enabled,
            textStyle = TextStyle(
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = MaterialTheme.typography.bodyLarge.fontSize
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone
            ),
            singleLine = true,
            cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
            decorationBox = { innerTextField ->
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The placeholder appears only while phoneNumber is empty. It shares the Box
                    // with innerTextField, and the cursor is drawn over it. It disappears as soon
                    // as the first character reaches the caller's state.
                    if (phoneNumber.isEmpty()) {
                        Text(
                            text = phonePlaceholder,
                            style = MaterialTheme.typography.bodyLarge,
                            color = MaterialTheme.colorScheme.outline
                        )
                    }
                    innerTextField()
                }
            }
        )
    }
}

// Previews
@ThemesDevicesPreview
@Composable
fun Preview_MessagingPhoneVerificationScreen() {
    W3WTheme {

    }
}

@ThemesDevicesPreview
@Composable
fun Preview_MessagingPhoneVerificationScreen_Night() {
    W3WTheme {

    }
}

@ThemesDevicesPreview
@Composable
fun Preview_MessagingPhoneVerificationScreen_InvalidPhoneNumber() {
    W3WTheme {

    }
}

@ThemesDevicesPreview
@Composable
fun Preview_MessagingPhoneVerificationScreen_ServerError() {
    W3WTheme {

    }
}

@ThemesDevicesPreview
@Composable
fun Preview_MessagingPhoneVerificationScreen_NetworkError() {
    W3WTheme {

    }
}

@ThemesDevicesPreview
@Composable
fun Preview_MessagingPhoneVerificationScreen_DuplicatePhoneNumber() {
    W3WTheme {

    }
}

@ThemesDevicesPreview
@Composable
fun Preview_MessagingPhoneVerificationScreen_TooManyRequests() {
    W3WTheme {

    }
}


@ThemesDevicesPreview
@Composable
fun Preview_MessagingPhoneVerificationScreen_Disconnected() {
    W3WTheme {

    }
}

@ThemesDevicesPreview
@Composable
fun Preview_MessagingPhoneVerificationScreen_Disconnected_Night() {
    W3WTheme {

    }
}

@ThemesDevicesPreview
@Composable
fun Preview_PhoneInputField() {
    W3WTheme {

    }
}

@ThemesDevicesPreview
@Composable
fun Preview_PhoneInputField_Night() {
    W3WTheme {

    }
}
