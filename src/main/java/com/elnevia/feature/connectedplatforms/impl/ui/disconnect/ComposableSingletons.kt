/*
 * Holds ready-made composable lambdas for the platform-disconnect flow. Three RowScope lambdas
 * each render one localized button label. The rest take no arguments and render the confirmation,
 * error or success sheet for a hard-coded sample connection. Each sample builds one
 * DisconnectPlatformState variant, passes an onEvent that ignores every event, and remembers a
 * standard bottom sheet state whose initial value is Expanded, so the sheet content is shown
 * opened rather than collapsed. No state is shared between the lambdas, and none of them depend on
 * call order.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.disconnect

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.elnevia.feature.connectedplatforms.impl.DisconnectPlatformState
import com.elnevia.feature.connectedplatforms.impl.model.Connection
import com.elnevia.feature.connectedplatforms.impl.model.Platform
import com.fenrera.resources.R

/**
 * As a Kotlin object, every property is initialized once, so each caller receives the same lambda
 * instance rather than a new one per use.
 */
object ComposableSingletons {
    /**
     * The RowScope receiver lets this be passed wherever a row-scoped content slot is expected,
     * such as a Material button's content. The label is read through stringResource at composition
     * time, so it follows the current locale and configuration.
     */
    internal val disconnectNegativeButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.messaging_platforms_disconnect_negative_button))
    }

    /**
     * Same shape as disconnectNegativeButton, but it reads the label string for the
     * failed-disconnect case.
     */
    internal val disconnectFailedNegativeButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.messaging_platforms_disconnect_failed_negative_button))
    }

    /**
     * Row-scoped label for the success case; like the two above, it only renders text and leaves
     * click handling to whatever slot hosts it.
     */
    internal val disconnectedSuccessfullyButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.messaging_platforms_disconnected_successfully_button))
    }

    /**
     * Confirmation is built from the connection alone, so isLoading keeps whatever default
     * DisconnectPlatformState.Confirmation declares. The sheet state is remembered inside this
     * lambda, so each composition site gets its own expanded state.
     */
    internal val confirmationOtpPreview: @Composable () -> Unit = {
        DisconnectPlatformConfirmation(
            state = DisconnectPlatformState.Confirmation(Connection.Otp(Platform.WhatsApp, "+1234567890")),
            onEvent = {},
            sheetState = rememberStandardBottomSheetState(initialValue = SheetValue.Expanded)
        )
    }

    /**
     * Identical to confirmationOtpPreview except that isLoading = true, so the two can be compared
     * to see only the loading difference.
     */
    internal val confirmationOtpLoadingPreview: @Composable () -> Unit = {
        DisconnectPlatformConfirmation(
            state = DisconnectPlatformState.Confirmation(Connection.Otp(Platform.WhatsApp, "+1234567890"), isLoading = true),
            onEvent = {},
            sheetState = rememberStandardBottomSheetState(initialValue = SheetValue.Expanded)
        )
    }

    /**
     * Error is given a connection and an exception, and no retryable argument, so it takes the
     * declared default. The exception is constructed here, never thrown, and serves only as sample
     * data for the error sheet.
     */
    internal val errorOtpPreview: @Composable () -> Unit = {
        DisconnectPlatformError(
            state = DisconnectPlatformState.Error(
                connection = Connection.Otp(Platform.WhatsApp, "+1234567890"),
                exception = Exception("Network error")
            ),
            onEvent = {},
            sheetState = rememberStandardBottomSheetState(initialValue = SheetValue.Expanded)
        )
    }

    /**
     * Differs from errorOtpPreview only by passing retryable = true explicitly, so the two show
     * the error sheet with and without that flag.
     */
    internal val errorOtpRetryablePreview: @Composable () -> Unit = {
        DisconnectPlatformError(
            state = DisconnectPlatformState.Error(
                connection = Connection.Otp(Platform.WhatsApp, "+1234567890"),
                exception = Exception("Network error"),
                retryable = true
            ),
            onEvent = {},
            sheetState = rememberStandardBottomSheetState(initialValue = SheetValue.Expanded)
        )
    }

    /**
     * Success needs only the connection; the same sample WhatsApp OTP connection is used, so the
     * outcome sheets can be compared on identical data.
     */
    internal val successOtpPreview: @Composable () -> Unit = {
        DisconnectPlatformSuccess(
            state = DisconnectPlatformState.Success(Connection.Otp(Platform.WhatsApp, "+1234567890")),
            onEvent = {},
            sheetState = rememberStandardBottomSheetState(initialValue = SheetValue.Expanded)
        )
    }

    // Bottom Sheet Confirmation States
    internal val confirmationOtpSheetPreview: @Composable () -> Unit = {
        DisconnectPlatformConfirmation(
            state = DisconnectPlatformState.Confirmation(Connection.Otp(Platform.WhatsApp, "+1234567890")),
            onEvent = {},
            sheetState = rememberStandardBottomSheetState(initialValue = SheetValue.Expanded)
        )
    }

    /**
     * Takes the same arguments as confirmationOtpLoadingPreview: an OTP connection with isLoading
     * = true and an expanded sheet.
     */
    internal val confirmationOtpLoadingSheetPreview: @Composable () -> Unit = {
        DisconnectPlatformConfirmation(
            state = DisconnectPlatformState.Confirmation(Connection.Otp(Platform.WhatsApp, "+1234567890"), isLoading = true),
            onEvent = {},
            sheetState = rememberStandardBottomSheetState(initialValue = SheetValue.Expanded)
        )
    }

    // Bottom Sheet Error States
    internal val errorOtpSheetPreview: @Composable () -> Unit = {
        DisconnectPlatformError(
            state = DisconnectPlatformState.Error(
                connection = Connection.Otp(Platform.WhatsApp, "+1234567890"),
                exception = Exception("Network error")
            ),
            onEvent = {},
            sheetState = rememberStandardBottomSheetState(initialValue = SheetValue.Expanded)
        )
    }

    /**
     * Takes the same arguments as errorOtpRetryablePreview: the OTP connection, a constructed
     * exception and retryable = true, with the sheet starting expanded.
     */
    internal val errorOtpRetrySheetPreview: @Composable () -> Unit = {
        DisconnectPlatformError(
            state = DisconnectPlatformState.Error(
                connection = Connection.Otp(Platform.WhatsApp, "+1234567890"),
                exception = Exception("Network error"),
                retryable = true
            ),
            onEvent = {},
            sheetState = rememberStandardBottomSheetState(initialValue = SheetValue.Expanded)
        )
    }

    // Bottom Sheet Success States
    internal val successOtpSheetPreview: @Composable () -> Unit = {
        DisconnectPlatformSuccess(
            state = DisconnectPlatformState.Success(Connection.Otp(Platform.WhatsApp, "+1234567890")),
            onEvent = {},
            sheetState = rememberStandardBottomSheetState(initialValue = SheetValue.Expanded)
        )
    }

    // Bottom Sheet Confirmation States - Device Code
    internal val confirmationDeviceCodePreview: @Composable () -> Unit = {
        DisconnectPlatformConfirmation(
            state = DisconnectPlatformState.Confirmation(
                Connection.DeviceCode(Platform.AAOS, "ABC123", "Tesla Model 3")
            ),
            onEvent = {},
            sheetState = rememberStandardBottomSheetState(initialValue = SheetValue.Expanded)
        )
    }

    // Bottom Sheet Error States - Device Code
    internal val errorDeviceCodePreview: @Composable () -> Unit = {
        DisconnectPlatformError(
            state = DisconnectPlatformState.Error(
                connection = Connection.DeviceCode(Platform.AAOS, "ABC123", "Tesla Model 3"),
                exception = Exception("Network error")
            ),
            onEvent = {},
            sheetState = rememberStandardBottomSheetState(initialValue = SheetValue.Expanded)
        )
    }

    // Bottom Sheet Success States - Device Code
    internal val successDeviceCodePreview: @Composable () -> Unit = {
        DisconnectPlatformSuccess(
            state = DisconnectPlatformState.Success(
                Connection.DeviceCode(Platform.AAOS, "ABC123", "Tesla Model 3")
            ),
            onEvent = {},
            sheetState = rememberStandardBottomSheetState(initialValue = SheetValue.Expanded)
        )
    }

    // Bottom Sheet Confirmation States - Watch
    internal val confirmationWatchPreview: @Composable () -> Unit = {
        DisconnectPlatformConfirmation(
            state = DisconnectPlatformState.Confirmation(previewWatch),
            onEvent = {},
            sheetState = rememberStandardBottomSheetState(initialValue = SheetValue.Expanded)
        )
    }

    // Bottom Sheet Error States - Watch
    internal val errorWatchPreview: @Composable () -> Unit = {
        DisconnectPlatformError(
            state = DisconnectPlatformState.Error(
                connection = previewWatch,
                errorCode = 904
            ),
            onEvent = {},
            sheetState = rememberStandardBottomSheetState(initialValue = SheetValue.Expanded)
        )
    }

    // Bottom Sheet Success States - Watch
    internal val successWatchPreview: @Composable () -> Unit = {
        DisconnectPlatformSuccess(
            state = DisconnectPlatformState.Success(previewWatch),
            onEvent = {},
            sheetState = rememberStandardBottomSheetState(initialValue = SheetValue.Expanded)
        )
    }
}
