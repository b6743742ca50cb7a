/*
 * A popup whose background fades in and bottom panel slides up, with a single confirm button. show
 * defers the entrance with post so the panel height is measured, then focuses the title for
 * accessibility when the entrance ends. The confirm handler runs onClickConfirm at once, before
 * any exit animation, and then calls hide, which reverses both animations over 300 ms and sets the
 * view GONE at the end.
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
import com.elnevia.android.databinding.VolumeWarningPopupBinding
import com.elnevia.android.utils.extensions.requestAccessibilityFocus

class VolumeWarningPopup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = VolumeWarningPopupBinding.inflate(LayoutInflater.from(context), this)

    fun show(onClickConfirm: () -> Unit) {
        binding.run {
            post {
                volumeWarningBackground.alpha = 0f
                // The offset equals the laid-out panel height, e.g. 250 px, so the panel begins
                // just below its resting spot and slides to 0.
                bottomLayout.translationY = bottomLayout.height.toFloat()

                val set = AnimatorSet()
                set.playTogether(
                    ObjectAnimator.ofFloat(volumeWarningBackground, "alpha", 1f),
                    ObjectAnimator.ofFloat(bottomLayout, "translationY", 0f)
                )
                set.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {}
                    override fun onAnimationEnd(animator: Animator) {
                        titleTextView.requestAccessibilityFocus()
                    }
                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationRepeat(animator: Animator) {}
                })
                set.duration = 300L
                this@VolumeWarningPopup.visibility = View.VISIBLE
                set.start()
            }
            // The caller's action runs immediately, not after the panel has left, because hide
            // takes no callback.
            confirmButton.setOnClickListener {
                onClickConfirm()
                hide()
            }
        }

    }

    private fun hide() {
        AnimatorSet().apply {
            this@VolumeWarningPopup.binding.run {
                playTogether(
                    ObjectAnimator.ofFloat(volumeWarningBackground, "alpha", 0f),
                    ObjectAnimator.ofFloat(bottomLayout, "translationY", bottomLayout.height.toFloat())
                )
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        this@VolumeWarningPopup.visibility = View.GONE
                    }
                })
            }
            duration = 300L
        }.also {
            // Set VISIBLE before starting so the exit is drawn even if hide runs while the view is
            // not shown.
            visibility = View.VISIBLE
            it.start()
        }
    }
}
