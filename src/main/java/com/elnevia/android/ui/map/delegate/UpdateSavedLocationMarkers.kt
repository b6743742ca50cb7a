/*
 * Forwards the saved place list to updateMarkers unchanged.
 */
package com.elnevia.android.ui.map.delegate

import com.elnevia.android.offlinesync.SavedPlaceModel

internal suspend fun MapDelegateImpl.updateSavedLocationMarkers(model: List<SavedPlaceModel>) {
    updateMarkers(model)
}
