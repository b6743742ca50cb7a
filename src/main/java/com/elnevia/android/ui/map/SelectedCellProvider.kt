/*
 * Works out which grid cell holds a location by asking the SDK for its bounding box, and projects
 * that cell to the screen to decide map recentring and how the recall button looks. setMapViewPort
 * must be called before the view-port queries. Until then checkSafeAreaPosition returns null, and
 * the view-port checks and recall-button visibility come out false. onAdjustingMapLocation and
 * onCameraIdle toggle a flag that hides the recall button and skips its animation while the camera
 * moves. Every query takes a nullable MapProjection and yields null or false without one.
 */
package com.elnevia.android.ui.map

import android.graphics.PointF

import com.elnevia.android.ui.map.handlers.MarkersHandler
import com.elnevia.android.ui.map.uimodels.RecallBackground
import com.elnevia.android.ui.map.uimodels.RecallModel
import com.elnevia.android.ui.map.uimodels.RecallVisibilityAnimationModel
import com.elnevia.android.ui.map.uimodels.SelectedCell
import com.elnevia.android.utils.GridCellMath
import com.elnevia.mapconnector.model.GridScreenCell
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapconnector.wrappers.MapProjection
import com.elnevia.mapgridoverlay.data.Box
import com.elnevia.mapgridoverlay.data.Position
import com.elnevia.sdkwrapper.interfaces.SdkInterface
import com.elnevia.sdkwrapper.model.LatLng
import com.fenrera.resources.utils.PointFMath

import javax.inject.Inject

class SelectedCellProvider @Inject constructor(
        private val sdkInstance: SdkInterface,
        private val markersHandler: MarkersHandler,
) {

    /**
     * Screen area the selected cell is kept inside. It is null until setMapViewPort runs.
     */
    private var mapViewPort: GridScreenCell? = null
    private var recallButtonViewPort: GridScreenCell? = null
    private var currentMapPadding: Int = 0
    private var mapViewPortMapPadding: Int = 0
    private var screenViewPort: GridScreenCell? = null
    /**
     * True between onAdjustingMapLocation and onCameraIdle. While set, updateRecallButtonPosition
     * reports the button as invisible and not animating.
     */
    private var isAdjustingMapLocation = false

    private var isDragInProgress = false

    /**
     * Stores the map and screen view ports and derives the recall view port from them.
     */
    fun setMapViewPort(viewPort: GridScreenCell, screenViewPort: GridScreenCell, viewPortPadding: Int) {
        mapViewPort = viewPort
        this.screenViewPort = screenViewPort
        mapViewPortMapPadding = viewPortPadding
        // Same as the map view port, but with its top edge moved up to the top of the screen
        recallButtonViewPort = GridScreenCell(PointF(viewPort.v1.x, 0f), PointF(viewPort.v2.x, 0f), viewPort.v3, viewPort.v4)
    }

    fun setCurrentMapPadding(mapPadding: Int) {
        currentMapPadding = mapPadding
    }

    /**
     * Returns a new map centre only when the selected cell is at least partly on screen and
     * keeping it in the safe zone moves the centre. Otherwise it returns null, meaning no camera
     * move is needed.
     */
    fun checkSafeAreaPosition(selectedPosition: Position, currentMapPosition: LatLngLocation, projection: MapProjection?): LatLngLocation? {
        projection?.run {
            selectedPosition.let {
                if (isSelectedPositionOnScreen(it, this)) {
                    val middleBox = getMiddleBox(LatLngLocation(it.latitude, it.longitude))
                    val mapScreenCenter = toScreenLocation(LatLngLocation(currentMapPosition.latitude, currentMapPosition.longitude))
                    // The cell box is projected to screen space, and the current screen centre is
                    // shifted by the offset that brings the marker bounds inside mapViewPort.
                    val safeCenter = computeSafeZoneMapCenter(BoxConverter.convertBoxToGridScreenCell(middleBox, this), mapScreenCenter)
                    return if (safeCenter != mapScreenCenter) fromScreenLocation(safeCenter) else null
                }
            }
        }
        return null
    }

    fun getSelectedCellForLocation(latLngLocation: LatLngLocation): SelectedCell {
        val cell = BoxConverter.convertBoxToGridCell(getMiddleBox(latLngLocation))
        return SelectedCell(cell)
    }

    /**
     * The SDK box is rebuilt from its south-west and north-east corners. The !! operators throw if
     * the SDK returns a box missing either corner.
     */
    fun getMiddleBox(current: LatLngLocation): Box {
        val box = sdkInstance.boundingBox(LatLng(current.latitude, current.longitude))
        return Box(Position(box.sw!!.lat, box.sw!!.lng), Position(box.ne!!.lat, box.ne!!.lng))
    }

    /**
     * By default resolves the cell under the centre of the map view port. The default centre is
     * null before setMapViewPort, which makes the result null.
     */
    fun getSelectedGridScreenCell(projection: MapProjection?, centerPoint: PointF? = this.mapViewPort?.center) : GridScreenCell? {
        return projection?.run {
            centerPoint?.let {
                BoxConverter.convertBoxToGridScreenCell(getMiddleBox(fromScreenLocation(it)), this)
            }
        }
    }

    /**
     * True only when the centre of the cell's screen projection lies inside mapViewPort. It is
     * false with no projection or no view port.
     */
    fun isLocationInMapViewPort(selectedPosition: Position, projection: MapProjection?) : Boolean {
        return projection?.run {
            val middleBox = getMiddleBox(LatLngLocation(selectedPosition.latitude, selectedPosition.longitude))
            val cell = BoxConverter.convertBoxToGridScreenCell(middleBox, this)
            return mapViewPort?.containsPoint(cell.center) ?: false
        } ?: false
    }

    /**
     * Visibility and animation both require the selected location to lie outside
     * recallButtonViewPort while no camera adjustment is running.
     */
    fun updateRecallButtonPosition(
            projection: MapProjection?,
            selectedLocation: LatLngLocation,
            color: String?,
            recallLocation: PointF,
            isMapNormal: Boolean,
            isSavedLocation: Boolean
    ): RecallModel? {
        return projection?.run {
            val selectedCellScreenLocation = getSelectedCellScreenLocation(this, selectedLocation)
            val shouldDisplayRecallButton = shouldDisplayRecallButton(this, selectedLocation)
            val recallButtonBackground = computeRecallButtonBackground(isSavedLocation, color, isMapNormal)
            val isRecallButtonVisible = shouldDisplayRecallButton && !isAdjustingMapLocation
            val recallButtonRotation = computeRecallButtonRotation(recallLocation, selectedCellScreenLocation)
            // When the button should show, the animation runs from the cell to the recall
            // location. Otherwise it runs back from the recall location to the cell.
            val animationStartLocation = if (shouldDisplayRecallButton) selectedCellScreenLocation else recallLocation
            val animationEndLocation = if (shouldDisplayRecallButton) recallLocation else selectedCellScreenLocation
            val doAnimation = shouldDisplayRecallButton && !isAdjustingMapLocation
            RecallModel(recallButtonBackground, isRecallButtonVisible, recallButtonRotation, recallVisibilityAnimationModel =
                        RecallVisibilityAnimationModel(
                                startLocation = animationStartLocation,
                                endLocation = animationEndLocation,
                                isVisible = doAnimation))
        }
    }

    fun onAdjustingMapLocation() {
        isAdjustingMapLocation = true
    }

    fun onCameraIdle() {
        isAdjustingMapLocation = false
    }

    /**
     * A null recallButtonViewPort falls back to true through the elvis operator, and the negation
     * turns that into false. The button therefore shows only when a view port is set and the
     * selected point lies outside it. That view port reaches the top of the screen, so a point
     * above the map view port does not trigger it.
     */
    private fun shouldDisplayRecallButton(projection: MapProjection?, selectedLocation: LatLngLocation) =
            projection?.let { !(recallButtonViewPort?.containsPoint(it.toScreenLocation(selectedLocation)) ?: true) }
                    ?: false

    /**
     * For example, if angleOf returns 90, the rotation is -(180 + 90) = -270.
     */
    private fun computeRecallButtonRotation(recallLocation: PointF, selectedCellLocation: PointF) =
            -1 * (180 + PointFMath.angleOf(recallLocation, selectedCellLocation))

    private fun computeRecallButtonBackground(
            isSavedLocation: Boolean = false,
            color: String?,
            isMapNormal: Boolean = true
    ): RecallBackground {
        // Saved locations map their list colour key to a SAVED background, with SAVED_00 for a
        // null or unknown key. Unsaved selections use SELECTED_CART on a normal map and
        // SELECTED_SAT otherwise.
        return when {
            isSavedLocation ->
                color?.run {
                    when (this) {
                        "list_color_01" -> RecallBackground.SAVED_01
                        "list_color_02" -> RecallBackground.SAVED_02
                        "list_color_03" -> RecallBackground.SAVED_03
                        "list_color_04" -> RecallBackground.SAVED_04
                        "list_color_05" -> RecallBackground.SAVED_05
                        "list_color_06" -> RecallBackground.SAVED_06
                        "list_color_07" -> RecallBackground.SAVED_07
                        "list_color_08" -> RecallBackground.SAVED_08
                        "list_color_09" -> RecallBackground.SAVED_09
                        else -> RecallBackground.SAVED_00
                    }
                } ?: RecallBackground.SAVED_00
            else ->
                when {
                    isMapNormal -> RecallBackground.SELECTED_CART
                    else -> RecallBackground.SELECTED_SAT
                }
        }
    }

    private fun getSelectedCellScreenLocation(projection: MapProjection, selectedLocation: LatLngLocation) : PointF {
        return projection.toScreenLocation(selectedLocation)
    }

    private fun computeSafeZoneMapCenter(
            selectedScreenCell: GridScreenCell,
            mapScreenCenter: PointF
    ): PointF {
        // computeMarkerBounds combines the projected cell with the selected marker's height taken
        // from markersHandler.
        val selectedMarkerHeight = markersHandler.selectedMarkerHeight
        val markerBounds = GridCellMath.computeMarkerBounds(selectedScreenCell, selectedMarkerHeight)
        // The margin kept around the marker is zero while a drag is in progress, and the cell's
        // longest side otherwise.
        val offsetFromViewPort = GridCellMath.computeOffsetFromViewPort(markerBounds, mapViewPort, if (isDragInProgress) 0f else selectedScreenCell.longestSideLength)
        return PointFMath.offsetPoint(offsetFromViewPort, mapScreenCenter)
    }

    /**
     * Returns false before setMapViewPort. Otherwise it is true when the cell's centre or any of
     * its four corners lies in the screen view port, so a partly visible cell still counts.
     */
    private fun isSelectedPositionOnScreen(selectedPosition: Position, projection: MapProjection): Boolean {
        screenViewPort ?: return false
        selectedPosition.run {
            val middleBox = getMiddleBox(LatLngLocation(latitude, longitude))
            val cell = BoxConverter.convertBoxToGridScreenCell(middleBox, projection)
            return screenViewPort!!.containsPoint(cell.center) || screenViewPort!!.containsPoint(cell.v1) || screenViewPort!!.containsPoint(cell.v4) || screenViewPort!!.containsPoint(cell.v2) || screenViewPort!!.containsPoint(cell.v3)
        }
    }
}
