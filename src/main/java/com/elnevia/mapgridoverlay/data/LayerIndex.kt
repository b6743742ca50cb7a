/*
 * Gives each map layer an index: GRID and BULLSEYE are negative, and the two square layers are
 * positive.
 */
package com.elnevia.mapgridoverlay.data

enum class LayerIndex(val index: Int) {
    GRID(-3),
    BULLSEYE(-2),
    SAVED_SQUARE(2),
    SELECTED_SQUARE(3)
}
