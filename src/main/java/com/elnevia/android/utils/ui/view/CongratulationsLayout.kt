/*
 * Shows a one-time congratulations overlay: a background fades in and a bottom panel slides up
 * from below, then both reverse when either button is tapped. A flag stored in the app preferences
 * gates the overlay, so it appears only for a logged-in user and only while that flag is still
 * false. The flag is written before the show animation is posted. Both buttons go through the
 * public hide method, which hides this view and only then runs the caller's callback.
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

import com.elnevia.android.databinding.CongratulationsContentBinding
import com.elnevia.android.utils.extensions.requestAccessibilityFocus
import com.elnevia.preferences.AppPrefsManager

class CongratulationsLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttrs: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttrs) {

    /**
     * Resolved on first use, which is the first call to checkIfShouldShowCongratulationsLayout.
     */
    private val prefsManager: AppPrefsManager by lazy {
        AppPrefsManager.getInstance(context)
    }
    /**
     * The content views are inflated with this layout as their parent, so the binding's views are
     * children of this FrameLayout.
     */
    private val binding: CongratulationsContentBinding = CongratulationsContentBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * Does nothing and runs no callback when the flag is already set or the user is logged out.
     * onShow runs synchronously, before the flag is written and before any animation starts.
     */
    fun checkIfShouldShowCongratulationsLayout(
        onShow: () -> Unit,
        onConfirm: () -> Unit,
        onClose: () -> Unit,
        isUserLoggedIn: Boolean
    ) {
        if (!prefsManager.didShowCongratulationsPopup && isUserLoggedIn) {
            onShow.invoke()
            // Written immediately rather than after the animation, so a second call made right
            // after this one returns without showing the overlay again.
            prefsManager.didShowCongratulationsPopup = true
            showCongratulationsTipLayout(onConfirm = onConfirm, onClose = onClose)
        }
    }

    private fun showCongratulationsTipLayout(onConfirm: () -> Unit, onClose: () -> Unit) {
        // Posting defers the setup until after the pending layout pass; before that the panel's
        // height can be 0, which would leave it on screen instead of below it.
        this.post {
            binding.gratsBackground.alpha = 0f
            // Starts the panel exactly one panel height below its resting place, for example 400
            // px down for a 400 px panel, and animates it to 0.
            binding.gratsBottomLayout.translationY = binding.gratsBottomLayout.height.toFloat()
            AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(binding.gratsBackground, "alpha", 1f),
                    ObjectAnimator.ofFloat(binding.gratsBottomLayout, "translationY", 0f)
                )
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        // Moves accessibility focus to the title only once the panel has finished
                        // arriving.
                        binding.gratsLayoutTitleTextView.requestAccessibilityFocus()
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}

                })
                duration = 300L
            }.also {
                // Made visible just before starting, so the first drawn frame already has alpha 0
                // and the offset panel.
                this.visibility = View.VISIBLE
                it.start()
            }
        }

        // Listeners are set on every show call and replace any earlier ones, so only the callbacks
        // from the latest call are used.
        binding.gratsCloseButton.setOnClickListener {
            hideCongratulationsTipLayout {
                onClose()
            }
        }
        binding.gratsConfirmButton.setOnClickListener {
            hideCongratulationsTipLayout(onConfirm)
        }
    }

    /**
     * Reverses the show animation: alpha goes to 0 and the panel slides down by its current height
     * over 300 ms. The view becomes GONE and onClose runs only from onAnimationEnd.
     */
    fun hideCongratulationsTipLayout(onClose: () -> Unit) {
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(binding.gratsBackground, "alpha", 0f),
                ObjectAnimator.ofFloat(
                    binding.gratsBottomLayout,
                    "translationY",
                    binding.gratsBottomLayout.height.toFloat()
                )
            )
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    this@CongratulationsLayout.visibility = View.GONE
                    onClose.invoke()
                }
            })
            duration = 300L
        }.also {
            // Forces visibility first so the exit animation is seen even if the view was hidden
            // when this was called.
            this.visibility = View.VISIBLE
            it.start()
        }
    }

}
