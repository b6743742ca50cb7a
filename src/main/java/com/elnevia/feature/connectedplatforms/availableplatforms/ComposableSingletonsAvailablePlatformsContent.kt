/*
 * Keeps composable lambdas as vals of one object, so each lambda is created once, when the object
 * is first used, and every read returns that same instance. Two lambdas have a RowScope receiver
 * and show the negative and positive error button labels. One has a LazyItemScope receiver and
 * shows the list title. Each of the rest calls AvailablePlatformsContent with a fixed
 * AvailablePlatformsState, an isSharingDemo flag, a no-op onAction and a bottom sheet state
 * remembered as expanded. Together they cover the loading, error, empty and filled list cases, and
 * no lambda shares state with another.
 */
package com.elnevia.feature.connectedplatforms.availableplatforms

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.elnevia.feature.connectedplatforms.ConnectedPlatformsState
import com.elnevia.feature.connectedplatforms.R

// Shared composable lambdas for the available platforms sheet: button labels, the list header and preview states.
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("ktlint")
object `ComposableSingletons$AvailablePlatformsContentKt` {
    /**
     * Shows the negative button label of the error case. The text is read with stringResource, so
     * it follows the current configuration and needs a composition to run in. The RowScope
     * receiver lets the lambda fill a row-scoped content slot, but the body never uses the
     * receiver.
     */
    @Suppress("ktlint")
    internal val `lambda$827230335`: @Composable RowScope.() -> Unit =
        {
            Text(
                text =
                    stringResource(
                        id = R.string.connected_platforms_available_error_negative_button,
                    ),
            )
        }

    /**
     * Works the same way as the negative label above. Only the resource id differs, so a wording
     * change belongs in the string resources, not here.
     */
    @Suppress("ktlint")
    internal val `lambda$_1126705795`: @Composable RowScope.() -> Unit =
        {
            Text(
                text =
                    stringResource(
                        id = R.string.connected_platforms_available_error_positive_button,
                    ),
            )
        }

    /**
     * Is the list title, given a LazyItemScope receiver so it can be placed as an item inside a
     * lazy list. It gets 16dp of padding on all four sides. Colour and text style are read from
     * MaterialTheme at composition, so they follow whatever theme wraps the list rather than fixed
     * values.
     */
    @Suppress("ktlint")
    internal val `lambda$1987372272`: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                text =
                    stringResource(
                        id =
                            R.string
                                .connected_platforms_available_title,
                    ),
                modifier =
                    Modifier.padding(
                        all = 16.dp,
                    ),
                color =
                    MaterialTheme
                        .colorScheme
                        .onSurfaceVariant,
                style =
                    MaterialTheme
                        .typography
                        .titleSmall,
            )
        }

    /**
     * Is the loading case: an empty list, isLoading true, success true and no error.
     * rememberStandardBottomSheetState can only be called during composition, which is why it runs
     * inside the lambda and not as a field. Its initial value of Expanded makes the sheet content
     * visible at once. onAction is empty, so every action raised by the content is dropped.
     */
    @Suppress("ktlint")
    internal val `lambda$1235773623`: @Composable () -> Unit =
        {
            AvailablePlatformsContent(
                state =
                    ConnectedPlatformsState.AvailablePlatformsState(
                        platforms = emptyList(),
                        success = true,
                        isLoading = true,
                        error = null,
                    ),
                isSharingDemo = false,
                onAction = {},
                sheetState = rememberStandardBottomSheetState(SheetValue.Expanded),
            )
        }

    /**
     * Is the error case: isLoading false and a non-null error, while success stays true and the
     * list stays empty. A change to how AvailablePlatformsContent weighs error against success
     * shows up here. The exception is used only as the error value, and its message is fixed text.
     */
    @Suppress("ktlint")
    internal val `lambda$893042155`: @Composable () -> Unit =
        {
            AvailablePlatformsContent(
                state =
                    ConnectedPlatformsState.AvailablePlatformsState(
                        platforms = emptyList(),
                        success = true,
                        isLoading = false,
                        error = Exception("Network error"),
                    ),
                isSharingDemo = false,
                onAction = {},
                sheetState = rememberStandardBottomSheetState(SheetValue.Expanded),
            )
        }

    /**
     * Is the finished-but-empty case: not loading, no error, success true and an empty platform
     * list. It is the third combination of flags next to the loading and error states above.
     */
    @Suppress("ktlint")
    internal val `lambda$_2073467834`: @Composable () -> Unit =
        {
            AvailablePlatformsContent(
                state =
                    ConnectedPlatformsState.AvailablePlatformsState(
                        platforms = emptyList(),
                        success = true,
                        isLoading = false,
                        error = null,
                    ),
                isSharingDemo = false,
                onAction = {},
                sheetState = rememberStandardBottomSheetState(SheetValue.Expanded),
            )
        }

    /**
     * Builds a four-entry list that mixes two types created with no arguments, WhatsApp and AAOS,
     * with two UnknownMessagingPlatform entries that each take an id and a displayName. The
     * entries are passed in the order listed, and isSharingDemo is false.
     */
    @Suppress("ktlint")
    internal val `lambda$1246118008`: @Composable () -> Unit =
        {
            AvailablePlatformsContent(
                state =
                    ConnectedPlatformsState.AvailablePlatformsState(
                        platforms =
                            listOf(
                                com.elnevia.feature.connectedplatforms.model.WhatsApp(),
                                com.elnevia.feature.connectedplatforms.model
                                    .UnknownMessagingPlatform(
                                        id = "TELEGRAM",
                                        displayName = "Telegram",
                                    ),
                                com.elnevia.feature.connectedplatforms.model
                                    .UnknownMessagingPlatform(
                                        id = "SIGNAL",
                                        displayName = "Signal",
                                    ),
                                com.elnevia.feature.connectedplatforms.model.AAOS(),
                            ),
                        success = true,
                        isLoading = false,
                        error = null,
                    ),
                isSharingDemo = false,
                onAction = {},
                sheetState = rememberStandardBottomSheetState(SheetValue.Expanded),
            )
        }

    /**
     * Uses four messaging entries, three of them UnknownMessagingPlatform, with isSharingDemo set
     * to true. It differs from the list above by having Discord in place of AAOS and by turning
     * the sharing demo flag on.
     */
    @Suppress("ktlint")
    internal val `lambda$1806769499`: @Composable () -> Unit =
        {
            AvailablePlatformsContent(
                state =
                    ConnectedPlatformsState.AvailablePlatformsState(
                        platforms =
                            listOf(
                                com.elnevia.feature.connectedplatforms.model.WhatsApp(),
                                com.elnevia.feature.connectedplatforms.model
                                    .UnknownMessagingPlatform(
                                        id = "TELEGRAM",
                                        displayName = "Telegram",
                                    ),
                                com.elnevia.feature.connectedplatforms.model
                                    .UnknownMessagingPlatform(
                                        id = "SIGNAL",
                                        displayName = "Signal",
                                    ),
                                com.elnevia.feature.connectedplatforms.model
                                    .UnknownMessagingPlatform(
                                        id = "DISCORD",
                                        displayName = "Discord",
                                    ),
                            ),
                        success = true,
                        isLoading = false,
                        error = null,
                    ),
                isSharingDemo = true,
                onAction = {},
                sheetState = rememberStandardBottomSheetState(SheetValue.Expanded),
            )
        }

    /**
     * Is the smallest filled case: a one-entry list holding only WhatsApp, with isSharingDemo
     * true. It sits at the opposite end from the four-entry list above.
     */
    @Suppress("ktlint")
    internal val `lambda$_376283660`: @Composable () -> Unit =
        {
            AvailablePlatformsContent(
                state =
                    ConnectedPlatformsState.AvailablePlatformsState(
                        platforms =
                            listOf(
                                com.elnevia.feature.connectedplatforms.model.WhatsApp(),
                            ),
                        success = true,
                        isLoading = false,
                        error = null,
                    ),
                isSharingDemo = true,
                onAction = {},
                sheetState = rememberStandardBottomSheetState(SheetValue.Expanded),
            )
        }

    /**
     * Adds an UnknownMessagingPlatform whose id and displayName do not match the other entries. It
     * shows how the content handles a messaging entry whose id appears nowhere else in these
     * lists, and isSharingDemo is false.
     */
    @Suppress("ktlint")
    internal val `lambda$345701738`: @Composable () -> Unit =
        {
            AvailablePlatformsContent(
                state =
                    ConnectedPlatformsState.AvailablePlatformsState(
                        platforms =
                            listOf(
                                com.elnevia.feature.connectedplatforms.model.WhatsApp(),
                                com.elnevia.feature.connectedplatforms.model
                                    .UnknownMessagingPlatform(
                                        id = "TELEGRAM",
                                        displayName = "Telegram",
                                    ),
                                com.elnevia.feature.connectedplatforms.model
                                    .UnknownMessagingPlatform(
                                        id = "UNKNOWN_PLATFORM",
                                        displayName = "New Platform",
                                    ),
                            ),
                        success = true,
                        isLoading = false,
                        error = null,
                    ),
                isSharingDemo = false,
                onAction = {},
                sheetState = rememberStandardBottomSheetState(SheetValue.Expanded),
            )
        }

    /**
     * Passes the same inputs as the loading lambda further up. Each invocation remembers its own
     * sheet state, so the two lambdas keep separate expanded or collapsed states when both are on
     * screen.
     */
    @Suppress("ktlint")
    internal val `lambda$1150879574`: @Composable () -> Unit =
        {
            AvailablePlatformsContent(
                state =
                    ConnectedPlatformsState.AvailablePlatformsState(
                        platforms = emptyList(),
                        success = true,
                        isLoading = true,
                        error = null,
                    ),
                isSharingDemo = false,
                onAction = {},
                sheetState = rememberStandardBottomSheetState(SheetValue.Expanded),
            )
        }

    /**
     * Passes the same inputs as the earlier error lambda: an empty list, not loading, success true
     * and a non-null error. Like every lambda here, it builds its own sheet state.
     */
    @Suppress("ktlint")
    internal val `lambda$686805666`: @Composable () -> Unit =
        {
            AvailablePlatformsContent(
                state =
                    ConnectedPlatformsState.AvailablePlatformsState(
                        platforms = emptyList(),
                        success = true,
                        isLoading = false,
                        error = Exception("Network error"),
                    ),
                isSharingDemo = false,
                onAction = {},
                sheetState = rememberStandardBottomSheetState(SheetValue.Expanded),
            )
        }

    /**
     * Is the largest list, five entries. It puts messaging types (WhatsApp and two
     * UnknownMessagingPlatform) next to AAOS and an UnknownAutoPlatform, so both messaging and
     * auto entries appear in one state. isSharingDemo is false.
     */
    @Suppress("ktlint")
    internal val `lambda$1231085621`: @Composable () -> Unit =
        {
            AvailablePlatformsContent(
                state =
                    ConnectedPlatformsState.AvailablePlatformsState(
                        platforms =
                            listOf(
                                com.elnevia.feature.connectedplatforms.model.WhatsApp(),
                                com.elnevia.feature.connectedplatforms.model
                                    .UnknownMessagingPlatform(
                                        id = "TELEGRAM",
                                        displayName = "Telegram",
                                    ),
                                com.elnevia.feature.connectedplatforms.model
                                    .UnknownMessagingPlatform(
                                        id = "SIGNAL",
                                        displayName = "Signal",
                                    ),
                                com.elnevia.feature.connectedplatforms.model.AAOS(),
                                com.elnevia.feature.connectedplatforms.model
                                    .UnknownAutoPlatform(
                                        id = "ANDROID_AUTO",
                                        displayName = "Android Auto",
                                    ),
                            ),
                        success = true,
                        isLoading = false,
                        error = null,
                    ),
                isSharingDemo = false,
                onAction = {},
                sheetState = rememberStandardBottomSheetState(SheetValue.Expanded),
            )
        }

    /**
     * Passes the same inputs as the four-entry sharing demo lambda earlier: WhatsApp plus three
     * UnknownMessagingPlatform entries, with isSharingDemo true. It still creates its own
     * remembered expanded sheet state when invoked.
     */
    @Suppress("ktlint")
    internal val `lambda$1740347698`: @Composable () -> Unit =
        {
            AvailablePlatformsContent(
                state =
                    ConnectedPlatformsState.AvailablePlatformsState(
                        platforms =
                            listOf(
                                com.elnevia.feature.connectedplatforms.model.WhatsApp(),
                                com.elnevia.feature.connectedplatforms.model
                                    .UnknownMessagingPlatform(
                                        id = "TELEGRAM",
                                        displayName = "Telegram",
                                    ),
                                com.elnevia.feature.connectedplatforms.model
                                    .UnknownMessagingPlatform(
                                        id = "SIGNAL",
                                        displayName = "Signal",
                                    ),
                                com.elnevia.feature.connectedplatforms.model
                                    .UnknownMessagingPlatform(
                                        id = "DISCORD",
                                        displayName = "Discord",
                                    ),
                            ),
                        success = true,
                        isLoading = false,
                        error = null,
                    ),
                isSharingDemo = true,
                onAction = {},
                sheetState = rememberStandardBottomSheetState(SheetValue.Expanded),
            )
        }
}
