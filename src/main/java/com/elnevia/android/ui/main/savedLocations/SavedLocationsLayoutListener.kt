/*
 * Highlights a saved location by its three-word address once the observed view has been laid out.
 * This lets the list scroll or draw against real sizes.
 */
package com.elnevia.android.ui.main.savedLocations

import android.view.View

class SavedLocationsLayoutListener(private val activity: SavedLocationsActivity, private val threeWordAddress: String) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Unregisters itself first, so the highlight runs only on the first layout change after
        // registration.
        v.removeOnLayoutChangeListener(this)
        activity.listViewController?.highlightLocation(threeWordAddress)
    }
}
