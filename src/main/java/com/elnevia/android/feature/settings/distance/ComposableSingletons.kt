/*
 * Holds composable lambdas as singleton values for the distance units screen: two option labels
 * and several previews. Each preview builds the same fixed state (imperial units, options 1 to 6,
 * separator option 1) and renders DistanceUnitsScreen with no-op callbacks. The screen is drawn on
 * its own, inside a Scaffold, and inside a Scaffold forced to right-to-left layout. The Scaffold
 * previews pass content lambdas, which receive the Scaffold's inner padding and apply it as the
 * screen's modifier.
 */
package com.elnevia.android.feature.settings.distance

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import com.elnevia.android.feature.settings.R

internal object ComposableSingletons {

    internal object DistanceUnitsScreenKt {

        /**
         * Label text is resolved from string resources during composition, so it follows the
         * device locale, and both labels share titleMedium styling.
         */
        val metricLabel: @Composable () -> Unit = {
            Text(
                text = stringResource(R.string.menu_distance_units_metric),
                style = MaterialTheme.typography.titleMedium
            )
        }

        val imperialLabel: @Composable () -> Unit = {
            Text(
                text = stringResource(R.string.menu_distance_units_imperial),
                style = MaterialTheme.typography.titleMedium
            )
        }

        /**
         * Unlike the Scaffold variants, this preview fills the whole area and paints the theme
         * background itself.
         */
        val screenPreview: @Composable () -> Unit = {
            val previewState = DistanceUnitsScreenViewModel.DistanceUnitsScreenState(
                isMetricUnits = false,
                listOfOptions = listOf(1, 2, 3, 4, 5, 6),
                separatorOption = 1
            )
            DistanceUnitsScreen(
                state = previewState,
                onUnitChanged = {},
                onSeparatorChanged = {},
                modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)
            )
        }

        /**
         * The parameter named childModifier is the PaddingValues that Scaffold hands its content,
         * and it is converted to a padding modifier.
         */
        val scaffoldContentPreview: @Composable (PaddingValues) -> Unit = { childModifier ->
            val previewState = DistanceUnitsScreenViewModel.DistanceUnitsScreenState(
                isMetricUnits = false,
                listOfOptions = listOf(1, 2, 3, 4, 5, 6),
                separatorOption = 1
            )
            DistanceUnitsScreen(
                state = previewState,
                onUnitChanged = {},
                onSeparatorChanged = {},
                modifier = Modifier.padding(childModifier)
            )
        }

        val scaffoldPreview: @Composable () -> Unit = {
            Scaffold(content = scaffoldContentPreview)
        }

        /**
         * Overrides LocalLayoutDirection only for the screen inside, so its rows mirror to
         * right-to-left while the surrounding Scaffold keeps the ambient direction.
         */
        val rtlScaffoldContent: @Composable (PaddingValues) -> Unit = { childModifier ->
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                val previewState = DistanceUnitsScreenViewModel.DistanceUnitsScreenState(
                    isMetricUnits = false,
                    listOfOptions = listOf(1, 2, 3, 4, 5, 6),
                    separatorOption = 1
                )
                DistanceUnitsScreen(
                    state = previewState,
                    onUnitChanged = {},
                    onSeparatorChanged = {},
                    modifier = Modifier.padding(childModifier)
                )
            }
        }

        /**
         * Same as scaffoldPreview, but with the right-to-left content.
         */
        val rtlScaffoldPreview: @Composable () -> Unit = {
            Scaffold(content = rtlScaffoldContent)
        }

    }

}
