/*
 * A full-size overlay that inflates its offline popup content into itself. Showing it fades a
 * background in, slides a bottom panel up from below and focuses the title when done. The close
 * button runs the reverse animation, which hides the view and then calls onClose.
 */
package com.elnevia.android.utils.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.elnevia.android.databinding.OfflinePopupContentBinding

class OfflinePopupLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = OfflinePopupContentBinding.inflate(LayoutInflater.from(context), this)

    fun showOfflineTipLayout(
        onClose: () -> Unit
    ) {
        binding.apply {
            // Deferred until after layout, because offlineBottomLayout.height is 0 before
            // measuring and the panel would not start offscreen.
            post {
                offlineBackground.alpha = 0f
                // Sets the starting position: for example, a 400 px panel sits at translationY
                // 400, fully below its resting place, and then animates to 0.
                offlineBottomLayout.translationY = offlineBottomLayout.height.toFloat()
                val animatorSet = AnimatorSet().apply {
                    // Each single-value ofFloat animates from the property's current value, so it
                    // starts from the values set just above.
                    playTogether(
                        ObjectAnimator.ofFloat(
                            offlineBackground,
                            "alpha",
                            1f
                        ),
                        ObjectAnimator.ofFloat(
                            offlineBottomLayout,
                            "translationY",
                            0f
                        )
                    )
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            offlineLayoutTitleTextView.requestFocus()
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationRepeat(animation: Animator) {}

                    })
                    duration = 300
                }
                // The view is made visible only after those start values are set, so the panel
                // never flashes in its resting place.
                visibility = View.VISIBLE
                animatorSet.start()
            }

            // A view holds one click listener, so each call replaces the previous onClose.
            offlineCloseButton.setOnClickListener {
                hideNavigationTipLayout {
                    onClose()
                }
            }
        }
    }

    /**
     * Reverses the show animation over 300 ms: the background fades to transparent and the panel
     * drops by its current height.
     */
    private fun hideNavigationTipLayout(
        onClose: () -> Unit
    ) {
        val animatorSet = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(
                    binding.offlineBackground,
                    "alpha",
                    0f
                ),
                ObjectAnimator.ofFloat(
                    binding.offlineBottomLayout,
                    "translationY",
                    binding.offlineBottomLayout.height.toFloat()
                )
            )
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // GONE removes the overlay from layout and touch handling before onClose runs.
                    visibility = View.GONE
                    onClose()
                }
            })
            duration = 300
        }
        visibility = View.VISIBLE
        animatorSet.start()
    }
}
