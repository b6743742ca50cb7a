package com.elnevia.movabletagview

/** The size, in pixels, that a crop must stay within. */
data class CropLimits(val width: Int, val height: Int)
