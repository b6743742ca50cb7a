/*
 * Callback for item presses in search, overloaded for saved LocationRealm places and SearchResult
 * suggestions, each with a LocationAction.
 */
package com.elnevia.android.ui.search

import com.elnevia.realmmodule.LocationRealm
import com.elnevia.sdkwrapper.model.SearchResult

interface OnItemSearchPressed {
    fun onItemPressed(savedPlace: LocationRealm, action: LocationAction, isSavedLocation: Boolean)
    fun onItemPressed(suggestion: SearchResult, action: LocationAction, isSavedLocation: Boolean)
}
