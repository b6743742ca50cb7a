/*
 * Loads grid lines for a map rectangle from the repository into the map state, first skipping
 * inverted bounds or calls that shouldCalculateGrid rejects.
 */
package com.elnevia.android.ui.map.delegate

import com.elnevia.components.compose.maps.mapper.toW3WGridLines
import com.elnevia.core.types.common.W3WResult
import com.elnevia.core.types.geometry.W3WRectangle
import kotlinx.coroutines.flow.update
import timber.log.Timber

internal suspend fun MapDelegateImpl.loadGrid(gridBound: W3WRectangle) {
    // Bounds whose southwest longitude lies east of the northeast longitude are skipped
    if (gridBound.southwest.lng > gridBound.northeast.lng) return
    if (!shouldCalculateGrid(lastProcessedGridBound, _mapState.value.cameraState)) return
    when (val result = elneViaRepository.gridSection(gridBound)) {
        is W3WResult.Success -> {
            _mapState.update {
                it.copy(gridLines = result.value.toW3WGridLines())
            }
            // Recorded only on success, so after a failed fetch the previous bound stays the point
            // of comparison for the next call.
            lastProcessedGridBound = gridBound
        }

        is W3WResult.Failure -> {
            Timber.tag("MapDelegate").w("Failed to load grid: ${result.error}")
        }
    }
}
