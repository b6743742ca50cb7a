/*
 * Builds a settings screen for choosing how a location is labelled. It shows an information
 * banner, a static preview card, switches and radio rows for a secondary address and
 * latitude/longitude formats, and a block of national grid formats. The top-level composable
 * stacks these sections in one vertically scrolling column. Every section reads the same state and
 * reports changes through one onAction callback, except that enabling the secondary address calls
 * openLanguages instead. No section keeps its own state: each checked or selected mark is
 * recomputed from the state on every recomposition, so a change shows only after the caller
 * supplies a new state.
 */
package com.elnevia.android.feature.settings.elneviaPreferences

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.elnevia.android.feature.settings.R
import com.elnevia.android.feature.settings.components.SettingsDefaults
import com.elnevia.android.feature.settings.components.SettingsHeader
import com.elnevia.android.feature.settings.components.SettingsScreen
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.templates.ui.actionpanel.ActionPanelDefaults
import com.elnevia.templates.ui.actionpanel.address.ActionPanelAddress
import com.elnevia.templates.ui.actionpanel.address.ActionPanelAddressAccessibility
import com.elnevia.templates.ui.actionpanel.address.ActionPanelAddressDefaults
import com.elnevia.templates.ui.actionpanel.buttons.ActionPanelButtons
import com.elnevia.templates.ui.actionpanel.buttons.ActionPanelButtonsAccessibility
import com.elnevia.templates.ui.actionpanel.buttons.ActionPanelButtonsStrings
import com.elnevia.templates.ui.notification.NotificationColor
import com.elnevia.templates.ui.notification.NotificationType
import com.elnevia.templates.ui.notification.banner.W3WNotificationBanner
import com.elnevia.templates.ui.notification.banner.rememberW3WNotificationBannerState

/**
 * Stateless entry point: the caller owns the state and handles each action, and the supplied
 * modifier is applied to the scrolling column ahead of the width, test tag and scroll modifiers.
 */
@Composable
fun ElneviaPreferencesScreen(
    state: ElneviaPreferencesState,
    onAction: (ElneviaPreferencesAction) -> Unit,
    openLanguages: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The elevation is held in remember and handed to the preview card, where it sets the depth of
    // the card's outer shadow.
    val elevation = remember { 12.dp }

    // The sections are not wrapped in containers of their own. The preview, options and
    // country-specific functions each emit several siblings directly into this column, so the call
    // order below is the order on screen and the whole stack scrolls as one.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .w3wTestTag("settings.w3wPreferences.root")
            .verticalScroll(rememberScrollState())
    ) {
        DisplaySettingsHelper()
        DisplaySettingsPreview(state, elevation)
        // Only this section receives openLanguages; the country-specific section below works
        // through onAction alone.
        DisplaySettingsOptions(state, onAction, openLanguages)
        DisplaySettingsCountrySpecific(state, onAction)
    }
}

/**
 * Shows an informational banner created visible, with a fixed string resource and no input from
 * the screen state. Its colours come from the current MaterialTheme, so they follow the light and
 * dark schemes.
 */
@Composable
fun DisplaySettingsHelper() {
    W3WNotificationBanner(
        modifier = Modifier.fillMaxWidth(),
        state = rememberW3WNotificationBannerState(
            description = UiText.StringResource(R.string.settings_w3w_preferences_info_header),
            type = NotificationType.NORMAL,
            isVisible = true
        ),
        notificationColor = NotificationColor(
            containerColor = MaterialTheme.colorScheme.inversePrimary,
            textColor = MaterialTheme.colorScheme.onSecondaryContainer,
            positiveButtonBackgroundColor = MaterialTheme.colorScheme.secondary,
            positiveButtonContentColor = MaterialTheme.colorScheme.onSecondary
        )
    )
}

/**
 * Draws a mock of the action panel over a placeholder map, with share, navigate and speaker off,
 * so the current address and secondary address can be seen as they would look. It emits a header
 * and a box as two siblings into the caller's column.
 */
@Composable
fun DisplaySettingsPreview(state: ElneviaPreferencesState, elevation: Dp) {
    // zIndex 1 makes the header draw above its sibling box in the caller's column. The card below
    // is shifted 6dp upward and casts an unclipped shadow, and without the raised z-order that
    // card and its shadow would paint over the bottom of the header.
    SettingsHeader(text = stringResource(R.string.preview), Modifier.zIndex(1f))

    // Only the bottom corners are rounded, so the card's square top meets the header while its
    // lower edge reads as a card.
    val shape = RoundedCornerShape(
        bottomStart = 24.dp,
        bottomEnd = 24.dp
    )

    // The 300dp box has padding on start, end and bottom but none on top. On a 360dp-wide screen
    // the inner card is therefore 312dp wide and 276dp tall, flush with the header above.
    Box(
        modifier = Modifier
            .height(300.dp)
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
            .padding(
                start = 24.dp,
                bottom = 24.dp,
                end = 24.dp
            )
    ) {
        // Modifier order matters here. The shadow is drawn with clip false so it spreads outside
        // the card. The border wraps the clipped content, so it is drawn over the map's edges.
        // Clip comes last, so only the image and panel are cut to the shape. The -6dp offset lifts
        // the card into the space under the header.
        Box(
            modifier = Modifier
                .matchParentSize()
                .offset(y = (-6).dp)
                .shadow(
                    elevation = elevation,
                    shape = shape,
                    clip = false,
                    ambientColor = Color.Black.copy(alpha = 0.4f),
                    spotColor = Color.Black.copy(alpha = 0.4f)
                )
                .border(
                    6.dp,
                    MaterialTheme.colorScheme.surfaceBright,
                    shape
                )
                .clip(shape)
        ) {
            // contentDescription is null because the map image is decorative. Crop fills the card
            // without distorting the image, cutting off whatever overflows.
            Image(
                painter = painterResource(id = R.drawable.bg_map_placeholder),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // The address panel is aligned to the bottom of the map and given its own 8dp shadow
            // and rounded clip. The shape is written out twice, once for the shadow and once for
            // the clip, and both copies must match or the shadow outline would differ from the
            // visible edge.
            Column(
                Modifier
                    .shadow(
                        8.dp, shape = RoundedCornerShape(
                            topStart = 16.dp,
                            topEnd = 16.dp,
                            bottomStart = 24.dp,
                            bottomEnd = 24.dp
                        ), clip = false
                    )
                    .clip(
                        RoundedCornerShape(
                            topStart = 16.dp,
                            topEnd = 16.dp,
                            bottomStart = 24.dp,
                            bottomEnd = 24.dp
                        )
                    )
                    .background(MaterialTheme.colorScheme.surfaceContainerLowest)
                    .align(Alignment.BottomCenter)
            ) {
                Row {
                    // A null secondaryAddress becomes an empty string. The loading placeholder is
                    // driven by shouldShowSecondaryAddressPlaceholder, not by whether that text is
                    // empty.
                    ActionPanelAddress(
                        threeWords = state.address,
                        secondAddress = state.secondaryAddress ?: "",
                        isSecondAddressLoading = state.shouldShowSecondaryAddressPlaceholder,
                        layoutConfig = ActionPanelAddressDefaults.defaultLayoutConfig(),
                        accessibility = ActionPanelAddressAccessibility(
                            copyButtonDescription = UiText.StringResource(id = R.string.acc_action_panel_copy)
                        )
                    )
                }
                // The buttons are configured for display only: not a saved list, no speaker
                // button, and share and navigate disabled. Their width comes from the configured
                // screen width minus 46dp rather than from measurement, so a 360dp screen gives a
                // parentWidth of 314dp. This figure must be changed by hand if the surrounding
                // padding or border changes.
                ActionPanelButtons(
                    isSavedList = false,
                    isSpeakerButtonVisible = false,
                    isShareButtonEnabled = false,
                    isNavigateButtonEnabled = false,
                    strings = ActionPanelButtonsStrings(
                        shareButtonLabel = UiText.StringResource(id = R.string.panel_share_location_action_title),
                        navigateButtonLabel = UiText.StringResource(id = R.string.acc_toolbar_navigate),
                        saveButtonLabel = UiText.StringResource(id = R.string.account_edit_save_btn),
                        savedButtonLabel = UiText.StringResource(
                            id = R.string.map_geocode_saved_to_list_name,
                            arrayOf("")
                        )
                    ),
                    accessibility = ActionPanelButtonsAccessibility(
                        speakerButtonDescription = UiText.StringResource(R.string.acc_read_aloud),
                        shareButtonDescription = UiText.StringResource(R.string.acc_action_panel_share),
                        navigateButtonDescription = UiText.StringResource(R.string.acc_action_panel_navigate),
                        saveButtonDescription = UiText.StringResource(R.string.acc_action_panel_save),
                        savedButtonDescription = UiText.StringResource(R.string.acc_action_panel_delete_saved)
                    ),
                    layoutConfig = ActionPanelDefaults
                        .defaultLayoutConfig()
                        .buttonsLayoutConfig.copy(
                            contentPadding = PaddingValues(
                                start = 16.dp,
                                end = 16.dp,
                                bottom = 24.dp
                            ),
                            parentWidth = LocalConfiguration.current.screenWidthDp.dp - 46.dp
                        )
                )
            }
        }
    }

}

/**
 * Renders the secondary address switch, the coordinates switch and, while coordinates are on,
 * three format rows plus a longitude-first switch. Every row and its trailing control send the
 * same request, so tapping anywhere on a row has the same effect as tapping its control.
 */
@Composable
fun DisplaySettingsOptions(
    state: ElneviaPreferencesState,
    onAction: (ElneviaPreferencesAction) -> Unit,
    openLanguages: () -> Unit
) {
    HorizontalDivider(color = SettingsDefaults.dividerColor)
    ListItem(
        headlineContent = { Text(text = stringResource(id = R.string.displaySettings_3words)) },
        modifier = Modifier.clickable {
            // The row mirrors the switch. When the secondary address is not the selected option, a
            // tap calls openLanguages instead of sending an action, so this screen never sends
            // SECONDARY_ADDRESS itself. When it is selected, a tap clears it with NONE.
            if (state.selectedOption != ElneviaPreferencesOption.SECONDARY_ADDRESS) {
                openLanguages()
            } else {
                onAction(
                    ElneviaPreferencesAction.UpdateOption(
                        ElneviaPreferencesOption.NONE
                    )
                )
            }
        },
        supportingContent = { Text(text = stringResource(id = R.string.settings_w3w_preferences_main_address_info)) },
        trailingContent = {
            val selected =
                state.selectedOption == ElneviaPreferencesOption.SECONDARY_ADDRESS

            Switch(
                colors = SettingsDefaults.switchColors(),
                checked = selected,
                onCheckedChange = { checked ->
                    if (checked) {
                        // Turning the switch on only calls openLanguages. Because the switch is
                        // controlled by the state, it stays unchecked until selectedOption becomes
                        // SECONDARY_ADDRESS.
                        openLanguages()
                    } else {
                        onAction(
                            ElneviaPreferencesAction.UpdateOption(
                                ElneviaPreferencesOption.NONE
                            )
                        )
                    }
                },
            )
        },
        colors = SettingsDefaults.listItemColors()
    )

    HorizontalDivider(color = SettingsDefaults.dividerColor)
    ListItem(
        headlineContent = { Text(text = stringResource(id = R.string.displaySettings_coordinates)) },
        modifier = Modifier.clickable {
            // With shouldShowLatLng false, a tap sends LAT_LNG_DECIMAL, so enabling coordinates
            // from this row or its switch always starts at the decimal format. With it true, a tap
            // sends NONE, the same value sent when the secondary address is switched off.
            onAction(
                ElneviaPreferencesAction.UpdateOption(
                    if (!state.shouldShowLatLng) ElneviaPreferencesOption.LAT_LNG_DECIMAL else ElneviaPreferencesOption.NONE
                )
            )
        },
        trailingContent = {
            Switch(
                colors = SettingsDefaults.switchColors(),
                checked = state.shouldShowLatLng,
                onCheckedChange = { checked ->
                    onAction(
                        ElneviaPreferencesAction.UpdateOption(
                            if (checked) ElneviaPreferencesOption.LAT_LNG_DECIMAL else ElneviaPreferencesOption.NONE
                        )
                    )
                },
            )
        },
        colors = SettingsDefaults.listItemColors()
    )

    // This divider sits outside AnimatedVisibility, so it stays between the coordinates row and
    // the next section even when the format rows are hidden.
    HorizontalDivider(color = SettingsDefaults.dividerColor)
    // The format rows animate in and out whenever shouldShowLatLng changes; while they are hidden,
    // their callbacks cannot be reached.
    AnimatedVisibility(visible = state.shouldShowLatLng) {
        Column {
            // The headlines of the three format rows are fixed sample strings, not the user's
            // coordinates. Each radio button compares selectedOption with a different value, so at
            // most one of them is marked at a time.
            ListItem(
                headlineContent = { Text(text = "00.00000°, 00.00000°") },
                modifier = Modifier.clickable {
                    onAction(
                        ElneviaPreferencesAction.UpdateOption(
                            ElneviaPreferencesOption.LAT_LNG_DECIMAL
                        )
                    )
                },
                trailingContent = {
                    RadioButton(
                        colors = SettingsDefaults.radioButtonColors(),
                        selected = state.selectedOption == ElneviaPreferencesOption.LAT_LNG_DECIMAL,
                        onClick = {
                            onAction(
                                ElneviaPreferencesAction.UpdateOption(
                                    ElneviaPreferencesOption.LAT_LNG_DECIMAL
                                )
                            )
                        }
                    )
                },
                colors = SettingsDefaults.subListItemColors()
            )

            HorizontalDivider(color = SettingsDefaults.dividerColor)
            ListItem(
                headlineContent = { Text(text = "00°00.000' 00°00.000'") },
                modifier = Modifier.clickable {
                    onAction(
                        ElneviaPreferencesAction.UpdateOption(
                            ElneviaPreferencesOption.LAT_LNG_MIN_SEC
                        )
                    )
                },
                trailingContent = {
                    RadioButton(
                        colors = SettingsDefaults.radioButtonColors(),
                        selected = state.selectedOption == ElneviaPreferencesOption.LAT_LNG_MIN_SEC,
                        onClick = {
                            onAction(
                                ElneviaPreferencesAction.UpdateOption(
                                    ElneviaPreferencesOption.LAT_LNG_MIN_SEC
                                )
                            )
                        }
                    )
                },
                colors = SettingsDefaults.subListItemColors()
            )

            HorizontalDivider(color = SettingsDefaults.dividerColor)
            ListItem(
                headlineContent = { Text(text = "00°00'00.0000\" 00°00'00.0000\"") },
                modifier = Modifier
                    .clickable {
                        onAction(
                            ElneviaPreferencesAction.UpdateOption(
                                ElneviaPreferencesOption.LAT_LNG_DEG_DECIMAL
                            )
                        )
                    },
                trailingContent = {
                    RadioButton(
                        colors = SettingsDefaults.radioButtonColors(),
                        selected = state.selectedOption == ElneviaPreferencesOption.LAT_LNG_DEG_DECIMAL,
                        onClick = {
                            onAction(
                                ElneviaPreferencesAction.UpdateOption(
                                    ElneviaPreferencesOption.LAT_LNG_DEG_DECIMAL
                                )
                            )
                        }
                    )
                },
                colors = SettingsDefaults.subListItemColors()
            )

            HorizontalDivider(color = SettingsDefaults.dividerColor)
            // Unlike the rows above, this row sends UpdateReverseCoordinate rather than
            // UpdateOption, so it is independent of the chosen format. With reverseCoordinateOrder
            // false, a row tap sends true, and the reverse, matching what the switch sends.
            ListItem(
                headlineContent = { Text(text = stringResource(id = R.string.displaySettings_longitude_first)) },
                modifier = Modifier.clickable {
                    onAction(
                        ElneviaPreferencesAction.UpdateReverseCoordinate(
                            !state.reverseCoordinateOrder
                        )
                    )
                },
                trailingContent = {
                    Switch(
                        colors = SettingsDefaults.switchColors(),
                        checked = state.reverseCoordinateOrder,
                        onCheckedChange = { checked ->
                            onAction(
                                ElneviaPreferencesAction.UpdateReverseCoordinate(checked)
                            )
                        }
                    )
                },
                colors = SettingsDefaults.subListItemColors()
            )
            // The closing divider is inside the animated column, so it disappears together with
            // the format rows.
            HorizontalDivider(color = SettingsDefaults.dividerColor)
        }
    }
}

/**
 * Adds a headed country-specific block with a grid reference switch and, while it is on, four grid
 * format rows. It follows the same pattern as the coordinates section, with every row and control
 * sending its choice through UpdateOption.
 */
@Composable
fun DisplaySettingsCountrySpecific(
    state: ElneviaPreferencesState,
    onAction: (ElneviaPreferencesAction) -> Unit
) {
    SettingsHeader(text = stringResource(id = R.string.displaySettings_countrySpecific))
    ListItem(
        headlineContent = { Text(text = stringResource(id = R.string.displaySettings_grid_reference)) },
        modifier = Modifier.clickable {
            // With shouldShowBritishNationalGrid false, a tap sends NAT_GRID_EASTINGS_NORTHINGS,
            // so enabling the grid always starts at that format; with it true, a tap sends NONE.
            // Coordinate formats and grid formats share the single UpdateOption action, so the
            // screen can request only one option at a time.
            onAction(
                ElneviaPreferencesAction.UpdateOption(
                    if (!state.shouldShowBritishNationalGrid) ElneviaPreferencesOption.NAT_GRID_EASTINGS_NORTHINGS else ElneviaPreferencesOption.NONE
                )
            )
        },
        trailingContent = {
            Switch(
                colors = SettingsDefaults.switchColors(),
                checked = state.shouldShowBritishNationalGrid,
                onCheckedChange = { checked ->
                    onAction(
                        ElneviaPreferencesAction.UpdateOption(
                            if (checked) ElneviaPreferencesOption.NAT_GRID_EASTINGS_NORTHINGS else ElneviaPreferencesOption.NONE
                        )
                    )
                },
            )
        },
        colors = SettingsDefaults.listItemColors()
    )

    HorizontalDivider(color = SettingsDefaults.dividerColor)
    // Visibility follows shouldShowBritishNationalGrid. The four headlines are fixed sample texts,
    // and only the comparison with selectedOption decides which radio button is marked.
    AnimatedVisibility(visible = state.shouldShowBritishNationalGrid) {
        Column {
            ListItem(
                headlineContent = { Text(text = "TG 51409 13177") },
                modifier = Modifier.clickable {
                    onAction(
                        ElneviaPreferencesAction.UpdateOption(
                            ElneviaPreferencesOption.NAT_GRID_EASTINGS_NORTHINGS
                        )
                    )
                },
                trailingContent = {
                    RadioButton(
                        selected = state.selectedOption == ElneviaPreferencesOption.NAT_GRID_EASTINGS_NORTHINGS,
                        onClick = {
                            onAction(
                                ElneviaPreferencesAction.UpdateOption(
                                    ElneviaPreferencesOption.NAT_GRID_EASTINGS_NORTHINGS
                                )
                            )
                        }
                    )
                },
                colors = SettingsDefaults.subListItemColors()
            )

            HorizontalDivider(color = SettingsDefaults.dividerColor)
            ListItem(
                headlineContent = { Text(text = "TG-51-13") },
                modifier = Modifier.clickable {
                    onAction(
                        ElneviaPreferencesAction.UpdateOption(
                            ElneviaPreferencesOption.NAT_GRID_SIX
                        )
                    )
                },
                trailingContent = {
                    RadioButton(
                        selected = state.selectedOption == ElneviaPreferencesOption.NAT_GRID_SIX,
                        onClick = {
                            onAction(
                                ElneviaPreferencesAction.UpdateOption(
                                    ElneviaPreferencesOption.NAT_GRID_SIX
                                )
                            )
                        }
                    )
                },
                colors = SettingsDefaults.subListItemColors()
            )

            HorizontalDivider(color = SettingsDefaults.dividerColor)
            ListItem(
                headlineContent = { Text(text = "TG51-4091-3177") },
                modifier = Modifier.clickable {
                    onAction(
                        ElneviaPreferencesAction.UpdateOption(
                            ElneviaPreferencesOption.NAT_GRID_EIGHT
                        )
                    )
                },
                trailingContent = {
                    RadioButton(
                        selected = state.selectedOption == ElneviaPreferencesOption.NAT_GRID_EIGHT,
                        onClick = {
                            onAction(
                                ElneviaPreferencesAction.UpdateOption(
                                    ElneviaPreferencesOption.NAT_GRID_EIGHT
                                )
                            )
                        }
                    )
                },
                colors = SettingsDefaults.subListItemColors()
            )

            HorizontalDivider(color = SettingsDefaults.dividerColor)
            ListItem(
                headlineContent = { Text(text = "TG 5140 1317") },
                modifier = Modifier.clickable {
                    onAction(
                        ElneviaPreferencesAction.UpdateOption(
                            ElneviaPreferencesOption.NAT_GRID_TEN
                        )
                    )
                },
                trailingContent = {
                    RadioButton(
                        selected = state.selectedOption == ElneviaPreferencesOption.NAT_GRID_TEN,
                        onClick = {
                            onAction(
                                ElneviaPreferencesAction.UpdateOption(
                                    ElneviaPreferencesOption.NAT_GRID_TEN
                                )
                            )
                        }
                    )
                },
                colors = SettingsDefaults.subListItemColors()
            )

            // As in the coordinates block, this divider sits inside the animated column and hides
            // together with the grid rows.
            HorizontalDivider(color = SettingsDefaults.dividerColor)
        }
    }
}

/**
 * Both previews use a default ElneviaPreferencesState and no-op callbacks, so they show the
 * initial look in light and dark themes without any navigation.
 */
@Composable
@Preview
private fun DisplaySettingsScreenPreview() {
    // Light-theme variant. SettingsScreen wraps the content with the theme's surfaceContainer and
    // surfaceDim colours, so the preview is read against those backgrounds.
    W3WTheme(darkTheme = false) {
        SettingsScreen(
            surfaceColor = MaterialTheme.colorScheme.surfaceContainer,
            windowsInsetColor = MaterialTheme.colorScheme.surfaceDim
        ) {
            // Only selectedOption and reverseCoordinateOrder are given, so every other state field
            // takes its constructor default. Those defaults decide the address text shown in the
            // preview card and whether its secondary placeholder appears.
            ElneviaPreferencesScreen(
                state = ElneviaPreferencesState(selectedOption = ElneviaPreferencesOption.NONE, reverseCoordinateOrder = false),
                onAction = {},
                openLanguages = {}
            )
        }
    }
}

@Composable
@Preview
private fun DisplaySettingsScreenDarkPreview() {
    // Same content as the light preview but under the dark theme, so the theme-derived colours of
    // the banner, card and rows can be compared side by side.
    W3WTheme(darkTheme = true) {
        SettingsScreen(
            surfaceColor = MaterialTheme.colorScheme.surfaceContainer,
            windowsInsetColor = MaterialTheme.colorScheme.surfaceDim
        ) {
            ElneviaPreferencesScreen(
                state = ElneviaPreferencesState(selectedOption = ElneviaPreferencesOption.NONE, reverseCoordinateOrder = false),
                onAction = {},
                openLanguages = {}
            )
        }
    }
}
