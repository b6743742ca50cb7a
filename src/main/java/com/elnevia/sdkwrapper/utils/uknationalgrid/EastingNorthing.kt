/*
 * Immutable pair of whole-number grid coordinates; being a data class, it has value equality and
 * copy.
 */
package com.elnevia.sdkwrapper.utils.uknationalgrid

internal data class EastingNorthing(
    val easting: Int,
    val northing: Int
)
