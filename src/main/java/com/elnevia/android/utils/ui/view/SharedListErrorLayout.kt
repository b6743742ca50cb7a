/*
 * Shows a full-size overlay whose background fades in while a bottom panel slides up from below
 * its resting place, and reverses both on close. showLayout waits for layout through post so the
 * panel height is measured, animates in, and moves accessibility focus to the title when the
 * entrance ends. The close button runs hideCongratulationsTipLayout, which animates back out, sets
 * the view to GONE and only then calls the caller's callback. Each animation plays its two
 * animators together over 300 ms.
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
import com.elnevia.android.databinding.SharedListErrorContentBinding
import com.elnevia.android.utils.extensions.requestAccessibilityFocus

class SharedListErrorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: SharedListErrorContentBinding =
        SharedListErrorContentBinding.inflate(LayoutInflater.from(context), this)

    fun showLayout(
        onClose: () -> Unit
    ) {
        binding.run {
            // Deferred with post so the panel has been laid out; before that its height can be 0,
            // and the panel would start already in place. With a 400 px panel it starts at
            // translationY 400 and slides to 0.
            post {
                sharedListErrorBackground.alpha = 0f
                sharedListErrorBottomLayout.translationY = sharedListErrorBottomLayout.height.toFloat()

                val set = AnimatorSet()
                set.playTogether(
                    ObjectAnimator.ofFloat(sharedListErrorBackground, "alpha", 1f),
                    ObjectAnimator.ofFloat(sharedListErrorBottomLayout, "translationY", 0f)
                )
                set.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {}
                    override fun onAnimationEnd(animator: Animator) {
                        sharedListErrorLayoutTitleTextView.requestAccessibilityFocus()
                    }
                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationRepeat(animator: Animator) {}
                })
                set.duration = 300L
                this@SharedListErrorLayout.visibility = View.VISIBLE
                set.start()
            }
            // Each showLayout call replaces this listener, so the latest onClose is the one run,
            // and only after the exit animation has ended.
            sharedListErrorCloseButton.setOnClickListener {
                hideCongratulationsTipLayout {
                    onClose()
                }
            }
        }
    }

    fun hideCongratulationsTipLayout(
        onClose: () -> Unit
    ) {
        AnimatorSet().apply {
            this@SharedListErrorLayout.binding.run {
                playTogether(
                    ObjectAnimator.ofFloat(sharedListErrorBackground, "alpha", 0f),
                    ObjectAnimator.ofFloat(
                        sharedListErrorBottomLayout, "translationY", sharedListErrorBottomLayout.height.toFloat()
                    )
                )
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        this@SharedListErrorLayout.visibility = View.GONE
                        onClose()
                    }
                })
            }
            duration = 300L
        }.also {
            // Set VISIBLE before starting so the exit is drawn even if the view was hidden; the
            // end listener then sets it GONE.
            this.visibility = View.VISIBLE
            it.start()
        }
    }
}
