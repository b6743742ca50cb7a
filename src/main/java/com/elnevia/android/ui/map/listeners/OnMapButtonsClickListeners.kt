/*
 * Callbacks for the map screen's buttons, one per button action.
 */
package com.elnevia.android.ui.map.listeners

interface OnMapButtonsClickListeners {
    fun onPromptSatelliteClick()
    fun onReturnToSelectedClick()
    fun onMapTypeChangeClick()
    fun onMyLocationClick()
}
