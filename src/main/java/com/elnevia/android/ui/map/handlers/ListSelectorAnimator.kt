/*
 * Slides a view up into place or down out of sight with a bouncing 250 ms animation. The isRunning
 * flag, set at start and cleared by the listener, keeps only one animation in flight.
 */
package com.elnevia.android.ui.map.handlers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator
import com.elnevia.android.utils.ui.SmallBounceInterpolator

class ListSelectorAnimator(private val savedListsLayout: View) {

    private var visibilityAnimator: ViewPropertyAnimator? = null

    private var isRunning: Boolean = false

    fun animateVisibility(isVisible: Boolean, startDelay: Long) {
        // Calls made while an animation runs are dropped, not queued, and so are calls whose
        // target visibility already holds.
        if (savedListsLayout.visibility == (if (isVisible) View.VISIBLE else View.INVISIBLE) || isRunning) return
        isRunning = true

        val translation = when (isVisible) {
            // Showing slides back to rest, while hiding moves down by the view's own height: a
            // view 120 px tall ends at translationY 120.
            true -> 0f
            else -> savedListsLayout.height.toFloat()
        }

        val finalVisibility = when (isVisible) {
            true -> View.VISIBLE
            else -> View.INVISIBLE
        }
        // The view must be visible during the slide-out too; INVISIBLE is applied only once the
        // animation ends.
        savedListsLayout.visibility = View.VISIBLE
        visibilityAnimator = savedListsLayout.animate()
            .translationY(translation)
            .setInterpolator(SmallBounceInterpolator())
            .setDuration(250L)
            .setStartDelay(startDelay)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    savedListsLayout.visibility = finalVisibility
                    isRunning = false
                }

                override fun onAnimationCancel(animation: Animator) {
                    // A cancelled run clears the flag but leaves the view VISIBLE at whatever
                    // offset it reached.
                    isRunning = false
                }
            })
        visibilityAnimator?.start()
    }
}
