/*
 * Adds a phone-number entry step to navigation and draws its screen. The graph entry gets a Hilt
 * view model and collects its UI state. It turns user gestures into OTPPhoneVerificationAction
 * values passed to onAction. One-shot effects from the view model either open the region picker
 * activity, whose result comes back as RegionChanged, or hand the platform and number to the
 * caller's code-verification callback. Rendering passes plain values and lambdas down from
 * OTPPhoneVerificationScreen to OTPPhoneVerificationContent to PhoneInputField, and two previews
 * show the input field in light and night modes.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification

import android.app.Activity
import android.content.Intent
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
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
import com.elnevia.feature.connectedplatforms.impl.R
import com.elnevia.feature.connectedplatforms.impl.model.Platform
import com.elnevia.feature.connectedplatforms.impl.model.toData
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.OTPStrings
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneregion.PhoneRegionPickerActivity
import com.elnevia.templates.ui.notification.NotificationType
import com.elnevia.templates.ui.notification.banner.W3WNotificationBanner
import com.elnevia.templates.ui.notification.banner.W3WNotificationBannerState

/**
 * The route carries the form produced by toData, not the Platform itself, so the destination's
 * arguments hold that converted value.
 */
fun NavController.navigateToOTPPhoneVerification(platform: Platform) {
    navigate(OTPPhoneVerificationDestination(platform.toData()))
}

/**
 * The caller decides what happens next; this screen only reports the platform and phone number
 * once the view model emits NavigateToCodeVerification.
 */
fun NavGraphBuilder.otpPhoneVerificationScreen(
    onNavigateToCodeVerification: (platform: Platform, phoneNumber: String) -> Unit,
) {
    // The typeMap is passed so the typed destination's non-primitive argument can be encoded into
    // and decoded from the back stack entry.
    composable<OTPPhoneVerificationDestination>(
        typeMap = OTPPhoneVerificationDestination.typeMap
    )
    { backStackEntry ->
        val model: OTPPhoneVerificationViewModel = hiltViewModel()
        // Reading through the delegate makes the composable recompose each time uiState emits a
        // new state.
        val state by model.uiState.collectAsState()

        val context = LocalContext.current

        // The launcher is remembered across recompositions. A picker result changes the region
        // only when the result code is RESULT_OK, the intent is non-null and getSelectedRegion
        // finds a region, so cancelling the picker keeps the current region.
        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { resultIntent ->
                    PhoneRegionPickerActivity.getSelectedRegion(resultIntent)?.let { region ->
                        model.onAction(OTPPhoneVerificationAction.RegionChanged(region))
                    }
                }
            }
        }

        // Effects are handled here rather than in the UI tree because they start an activity or
        // leave the screen. Effect types not listed fall into the else branch and are ignored, and
        // ConsumeEffect is supplied as the consume callback.
        LaunchedEffectHandler(
            effectFlow = model.effect,
            onEffect = { effect ->
                when (effect) {
                    is OTPPhoneVerificationEffect.NavigateToChangeRegion ->
                        launcher.launch(Intent(context, PhoneRegionPickerActivity::class.java))

                    is OTPPhoneVerificationEffect.NavigateToCodeVerification ->
                        onNavigateToCodeVerification(effect.platform, effect.phoneNumber)

                    else -> Unit
                }
            },
            onConsumeEffect = { model.onAction(OTPPhoneVerificationAction.ConsumeEffect) },
        )

        // The Next lambda reads state.platform through the delegate when it runs, so it sends the
        // platform from the latest collected state.
        OTPPhoneVerificationScreen(
            state = state,
            onRegionClick = { model.onAction(OTPPhoneVerificationAction.OpenRegionPicker) },
            onPhoneNumberChange = {
                model.onAction(OTPPhoneVerificationAction.PhoneNumberChanged(it))
            },
            onNextClick = {
                model.onAction(OTPPhoneVerificationAction.VerifyPhoneNumberAndGenerateCode(state.platform))
            }
        )
    }
}

@Composable
fun OTPPhoneVerificationScreen(
    state: OTPPhoneVerificationState,
    onRegionClick: () -> Unit,
    onPhoneNumberChange: (String) -> Unit,
    onNextClick: () -> Unit,
) {
    // The argument order differs from this function's own: the phone-number callback comes before
    // the region callback, and onRegionClick becomes onCountryCodeClick. Swapping these would wire
    // taps to the wrong handler without a type error, since both are lambdas.
    OTPPhoneVerificationContent(state, onPhoneNumberChange, onRegionClick, onNextClick)
}

@Composable
fun OTPPhoneVerificationContent(
    state: OTPPhoneVerificationState,
    onPhoneNumberChange: (String) -> Unit,
    onCountryCodeClick: () -> Unit,
    onNextClick: () -> Unit,
)
{
    Surface {
        // imePadding shrinks the column when the keyboard is shown, so the weighted spacer further
        // down keeps the Next button just above the keyboard rather than behind it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .imePadding()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
                // This banner tracks connectivity alone and is independent of the error banner
                // below, so both can be visible at once.
                W3WNotificationBanner(
                    modifier = Modifier.fillMaxWidth(),
                    state = W3WNotificationBannerState(
                        isVisible = !state.isConnected,
                        type = NotificationType.ERROR,
                        description = UiText.StringResource(R.string.messaging_platforms_no_connection),
                    )
                )

                // Maps each error case to its message. ServerError, NetworkError,
                // DuplicatePhoneNumber and TooManyRequests pass the error's code into the text,
                // while InvalidPhoneNumber uses a fixed string. The null case yields an empty
                // string only to satisfy the when, since the banner is hidden then.
                val errorMessage: UiText = when (state.error) {
                    is OTPPhoneVerificationState.ErrorType.ServerError -> OTPStrings.connectionError(state.error.code)
                    OTPPhoneVerificationState.ErrorType.InvalidPhoneNumber -> OTPStrings.phoneVerificationInvalidNumber
                    is OTPPhoneVerificationState.ErrorType.NetworkError -> OTPStrings.phoneVerificationError(
                        state.error.code
                    )

                    OTPPhoneVerificationState.ErrorType.DuplicatePhoneNumber -> OTPStrings.phoneVerificationDuplicateNumber(
                        state.error.code
                    )

                    // The countdown comes from state.resendCountdownSeconds, so the text changes
                    // as the state updates. For example, a value of 30 and later 29 produces two
                    // different messages for the same error.
                    OTPPhoneVerificationState.ErrorType.TooManyRequests -> OTPStrings.phoneVerificationTooManyRequests(
                        errorCode = state.error.code,
                        countdownSeconds = state.resendCountdownSeconds
                    )

                    null -> UiText.DynamicString(value = "")
                }

                // Visible exactly when state.error is non-null, which keeps the empty message from
                // the null branch off screen.
                W3WNotificationBanner(
                    modifier = Modifier.fillMaxWidth(),
                    state = W3WNotificationBannerState(
                        isVisible = state.error != null,
                        type = NotificationType.ERROR,
                        description = errorMessage,
                    )
                )

                Spacer(modifier = Modifier.height(16.dp))

                // The explanatory text depends on the platform, so the same screen shows different
                // descriptions for different platforms.
                Text(
                    text = OTPStrings.phoneVerificationDescription(state.platform).asString(),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodySmall
                )

                Spacer(modifier = Modifier.height(24.dp))

                // Apply padding to the input section only
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // Input is disabled while a request is loading. isError is left at its default
                    // of false, so the border uses the outline color here and the error-focus
                    // effect in PhoneInputField stays idle.
                    PhoneInputField(
                        countryCode = state.selectedRegion.code,
                        countryFlag = state.selectedRegion.flag,
                        phoneNumber = state.phoneNumber,
                        phonePlaceholder = OTPStrings.phoneVerificationPlaceholder.asString(),
                        onPhoneNumberChange = onPhoneNumberChange,
                        onCountryCodeClick = onCountryCodeClick,
                        enabled = !state.isLoading
                    )
                }

                // The weight takes all remaining vertical space in the column, pushing the button
                // toward the bottom edge.
                Spacer(modifier = Modifier.weight(1f))

                // Whether the button is enabled comes entirely from state.canSubmit. This
                // composable does no validation of its own.
                Button(
                    onClick = onNextClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .padding(horizontal = 16.dp),
                    enabled = state.canSubmit,
                    shape = RoundedCornerShape(24.dp)
                ) {
                    // While loading, the label changes to the disabled-button text from the
                    // code-verification strings, giving feedback that the request is in flight.
                    Text(
                        text = if (state.isLoading) {
                            OTPStrings.codeVerificationNextButtonDisabled.asString()
                        } else {
                            OTPStrings.phoneVerificationButton.asString()
                        },
                        style = MaterialTheme.typography.labelLarge.copy(
                            fontWeight = FontWeight.Medium
                        )
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))
            }
        }
}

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
    // The border color is the only visual signal for isError. The field's text color does not
    // change.
    val borderColor = if (isError) {
        MaterialTheme.colorScheme.error
    } else {
        MaterialTheme.colorScheme.outline
    }

    // Request focus when the screen first appears or when an error occurs
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, this runs once each time PhoneInputField enters composition. Effects run
    // after composition, so the focusRequester modifier on the text field is already attached when
    // requestFocus is called.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    // Keyed on isError, this restarts whenever the flag changes, but it only requests focus when
    // the flag becomes true. Going back to false does nothing.
    LaunchedEffect(isError) {
        if (isError) {
            focusRequester.requestFocus()
        }
    }

    // Border and background share the same 8dp rounded shape, so the fill does not spill past the
    // rounded outline.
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
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Country code section
        Row(
            modifier = Modifier
                .clickable(onClick = onCountryCodeClick)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The flag is drawn as text in a fixed 24dp box, so an emoji flag such as the one in
            // the previews takes the same width as any other.
            Text(
                text = countryFlag,
                modifier = Modifier.size(24.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )

            Spacer(modifier = Modifier.width(4.dp))

            // There is no content description because the whole region row is the click target,
            // and its visible code text identifies it.
            Icon(
                imageVector = Icons.Default.ArrowDropDown,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.onSurface
            )

            Spacer(modifier = Modifier.width(8.dp))

            Text(
                text = countryCode,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge
            )
        }

        // Phone number input
        BasicTextField(
            value = phoneNumber,
            onValueChange = onPhoneNumberChange,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 12.dp)
                .focusRequester(focusRequester),
            enabled = enabled,
            textStyle = androidx.compose.ui.text.TextStyle(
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
                    // The placeholder is composed only while the number is empty. It sits in the
                    // same start-aligned box as the field, so it occupies the spot where typed
                    // text will appear.
                    if (phoneNumber.isEmpty()) {
                        Text(
                            text = phonePlaceholder,
                            color = MaterialTheme.colorScheme.outline,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                    // innerTextField must be called inside decorationBox, or the editable text and
                    // cursor are not drawn at all.
                    innerTextField()
                }
            }
        )
    }
}

/**
 * The phone number is empty so the preview shows the placeholder rather than typed digits.
 */
@Preview(name = "PhoneInputField")
@Composable
fun Preview_PhoneInputField() {
    W3WTheme {
        PhoneInputField(
            countryCode = "+44",
            countryFlag = "🇬🇧",
            phoneNumber = "",
            phonePlaceholder = OTPStrings.phoneVerificationPlaceholder.asString(),
            onPhoneNumberChange = {},
            onCountryCodeClick = {},
        )
    }
}

/**
 * The night-mode uiMode lets the same field be checked against the dark color scheme's outline,
 * surface and onSurface colors.
 */
@Preview(name = "PhoneInputField - Night", uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
@Composable
fun Preview_PhoneInputField_Night() {
    W3WTheme {
        PhoneInputField(
            countryCode = "+44",
            countryFlag = "🇬🇧",
            phoneNumber = "",
            phonePlaceholder = OTPStrings.phoneVerificationPlaceholder.asString(),
            onPhoneNumberChange = {},
            onCountryCodeClick = {},
        )
    }
}
