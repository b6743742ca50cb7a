/*
 * Builds the accessibility labels for the map buttons from string resources, choosing the map-type
 * label from the current map type.
 */
package com.elnevia.feature.mapview.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.elnevia.components.compose.maps.buttons.W3WMapButtonsDefault
import com.elnevia.components.compose.maps.models.W3WMapType
import com.fenrera.resources.R

@Composable
internal fun mapButtonContentDescription(mapType: W3WMapType) =
    W3WMapButtonsDefault.defaultContentDescription(
        myLocation = stringResource(id = R.string.acc_map_my_location),
        recallLocation = stringResource(id = R.string.acc_recall_button),
        mapType = when (mapType) {
            // Normal and terrain maps share the regular label, so a terrain map is announced as
            // regular.
            W3WMapType.NORMAL, W3WMapType.TERRAIN -> stringResource(id = R.string.acc_map_type_regular)
            // Satellite and hybrid share the satellite label; this when has no else branch, so
            // adding a map type breaks compilation until it is mapped here.
            W3WMapType.SATELLITE, W3WMapType.HYBRID -> stringResource(id = R.string.acc_map_type_sattelite)
        }
    )
