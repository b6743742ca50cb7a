/*
 * Draws a row of page-indicator dots over a RecyclerView carousel, one dot per adapter item,
 * centred horizontally and raised indicatorHeight above the bottom edge. onDrawOver works out
 * where the row starts and paints every dot in the inactive colour. It then overlays one active
 * dot, placed from the first visible item and how far that item has scrolled off. That offset is
 * eased by an AccelerateDecelerateInterpolator, so the highlight slides between dots during a
 * swipe. For right-to-left layouts the row is measured from its right edge and every step moves
 * left.
 */
package com.elnevia.android.ui.carousel

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

class DotPagerIndicatorDecoration(
    val radius: Int,
    private val indicatorItemPadding: Int,
    private val indicatorHeight: Int,
    val colorActive: Int,
    val colorInactive: Int,
    private val isLtrLanguage: Boolean = true
) : RecyclerView.ItemDecoration() {

    private val activeDot: Paint = Paint()
    private val inactiveDot: Paint = Paint()

    /**
     * One density-independent pixel converted to pixels using the system display metrics.
     */
    private val dotStrokeWidth = Resources.getSystem().displayMetrics.density

    private var interpolator = AccelerateDecelerateInterpolator()

    init {
        inactiveDot.setupDot(colorInactive)
        activeDot.setupDot(colorActive)
    }

    private fun Paint.setupDot(paintColor: Int): Paint {
        strokeCap = Paint.Cap.ROUND
        strokeWidth = dotStrokeWidth
        style = Paint.Style.FILL
        isAntiAlias = true
        color = paintColor
        return this
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val adapter = parent.adapter ?: return
        val itemCount = adapter.itemCount

        // center horizontally, calculate width and subtract half from center
        val totalLength: Float = radius * 2 * itemCount * 1.0f
        // With n dots there are n-1 gaps, and max keeps this at 0 for an empty adapter. Example:
        // radius 4, padding 8 and 4 items give 32 + 24 = 56 px. In a 1080 px wide parent the LTR
        // start is 512, and the RTL start is 1080 - 512 = 568, the row's right edge.
        val paddingBetweenItems = max(0, itemCount - 1) * indicatorItemPadding
        val indicatorTotalWidth = totalLength + paddingBetweenItems
        val indicatorStartX = if (isLtrLanguage) {
            (parent.width - indicatorTotalWidth) / 2.0f
        } else {
            parent.width - ((parent.width - indicatorTotalWidth) / 2.0f)
        }

        // place the indicator indicatorHeight above the bottom edge
        val indicatorPosY = (parent.height - indicatorHeight) * 1.0f

        drawInactiveDots(c, indicatorStartX, indicatorPosY, itemCount)

        // find active page (which should be highlighted)
        val layoutManager = parent.layoutManager as LinearLayoutManager
        // The layout manager must be a LinearLayoutManager or the cast throws. The first visible
        // item is taken as the active page, and with no visible item only the inactive dots are
        // drawn.
        val activePosition = layoutManager.findFirstVisibleItemPosition()
        if (activePosition == RecyclerView.NO_POSITION) {
            return
        }

        // find offset of active page (if the user is scrolling, we'll need this for interpolation)
        val activeChild = (parent.layoutManager as LinearLayoutManager).findViewByPosition(
            activePosition
        ) ?: return
        val left = activeChild.left
        val width = activeChild.width

        // on swipe the active item will be positioned from [-width, 0]
        // interpolate offset for smooth animation
        val progress = interpolator.getInterpolation(left * -1 / (width * 1.0f)).toDouble()

        // progress is the eased fraction of the active item scrolled off-screen. Example: width
        // 1080 and left -270 give 0.25, which the interpolator maps to about 0.15.
        drawActiveDot(c, indicatorStartX, indicatorPosY, progress.toFloat(), activePosition)
    }

    private fun drawInactiveDots(
        c: Canvas, indicatorStartX: Float,
        indicatorPosY: Float, itemCount: Int
    ) {
        // width of item indicator including padding
        val itemWidth = radius * 2 + indicatorItemPadding

        // Dot centres sit one radius inside the row's edge and step by diameter plus padding. With
        // the numbers above, LTR centres are 516, 532, 548, 564 and RTL centres run 564, 548, 532,
        // 516, so both directions cover the same span.
        var start = if (isLtrLanguage) {
            indicatorStartX + radius
        } else {
            indicatorStartX - radius
        }
        for (i in 0 until itemCount) {
            if (isLtrLanguage) {
                c.drawCircle(start, indicatorPosY, radius.toFloat(), inactiveDot)
                start += itemWidth.toFloat()
            } else {
                c.drawCircle(start, indicatorPosY, radius.toFloat(), inactiveDot)
                start -= itemWidth.toFloat()
            }
        }
    }

    private fun drawActiveDot(
        c: Canvas,
        indicatorStartX: Float,
        indicatorPosY: Float,
        progress: Float,
        activePosition: Int,
    ) {
        // width of item indicator including padding
        val itemWidth = radius * 2 + indicatorItemPadding
        if (progress == 0F) {
            // no swipe, draw a normal indicator
            val highlightStart: Float = if (isLtrLanguage) {
                indicatorStartX + radius + itemWidth * activePosition
            } else {
                indicatorStartX - radius - itemWidth * activePosition
            }
            c.drawCircle(highlightStart, indicatorPosY, radius.toFloat(), activeDot)
        } else {
            // calculate partial highlight
            val highlightStart: Float = if (isLtrLanguage) {
                indicatorStartX + radius + activePosition * itemWidth
            } else {
                indicatorStartX - radius - activePosition * itemWidth
            }
            // Moves the highlight toward the next dot by the eased fraction of one step. At
            // activePosition 1, progress 0.15 and itemWidth 16, the LTR centre moves from 532 to
            // about 534.
            val partialLength = itemWidth * progress

            // draw the highlight shifted by the swipe progress
            if (isLtrLanguage) {
                c.drawCircle(highlightStart + partialLength, indicatorPosY, radius.toFloat(), activeDot)
            } else {
                c.drawCircle(highlightStart - partialLength, indicatorPosY, radius.toFloat(), activeDot)
            }
        }
    }
}
