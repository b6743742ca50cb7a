package com.elnevia.android.ui.map.data

import com.elnevia.mapconnector.model.GridScreenCell

/**
 * Data class that stores Current Map Viewport Grid Cell
 */
data class MapViewPort(
    val mapViewPort: GridScreenCell,
    val screenViewPort: GridScreenCell,
    val viewPortPadding: Int
)
