/*
 * Holds the map screen's state in one data class in which every property is a var with a default,
 * so an instance can be built with no arguments and then changed field by field.
 */
package com.elnevia.android.ui.map.uimodels

import com.elnevia.android.ui.map.bottomsheet.BottomSheetState
import com.elnevia.mapconnector.model.LatLngLocation

/**
 * Equality and hashCode cover every listed property, so changing any var changes both. By default
 * the position is LatLngLocation(0.0, 0.0), zoom is 20.0, the inspector is in FIRST_STATE, and the
 * locked pin position and selected cell are null.
 */
data class MapUiModel(
    var position: LatLngLocation = LatLngLocation(0.0, 0.0),
    var zoomLevel: Double = 20.0,
    var zoomChanged: Boolean = false,
    var isMapNormal: Boolean = true,
    var isLockedPosition: Boolean = false,
    var isResumingState: Boolean = false,
    var isMyLocationSelected: Boolean = false,
    var shouldWaitForCameraMovement: Boolean = false,
    var inspectorState: BottomSheetState = BottomSheetState.FIRST_STATE,
    var isPinLocked: Boolean = false,
    var lockedPinPosition: LatLngLocation? = null,
    var isRedPinVisible: Boolean = true,
    var isDeepLink: Boolean = false,
    var selectedCell: SelectedCell? = null,
    var isMapAnimated: Boolean = false,
    var isCameraMovementNeeded: Boolean = false,
    var shouldDrawCallout: Boolean = false,
    var forceRedrawGridOnMap: Boolean = false,
    var forceRedrawLockedPin: Boolean = false,
    var isDrawSelectedCellDelayed: Boolean = false,
    var isOnboardingState: Boolean = false,
    var isLastOnboardingState: Boolean = false,
    var isDragMode: Boolean = false
)
