package com.elnevia.mapgridoverlay.data

/**
 * Zoom levels at which the grid overlay changes what it draws: from [zoomBreakpoint1] the grid
 * and squares, [zoomBreakpoint2] and [zoomBreakpoint3] the next steps; [cellSize] is the grid cell
 * size in pixels. Saved-square overlays show from [overlayLevel].
 */
data class ZoomLevels(
    val zoomBreakpoint1: Float,
    val zoomBreakpoint2: Float,
    val zoomBreakpoint3: Float,
    val cellSize: Float
) {
    val overlayLevel: Float get() = zoomBreakpoint1
}
