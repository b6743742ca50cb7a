/*
 * Copies a location update into the location button status and the map state, and saves any
 * reported coordinates as the last known location.
 */
package com.elnevia.android.ui.map.delegate

import com.elnevia.components.compose.maps.state.LocationStatus
import com.elnevia.core.data.model.LocationState

import kotlinx.coroutines.flow.update

internal suspend fun MapDelegateImpl.observeLocationState(locationState: LocationState) {

    // valueOf throws if the status name has no matching LocationStatus constant.
    val status = LocationStatus.valueOf(locationState.status.name)

    _buttonState.update {
        it.copy(myLocationButtonStatus = status)
    }

    // This only switches the layer on and never switches it off.
    if (!_mapState.value.isMyLocationEnabled && status != LocationStatus.INACTIVE) {
        _mapState.update {
            it.copy(
                isMyLocationEnabled = true
            )
        }
    }

    // Save last known location
    locationState.location?.let {
        saveLastKnownLocation(it.latitude, it.longitude)
    }
}
