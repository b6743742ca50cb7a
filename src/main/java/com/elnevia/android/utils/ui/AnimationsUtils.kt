/*
 * Helpers for animated visibility changes: a slide-in/out from the end edge for a child of a
 * layout, a shake animation loaded from resources, and an alpha fade driven by a ValueAnimator.
 * The class holds no state, so its methods can be called in any order.
 */
package com.elnevia.android.utils.ui

import android.animation.ValueAnimator
import android.content.Context
import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import com.elnevia.android.R
import com.elnevia.android.ui.onboarding.alpha

class AnimationsUtils {

    /**
     * Pass the parent that contains view as viewGroup, because only changes inside it are
     * animated.
     */
    fun toggleView(view: View, viewGroup: ViewGroup, visibility: Int) {
        val transition = Slide().apply {
            slideEdge = Gravity.END
            duration = 300
        }
        // This must run before the visibility change so the transition records the old layout and
        // animates to the new one. Setting visibility first would apply it with no animation.
        TransitionManager.beginDelayedTransition(viewGroup, transition)
        view.visibility = visibility
    }

    fun showWithShake(context: Context, view: View) {
        val anim = AnimationUtils.loadAnimation(context, R.anim.shake)
        view.startAnimation(anim)
        // Visibility is set after the shake starts, so a hidden view becomes visible during the
        // animation.
        view.visibility = View.VISIBLE
    }

    fun animateViewAlpha(view: View, shouldShow: Boolean) {
        // The animator goes from 0 to 1 when showing and from 1 to 0 when hiding.
        val animationAlpha = if (shouldShow) {
            ValueAnimator.ofFloat(VIEW_GONE_ALPHA, VIEW_VISIBLE_ALPHA)
        } else {
            ValueAnimator.ofFloat(VIEW_VISIBLE_ALPHA, VIEW_GONE_ALPHA)
        }

        animationAlpha.alpha(view)
        animationAlpha.setDuration(250).start()
        // Visibility changes right away, when the 250 ms animator has only just started.
        view.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    companion object {
        private const val VIEW_GONE_ALPHA = 0f
        private const val VIEW_VISIBLE_ALPHA = 1f
    }
}
