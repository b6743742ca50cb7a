package com.elnevia.components.compose.maps.models

import com.elnevia.core.types.geometry.W3WLine
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * The 3 m grid lines of the area around the camera, as the address engine returns them.
 */
data class W3WGridLines(
    val lines: ImmutableList<W3WLine> = persistentListOf()
)
