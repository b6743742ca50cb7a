/*
 * Top-level composable lambdas, each rendering one localized Text from the settings module's
 * string resources, plus two preview lambdas that show ElneviaPreferencesScreen. The text lambdas
 * share a few layouts: titles use titleMedium with no inset, option labels use the default text
 * style with a 16 dp start inset, and the single description uses bodyMedium in the design
 * library's outlineMedium colour. Because they are top-level vals, each lambda is created once and
 * the same instance is passed wherever it is used. The previews wrap the screen in a Scaffold,
 * pass its padding as the modifier, and use no-op callbacks with fixed sample state.
 */
package com.elnevia.android.feature.settings.elneviaPreferences

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.elnevia.android.feature.settings.R
import com.elnevia.design.library.ui.theme.w3wColorScheme

/**
 * Heading text in titleMedium with no padding, so it sits flush with the start edge, unlike the 16
 * dp-inset option labels below.
 */
internal val secondaryLanguageTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.settings_w3w_preferences_secondary_language_title),
        style = MaterialTheme.typography.titleMedium
    )
}

/**
 * Secondary text: bodyMedium in outlineMedium, an extension colour from the design library's
 * w3wColorScheme rather than a Material3 scheme colour.
 */
internal val secondaryLanguageDescription: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.settings_w3w_preferences_secondary_language_description),
        color = MaterialTheme.w3wColorScheme.outlineMedium,
        style = MaterialTheme.typography.bodyMedium
    )
}

/**
 * Heading styled like secondaryLanguageTitle: titleMedium, no inset.
 */
internal val latitudeLongitudeLabel: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.displaySettings_latitudeLongitude),
        style = MaterialTheme.typography.titleMedium
    )
}

/**
 * Option label with the default text style, indented 16 dp from the start edge.
 */
internal val decimalDegrees: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.displaySettings_decimalDegrees),
        modifier = Modifier.padding(start = 16.dp)
    )
}

/**
 * Same layout as decimalDegrees; only the string resource differs.
 */
internal val degreesMinutesSeconds: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.displaySettings_degreesMinutesSeconds),
        modifier = Modifier.padding(start = 16.dp)
    )
}

/**
 * Same layout as decimalDegrees; only the string resource differs.
 */
internal val degreesDecimalMinutes: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.displaySettings_degreesDecimalMinutes),
        modifier = Modifier.padding(start = 16.dp)
    )
}

/**
 * Same layout as decimalDegrees; only the string resource differs.
 */
internal val longitudeLatitude: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.displaySettings_longitudeLatitude),
        modifier = Modifier.padding(start = 16.dp)
    )
}

/**
 * Heading with the same titleMedium, no-inset layout as latitudeLongitudeLabel.
 */
internal val britishNational: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.displaySettings_britishNational),
        style = MaterialTheme.typography.titleMedium
    )
}

/**
 * Option label with the default style and a 16 dp start inset, the same layout as the coordinate
 * option labels above.
 */
internal val eastingNorthing: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.displaySettings_eastingNorting),
        modifier = Modifier.padding(start = 16.dp)
    )
}

/**
 * Same layout as eastingNorthing; only the string resource differs.
 */
internal val sixDigit: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.displaySettings_6digit),
        modifier = Modifier.padding(start = 16.dp)
    )
}

/**
 * Same layout as eastingNorthing; only the string resource differs.
 */
internal val eightDigit: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.displaySettings_8digit),
        modifier = Modifier.padding(start = 16.dp)
    )
}

/**
 * Same layout as eastingNorthing; only the string resource differs.
 */
internal val tenDigit: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.displaySettings_10digit),
        modifier = Modifier.padding(start = 16.dp)
    )
}


// Preview content
internal val elneviaPreferencesScreenPreview: @Composable () -> Unit = {
    Scaffold { paddingValues ->
        ElneviaPreferencesScreen(
            state = ElneviaPreferencesState(
                w3wLanguagePref = ElneviaPreferencesOption.entries[3],
                autosuggestEnabled = false,
                sampleWords = "congratulations.congratulations.congratulations",
                sampleCoordsLat = 51.520847,
                sampleCoordsLng = -0.195521,
                sampleCoordsFormatted = "41.233456, -0.123456"
            ),
            onW3wDisplayFormatChange = {},
            onBack = {},
            modifier = Modifier.padding(paddingValues)
        )
    }
}

/**
 * entries[3] picks an option by declaration order, so reordering ElneviaPreferencesOption
 * changes what this preview shows, and fewer than four entries makes it throw. The state matches
 * the preview above.
 */
internal val elneviaPreferencesScreenPreviewNoContent: @Composable () -> Unit = {
    Scaffold { paddingValues ->
        ElneviaPreferencesScreen(
            state = ElneviaPreferencesState(
                w3wLanguagePref = ElneviaPreferencesOption.entries[3],
                autosuggestEnabled = false,
                sampleWords = "congratulations.congratulations.congratulations",
                sampleCoordsLat = 51.520847,
                sampleCoordsLng = -0.195521,
                sampleCoordsFormatted = "41.233456, -0.123456"
            ),
            onW3wDisplayFormatChange = {},
            onBack = {},
            modifier = Modifier.padding(paddingValues)
        )
    }
}
