package com.elnevia.android.ui.map

import com.elnevia.mapconnector.wrappers.MapWrapper
import com.elnevia.mapmodel.MapModel

// Extension function to check if the map is at grid level zoom
fun MapWrapper.isMapAtGridLevel(): Boolean = zoom >= GRID_DRAW_LEVEL

/**
 * Mirrors MapModel.GRID_DRAW_LEVEL; a zoom equal to it already counts as grid level.
 */
private val GRID_DRAW_LEVEL = MapModel.GRID_DRAW_LEVEL
