/*
 * Presents a request overlay with close and confirm buttons: the background fades in while the
 * bottom panel slides up, and both reverse when either button is pressed. showLayout posts the
 * entrance so the panel height is known, starts it with the view made VISIBLE, and focuses the
 * title for accessibility when it ends. Both buttons go through hideCongratulationsTipLayout,
 * which animates out over 300 ms, sets the view GONE and then runs that button's own callback, so
 * onConfirm and onClose both fire only after the panel is gone.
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
import com.elnevia.android.databinding.SharedListRequestContentBinding
import com.elnevia.android.utils.extensions.requestAccessibilityFocus

class SharedListRequestLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: SharedListRequestContentBinding =
        SharedListRequestContentBinding.inflate(LayoutInflater.from(context), this)

    fun showLayout(
        onConfirm: () -> Unit,
        onClose: () -> Unit
    ) {
        binding.run {
            post {
                sharedListRequestBackground.alpha = 0f
                // The panel starts one full height below its resting place, measured after layout;
                // a 300 px panel starts at 300 and animates to 0.
                sharedListRequestBottomLayout.translationY = sharedListRequestBottomLayout.height.toFloat()

                val set = AnimatorSet()
                set.playTogether(
                    ObjectAnimator.ofFloat(sharedListRequestBackground, "alpha", 1f),
                    ObjectAnimator.ofFloat(sharedListRequestBottomLayout, "translationY", 0f)
                )
                set.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {}
                    override fun onAnimationEnd(animator: Animator) {
                        sharedListRequestLayoutTitleTextView.requestAccessibilityFocus()
                    }
                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationRepeat(animator: Animator) {}
                })
                set.duration = 300L
                // Made visible only after the starting alpha and offset are set, so the panel is
                // not drawn at rest before sliding in.
                this@SharedListRequestLayout.visibility = View.VISIBLE
                set.start()
            }
            sharedListRequestCloseButton.setOnClickListener {
                hideCongratulationsTipLayout {
                    onClose()
                }
            }
            sharedListRequestConfirmButton.setOnClickListener {
                hideCongratulationsTipLayout {
                    onConfirm()
                }
            }
        }
    }

    /**
     * The AnimatorListenerAdapter end callback also runs if the set is cancelled, so the view is
     * still set GONE and the callback still runs in that case.
     */
    fun hideCongratulationsTipLayout(
        onClose: () -> Unit
    ) {
        AnimatorSet().apply {
            this@SharedListRequestLayout.binding.run {
                playTogether(
                    ObjectAnimator.ofFloat(sharedListRequestBackground, "alpha", 0f),
                    ObjectAnimator.ofFloat(
                        sharedListRequestBottomLayout, "translationY", sharedListRequestBottomLayout.height.toFloat()
                    )
                )
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        this@SharedListRequestLayout.visibility = View.GONE
                        onClose()
                    }
                })
            }
            duration = 300L
        }.also {
            this.visibility = View.VISIBLE
            it.start()
        }
    }
}
