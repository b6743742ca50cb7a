/*
 * Holds prebuilt composable lambdas for the map type settings screen: four titleMedium titles read
 * from string resources, and two previews. Each preview wraps MapTypeScreen in a Scaffold whose
 * content lambda receives the inner padding and applies it as the screen's modifier. Both previews
 * show the Google provider with the normal map selected, and both ignore selection.
 */
package com.elnevia.android.feature.settings.maptype

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.elnevia.android.feature.settings.R
import com.elnevia.preferences.AppPrefsManager

object ComposableSingletonsMapTypeScreenKt {
    /**
     * Each title lambda resolves its string during composition, so it must be invoked from a
     * composable context.
     */
    internal val mapTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.menu_default_map_type_map),
            style = MaterialTheme.typography.titleMedium,
        )
    }

    internal val satelliteTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.menu_satellite),
            style = MaterialTheme.typography.titleMedium,
        )
    }

    internal val googleMapsTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.menu_google_map),
            style = MaterialTheme.typography.titleMedium,
        )
    }

    internal val mapboxTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.menu_mapbox_map),
            style = MaterialTheme.typography.titleMedium,
        )
    }

    /**
     * Preview state: Google provider, normal map. The selection callback does nothing.
     * Applying the Scaffold's inner padding keeps the content clear of its bars.
     */
    internal val previewContent: @Composable (PaddingValues) -> Unit = { it ->
        MapTypeScreen(
            MapPreferencesState(
                mapProvider = AppPrefsManager.MapType.GOOGLE,
                isNormalMap = true,
            ),
            {
            },
            modifier = (Modifier.padding(it)),
        )
    }

    /**
     * Passes previewContent directly as the Scaffold content, so the padding that lambda reads is
     * the Scaffold's inner padding.
     */
    internal val previewScaffold: @Composable () -> Unit = {
        Scaffold(
            content = previewContent,
        )
    }

    /**
     * Builds the same state and no-op callback as previewContent, so changing one preview leaves
     * the other as it is.
     */
    internal val secondPreviewContent: @Composable (PaddingValues) -> Unit = { it ->
        MapTypeScreen(
            MapPreferencesState(
                mapProvider = AppPrefsManager.MapType.GOOGLE,
                isNormalMap = true,
            ),
            {},
            modifier = (Modifier.padding(it)),
        )
    }

    internal val secondPreviewScaffold: @Composable () -> Unit = {
        Scaffold(
            content = secondPreviewContent,
        )
    }
}
