/*
 * Holds a grid cell with its map position and display flags; most fields are var, so holders can
 * change them in place.
 */
package com.elnevia.android.ui.map.uimodels

import com.elnevia.mapconnector.model.GridCell
import com.elnevia.mapconnector.model.LatLngLocation

data class SelectedCell(
    val gridCell: GridCell,
    var isAnimated: Boolean = false,
    val mapPosition: LatLngLocation = LatLngLocation(),
    var w3wAddress: String? = null,
    var isSdkLocation: Boolean = false,
    var isSavedLocation: Boolean = false,
    var isVisible: Boolean = true
)
