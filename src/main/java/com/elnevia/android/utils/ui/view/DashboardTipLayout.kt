/*
 * Shows a dashboard tip overlay by fading in a background and sliding a bottom panel up from below
 * its resting place. It has no condition of its own, so the overlay appears on every call. The
 * caller's callback is held only by the confirm button's listener and runs after the exit
 * animation has hidden the view.
 */
package com.elnevia.android.utils.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.elnevia.android.databinding.DashboardTipContentBinding
import com.elnevia.android.utils.extensions.requestAccessibilityFocus

class DashboardTipLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttrs: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttrs) {

    /**
     * Inflated with this layout as parent, so the tip content views are children of this
     * FrameLayout.
     */
    private val binding: DashboardTipContentBinding =
        DashboardTipContentBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The callback does not run when the tip is shown. It runs only after a tap on the confirm
     * button, once the hide animation ends.
     */
    fun showTipLayout(
        callback: () -> Unit
    ) {
        // Posted so the panel's measured height is available; a height of 0 would leave the panel
        // in place instead of starting it off-screen.
        this.post {
            binding.tipBackground.alpha = 0f
            binding.tipBottomLayout.translationY = binding.tipBottomLayout.height.toFloat()
            AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(binding.tipBackground, "alpha", 1f),
                    ObjectAnimator.ofFloat(binding.tipBottomLayout, "translationY", 0f)
                )
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        // Accessibility focus moves to the title only after both animations
                        // finish.
                        binding.tipLayoutTitleTextView.requestAccessibilityFocus()
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}

                })
                duration = 300L
            }.also {
                this.visibility = View.VISIBLE
                it.start()
            }
        }

        // hideTipLayout is private, so within this class only this confirm button can dismiss the
        // tip.
        binding.tipConfirmButton.setOnClickListener {
            hideTipLayout(callback)
        }
    }

    /**
     * Animates alpha to 0 and slides the panel down by its current height. The view is set to GONE
     * before the callback runs, and both happen only when the set ends.
     */
    private fun hideTipLayout(callback: () -> Unit) {
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(binding.tipBackground, "alpha", 0f),
                ObjectAnimator.ofFloat(binding.tipBottomLayout, "translationY", binding.tipBottomLayout.height.toFloat())
            )
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    this@DashboardTipLayout.visibility = View.GONE
                    callback.invoke()
                }
            })
            duration = 300L
        }.also {
            this.visibility = View.VISIBLE
            it.start()
        }
    }

}
