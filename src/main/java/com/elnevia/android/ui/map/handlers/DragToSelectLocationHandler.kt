/*
 * Tracks a drag of the grid's selection square and publishes an indicator model for the UI.
 * onDragSquareStarted creates the lateinit model, sets the drag flag and fixes a zoom-dependent
 * vertical offset. onDragSquareProgress then moves the model to each new box's center, lifted by
 * that offset, and onDragSquareStopped replaces it with a hidden model. Every step posts through
 * LiveData, so observers get the latest value on the main thread, plus vibration events at the
 * start and, while the grid is visible, on each change of location.
 */
package com.elnevia.android.ui.map.handlers

import android.graphics.PointF
import androidx.lifecycle.MutableLiveData
import com.elnevia.android.ui.map.BoxConverter
import com.elnevia.android.ui.map.isMapAtGridLevel
import com.elnevia.android.ui.map.uimodels.DragIndicatorModel
import com.elnevia.android.utils.SingleLiveEvent
import com.elnevia.mapconnector.model.GridScreenCell
import com.elnevia.mapconnector.wrappers.MapProjection
import com.elnevia.mapconnector.wrappers.MapWrapper
import com.elnevia.mapgridoverlay.data.Box
import com.elnevia.mapgridoverlay.data.MarkerInfo
import com.fenrera.resources.utils.PointFMath
import javax.inject.Inject

class DragToSelectLocationHandler @Inject constructor() {

    /**
     * Created in onDragSquareStarted and replaced in onDragSquareStopped. Every other entry point
     * returns early until isDragIndicatorModelInitialized is true.
     */
    internal lateinit var dragIndicatorModel: DragIndicatorModel
    internal var isDragSquareMode = false
        private set
    /**
     * Number of screen pixels the indicator sits above the cell center. It is fixed for the whole
     * drag, at the zoom where the drag started.
     */
    private var dragCenterYOffset: Float = 0f
    internal val dragIndicatorLiveData: MutableLiveData<DragIndicatorModel?> = MutableLiveData<DragIndicatorModel?>()
    internal val dragIndicatorMarkerInfoLiveData = MutableLiveData<Pair<MarkerInfo, PointF?>>()
    internal val dragShouldStartVibrationLiveData = SingleLiveEvent<Boolean>()
    private val dragCircleUiModelProvider = DragCircleUiModelProvider()


    internal fun onDragSquareStarted(
        screenCell: GridScreenCell,
        mapWrapper: MapWrapper
    ) {
        isDragSquareMode = true
        // cellWidth drives both the lift offset and the circle radius.
        val cellWidth = PointFMath.distanceBetween(screenCell.v1, screenCell.v2)

        dragCenterYOffset = calculateDragYOffset(cellWidth, mapWrapper.zoom)

        // Example: a 100 px cell gives a 45 px radius, so the 90 px circle fits inside the cell.
        val radius = cellWidth * 0.45f

        val startScreenPosition = PointF(
            screenCell.center.x,
            screenCell.center.y - dragCenterYOffset
        )

        // The projection turns the lifted screen point into the map coordinate that later moves
        // are compared with.
        val startDragPosition = mapWrapper.projectionProvider.projection
            .fromScreenLocation(startScreenPosition)

        dragIndicatorModel = DragIndicatorModel(
            startDragPosition,
            startScreenPosition,
            radius,
            true,
            true,
            mapWrapper.isMapAtGridLevel()
        )

        // The start model carries a circle style only at grid level; the first progress call
        // clears it again.
        if (mapWrapper.isMapAtGridLevel()) {
            dragIndicatorModel.circleUiModel = dragCircleUiModelProvider
                .provideDragCircleUiModel(
                    mapWrapper = mapWrapper,
                    radius = radius,
                )
        }

        dragShouldStartVibrationLiveData.postValue(true)
        dragIndicatorLiveData.postValue(
            dragIndicatorModel
        )
    }

    internal fun onDragSquareProgress(
        box: Box,
        mapProjection: MapProjection
    ) {
        // Progress calls that arrive before any start are ignored.
        if (!isDragIndicatorModelInitialized()) return
        val screenCell = BoxConverter.convertBoxToGridScreenCell(
            box = box,
            projection = mapProjection
        )

        val newDragPosition = PointF(
            screenCell.center.x,
            screenCell.center.y - dragCenterYOffset
        )

        val newDragLatLng = mapProjection.fromScreenLocation(newDragPosition)

        dragIndicatorModel.apply {
            if (isGridVisible) {
                // Vibrates only when the grid is visible and the projected coordinate has changed.
                // On the first move it compares against the start coordinate. The posted value is
                // the drag flag, which stays true until stop.
                if (dragLocation?.latitude != newDragLatLng.latitude || dragLocation?.longitude != newDragLatLng.longitude) {
                    dragShouldStartVibrationLiveData.postValue(isDragSquareMode)
                }
            }
            dragLocation = newDragLatLng
            screenPosition = newDragPosition
            isStartDrag = false
            // The circle style belongs only to the start frame, so it is cleared on every move.
            circleUiModel = null
        }.also { dragIndicatorLiveData.postValue(it) }
    }

    internal fun onDragSquareStopped(isGridVisible: Boolean) {
        if (!isDragIndicatorModelInitialized()) return
        isDragSquareMode = false
        // A fresh model built from isGridVisible alone and marked hidden, so observers can remove
        // the indicator.
        dragIndicatorModel = DragIndicatorModel(
            isGridVisible = isGridVisible
        )
        dragIndicatorModel.isHidden = true
        dragIndicatorLiveData.postValue(dragIndicatorModel)
    }

    internal fun displayMarker(markerInfo: MarkerInfo) {
        if (!isDragIndicatorModelInitialized()) return
        // The PointF? type lets the paired screen point be null.
        dragIndicatorMarkerInfoLiveData.postValue(Pair(markerInfo, dragIndicatorModel.screenPosition))
    }

    private fun calculateDragYOffset(
        cellWidth: Float,
        mapZoomLevel: Double
    ): Float {
        // Example with a 40 px cell: zoom 18.5 gives 0, zoom 19.5 gives 80 px, and zoom 20 or more
        // gives 40 px.
        return when {
            mapZoomLevel < 19.0 -> {
                0f
            }
            mapZoomLevel >= 20.0 -> {
                cellWidth
            }
            else -> {
                cellWidth * 2
            }
        }

    }

    fun isDragIndicatorModelInitialized() = ::dragIndicatorModel.isInitialized
}
