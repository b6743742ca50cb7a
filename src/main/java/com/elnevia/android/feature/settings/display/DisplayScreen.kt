/*
 * Shows the display-appearance settings as radio-style rows for light, dark and follow-system
 * themes, with the last row shown only on newer Android versions. Which row is selected is worked
 * out from two flags of DisplayScreenState. Each row sends both whole-row clicks and radio clicks
 * to the same callback from the caller. The screen keeps no state of its own, so the selection
 * changes only after the caller passes in an updated state. Two previews render it under the light
 * and dark app themes.
 */
package com.elnevia.android.feature.settings.display

import android.os.Build
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.elnevia.android.feature.settings.R
import com.elnevia.android.feature.settings.components.SettingsDefaults
import com.elnevia.android.feature.settings.components.SettingsHeader
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.android.feature.settings.R.drawable as CoreDrawables
import com.elnevia.design.library.ui.theme.W3WTheme

/**
 * The caller owns the state and decides what each click does, and the flags are read again on
 * every recomposition. Selection by (isDarkModeOn, isDarkModeSystemOn): (false, false) selects
 * light, (true, false) selects dark, and any pair with the system flag true selects the system
 * row.
 */
@Composable
fun DisplayScreen(
    state: DisplayScreenViewModel.DisplayScreenState,
    onLightModeClick: () -> Unit,
    onDarkModeClick: () -> Unit,
    onDeviceSettingsClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The test tags on the root and on each row give UI tests stable handles that do not depend on
    // the localized text.
    Column(
        modifier = modifier.w3wTestTag("settings.display.root"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SettingsHeader(stringResource(R.string.settings_display_appearance_header))
        // The light row is selected only when both flags are false. Its clickable lambda is
        // remembered with the callback as the key, so the same instance is reused across
        // recompositions until a different callback is passed.
        ListItem(
            headlineContent = {
                Text(stringResource(R.string.settings_display_dark_theme_header_light_mode))
            },
            leadingContent = {
                Icon(
                    painter = painterResource(CoreDrawables.ic_install),
                    contentDescription = stringResource(R.string.settings_display_dark_theme_light_mode_title),
                    tint = MaterialTheme.colorScheme.onSurface,
                )
            },
            modifier = Modifier.w3wTestTag("settings.display.light")
                .clickable(onClick = remember(onLightModeClick) { { onLightModeClick() } }),
            trailingContent = {
                RadioButton(
                    selected = !state.isDarkModeOn && !state.isDarkModeSystemOn,
                    onClick = onLightModeClick,
                    colors = SettingsDefaults.radioButtonColors()
                )
            },
            colors = ListItemDefaults.colors(
                containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                leadingIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
                headlineColor = MaterialTheme.colorScheme.onSurface
            )
        )
        HorizontalDivider(color = SettingsDefaults.dividerColor)
        // The dark row needs isDarkModeOn true and isDarkModeSystemOn false. With both flags true,
        // the system flag wins and this radio stays unselected.
        ListItem(
            headlineContent = {
                Text(stringResource(R.string.settings_display_dark_theme_header_dark_mode))
            },
            leadingContent = {
                Icon(
                    painter = painterResource(CoreDrawables.ic_storage),
                    contentDescription = stringResource(R.string.settings_display_dark_theme_dark_mode_title),
                    tint = MaterialTheme.colorScheme.onSurface
                )
            },
            modifier = Modifier.w3wTestTag("settings.display.dark")
                .clickable(onClick = remember(onDarkModeClick) { { onDarkModeClick() } }),
            trailingContent = {
                RadioButton(
                    selected = (state.isDarkModeOn && !state.isDarkModeSystemOn),
                    onClick = onDarkModeClick,
                    colors = SettingsDefaults.radioButtonColors()
                )
            },
            colors = ListItemDefaults.colors(
                containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                leadingIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
                headlineColor = MaterialTheme.colorScheme.onSurface
            )
        )
        // Each row is followed by its own divider, including the last visible row.
        HorizontalDivider(color = SettingsDefaults.dividerColor)
        // Following the system theme is only offered on Android 10 and newer
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The system row is selected whenever isDarkModeSystemOn is true. Together with the
            // two rows above, exactly one of the three radios is selected for any pair of flag
            // values.
            ListItem(
                headlineContent = {
                    Text(stringResource(R.string.settings_display_dark_theme_header_system))
                },
                leadingContent = {
                    Icon(
                        painter = painterResource(CoreDrawables.ic_settings),
                        contentDescription = stringResource(R.string.settings_display_dark_theme_system_title),
                        tint = MaterialTheme.colorScheme.onSurface
                    )
                },
                modifier = Modifier.w3wTestTag("settings.display.system")
                    .clickable(onClick = remember(onDeviceSettingsClick) { { onDeviceSettingsClick() } }),
                trailingContent = {
                    RadioButton(
                        selected = state.isDarkModeSystemOn,
                        onClick = onDeviceSettingsClick,
                        colors = SettingsDefaults.radioButtonColors()
                    )
                },
                colors = ListItemDefaults.colors(
                    containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                    leadingIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
                    headlineColor = MaterialTheme.colorScheme.onSurface
                )
            )
            // This divider sits inside the version check, so older devices end with the dark row's
            // divider rather than two dividers in a row.
            HorizontalDivider(color = SettingsDefaults.dividerColor)
        }
    }
}

/**
 * This preview uses the light app theme with a default-constructed state and no-op callbacks, so
 * the selected row comes from the state's default flag values.
 */
@Preview(name = "Day Mode",
    showBackground = true)
@Composable
fun PreviewDarkModeScreenDay() {
    W3WTheme(darkTheme = false) {
        DisplayScreen(
            state = DisplayScreenViewModel.DisplayScreenState(),
            onLightModeClick = {},
            onDarkModeClick = {},
            onDeviceSettingsClick = {}
        )
    }
}

/**
 * This preview uses the same default state under the dark app theme, so only the colours differ
 * from the day preview, not the selection.
 */
@Preview(name = "Night Mode",
    showBackground = true)
@Composable
fun PreviewDarkModeScreenNight() {
    W3WTheme(darkTheme = true) {
        DisplayScreen(
            state = DisplayScreenViewModel.DisplayScreenState(),
            onLightModeClick = {},
            onDarkModeClick = {},
            onDeviceSettingsClick = {}
        )
    }
}
