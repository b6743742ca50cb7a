/*
 * Blinks itself once by fading in from transparent and then reversing back out. forceHide cuts
 * that blink short. The companion exposes the full blink length for callers that schedule work
 * around it.
 */
package com.elnevia.android.utils.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import com.elnevia.android.R

class GridAnimationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = context.getColor(R.color.white)
        strokeWidth = 2F
        isAntiAlias = true
    }
    private var frame: RectF? = null


    fun animateFade(): AlphaAnimation {
        val animation: AlphaAnimation =
            AlphaAnimation(INVISIBLE_ALPHA, VISIBLE_ALPHA).apply {
                // With repeatCount 1 and REVERSE, the fade plays twice: 0→1 over 300 ms, then 1→0
                // over another 300 ms.
                duration = FADE_ANIMATION_DURATION
                interpolator = AccelerateDecelerateInterpolator()
                repeatCount = 1
                repeatMode = Animation.REVERSE
            }

        startAnimation(animation)
        return animation
    }

    fun forceHide() {
        // Clearing the animation drops its alpha transform at once, instead of waiting for the
        // reverse pass to finish.
        clearAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        frame?.let {
            canvas.drawRect(it, paint)
        }
    }

    companion object {
        private const val VISIBLE_ALPHA = 1F
        private const val INVISIBLE_ALPHA = 0F
        private const val FADE_ANIMATION_DURATION = 300L
        /**
         * Covers both passes of the fade: 300 × 2 = 600 ms, which matches repeatCount 1 in
         * animateFade.
         */
        const val FADE_TOTAL_ANIMATION_DURATION = FADE_ANIMATION_DURATION * 2
    }
}
