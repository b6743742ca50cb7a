/*
 * Builds the looping ripple animations and the reset and highlight animations for two stacked
 * views. Scale and alpha are animated on each view through its property names. Each loop plays an
 * expand half and then a collapse half. The collapse half ends on the same scale and alpha that
 * the expand half starts from, so the loop can repeat without a visible jump. The public methods
 * return unstarted sets, and the caller starts them.
 */
package com.elnevia.android.ui.onboarding

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

import androidx.core.view.animation.PathInterpolatorCompat

/**
 * Length of each half of a ripple loop, in milliseconds.
 */
private const val ANIMATION_DURATION = 1000L

class OnbRippleAnimationsBuilder(private val topLayer: View, private val bottomLayer: View) {

    /**
     * Cubic Bezier easings given by two control points: this one starts fast and ends slow.
     */
    private val decelerateInterpolator = PathInterpolatorCompat.create(0f, 0f, 0.2f, 1f)
    private val standardInterpolator = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f)
    /**
     * Starts slow and ends fast; used for the collapse halves so the views speed up as they shrink
     * back.
     */
    private val accelerateInterpolator = PathInterpolatorCompat.create(0.8f, 0f, 1f, 1f)

    /**
     * Shrinks both layers back to 1.2x and restores full opacity. The bottom layer moves furthest,
     * from 4x and invisible, so it reads as an outer ring closing in.
     */
    private fun buildCollapseAnim(): AnimatorSet = AnimatorSet().apply {
        val topScaleX = ObjectAnimator.ofFloat(topLayer, "scaleX", 1.75f, 1.2f).apply {
            interpolator = accelerateInterpolator
        }
        val topScaleY = ObjectAnimator.ofFloat(topLayer, "scaleY", 1.75f, 1.2f).apply {
            interpolator = accelerateInterpolator
        }
        val topAlpha = ObjectAnimator.ofFloat(topLayer, "alpha", 0.5f, 1f).apply {
            interpolator = accelerateInterpolator
        }
        val bottomScaleX = ObjectAnimator.ofFloat(bottomLayer, "scaleX", 4f, 1.2f).apply {
            interpolator = accelerateInterpolator
        }
        val bottomScaleY = ObjectAnimator.ofFloat(bottomLayer, "scaleY", 4f, 1.2f).apply {
            interpolator = accelerateInterpolator
        }
        val bottomAlpha = ObjectAnimator.ofFloat(bottomLayer, "alpha", 0f, 1f).apply {
            interpolator = accelerateInterpolator
        }
        playTogether(
            topScaleX, topScaleY, topAlpha,
            bottomScaleX, bottomScaleY, bottomAlpha
        )
        // The set's duration overrides each child's duration, so all six animators run for the
        // same 1000 ms.
        duration = ANIMATION_DURATION
    }

    /**
     * A one-view version of the collapse, with a narrower 1.3x to 1.1x range.
     */
    private fun buildSingleLayerCollapseAnim(layer: View): AnimatorSet = AnimatorSet().apply {
        val scaleX = ObjectAnimator.ofFloat(layer, "scaleX", 1.3f, 1.1f).apply {
            interpolator = accelerateInterpolator
        }
        val scaleY = ObjectAnimator.ofFloat(layer, "scaleY", 1.3f, 1.1f).apply {
            interpolator = accelerateInterpolator
        }
        val alpha = ObjectAnimator.ofFloat(layer, "alpha", 0.5f, 1f).apply {
            interpolator = accelerateInterpolator
        }
        playTogether(
            scaleX, scaleY, alpha
        )
        duration = ANIMATION_DURATION
    }

    /**
     * Exact reverse of buildCollapseAnim in values. The bottom layer's fade uses the standard
     * curve while its growth decelerates, so the outer ring keeps fading after it has nearly
     * stopped growing.
     */
    private fun buildExpandAnim(): AnimatorSet = AnimatorSet().apply {
        val topScaleX = ObjectAnimator.ofFloat(topLayer, "scaleX", 1.2f, 1.75f).apply {
            interpolator = decelerateInterpolator
        }
        val topScaleY = ObjectAnimator.ofFloat(topLayer, "scaleY", 1.2f, 1.75f).apply {
            interpolator = decelerateInterpolator
        }
        val topAlpha = ObjectAnimator.ofFloat(topLayer, "alpha", 1f, 0.5f).apply {
            interpolator = decelerateInterpolator
        }
        val bottomScaleX = ObjectAnimator.ofFloat(bottomLayer, "scaleX", 1.2f, 4f).apply {
            interpolator = decelerateInterpolator
        }
        val bottomScaleY = ObjectAnimator.ofFloat(bottomLayer, "scaleY", 1.2f, 4f).apply {
            interpolator = decelerateInterpolator
        }
        val bottomAlpha = ObjectAnimator.ofFloat(bottomLayer, "alpha", 1.0f, 0f).apply {
            interpolator = standardInterpolator
        }
        duration = ANIMATION_DURATION
        playTogether(
            topScaleX,
            topScaleY,
            topAlpha,
            bottomScaleX,
            bottomScaleY,
            bottomAlpha
        )
    }

    /**
     * Reverse of buildSingleLayerCollapseAnim, ending at 1.3x and half opacity.
     */
    private fun buildSingleLayerExpandAnim(layer: View): AnimatorSet = AnimatorSet().apply {
        val scaleX = ObjectAnimator.ofFloat(layer, "scaleX", 1.1f, 1.3f).apply {
            interpolator = decelerateInterpolator
        }
        val scaleY = ObjectAnimator.ofFloat(layer, "scaleY", 1.1f, 1.3f).apply {
            interpolator = decelerateInterpolator
        }
        val alpha = ObjectAnimator.ofFloat(layer, "alpha", 1f, 0.5f).apply {
            interpolator = decelerateInterpolator
        }
        duration = ANIMATION_DURATION
        playTogether(
            scaleX, scaleY, alpha
        )
    }

    /**
     * Expand runs and then collapse. The outer duration is applied to both child sets, so one pass
     * takes 1000 + 1000 = 2000 ms.
     */
    fun buildAnimatorSet(): AnimatorSet {
        val collapse = buildCollapseAnim()
        val expand = buildExpandAnim()
        return AnimatorSet().apply {
            playSequentially(expand, collapse)
            duration = ANIMATION_DURATION
        }
    }

    /**
     * Same sequence as buildAnimatorSet, but it animates only topLayer and leaves bottomLayer
     * untouched.
     */
    fun buildSmallAnimatorSet(): AnimatorSet {
        val collapse = buildSingleLayerCollapseAnim(topLayer)
        val expand = buildSingleLayerExpandAnim(topLayer)
        return AnimatorSet().apply {
            playSequentially(expand, collapse)
            duration = ANIMATION_DURATION
        }
    }

    /**
     * Each animator has only a target value, so it starts from the property's current value.
     * Whatever point of a ripple the layers are in, they return to scale 1 and alpha 1 over 300
     * ms.
     */
    fun buildFadeOut(): AnimatorSet {
        val topAlpha = ObjectAnimator.ofFloat(topLayer, "alpha", 1f)
        val topScaleX = ObjectAnimator.ofFloat(topLayer, "scaleX", 1.0f)
        val topScaleY = ObjectAnimator.ofFloat(topLayer, "scaleY", 1.0f)
        val bottomAlpha = ObjectAnimator.ofFloat(bottomLayer, "alpha", 1f)
        val bottomScaleX = ObjectAnimator.ofFloat(bottomLayer, "scaleX", 1.0f)
        val bottomScaleY = ObjectAnimator.ofFloat(bottomLayer, "scaleY", 1.0f)
        return AnimatorSet().apply {
            duration = 300
            // An interpolator set on the AnimatorSet is passed to every child.
            interpolator = decelerateInterpolator
            playTogether(topAlpha, topScaleX, topScaleY, bottomAlpha, bottomScaleX, bottomScaleY)
        }
    }

    /**
     * The bottom layer grows from nothing to 4x while fading from half opacity to invisible over
     * 2000 ms, as a single outward pulse.
     */
    fun buildHighlightPointAnimation(): AnimatorSet {
        val alpha = ObjectAnimator.ofFloat(bottomLayer, "alpha", 0.5f, 0f)
        val scaleX = ObjectAnimator.ofFloat(bottomLayer, "scaleX", 0.0f, 4f)
        val scaleY = ObjectAnimator.ofFloat(bottomLayer, "scaleY", 0.0f, 4f)
        return AnimatorSet().apply {
            duration = 2000
            interpolator = decelerateInterpolator
            playTogether(alpha, scaleX, scaleY)
        }
    }
}
