/*
 * Slides a bottom sheet up over a fading-in background to offer a "show my location" option, then
 * slides it back down and hides itself. showLocationTipLayout runs the entry animation after
 * layout and wires both buttons to hideLocationTipLayout. Confirm also passes the caller's
 * callback, which runs only after the exit animation ends. The root is made visible as each
 * animation starts and set to GONE when the exit finishes.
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

import com.elnevia.android.databinding.LocationPopupContentBinding
import com.elnevia.android.utils.extensions.requestAccessibilityFocus

/**
 *  [FrameLayout] that show the layout that prompts the user to "show my location"
 */
class LocationPopupLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding =
        LocationPopupContentBinding.inflate(LayoutInflater.from(context), this)

    /**
     *  Shows the user the option to use the "show my location" feature.
     *
     *  @param [onConfirm] callback to be called when confirm button is clicked
     */
    fun showLocationTipLayout(onConfirm: () -> Unit) = with(binding) {
        // Deferred with post so the bottom layout has been measured. Before layout its height is
        // 0, and the sheet would start at its resting place instead of below it.
        post {
            locBackground.alpha = 0F
            // The sheet starts pushed down by its own height. For example, a 400 px sheet starts
            // at translationY 400 and slides to 0.
            locBottomLayout.translationY = locBottomLayout.height.toFloat()
            // tween to animate
            AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(locBackground, "alpha", 1F),
                    ObjectAnimator.ofFloat(locBottomLayout, "translationY", 0F)
                )
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animator: Animator) {}
                    override fun onAnimationEnd(animator: Animator) {
                        // Focus moves to the details text only once the sheet has finished sliding
                        // into place.
                        locLayoutDetailsTextView.requestAccessibilityFocus()
                    }

                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationStart(animator: Animator) {}
                })
                duration = 300L
                // The root is shown just before the animation starts. It stays shown after the
                // entry and is hidden only by hideLocationTipLayout.
                this@LocationPopupLayout.visibility = View.VISIBLE
            }.start()
        }
        // These listeners are replaced on every call, so the latest onConfirm is the one used.
        // Close passes no callback.
        locCloseButton.setOnClickListener { hideLocationTipLayout() }
        locConfirmButton.setOnClickListener { hideLocationTipLayout(onConfirm) }
    }

    /**
     *  Hides the layout.
     *
     *  @param [onClose] callback when layout has been hidden
     */
    fun hideLocationTipLayout(onClose: (() -> Unit)? = null) {
        // animate
        AnimatorSet().apply {
            // Reverses the entry: the background fades to alpha 0 and the sheet slides down by its
            // current height.
            playTogether(
                ObjectAnimator.ofFloat(binding.locBackground, "alpha", 0F),
                ObjectAnimator.ofFloat(
                    binding.locBottomLayout,
                    "translationY",
                    binding.locBottomLayout.height.toFloat()
                )
            )
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The view becomes GONE only after the slide-out ends, and then the optional
                    // callback runs. When it is null, nothing more happens.
                    this@LocationPopupLayout.visibility = View.GONE
                    onClose?.invoke()
                }
            })
            duration = 300L
            // Forced visible so the exit can play even if this is called while hidden. Either way,
            // the view ends as GONE.
            this@LocationPopupLayout.visibility = View.VISIBLE
        }.start()
    }

}
