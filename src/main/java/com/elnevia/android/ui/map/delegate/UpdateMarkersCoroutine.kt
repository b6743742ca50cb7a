package com.elnevia.android.ui.map.delegate

import com.elnevia.android.offlinesync.SavedPlaceModel
import com.elnevia.android.ui.map.delegate.MapDelegateImpl.MarkerSourceSnapshot
import com.elnevia.android.ui.map.delegate.MapDelegateImpl.MarkerUpdateRequest
import com.elnevia.components.compose.maps.mapper.toW3WMarker
import com.elnevia.core.types.common.W3WResult
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.language.W3WRFC5646Language
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Each (place, list) pair gets its own marker key, so a place in several lists yields several
 * markers.
 */
internal suspend fun MapDelegateImpl.updateMarkersCoroutine(savedPlaceModel: List<SavedPlaceModel>) {
    // Pre-filter: build source snapshots, diff against cache, collect only what needs updating
    val validKeys = mutableSetOf<String>()
    val orderedKeys = mutableListOf<String>()
    val placesToUpdate = mutableMapOf<String, Pair<SavedPlaceModel, MutableList<MarkerUpdateRequest>>>()
    val changedSnapshots = mutableMapOf<String, MarkerSourceSnapshot>()

    for (place in savedPlaceModel) {
        for (listId in place.listIds) {
            val lid = listId.toLong()
            val key = getMarkerKey(place.id, lid)
            val color = getMarkerColorFromListId(lid)
            val snapshot = MarkerSourceSnapshot(place.id, lid, place.lat, place.lng, place.threeWordAddress, color.background.value.toLong())

            validKeys.add(key)
            orderedKeys.add(key)

            // The snapshot is cached only once its marker is made, so an unchanged snapshot is never
            // fetched again and a failed fetch is tried again at the next refresh.
            if (markerSourceCache[key] != snapshot) {
                // Requests are grouped by place id, so a place in three lists still costs one
                // convertTo3wa call.
                placesToUpdate.getOrPut(place.id) { place to mutableListOf() }.second
                    .add(MarkerUpdateRequest(lid, color))
                changedSnapshots[key] = snapshot
            }
        }
    }

    // Remove stale markers
    markerCache.keys.minus(validKeys).forEach {
        markerCache.remove(it)
        markerSourceCache.remove(it)
    }

    // Parallel fetch for changed markers only (grouped by placeId to avoid duplicate API calls)
    val updatedMarkers = coroutineScope {
        // A failed conversion becomes an empty list. A thrown exception cancels the sibling
        // fetches and leaves this function.
        placesToUpdate.map { (_, value) ->
            async(Dispatchers.IO) {
                val (place, updates) = value
                val result = elneViaRepository.convertTo3wa(
                    W3WCoordinates(place.lat, place.lng),
                    W3WRFC5646Language.EN_GB
                )
                when (result) {
                    is W3WResult.Failure -> {
                        Timber.tag("MapDelegate").e("Failed to convert marker: ${result.error}")
                        emptyList()
                    }
                    is W3WResult.Success -> {
                        val address = result.value.copy(place.threeWordAddress)
                        updates.map { request ->
                            val marker = address.toW3WMarker(request.color)
                            getMarkerKey(place.id, request.listId) to marker
                        }
                    }
                }
            }
        }.awaitAll()
    }.flatten()

    // Update marker cache
    for ((key, marker) in updatedMarkers) {
        markerCache[key] = marker
        markerSourceCache[key] = changedSnapshots.getValue(key)
    }

    // Map valid entries to markers in proper order
    val validMarkers = orderedKeys.mapNotNull { markerCache[it] }

    // Update state
    _mapState.update {
        it.copy(markers = validMarkers.toImmutableList())
    }
}
