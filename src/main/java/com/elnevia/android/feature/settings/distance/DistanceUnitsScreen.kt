/*
 * Renders a scrollable settings screen for choosing metric or imperial distance units and a
 * distance separator style. It is a stateless composable driven by a state object and two
 * callbacks. Tapping a row or its radio button only reports the choice upward through
 * onUnitChanged or onSeparatorChanged, so the selection shown changes only when a new state
 * arrives. Each separator row's label comes from getSeparatorString, which fills the unit
 * abbreviation into one of six string resources.
 */
package com.elnevia.android.feature.settings.distance

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import com.elnevia.android.feature.settings.R
import com.elnevia.android.feature.settings.components.SettingsDefaults
import com.elnevia.android.feature.settings.components.SettingsHeader
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.theme.W3WTheme
import java.util.Locale

@Composable
internal fun DistanceUnitsScreen(
    state: DistanceUnitsScreenViewModel.DistanceUnitsScreenState,
    onUnitChanged: (isMetric: Boolean) -> Unit,
    onSeparatorChanged: (separatorOption: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered across recompositions, so the scroll position is kept when a new state re-renders
    // the column.
    val scrollState = rememberScrollState()
    Column(
        modifier = modifier
            .fillMaxWidth()
            .w3wTestTag("settings.distance.root")
            .verticalScroll(scrollState),
    ) {
        // Units section
        SettingsHeader(stringResource(R.string.menu_units))

        // Both the whole row and its RadioButton call onUnitChanged(true), so tapping either one
        // selects metric.
        ListItem(
            headlineContent = {
                Text(
                    text = stringResource(R.string.distance_units_metric),
                    style = MaterialTheme.typography.titleMedium,
                )
            },
            modifier = Modifier
                .w3wTestTag("settings.distance.metric")
                .clickable { onUnitChanged(true) },
            trailingContent = {
                RadioButton(
                    selected = state.isMetricUnits,
                    onClick = { onUnitChanged(true) },
                )
            },
            colors = SettingsDefaults.listItemColors(),
        )

        HorizontalDivider(
            color = SettingsDefaults.dividerColor,
        )

        // Selected is the negation of isMetricUnits, so exactly one of the two unit rows shows as
        // selected at any time.
        ListItem(
            headlineContent = {
                Text(
                    text = stringResource(R.string.distance_units_imperial),
                    style = MaterialTheme.typography.titleMedium,
                )
            },
            modifier = Modifier
                .w3wTestTag("settings.distance.imperial")
                .clickable { onUnitChanged(false) },
            trailingContent = {
                RadioButton(
                    selected = !state.isMetricUnits,
                    onClick = { onUnitChanged(false) },
                    colors = SettingsDefaults.radioButtonColors(),
                )
            },
            colors = SettingsDefaults.listItemColors(),
        )

        HorizontalDivider(
            color = SettingsDefaults.dividerColor,
        )

        // Separators section
        SettingsHeader(stringResource(R.string.menu_distance_separators))

        // Forces left-to-right layout for the separator rows only. Under a right-to-left locale
        // such as the Arabic preview, the unit rows mirror while these rows keep the radio button
        // on the right.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            // Each entry of listOfOptions becomes one row and must be 1 to 6, or
            // getSeparatorString throws while composing. The entry also names the row's test tag,
            // so option 3 is tagged "settings.distance.separator.3".
            state.listOfOptions.forEach {
                // A row is selected when separatorOption equals its entry, so at most one
                // separator row shows as selected.
                ListItem(
                    headlineContent = {
                        Text(
                            text = getSeparatorString(it, state.isMetricUnits),
                            style = MaterialTheme.typography.titleMedium,
                        )
                    },
                    modifier = Modifier
                        .w3wTestTag("settings.distance.separator.$it")
                        .clickable { onSeparatorChanged(it) },
                    trailingContent = {
                        RadioButton(
                            selected = state.separatorOption == it,
                            onClick = { onSeparatorChanged(it) },
                            colors = SettingsDefaults.radioButtonColors(),
                        )
                    },
                    colors = SettingsDefaults.listItemColors(),
                )

                HorizontalDivider(
                    color = SettingsDefaults.dividerColor,
                )
            }
        }
    }
}

@Composable
fun getSeparatorString(option: Int, isMetricUnits: Boolean): String {
    // Produces the unit text passed into the separator strings: metric gives "KM" lowercased to
    // "km", and imperial gives "mi".
    var units = if (isMetricUnits) "KM" else "MI"
    units = units.lowercase(Locale.getDefault())

    // Picks the string resource by option number and formats it with the unit text. For example,
    // option 3 with isMetricUnits true yields distance_separator_3 filled with "km".
    return when (option) {
        1 -> stringResource(R.string.distance_separator_1, units)
        2 -> stringResource(R.string.distance_separator_2, units)
        3 -> stringResource(R.string.distance_separator_3, units)
        4 -> stringResource(R.string.distance_separator_4, units)
        5 -> stringResource(R.string.distance_separator_5, units)
        6 -> stringResource(R.string.distance_separator_6, units)
        else -> {
            // Thrown during composition, so an out-of-range option in the state stops the whole
            // screen from rendering.
            throw IllegalArgumentException("Invalid separator option")
        }
    }
}

/**
 * Light theme in English with metric units and separator option 1 selected.
 */
@Preview(
    name = "Day - LTR (English)",
    locale = "en",
    uiMode = UI_MODE_NIGHT_NO,
    device = "id:pixel_8_pro",
)
@Composable
fun PreviewDistanceUnitsScreenDayLTR() {
    W3WTheme(false) {
        DistanceUnitsScreen(
            state = DistanceUnitsScreenViewModel.DistanceUnitsScreenState(
                isMetricUnits = true,
                separatorOption = 1,
            ),
            onUnitChanged = {},
            onSeparatorChanged = {},
        )
    }
}

/**
 * Dark theme with font scale 2.0 and imperial units, so the separator labels use "mi" and the
 * column may need to scroll.
 */
@Preview(
    name = "Night + Font Scale 2.0",
    locale = "en",
    uiMode = UI_MODE_NIGHT_YES,
    fontScale = 2.0f,
    device = "id:pixel_8_pro",
)
@Composable
fun PreviewDistanceUnitsScreenNightLTR() {
    W3WTheme(true) {
        DistanceUnitsScreen(
            state = DistanceUnitsScreenViewModel.DistanceUnitsScreenState(
                isMetricUnits = false,
                separatorOption = 1,
            ),
            onUnitChanged = {},
            onSeparatorChanged = {},
        )
    }
}

/**
 * Light theme in Arabic, showing the unit section mirrored right to left while the separator rows
 * stay left to right.
 */
@Preview(
    name = "Day - RTL (Arabic)",
    locale = "ar",
    uiMode = UI_MODE_NIGHT_NO,
    device = "id:pixel_8_pro",
)
@Composable
fun PreviewDistanceUnitsScreenDayRTL() {
    W3WTheme(false) {
        DistanceUnitsScreen(
            state = DistanceUnitsScreenViewModel.DistanceUnitsScreenState(
                isMetricUnits = true,
                separatorOption = 1,
            ),
            onUnitChanged = {},
            onSeparatorChanged = {},
        )
    }
}
