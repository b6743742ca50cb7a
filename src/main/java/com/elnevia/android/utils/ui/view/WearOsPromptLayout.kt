/*
 * Shows a one-time prompt overlay, gated by a stored preference flag, that animates in with a
 * fading background and a bottom panel sliding up. checkIfShouldShowWearOSPromptLayout reads the
 * flag, and when it is not yet set it calls onShow, marks the flag, and starts the entrance, which
 * is posted so the panel height is measured. Close and confirm both go through
 * hideWearOSTipLayout, which reverses the animation over 300 ms, sets the view GONE and then runs
 * the chosen callback.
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
import com.elnevia.android.databinding.WearOsOpenLayoutBinding
import com.elnevia.android.utils.extensions.requestAccessibilityFocus
import com.elnevia.preferences.AppPrefsManager

class WearOsPromptLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: WearOsOpenLayoutBinding =
        WearOsOpenLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Fetched on first use, which is the first check call, so the constructor does not touch
     * preferences.
     */
    private val prefsManager: AppPrefsManager by lazy { AppPrefsManager.getInstance(context) }

    fun checkIfShouldShowWearOSPromptLayout(
        onShow: () -> Unit,
        onConfirm: () -> Unit,
        onClose: () -> Unit
    ) {
        if (prefsManager.didShowWearOsPopup.not()){
            onShow()
            // The flag is stored before the prompt animates in, so it counts as shown even if the
            // user never presses a button; later calls skip everything, including onShow.
            prefsManager.didShowWearOsPopup = true
            showWearOSTipLayout(
                onConfirm= onConfirm,
                onClose= onClose,
            )
        }
    }

    private fun showWearOSTipLayout(
        onConfirm: () -> Unit,
        onClose: () -> Unit
    ) {
        binding.run {
            post {
                gratsBackground.alpha = 0f
                // The starting offset is the measured panel height, e.g. 320 px, sliding to 0
                // while the background alpha goes from 0 to 1.
                gratsBottomLayout.translationY = gratsBottomLayout.height.toFloat()

                val set = AnimatorSet()
                set.playTogether(
                    ObjectAnimator.ofFloat(gratsBackground, "alpha", 1f),
                    ObjectAnimator.ofFloat(gratsBottomLayout, "translationY", 0f)
                )
                set.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {}
                    override fun onAnimationEnd(animator: Animator) {
                        gratsLayoutTitleTextView.requestAccessibilityFocus()
                    }
                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationRepeat(animator: Animator) {}
                })
                set.duration = 300L
                this@WearOsPromptLayout.visibility = View.VISIBLE
                set.start()
            }
            // Both buttons share the same exit; only the callback differs, and it runs after the
            // view is GONE.
            gratsCloseButton.setOnClickListener {
                hideWearOSTipLayout(onClose)
            }
            gratsConfirmButton.setOnClickListener {
                hideWearOSTipLayout(onConfirm)
            }
        }
    }

    private fun hideWearOSTipLayout(
        onClose: () -> Unit
    ) {
        AnimatorSet().apply {
            this@WearOsPromptLayout.binding.run {
                playTogether(
                    ObjectAnimator.ofFloat(gratsBackground, "alpha", 0f),
                    ObjectAnimator.ofFloat(gratsBottomLayout, "translationY", gratsBottomLayout.height.toFloat())
                )
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        this@WearOsPromptLayout.visibility = View.GONE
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
