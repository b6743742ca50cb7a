/*
 * Draws straight lines into one shared Path that grows as a ValueAnimator runs, and renders it
 * with a single Paint in onDraw. drawAnimatedLine stores the line in lastLine and extends the path
 * toward its end. deleteAnimatedLine replays lastLine, shrinking it from the start toward the end.
 * drawAnimatedPolygon chains four such lines through completion callbacks. Only the most recent
 * animator is kept, so cancelAnimation stops only that one before clearing the path.
 */
package com.fenrera.resources.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.fenrera.resources.R
import java.util.Deque
import java.util.LinkedList

/**
 * Duration in milliseconds of one line animation, so a four-sided polygon takes four times this.
 */
const val LINE_ANIM_DURATION = 400L

class AnimatedPathView : View {

    private val paint = Paint()
    private var path = Path()
    private var animator: ValueAnimator? = null
    /**
     * Most recently started line; it is cleared only when a deletion animation ends or by delete,
     * not when a drawing animation ends.
     */
    internal var lastLine: Line? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = resources.getDimension(R.dimen.animated_line_stroke_width)
        paint.isAntiAlias = true
    }

    fun getStrokeWidth() = paint.strokeWidth

    fun drawAnimatedPolygon(
        v1: PointF, v2: PointF, v3: PointF, v4: PointF,
        onAnimationEnd: (() -> Unit)?
    ) {
        val pointsToAnimate = LinkedList<PointF>()

        pointsToAnimate.add(v1)
        // pollLast takes the last point added, so the lines run v1 to v2, v3, v4 and back to v1.
        pointsToAnimate.add(v4)
        pointsToAnimate.add(v3)
        pointsToAnimate.add(v2)

        animatePoints(pointsToAnimate, v1, onAnimationEnd)
    }

    fun drawAnimatedLine(start: PointF, end: PointF, onAnimationEnd: (() -> Unit)?) {
        lastLine = Line(start, end)
        animateLine(lastLine!!, false, onAnimationEnd)
    }

    fun drawLine(start: PointF, end: PointF) {
        with(path) {
            moveTo(start.x, start.y)
            lineTo(end.x, end.y)
        }
    }

    fun deleteAnimatedLine(onAnimationEnd: (() -> Unit)?) {
        lastLine?.let {
            animateLine(it, true, onAnimationEnd)
        }
    }

    fun delete() {
        lastLine = null
        path.reset()
        postInvalidate()
    }

    fun cancelAnimation() {
        animator?.cancel()
        delete()
    }

    private fun animateLine(line: Line, isDeleteLine: Boolean, onAnimationEnd: (() -> Unit)?) {
        // When drawing, each frame adds a lineTo from the previous point, so the segment
        // accumulates from start toward the current point.
        path.moveTo(line.start.x, line.start.y)
        animator = createLineAnimator(line, isDeleteLine)
        animator?.addUpdateListener { valueAnimator ->
            val fraction = valueAnimator.animatedFraction

            val pointF = getIntermediatePointF(fraction, line.start, line.end)
            if (isDeleteLine) {
                // A deleting animation rewinds the whole path every frame, so any other lines
                // already drawn into it are dropped as well.
                path.rewind()
                path.moveTo(line.end.x, line.end.y)
            }
            path.lineTo(pointF.x, pointF.y)

            postInvalidateAnimation()
        }
        animator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (isDeleteLine) {
                    lastLine = null
                }
                onAnimationEnd?.invoke()
            }
        })
        animator?.start()
    }

    private fun animatePoints(points: Deque<PointF>, start: PointF, onAnimationEnd: (() -> Unit)?) {
        // Recurses through the completion callback: each finished line starts the next from its
        // end, and an empty deque fires the caller's callback once.
        val nextEnd = points.pollLast()
        if (nextEnd != null) {
            drawAnimatedLine(start, nextEnd) { animatePoints(points, nextEnd, onAnimationEnd) }
        } else {
            onAnimationEnd?.invoke()
        }
    }

    fun setLineColor(@ColorInt color: Int) {
        paint.color = color
    }

    fun setStrokeWidth(strokeWidth: Float) {
        // Treats the argument as dp: at density 2, 3f becomes 6 pixels.
        paint.strokeWidth = strokeWidth * resources.displayMetrics.density
    }

    fun resetToDefaultStroke() {
        paint.strokeWidth = resources.getDimension(R.dimen.animated_line_stroke_width)
    }

    fun isAnimationRunning() = animator?.isRunning == true

    private fun createLineAnimator(line: Line, isDeleteLine: Boolean): ValueAnimator {
        val animator = when (isDeleteLine) {
            // The animated value is never read; only animatedFraction moves the point. On delete,
            // fraction 0 draws end to start (the full line), and fraction 1 draws end to end
            // (nothing).
            true -> ObjectAnimator.ofFloat(line.length, 0f)
            else -> ObjectAnimator.ofFloat(0f, line.length)
        }
        animator.duration = LINE_ANIM_DURATION
        return animator
    }

    private fun getIntermediatePointF(fraction: Float, start: PointF, end: PointF): PointF {
        val dx = end.x - start.x
        val dy = end.y - start.y

        // Linear interpolation: fraction 0.25 from (0,0) to (8,4) gives (2,1).
        val x = start.x + fraction * dx
        val y = start.y + fraction * dy

        return PointF(x, y)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawPath(path, paint)
    }

    private fun postInvalidateAnimation() {
        postInvalidateOnAnimation()
    }
}
