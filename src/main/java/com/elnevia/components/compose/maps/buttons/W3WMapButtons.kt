/*
 * Draws the buttons that float over the map: a column with up to three 48 dp buttons, spaced 12 dp
 * apart, plus a my-location button that can also be used on its own. Each button in the column is
 * gated by its own show flag. The composables hold no state: bearing, map type, location status
 * and recall rotation all come from the caller, and clicks go back out through callbacks. After
 * each layout pass, the recall button also reports its center in root pixels through
 * onRecallPositionProvided.
 */
package com.elnevia.components.compose.maps.buttons

import android.graphics.PointF
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.elnevia.components.compose.maps.models.W3WMapType
import com.elnevia.components.compose.maps.state.LocationStatus

/**
 * The my-location button: the arrow turns with the map [bearing]; it is dimmed while the location
 * is [LocationStatus.SEARCHING] and shows the location presence when [showLocationPresence].
 */
@Composable
fun MyLocationButton(
    bearing: Float,
    showLocationPresence: Boolean,
    locationStatus: LocationStatus,
    onClickCallback: () -> Unit,
    modifier: Modifier = Modifier,
    contentDescription: String = W3WMapButtonsDefault.defaultContentDescription().myLocation,
) {
    // The label is set on the button through semantics. The icon's own description is null, so the
    // button is described once.
    FilledIconButton(
        onClick = onClickCallback,
        modifier = modifier
            .size(48.dp)
            .semantics { this.contentDescription = contentDescription }
    ) {
        // The filled LocationOn icon is shown only when presence is wanted and the status is
        // ACTIVE; for example, ACTIVE with showLocationPresence false still shows Place. The icon
        // is rotated by the negative bearing (bearing 30 gives -30 degrees), and it is drawn at
        // half opacity only while SEARCHING.
        Icon(
            imageVector = if (showLocationPresence && locationStatus == LocationStatus.ACTIVE) Icons.Filled.LocationOn else Icons.Filled.Place,
            contentDescription = null,
            modifier = Modifier
                .rotate(-bearing)
                .alpha(if (locationStatus == LocationStatus.SEARCHING) 0.5f else 1f)
        )
    }
}

/**
 * The buttons column over the map; each button shows only when its feature is on.
 */
@Composable
internal fun W3WMapButtons(
    modifier: Modifier,
    contentDescription: W3WMapButtonsDefault.ContentDescription,
    bearing: Float,
    mapType: W3WMapType,
    locationStatus: LocationStatus,
    isMyLocationEnabled: Boolean,
    showMapSwitch: Boolean,
    showMyLocation: Boolean,
    showRecall: Boolean,
    recallRotation: Float,
    onMapTypeSwitch: () -> Unit,
    onMyLocationClick: () -> Unit,
    onRecallClick: () -> Unit,
    onRecallPositionProvided: (PointF) -> Unit,
) {
    // Alignment.End lines the buttons up on the right edge. From top to bottom the order is
    // recall, map switch, my location.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.End
    ) {
        if (showRecall) {
            FilledIconButton(
                onClick = onRecallClick,
                modifier = Modifier
                    .size(48.dp)
                    .semantics { this.contentDescription = contentDescription.recallLocation }
                    .onGloballyPositioned {
                        // boundsInRoot is measured against the root layout, not the screen or the
                        // map. This callback runs whenever the global position may have changed,
                        // so the center can be reported many times.
                        val center = it.boundsInRoot().center
                        onRecallPositionProvided(PointF(center.x, center.y))
                    }
            ) {
                // recallRotation is applied to the arrow in degrees.
                Icon(Icons.Filled.ArrowForward, null, Modifier.rotate(recallRotation))
            }
        }
        if (showMapSwitch) {
            FilledIconButton(
                onClick = onMapTypeSwitch,
                modifier = Modifier
                    .size(48.dp)
                    .semantics { this.contentDescription = contentDescription.mapType }
            ) {
                // NORMAL and TERRAIN show "SAT"; SATELLITE and HYBRID show "MAP".
                Text(
                    text = if (mapType == W3WMapType.NORMAL || mapType == W3WMapType.TERRAIN) "SAT" else "MAP",
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
        if (showMyLocation) {
            // The map's isMyLocationEnabled flag becomes showLocationPresence, and the column's
            // label replaces the default description.
            MyLocationButton(
                bearing = bearing,
                showLocationPresence = isMyLocationEnabled,
                locationStatus = locationStatus,
                onClickCallback = onMyLocationClick,
                contentDescription = contentDescription.myLocation
            )
        }
    }
}
