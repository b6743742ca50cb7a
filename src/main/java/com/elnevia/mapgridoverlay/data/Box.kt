package com.elnevia.mapgridoverlay.data

/**
 * A latitude/longitude box from its south-west corner [sw] to its north-east corner [ne].
 */
data class Box(
    @JvmField val sw: Position,
    @JvmField val ne: Position
) {
    /** True when [position] lies in the box, edges included. */
    fun containsPosition(position: Position): Boolean =
        position.latitude >= sw.latitude && position.latitude <= ne.latitude &&
                position.longitude >= sw.longitude && position.longitude <= ne.longitude
}
