package com.elnevia.feature.mapview.navigation

import com.elnevia.feature.mapview.model.MapViewMarker
import kotlinx.serialization.Serializable

/**
 * Describes where the map view gets its markers from.
 */
@Serializable
sealed class MarkerSource {
    /** Markers are provided directly. */
    @Serializable
    data class Direct(val markers: List<MapViewMarker>) : MarkerSource()

    /** Markers come from a saved list identified by [listId]. */
    @Serializable
    data class SavedList(val listId: Long) : MarkerSource()

    /** Markers come from a shared list identified by [listId]. */
    @Serializable
    data class SharedList(val listId: Long) : MarkerSource()
}
