/*
 * Base for map presenters: subclasses expose a list of actions and override only the no-op event
 * hooks they need.
 */
package com.elnevia.android.ui.map.viewmodel.presenter

import com.elnevia.android.ui.map.action.MapAction
import com.elnevia.mapconnector.model.LatLngLocation

abstract class BaseMapPresenter {

    var zoomLevel = 19f

    /**
     * MapInternalViewModel.getActions reads this on every call.
     */
    abstract val state: List<MapAction>

    open fun onMapStartMoving() {}

    open fun onMapMoving() {}

    open fun onMapIdle() {}

    open fun onCurrentLocationChanged(currentLocation: LatLngLocation) {}

    open fun onMapClick() {}

    open fun onInternetConnectionChanged(hasInternet: Boolean) {}

    open fun onLocationAvailabilityChanged(isLocationActive: Boolean) {}
}
