/*
 * Mutable state for one saved-locations list; every field has a default, so an empty instance can
 * be built and filled in later.
 */
package com.elnevia.android.ui.main.savedLocations.model

import com.elnevia.core.types.geometry.W3WCoordinates

data class SavedLocationsModel(
    var listId: Long = -1L,
    var listTitle: String = "",
    var listType: Int = 0,
    var listColor: String = "list_color_00",
    var isSharedList: Boolean = false,
    var currentLocation: W3WCoordinates? = null
)
