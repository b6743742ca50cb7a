/*
 * Fits a crop rectangle inside cropLimits: it is shifted back when it overruns the right or bottom
 * edge, and if its origin is then negative, the origin is pinned to zero and the size is shrunk by
 * the overshoot.
 */
package com.elnevia.movabletagview

/**
 * Validate crop coordinates
 *
 */
class ImageCropValidator(private val cropLimits: CropLimits) {

    fun validateCrop(initial: CropCoordinates): CropCoordinates {
        with (initial) {
            var newX = x
            var newY = y
            var newWidth = width
            var newHeight = height

            if (x + width > cropLimits.width) {
                newX = cropLimits.width - newWidth
            }

            if (y + height > cropLimits.height) {
                newY = cropLimits.height - newHeight
            }

            // move done outside bounds, recalculate width and height
            if (newX < 0) {
                // Example with limit width 100: x 30 and width 120 give newX -20, so the width
                // becomes 120 - 20 = 100 and x becomes 0.
                newWidth = initial.width + newX
                newX = 0
            }

            if (newY < 0) {
                newHeight = initial.height + newY
                newY = 0
            }

            return CropCoordinates(newX, newY, newWidth, newHeight)
        }
    }
}
