/*
 * Holds the saved named places, an empty list by default.
 */
package com.elnevia.android.ui.map.uimodels

import com.elnevia.mapsearch.model.NamedPlace

data class SavedPlacesUiModel(
    var places: List<NamedPlace> = emptyList()
)
