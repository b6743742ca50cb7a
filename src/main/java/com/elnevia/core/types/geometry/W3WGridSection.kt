package com.elnevia.core.types.geometry

import kotlinx.serialization.Serializable

/**
 * A class that represents a section of a elnevia grid.
 * A grid section consists of multiple lines, which may or may not form a closed shape.
 *
 * Note: Lines in a grid section are not guaranteed to be sorted in any particular order.
 * Additionally, a grid section may contain lines that are not connected or do not form a closed shape.
 * Consumers of this class should handle the grid section appropriately based on their needs.
 *
 * For example, you might need to sort the lines, filter disconnected lines, or process them
 * in a specific way depending on the requirements.
 *
 * @param lines A list of [W3WLine] objects representing the boundary of the grid section.
 * These lines are not guaranteed to be sorted, closed, or connected.
 */
@Serializable
data class W3WGridSection(val lines: List<W3WLine>)
