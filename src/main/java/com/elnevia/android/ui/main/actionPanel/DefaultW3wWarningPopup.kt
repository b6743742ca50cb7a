/*
 * Shows a warning overlay that inflates its layout into itself. show fades the background in and
 * slides the bottom panel up from its own height over 300 ms. When that ends, accessibility focus
 * moves to the title. Each button runs its caller's callback and then hide, which plays the
 * reverse animation and sets the view to GONE at the end.
 */
package com.elnevia.android.ui.main.actionPanel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.elnevia.android.databinding.PopupDefaultW3wWarningBinding
import com.elnevia.android.utils.extensions.requestAccessibilityFocus

class DefaultW3wWarningPopup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Passing this as the parent attaches the inflated layout directly to this FrameLayout.
     */
    private val binding = PopupDefaultW3wWarningBinding.inflate(LayoutInflater.from(context), this)

    fun show(
        onClickConfirm: () -> Unit,
        onClickClose: () -> Unit
    ) {
        // Posting waits until after layout, so bottomLayout.height is measured. Run at once, the
        // height could be 0 and the panel would not start off-screen.
        post {
            //animate pop up in
            binding.warningPopupBackground.alpha = 0f
            // A 400 px panel starts 400 px down and animates to 0.
            binding.bottomLayout.translationY = binding.bottomLayout.height.toFloat()
            AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(binding.warningPopupBackground, "alpha", 1f),
                    ObjectAnimator.ofFloat(binding.bottomLayout, "translationY", 0f)
                )
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        binding.defaultAddressSelectionTitleTextView
                            .requestAccessibilityFocus()
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                duration = 300
            }.also {
                // Visibility is set before the start so the whole entrance is seen.
                visibility = VISIBLE
                it.start()
            }
        }

        // Listeners are set again on every show, so they replace the previous call's callbacks.
        binding.defaultAddressSelectionConfirmButton.setOnClickListener {
            onClickConfirm()
            hide()
        }

        binding.defaultAddressSelectionCloseButton.setOnClickListener {
            onClickClose()
            hide()
        }
    }

    private fun hide() {
        //animate pop up out
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(binding.warningPopupBackground, "alpha", 0f),
                ObjectAnimator.ofFloat(binding.bottomLayout, "translationY", binding.bottomLayout.height.toFloat())
            )
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // GONE takes the overlay out of layout only after the fade finishes.
                    visibility = GONE
                }
            })
            duration = 300
        }.also {
            // Kept visible so the exit animation can be seen.
            visibility = VISIBLE
            it.start()
        }
    }
}
