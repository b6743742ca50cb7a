/*
 * Shows a confirmation popup for account deletion. The background fades in while the bottom layout
 * slides up from below its own height. showPopup runs the entry animation and wires both buttons.
 * Either button runs hidePopup, which plays the reverse animation, hides the view and only then
 * runs the delete callback.
 */
package com.elnevia.usermanagement.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.elnevia.usermanagement.databinding.DeleteAccountPopupBinding
import com.elnevia.usermanagement.utils.extensions.requestAccessibilityFocus

class DeleteAccountPopup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: DeleteAccountPopupBinding =
        DeleteAccountPopupBinding.inflate(LayoutInflater.from(context), this, true)

    fun showPopup(onDelete: () -> Unit) {
        // Deferred until after layout so bottomLayout.height is measured; before layout the height
        // is 0 and the panel would not slide.
        post {
            binding.backgroundView.alpha = 0f
            // A 400px panel starts at translationY 400, fully below its resting place, and
            // animates to 0.
            binding.bottomLayout.translationY = binding.bottomLayout.height.toFloat()

            val backgroundAnim = ObjectAnimator.ofFloat(binding.backgroundView, "alpha", 1f)
            val translationAnim =
                ObjectAnimator.ofFloat(binding.bottomLayout, "translationY", 0f)

            val animatorSet = AnimatorSet()
            animatorSet.playTogether(backgroundAnim, translationAnim)

            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // Accessibility focus moves to the title only once the popup has finished
                    // appearing.
                    binding.titleTextView.requestAccessibilityFocus()
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            animatorSet.duration = TIP_ANIMATION_DURATION

            visibility = View.VISIBLE
            animatorSet.start()
        }

        // Listeners are set on every call, so only the latest onDelete is kept.
        binding.deleteButton.setOnClickListener {
            // onDelete runs after the exit animation ends, when the popup is already GONE.
            hidePopup { onDelete.invoke() }
        }

        binding.cancelButton.setOnClickListener {
            hidePopup()
        }
    }

    private fun hidePopup(action: (() -> Unit)? = null) {
        // Reverses the entry animation, fading the background to 0 and sliding the panel down by
        // its current height.
        val backgroundAnim = ObjectAnimator.ofFloat(binding.backgroundView, "alpha", 0f)
        val translationAnim =
            ObjectAnimator.ofFloat(
                binding.bottomLayout,
                "translationY",
                binding.bottomLayout.height.toFloat()
            )
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(backgroundAnim, translationAnim)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                visibility = View.GONE
                action?.invoke()
            }
        })
        animatorSet.duration = TIP_ANIMATION_DURATION
        // Setting the view visible keeps it on screen while the exit animation plays.
        visibility = View.VISIBLE
        animatorSet.start()
    }

    companion object {
        /**
         * Used for both the entry and exit animations, in milliseconds.
         */
        private const val TIP_ANIMATION_DURATION: Long = 300
    }
}
