package com.elnevia.android.ui.map.delegate

/**
 * Convenience method to refresh markers with current saved places
 */
internal suspend fun MapDelegateImpl.refreshSavedPlaceMarkers() {
    // Reads the presenter's list at call time, so markers match its current contents.
    updateMarkers(savedLocationsAndListsPresenter.getSavedPlaceModelList())
}
