package com.elnevia.android.ui.map.viewmodel

/**
 * Moves the map to the user's current location if requested.
 * Checks the [MapViewModel]'s state to determine if moving to the user's location is needed.
 *
 * @param model The [MapViewModel] from which the location request is checked.
 */
internal fun goToMyLocationIfRequested(model: MapViewModel) {
    // Does nothing unless the flag is set; the flag is only read here, never reset.
    if (model.isGoToMyLocationAfterALocationUpdate) {
        model.goToMyLocation()
    }
}
