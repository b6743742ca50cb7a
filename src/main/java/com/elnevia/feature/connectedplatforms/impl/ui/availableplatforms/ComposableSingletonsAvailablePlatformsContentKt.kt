/*
 * Holds fixed composable lambdas as vals of one object, so each is built once at object
 * initialisation and then reused. Two RowScope lambdas show the negative and positive button
 * labels from string resources, and one LazyItemScope lambda shows the list heading. Each of the
 * others calls AvailablePlatformsContent with a hand-built AvailablePlatformsState, a Boolean, an
 * empty callback and a bottom sheet state that starts expanded. Apart from resources and
 * MaterialTheme values, the lambdas share no state.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.availableplatforms

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.elnevia.core.data.model.SupportedPlatformTypes
import com.elnevia.feature.connectedplatforms.impl.ConnectedPlatformsState
import com.elnevia.feature.connectedplatforms.impl.R
import com.elnevia.feature.connectedplatforms.impl.model.Platform

/** Shared composable lambdas for the available platforms content: button labels, list title and preview states. */
@Suppress("unused", "UNUSED_ANONYMOUS_PARAMETER", "ObjectPropertyName", "ClassName")
internal object ComposableSingletonsAvailablePlatformsContentKt {
    /**
     * Takes its text from string resources, so the label follows the device locale.
     */
    internal val `lambda$_406644533`: @Composable() (RowScope.() -> Unit) = {
        Text(stringResource(R.string.connected_platforms_available_error_negative_button))
    }

    internal val `lambda$1193707465`: @Composable() (RowScope.() -> Unit) = {
        Text(stringResource(R.string.connected_platforms_available_error_positive_button))
    }

    /**
     * Colour and type style come from MaterialTheme, so the heading follows the active theme; the
     * 16.dp padding applies on all four sides.
     */
    internal val `lambda$_1325239236`: @Composable() (LazyItemScope.() -> Unit) = {
        Text(stringResource(R.string.connected_platforms_available_title), modifier = Modifier.padding(16.dp), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.titleSmall)
    }

    /**
     * Passes an empty list, true for both Booleans, and null as the error.
     */
    internal val `lambda$_415940349`: @Composable() (() -> Unit) = {
        AvailablePlatformsContent(ConnectedPlatformsState.AvailablePlatformsState(emptyList(), true, true, null), false, { }, rememberStandardBottomSheetState(initialValue = SheetValue.Expanded))
    }

    /**
     * Passes an empty list with the second Boolean false and an Exception with the fixed message
     * "Network error" as the error argument.
     */
    internal val `lambda$_142007753`: @Composable() (() -> Unit) = {
        AvailablePlatformsContent(ConnectedPlatformsState.AvailablePlatformsState(emptyList(), true, false, Exception("Network error")), false, { }, rememberStandardBottomSheetState(initialValue = SheetValue.Expanded))
    }

    /**
     * Passes an empty list, the second Boolean false and a null error, which differs from the two
     * lambdas above in one argument each.
     */
    internal val `lambda$1292189074`: @Composable() (() -> Unit) = {
        AvailablePlatformsContent(ConnectedPlatformsState.AvailablePlatformsState(emptyList(), true, false, null), false, { }, rememberStandardBottomSheetState(initialValue = SheetValue.Expanded))
    }

    /**
     * Passes five entries: three MESSAGING platforms wrapped by otp and two wrapped by qr (AAOS
     * and garmin). Telegram and Signal are built through Platform.of from an id, a
     * SupportedPlatformTypes value and a display name.
     */
    internal val `lambda$1000589252`: @Composable() (() -> Unit) = {
        AvailablePlatformsContent(ConnectedPlatformsState.AvailablePlatformsState(listOf(otp(Platform.whatsApp), otp(Platform.of("TELEGRAM", SupportedPlatformTypes.MESSAGING, "Telegram")), otp(Platform.of("SIGNAL", SupportedPlatformTypes.MESSAGING, "Signal")), qr(Platform.AAOS), qr(Platform.garmin)), true, false, null), false, { }, rememberStandardBottomSheetState(initialValue = SheetValue.Expanded))
    }

    /**
     * Passes four MESSAGING entries, all wrapped by otp, and true as the second argument of
     * AvailablePlatformsContent where the earlier list lambdas pass false.
     */
    internal val `lambda$_1692331609`: @Composable() (() -> Unit) = {
        AvailablePlatformsContent(ConnectedPlatformsState.AvailablePlatformsState(listOf(otp(Platform.whatsApp), otp(Platform.of("TELEGRAM", SupportedPlatformTypes.MESSAGING, "Telegram")), otp(Platform.of("SIGNAL", SupportedPlatformTypes.MESSAGING, "Signal")), otp(Platform.of("DISCORD", SupportedPlatformTypes.MESSAGING, "Discord"))), true, false, null), true, { }, rememberStandardBottomSheetState(initialValue = SheetValue.Expanded))
    }

    /**
     * Passes a one-entry list with the same true second argument as the lambda above.
     */
    internal val `lambda$1621666112`: @Composable() (() -> Unit) = {
        AvailablePlatformsContent(ConnectedPlatformsState.AvailablePlatformsState(listOf(otp(Platform.whatsApp)), true, false, null), true, { }, rememberStandardBottomSheetState(initialValue = SheetValue.Expanded))
    }

    /**
     * The third entry is built from the id "UNKNOWN_PLATFORM" with the display name "New Platform"
     * rather than taken from a named constant on Platform.
     */
    internal val `lambda$_601001290`: @Composable() (() -> Unit) = {
        AvailablePlatformsContent(ConnectedPlatformsState.AvailablePlatformsState(listOf(otp(Platform.whatsApp), otp(Platform.of("TELEGRAM", SupportedPlatformTypes.MESSAGING, "Telegram")), otp(Platform.of("UNKNOWN_PLATFORM", SupportedPlatformTypes.MESSAGING, "New Platform"))), true, false, null), false, { }, rememberStandardBottomSheetState(initialValue = SheetValue.Expanded))
    }

    /**
     * Passes the same arguments as the lambda at 36. Each call to rememberStandardBottomSheetState
     * is remembered where it runs, so the two lambdas do not share a sheet state.
     */
    internal val `lambda$1160302754`: @Composable() (() -> Unit) = {
        AvailablePlatformsContent(ConnectedPlatformsState.AvailablePlatformsState(emptyList(), true, true, null), false, { }, rememberStandardBottomSheetState(initialValue = SheetValue.Expanded))
    }

    /**
     * Passes the same arguments as the lambda at 40.
     */
    internal val `lambda$_1143631890`: @Composable() (() -> Unit) = {
        AvailablePlatformsContent(ConnectedPlatformsState.AvailablePlatformsState(emptyList(), true, false, Exception("Network error")), false, { }, rememberStandardBottomSheetState(initialValue = SheetValue.Expanded))
    }

    /**
     * Passes six entries: the list from 48 plus ANDROID_AUTO under AUTOMOTIVE, placed between AAOS
     * and garmin.
     */
    internal val `lambda$2016762497`: @Composable() (() -> Unit) = {
        AvailablePlatformsContent(ConnectedPlatformsState.AvailablePlatformsState(listOf(otp(Platform.whatsApp), otp(Platform.of("TELEGRAM", SupportedPlatformTypes.MESSAGING, "Telegram")), otp(Platform.of("SIGNAL", SupportedPlatformTypes.MESSAGING, "Signal")), qr(Platform.AAOS), qr(Platform.of("ANDROID_AUTO", SupportedPlatformTypes.AUTOMOTIVE, "Android Auto")), qr(Platform.garmin)), true, false, null), false, { }, rememberStandardBottomSheetState(initialValue = SheetValue.Expanded))
    }

    /**
     * Passes the same arguments as the lambda at 52, including the true second argument.
     */
    internal val `lambda$1408878206`: @Composable() (() -> Unit) = {
        AvailablePlatformsContent(ConnectedPlatformsState.AvailablePlatformsState(listOf(otp(Platform.whatsApp), otp(Platform.of("TELEGRAM", SupportedPlatformTypes.MESSAGING, "Telegram")), otp(Platform.of("SIGNAL", SupportedPlatformTypes.MESSAGING, "Signal")), otp(Platform.of("DISCORD", SupportedPlatformTypes.MESSAGING, "Discord"))), true, false, null), true, { }, rememberStandardBottomSheetState(initialValue = SheetValue.Expanded))
    }
}
