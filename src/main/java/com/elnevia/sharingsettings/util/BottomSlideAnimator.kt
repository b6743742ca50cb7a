/*
 * Slides a view vertically over 300 ms between its laid-out position and a lower hidden one. Both
 * positions are captured after layout in a posted runnable, and show posts and re-checks them
 * before it animates. Show makes the view visible and moves it up. Hide moves it down and makes it
 * invisible once the animation ends.
 */
package com.elnevia.sharingsettings.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class BottomSlideAnimator(private val rootView: View?) {
    private var visibleY = 0.0f
    private var dismissedY = 0.0f

    init {
        rootView?.post { checkAnimationParams() }
    }

    fun show(startDelay: Long) {
        rootView?.post {
            checkAnimationParams()
            if (rootView.visibility != View.VISIBLE) {
                rootView.visibility = View.VISIBLE
                rootView.animate()
                    ?.y(visibleY)
                    ?.setListener(null)
                    ?.setDuration(300)
                    ?.setStartDelay(startDelay)
            }
        }
    }

    fun hide(startDelay: Long) {
        rootView?.run {
            if (rootView.visibility == View.VISIBLE) {
                rootView.animate().y(dismissedY)
                    .setStartDelay(startDelay)
                    .setDuration(300)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            rootView?.visibility = View.INVISIBLE
                        }
                    })
            }
        }
    }

    private fun checkAnimationParams() {
        // A zero means the positions are not captured yet. For example, a laid-out y of 800 gives
        // a dismissedY of 1600, and the view is moved there at once.
        if (visibleY == 0f || dismissedY == 0f) {
            rootView?.run {
                visibleY = rootView.y
                dismissedY = visibleY * 2
                rootView.y = dismissedY
            }
        }
    }
}
