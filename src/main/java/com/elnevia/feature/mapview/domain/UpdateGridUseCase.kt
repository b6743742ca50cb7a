/*
 * Decides whether the map grid lines need fetching and, if so, fetches the grid section for the
 * given bound from the repository and maps a success into W3WGridLines. No state is kept here: the
 * caller passes in the last processed bound. Any null result means no new grid, whether the work
 * was skipped, the bound was rejected or the fetch failed.
 */
package com.elnevia.feature.mapview.domain

import com.elnevia.components.compose.maps.W3WMapDefaults
import com.elnevia.components.compose.maps.mapper.toW3WGridLines
import com.elnevia.components.compose.maps.models.W3WGridLines
import com.elnevia.components.compose.maps.state.camera.W3WCameraState
import com.elnevia.core.data.repository.ElneViaRepository
import com.elnevia.core.types.common.W3WResult
import com.elnevia.core.types.geometry.W3WRectangle

import javax.inject.Inject

class UpdateGridUseCase @Inject constructor(
    private val repository: ElneViaRepository
) {
    suspend operator fun invoke(
        gridBound: W3WRectangle,
        cameraState: W3WCameraState<*>?,
        lastProcessedGridBound: W3WRectangle?,
    ): W3WGridLines? {
        // Early exit if grid bounds are invalid
        if (gridBound.southwest.lng > gridBound.northeast.lng) {
            // A bound whose southwest longitude is greater than its northeast longitude returns
            // null before any repository call.
            return null
        }

        // Check if grid calculation is needed
        if (!shouldCalculateGrid(lastProcessedGridBound, cameraState)) {
            return null
        }

        // Calculate new grid
        val gridSectionResult = repository.gridSection(gridBound)
        // A failure becomes null, so callers cannot tell a failed fetch from a skipped one.
        return when (gridSectionResult) {
            is W3WResult.Success -> gridSectionResult.value.toW3WGridLines()
            is W3WResult.Failure -> null
        }
    }

    /**
     * Determines if the grid should be recalculated based on zoom level and bounds
     */
    private fun shouldCalculateGrid(
        oldGridBound: W3WRectangle?,
        cameraState: W3WCameraState<*>?
    ): Boolean {
        val curBounds = cameraState?.visibleBound

        // With no previous bound, the grid is always computed, even when the camera state or its
        // visible bound is null.
        if (oldGridBound == null) return true

        return when {
            // After the first grid, a missing visible bound or a zoom below the minimum stops
            // recalculation.
            curBounds == null -> false
            isBelowMinimumZoom(cameraState) -> false
            else -> !isVisibleBoundFullyInsideGridBound(
                visibleBound = curBounds,
                gridBound = oldGridBound
            )
        }
    }

    /**
     * Checks if the current zoom level is below minimum required level
     */
    private fun isBelowMinimumZoom(cameraState: W3WCameraState<*>?): Boolean {
        val zoomLevel = cameraState?.zoomLevel
        // A null zoom level does not count as below the minimum.
        return zoomLevel != null && zoomLevel < W3WMapDefaults.MIN_SUPPORT_GRID_ZOOM_LEVEL
    }

    /**
     * Checks if visible bounds are fully contained within grid bounds with padding
     */
    private fun isVisibleBoundFullyInsideGridBound(
        visibleBound: W3WRectangle,
        gridBound: W3WRectangle,
        threshold: Double = 0.1 // 10% padding by default
    ): Boolean {
        val gridBoundWidth = gridBound.northeast.lng - gridBound.southwest.lng
        val gridBoundHeight = gridBound.northeast.lat - gridBound.southwest.lat

        val thresholdWidth = gridBoundWidth * threshold
        val thresholdHeight = gridBoundHeight * threshold

        // Example: a grid from longitude -10 to 10 has width 20 and inset 2, so the visible bound
        // must stay within -8 to 8, or a refetch follows.
        return visibleBound.southwest.lng >= (gridBound.southwest.lng + thresholdWidth) &&
                visibleBound.southwest.lat >= (gridBound.southwest.lat + thresholdHeight) &&
                visibleBound.northeast.lng <= (gridBound.northeast.lng - thresholdWidth) &&
                visibleBound.northeast.lat <= (gridBound.northeast.lat - thresholdHeight)
    }

}
