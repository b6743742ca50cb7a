/*
 * Finds the largest font size at which an address fits a width, where the width used is the text
 * plus the bounds of "///" plus one pixel. get3waFontSize reads the sp bounds from the
 * AddressTheme and starts a recursive bisection. Each step sets the typeface and text size on the
 * caller's Paint, so that Paint is left at the last size tried.
 */
package com.elnevia.threewordaddressview

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.util.TypedValue.COMPLEX_UNIT_SP
import kotlin.math.abs

class AddressTextUtils {

    companion object {
        /**
         * The search stops once the midpoint is within this many sp of the upper bound. It is also
         * subtracted from the midpoint when that last size did not fit.
         */
        const val BINARY_SEARCH_ACCEPTED_DELTA = 0.05f
        const val IMAGE_DEFAULT_WIDTH = 40.0f
        const val IMAGE_DEFAULT_HEIGHT = 33.0f
        const val SCALING_FONT_ACCEPTED_DELTA = 1.0f
    }

    fun get3waFontSize(
        context: Context,
        address: String,
        maxWidth: Float,
        theme: AddressTheme,
        paint: Paint
    ): Float {
        val maxFontSize = theme.maxFontSize
        val minFontSize = theme.minFontSize
        return find3waFontSize(context, address, paint, theme, maxWidth, minFontSize, maxFontSize)
    }

    // Binary search for the largest font size whose rendered text still fits into maxWidth
    private fun find3waFontSize(
        context: Context,
        threeWordAddress: String,
        paint: Paint,
        theme: AddressTheme,
        maxWidth: Float,
        minFontSize: Float,
        maxFontSize: Float
    ): Float {
        val currentFontSize = (maxFontSize + minFontSize) / 2f
        paint.typeface = theme.getFont(context, threeWordAddress, currentFontSize)
        // Text size is set in pixels: the sp midpoint is scaled by the display metrics, then one
        // pixel is added. For example, 10 sp at a scale of 2 gives 21 px.
        paint.textSize = 1f + TypedValue.applyDimension(COMPLEX_UNIT_SP, currentFontSize, context.resources.displayMetrics)
        val usedspace = computeUsedSpace(threeWordAddress, paint)
        // Example with bounds 1 to 23: the midpoint is 12, and if it fits the next range is 12 to
        // 23. The search narrows until the range is under 0.1 sp wide, which takes about nine
        // calls.
        return if (usedspace <= maxWidth) {
            if (abs(maxFontSize - currentFontSize) < BINARY_SEARCH_ACCEPTED_DELTA) {
                currentFontSize
            } else {
                find3waFontSize(context, threeWordAddress, paint, theme, maxWidth, currentFontSize, maxFontSize)
            }
        } else {
            if (abs(maxFontSize - currentFontSize) < BINARY_SEARCH_ACCEPTED_DELTA) {
                // The final midpoint was too wide, so the result is a size just below it.
                currentFontSize - BINARY_SEARCH_ACCEPTED_DELTA
            } else {
                find3waFontSize(context, threeWordAddress, paint, theme, maxWidth, minFontSize, currentFontSize)
            }
        }
    }

    private fun computeUsedSpace(threeWordAddress: String, paint: Paint): Float {
        val textWidth = paint.measureText(threeWordAddress)
        // Adds the width of "///" measured with the same paint, so the glyph room grows with the
        // font size.
        val imageWidth = getImageWidthForFont(paint)

        return textWidth + imageWidth + SCALING_FONT_ACCEPTED_DELTA
    }

    private fun getImageWidthForFont(paint: Paint): Float {
        return Rect().apply {
            paint.getTextBounds("///", 0, 3, this)
        }.width().toFloat()
    }
}
