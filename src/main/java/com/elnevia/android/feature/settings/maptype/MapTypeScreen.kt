/*
 * Draws a scrollable settings screen where the user picks a map style (normal or satellite) and a
 * map provider (Google or Mapbox). The screen keeps no selection state of its own. The chosen
 * style and provider shown are read from the MapPreferencesState passed in, and every click only
 * sends a MapPreferencesAction through onAction. A new choice therefore appears only once the
 * caller recomposes with an updated state. MapTypeScreen stacks an info banner, MapTypeList, a
 * divider and MapProviderList in one Column, handing the same state and callback to both lists.
 */
package com.elnevia.android.feature.settings.maptype

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.elnevia.android.feature.settings.R
import com.elnevia.android.feature.settings.components.SettingsDefaults
import com.elnevia.android.feature.settings.components.SettingsHeader
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.design.library.ui.theme.w3wColorScheme
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.templates.ui.notification.NotificationColor
import com.elnevia.templates.ui.notification.NotificationType
import com.elnevia.templates.ui.notification.banner.W3WNotificationBanner
import com.elnevia.templates.ui.notification.banner.rememberW3WNotificationBannerState
import com.elnevia.templates.ui.testtags.W3WTestTags

/**
 * The caller's modifier is applied first and fillMaxWidth, the test tag and scrolling are chained
 * after it, so a caller-supplied background covers the whole column, as both previews rely on.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MapTypeScreen(
    state: MapPreferencesState,
    onAction: (MapPreferencesAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Vertical scrolling keeps the banner and both lists reachable on short screens, and
    // rememberScrollState keeps the scroll position across recompositions.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .w3wTestTag("settings.mapType.root")
            .verticalScroll(rememberScrollState())
    ) {
        // The banner state is created with isVisible set to true, and its colors are all taken
        // from the current MaterialTheme, so the banner follows the day or night theme chosen by
        // the caller.
        W3WNotificationBanner(
            state = rememberW3WNotificationBannerState(
                isVisible = true,
                type = NotificationType.NORMAL,
                description = UiText.StringResource(R.string.settings_map_type_info_banner)
            ),
            notificationColor = NotificationColor(
                containerColor = MaterialTheme.colorScheme.inversePrimary,
                textColor = MaterialTheme.colorScheme.onSecondaryContainer,
                negativeButtonBackgroundColor = Color.Transparent,
                negativeButtonContentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                positiveButtonBackgroundColor = MaterialTheme.colorScheme.secondary,
                positiveButtonContentColor = MaterialTheme.colorScheme.onSecondary
            ),
            modifier = Modifier.fillMaxWidth()
        )

        MapTypeList(state, onAction)

        HorizontalDivider(color = SettingsDefaults.dividerColor)

        MapProviderList(state, onAction)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MapTypeList(state: MapPreferencesState, onAction: (MapPreferencesAction) -> Unit) {
    // Normal and satellite share the single boolean isNormalMap, so exactly one of the two radio
    // buttons below is selected at any time: true selects normal and false selects satellite.
    SettingsHeader(text = stringResource(R.string.menu_map_type))

    // The radio button and the whole row both send ChangeNormalMap(true), so a tap anywhere on the
    // row has the same effect. Tapping the row that is already selected still sends the action
    // again.
    ListItem(
        headlineContent = {
            Text(
                text = stringResource(R.string.menu_normal),
                style = MaterialTheme.typography.bodyMedium
            )
        },
        trailingContent = {
            RadioButton(
                selected = state.isNormalMap,
                onClick = { onAction(MapPreferencesAction.ChangeNormalMap(true)) },
                colors = SettingsDefaults.radioButtonColors()
            )
        },
        colors = SettingsDefaults.listItemColors(),
        modifier = Modifier
            .w3wTestTag(W3WTestTags.Settings.MapType.type("normal"))
            .clickable {
                onAction(MapPreferencesAction.ChangeNormalMap(true))
            }
    )

    HorizontalDivider(color = SettingsDefaults.dividerColor)

    // Satellite is shown as selected through the negation of isNormalMap and sends
    // ChangeNormalMap(false), the mirror of the normal row above.
    ListItem(
        headlineContent = {
            Text(
                text = stringResource(R.string.menu_satellite),
                style = MaterialTheme.typography.bodyMedium
            )
        },
        trailingContent = {
            RadioButton(
                selected = !state.isNormalMap,
                onClick = { onAction(MapPreferencesAction.ChangeNormalMap(false)) },
                colors = SettingsDefaults.radioButtonColors()
            )
        },
        colors = SettingsDefaults.listItemColors(),
        modifier = Modifier
            .w3wTestTag(W3WTestTags.Settings.MapType.type("satellite"))
            .clickable {
                onAction(MapPreferencesAction.ChangeNormalMap(false))
            }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MapProviderList(state: MapPreferencesState, onAction: (MapPreferencesAction) -> Unit) {
    // Each provider row is selected when state.mapProvider equals that row's MapType value. If
    // mapProvider holds any value other than GOOGLE or MAPBOX, neither radio button is selected.
    SettingsHeader(text = stringResource(id = R.string.menu_map_provider))

    // Google
    ListItem(
        headlineContent = {
            Text(
                text = stringResource(R.string.menu_google_map),
                style = MaterialTheme.typography.bodyMedium
            )
        },
        trailingContent = {
            RadioButton(
                selected = state.mapProvider == AppPrefsManager.MapType.GOOGLE,
                onClick = { onAction(MapPreferencesAction.ChangeMapProvider(AppPrefsManager.MapType.GOOGLE)) },
                colors = SettingsDefaults.radioButtonColors()
            )
        },
        colors = SettingsDefaults.listItemColors(),
        modifier = Modifier
            .w3wTestTag(W3WTestTags.Settings.MapType.provider("GOOGLE"))
            .clickable {
                onAction(MapPreferencesAction.ChangeMapProvider(AppPrefsManager.MapType.GOOGLE))
            }
    )

    HorizontalDivider(color = SettingsDefaults.dividerColor)

    // Mapbox
    val enabled = !state.isMapboxDisabledForChina
    // When isMapboxDisabledForChina is true, enabled becomes false. This disables both the radio
    // button and the row click, adds the unavailable notice as supporting text and dims the row to
    // half opacity. If mapProvider is already MAPBOX while disabled, the radio button still shows
    // as selected, only greyed out.
    ListItem(
        headlineContent = {
            Text(
                text = stringResource(R.string.menu_mapbox_map),
                style = MaterialTheme.typography.bodyMedium
            )
        },
        supportingContent = {
            if (state.isMapboxDisabledForChina) {
                Text(
                    text = stringResource(R.string.mapbox_currently_unavailable),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.w3wColorScheme.outlineMedium
                )
            }
        },
        trailingContent = {
            RadioButton(
                selected = state.mapProvider == AppPrefsManager.MapType.MAPBOX,
                enabled = enabled,
                onClick = { onAction(MapPreferencesAction.ChangeMapProvider(AppPrefsManager.MapType.MAPBOX)) },
                colors = SettingsDefaults.radioButtonColors()
            )
        },
        colors = SettingsDefaults.listItemColors(),
        modifier = Modifier
            .w3wTestTag(W3WTestTags.Settings.MapType.provider("MAPBOX"))
            .clickable(enabled = enabled) {
                onAction(MapPreferencesAction.ChangeMapProvider(AppPrefsManager.MapType.MAPBOX))
            }
            .alpha(if (state.isMapboxDisabledForChina) 0.5f else 1.0f)
    )

    HorizontalDivider(color = SettingsDefaults.dividerColor)
}

/**
 * The day preview shows normal map with Google. onAction does nothing here, so taps do not change
 * the selection. The background modifier is passed in because the screen draws no background of
 * its own.
 */
@Preview(name = "DAY MODE")
@Composable
fun PreviewMapTypeScreenDay() {
    W3WTheme(darkTheme = false) {
        MapTypeScreen(
            state = MapPreferencesState(
                isNormalMap = true,
                mapProvider = AppPrefsManager.MapType.GOOGLE
            ),
            onAction = {},
            modifier = Modifier.background(MaterialTheme.colorScheme.background)
        )
    }
}

/**
 * The night preview shows the other choice in each list, satellite with Mapbox, so both selection
 * states of every radio pair appear across the two previews. isMapboxDisabledForChina is not set
 * here, so the Mapbox row appears enabled.
 */
@Preview(name = "NIGHT MODE")
@Composable
fun PreviewMapTypeScreenNight() {
    W3WTheme(darkTheme = true) {
        MapTypeScreen(
            state = MapPreferencesState(
                isNormalMap = false,
                mapProvider = AppPrefsManager.MapType.MAPBOX
            ),
            onAction = {},
            modifier = Modifier.background(MaterialTheme.colorScheme.background)
        )
    }
}
