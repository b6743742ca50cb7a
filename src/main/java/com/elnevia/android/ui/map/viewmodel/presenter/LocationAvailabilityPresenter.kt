/*
 * Tracks whether location is active and turns that flag into banner and icon actions.
 */
package com.elnevia.android.ui.map.viewmodel.presenter

import com.elnevia.android.ui.map.action.MapAction

class LocationAvailabilityPresenter : BaseMapPresenter() {

    /**
     * Starts true, so the banner stays hidden before any update.
     */
    private var isLocationActive = true

    override val state: List<MapAction>
        get() {
            val list = mutableListOf<MapAction>()

            if (isLocationActive) {
                list.add(MapAction.HideLocationBanner())
            } else {
                list.add(MapAction.ShowLocationBanner())
            }

            // Always added, so false gives ShowLocationBanner, ChangeMyLocationIcon(false).
            list.add(MapAction.ChangeMyLocationIcon(isLocationActive))

            return list
        }

    override fun onLocationAvailabilityChanged(isLocationActive: Boolean) {
        this.isLocationActive = isLocationActive
    }
}
