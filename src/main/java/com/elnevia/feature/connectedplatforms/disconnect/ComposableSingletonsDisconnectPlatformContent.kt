/*
 * Builds fixed sample states for each DisconnectPlatformState variant and passes each one to the
 * matching disconnect composable, so the Compose preview tooling can draw them without running the
 * app. Each function creates one state object, then passes it with no-op callbacks and a newly
 * remembered sheet state that starts at SheetValue.Expanded. For WhatsApp, the Confirmation and
 * Error samples appear both with and without isDisconnectFromDeviceChecked set. A later group uses
 * an AAOS platform instead. The functions share no state.
 */
package com.elnevia.feature.connectedplatforms.disconnect

import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.elnevia.feature.connectedplatforms.DisconnectPlatformState
import com.elnevia.feature.connectedplatforms.model.AAOS
import com.elnevia.feature.connectedplatforms.model.WhatsApp

@Preview
@Composable
internal fun ConfirmationPreview() {
    // Only the platform is passed here, so the flag and any other fields keep the Confirmation
    // constructor's defaults.
    val state = DisconnectPlatformState.Confirmation(
        platform = WhatsApp("+1234567890")
    )
    // rememberStandardBottomSheetState is itself composable, so it must be called inside this
    // body. Starting at SheetValue.Expanded shows the sheet content open, and the empty
    // onDisconnect lambda makes the action do nothing in the preview.
    DisconnectPlatformConfirmation(
        state = state,
        onDisconnect = {},
        bottomSheetScaffoldState = rememberStandardBottomSheetState(SheetValue.Expanded)
    )
}

@Preview
@Composable
internal fun ConfirmationWithFlagPreview() {
    // Setting isDisconnectFromDeviceChecked to true shows the checked variant of the same
    // confirmation.
    val state = DisconnectPlatformState.Confirmation(
        platform = WhatsApp("+1234567890"),
        isDisconnectFromDeviceChecked = true
    )
    DisconnectPlatformConfirmation(
        state = state,
        onDisconnect = {},
        bottomSheetScaffoldState = rememberStandardBottomSheetState(SheetValue.Expanded)
    )
}

@Preview
@Composable
internal fun ErrorPreview() {
    // The Exception is built but never thrown. The state only carries it as data for
    // DisconnectPlatformError.
    val state = DisconnectPlatformState.Error(
        platform = WhatsApp("+1234567890"),
        exception = Exception("Network error")
    )
    DisconnectPlatformError(
        state = state,
        onCancel = {},
        bottomSheetScaffoldState = rememberStandardBottomSheetState(SheetValue.Expanded)
    )
}

@Preview
@Composable
internal fun ErrorWithFlagPreview() {
    // This is the same error sample with the flag set, so the error layout can be checked in both
    // variants.
    val state = DisconnectPlatformState.Error(
        platform = WhatsApp("+1234567890"),
        exception = Exception("Network error"),
        isDisconnectFromDeviceChecked = true
    )
    DisconnectPlatformError(
        state = state,
        onCancel = {},
        bottomSheetScaffoldState = rememberStandardBottomSheetState(SheetValue.Expanded)
    )
}

@Preview
@Composable
internal fun SuccessPreview() {
    // Success needs only the platform, and the no-op onClose means closing does nothing in the
    // preview.
    val state = DisconnectPlatformState.Success(
        platform = WhatsApp("+1234567890")
    )
    DisconnectPlatformSuccess(
        state = state,
        onClose = {},
        bottomSheetScaffoldState = rememberStandardBottomSheetState(SheetValue.Expanded)
    )
}

@Preview
@Composable
internal fun ConfirmationPreview2() {
    val state = DisconnectPlatformState.Confirmation(
        platform = WhatsApp("+1234567890")
    )
    DisconnectPlatformConfirmation(
        state = state,
        onDisconnect = {},
        bottomSheetScaffoldState = rememberStandardBottomSheetState(SheetValue.Expanded)
    )
}

@Preview
@Composable
internal fun ConfirmationWithFlagPreview2() {
    val state = DisconnectPlatformState.Confirmation(
        platform = WhatsApp("+1234567890"),
        isDisconnectFromDeviceChecked = true
    )
    DisconnectPlatformConfirmation(
        state = state,
        onDisconnect = {},
        bottomSheetScaffoldState = rememberStandardBottomSheetState(SheetValue.Expanded)
    )
}

@Preview
@Composable
internal fun ErrorPreview2() {
    val state = DisconnectPlatformState.Error(
        platform = WhatsApp("+1234567890"),
        exception = Exception("Network error")
    )
    DisconnectPlatformError(
        state = state,
        onCancel = {},
        bottomSheetScaffoldState = rememberStandardBottomSheetState(SheetValue.Expanded)
    )
}

@Preview
@Composable
internal fun ErrorWithFlagPreview2() {
    val state = DisconnectPlatformState.Error(
        platform = WhatsApp("+1234567890"),
        exception = Exception("Network error"),
        isDisconnectFromDeviceChecked = true
    )
    DisconnectPlatformError(
        state = state,
        onCancel = {},
        bottomSheetScaffoldState = rememberStandardBottomSheetState(SheetValue.Expanded)
    )
}

@Preview
@Composable
internal fun SuccessPreview2() {
    val state = DisconnectPlatformState.Success(
        platform = WhatsApp("+1234567890")
    )
    DisconnectPlatformSuccess(
        state = state,
        onClose = {},
        bottomSheetScaffoldState = rememberStandardBottomSheetState(SheetValue.Expanded)
    )
}

@Preview
@Composable
internal fun ConfirmationAaosPreview() {
    // This uses an AAOS platform built from a name argument instead of the WhatsApp constructor
    // argument.
    val state = DisconnectPlatformState.Confirmation(
        platform = AAOS(name = "Tesla Model 3")
    )
    DisconnectPlatformConfirmation(
        state = state,
        onDisconnect = {},
        bottomSheetScaffoldState = rememberStandardBottomSheetState(SheetValue.Expanded)
    )
}

@Preview
@Composable
internal fun ErrorAaosPreview() {
    // No flagged variant is defined for AAOS, so only the default error case is shown.
    val state = DisconnectPlatformState.Error(
        platform = AAOS(name = "Tesla Model 3"),
        exception = Exception("Network error")
    )
    DisconnectPlatformError(
        state = state,
        onCancel = {},
        bottomSheetScaffoldState = rememberStandardBottomSheetState(SheetValue.Expanded)
    )
}

@Preview
@Composable
internal fun SuccessAaosPreview() {
    // This is the success screen for the AAOS platform, which completes one preview per state for
    // that platform type.
    val state = DisconnectPlatformState.Success(
        platform = AAOS(name = "Tesla Model 3")
    )
    DisconnectPlatformSuccess(
        state = state,
        onClose = {},
        bottomSheetScaffoldState = rememberStandardBottomSheetState(SheetValue.Expanded)
    )
}
