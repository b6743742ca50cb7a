package com.elnevia.movabletagview

/** A crop rectangle, in pixels: its top-left corner and its size. */
data class CropCoordinates(val x: Int, val y: Int, val width: Int, val height: Int)
