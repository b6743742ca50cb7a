/*
 * Callbacks a search screen implements to handle delete and location actions on saved places and
 * search suggestions.
 */
package com.elnevia.android.ui.search.adapter

import android.content.Context
import com.elnevia.android.ui.search.LocationAction
import com.elnevia.realmmodule.LocationRealm
import com.elnevia.sdkwrapper.model.SearchResult

interface SearchViewActions {
    fun onDeleteSelected(savedPlace: LocationRealm, context: Context)
    /**
     * isSavedLocation accompanies the chosen action, letting one handler treat saved and unsaved
     * entries differently.
     */
    fun onSavedPlaceAction(
        savedPlace: LocationRealm,
        action: LocationAction,
        isSavedLocation: Boolean
    )
    fun onSuggestionAction(
        suggestion: SearchResult,
        action: LocationAction,
        isSavedLocation: Boolean
    )
}
