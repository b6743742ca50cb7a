package com.elnevia.mapgridoverlay.providers

/**
 * Told when the grid has been drawn on the map.
 */
interface GridAnalyticsCallback {
    fun onGridDrawn()
}
