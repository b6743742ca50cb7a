package com.elnevia.android.ui.map.delegate

/**
 * Convenience method to refresh markers with current saved places
 */
private suspend fun MapDelegateImpl.refreshSavedPlaceMarkers() {
    // Reads the presenter's list at call time, so markers match its current contents.
    updateMarkers(savedLocationsAndListsPresenter.savedPlaceModelList)
}
