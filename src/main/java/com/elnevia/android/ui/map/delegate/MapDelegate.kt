/*
 * Declares the map contract used by screens: observable map, button, provider and GPS-accuracy
 * state as StateFlows, two snapshot properties, and entry points for map actions, deep-link
 * selections, and a setup call taking a CoroutineScope paired with a cleanup call.
 */
package com.elnevia.android.ui.map.delegate

import com.elnevia.android.ui.main.uimodels.GpsAccuracyModel
import com.elnevia.components.compose.maps.MapProvider
import com.elnevia.components.compose.maps.state.W3WButtonsState
import com.elnevia.components.compose.maps.state.W3WMapState
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.mapmodel.SavedPlace
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

interface MapDelegate {
    val mapState: StateFlow<W3WMapState>
    val mapButtonsState: StateFlow<W3WButtonsState>
    val mapProvider: StateFlow<MapProvider>
    /**
     * The flow's value type is nullable, so observers must handle a null current value.
     */
    val lowGpsAccuracyWarning: StateFlow<GpsAccuracyModel?>

    /**
     * Plain properties rather than flows: callers read whatever value is current when accessed and
     * are not notified of changes.
     */
    val lastKnownLocation: W3WCoordinates?
    val selectedSavedLocation: SavedPlace?

    fun onMapAction(action: MapAction)
    fun onSelectDeepLinkLocation(location: W3WCoordinates, address: String, isFromContentScreen: Boolean)
    fun onGoToMyLocationFromDeepLink(deeplinkKey: String, url: String?)
    fun initMapDelegate(scope: CoroutineScope)
    fun cleanupMapDelegate()
}
