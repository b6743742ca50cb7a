package com.elnevia.movabletagview

/**
 * A rectangle in view pixels: left/top corner and size.
 */
data class Area(val left: Int, val top: Int, val width: Int, val height: Int)
