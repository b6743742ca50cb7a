/*
 * Immutable pair of corner Positions, sw and ne, marking a rectangular bound.
 */
package com.elnevia.mapgridoverlay.data

data class PositionBounds(
    val sw: Position,
    val ne: Position,
)
