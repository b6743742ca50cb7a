/*
 * Confirmation popup for list-sharing changes: each public show method fills the title and details
 * text from string resources and passes both callbacks to showLinkLayout. showLinkLayout fades in
 * the background, slides the bottom panel up and wires the close and confirm buttons to
 * hideLinkLayout, each with its own callback. hideLinkLayout plays the reverse animation, sets the
 * view GONE and only then invokes the pressed button's callback.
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
import com.elnevia.android.R
import com.elnevia.android.databinding.ShareLinkContentBinding
import com.elnevia.android.utils.extensions.requestAccessibilityFocus

class ShareLinkPopupLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,

) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ShareLinkContentBinding = ShareLinkContentBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    fun showEmailWarningPopup(onConfirm: () -> Unit, onClose: () -> Unit) {
        binding.linkLayoutTitleTextView.text =
            context.getString(R.string.list_sharing_are_you_sure)
        binding.linkLayoutDetailsTextView.text =
            context.getString(R.string.list_sharing_invite_confirm_change)
        showLinkLayout(onConfirm, onClose)
    }

    fun showLinkShareOffPopup(onConfirm: () -> Unit, onClose: () -> Unit) {
        binding.linkLayoutTitleTextView.text =
            context.getString(R.string.list_sharing_turn_off_confirmation_title)
        binding.linkLayoutDetailsTextView.text =
            context.getString(R.string.list_sharing_turn_off_confirmation_description)
        showLinkLayout(onConfirm, onClose)
    }

    /**
     * Shares its title with showEmailWarningPopup and its details text with showLinkShareOffPopup.
     */
    fun showPublicToPrivatePopup(onConfirm: () -> Unit, onClose: () -> Unit) {
        binding.linkLayoutTitleTextView.text =
            context.getString(R.string.list_sharing_are_you_sure)
        binding.linkLayoutDetailsTextView.text =
            context.getString(R.string.list_sharing_turn_off_confirmation_description)
        showLinkLayout(onConfirm, onClose)
    }

    private fun showLinkLayout(onConfirm: () -> Unit, onClose: (() -> Unit)? = null) {
        // Posted so linkBottomLayout has its measured height; starting it translated down by that
        // height places it just below its resting spot.
        post {
            binding.linkBackground.alpha = 0f
            binding.linkBottomLayout.translationY = binding.linkBottomLayout.height.toFloat()

            val animatorSet = AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(
                        binding.linkBackground,
                        "alpha",
                        1f
                    ),
                    ObjectAnimator.ofFloat(binding.linkBottomLayout, "translationY", 0f)
                )

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animator: Animator) {
                        binding.linkLayoutTitleTextView.requestAccessibilityFocus()
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                    }

                    override fun onAnimationStart(animator: Animator) {
                    }
                })
                // Both directions use the same 300 ms; hideLinkLayout repeats the literal.
                duration = 300L
            }

            visibility = View.VISIBLE
            animatorSet.start()
        }
        // The listeners are reassigned on every show, so a later call's callbacks replace the
        // earlier ones.
        binding.linkCloseButton.setOnClickListener {
            hideLinkLayout(onClose)
        }
        binding.linkConfirmButton.setOnClickListener {
            hideLinkLayout(onConfirm)
        }

    }

    /**
     * The callback is nullable and skipped when null, though the public methods always pass one.
     * The panel's current height is read again, so it slides back down by the same distance it
     * rose.
     */
    private fun hideLinkLayout(onClose: (() -> Unit)? = null) {
        val animatorSet = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(binding.linkBackground, "alpha", 0f),
                ObjectAnimator.ofFloat(
                    binding.linkBottomLayout,
                    "translationY",
                    binding.linkBottomLayout.height.toFloat()
                )
            )
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    visibility = View.GONE
                    onClose?.invoke()
                }
            })
            duration = 300L
        }
        // Made visible before starting so the fade-out is drawn even if the view was hidden; it
        // becomes GONE when the animation ends.
        visibility = View.VISIBLE
        animatorSet.start()
    }

}
