/*
 * Full-screen photo tip overlay: a dimming background fades in while a bottom panel slides up from
 * below its own height, then a Lottie animation plays and accessibility focus moves to the title.
 * The close button does nothing until showLayout has run, since showLayout is where its listener
 * is set. That listener calls hideCongratulationsTipLayout, which reverses both animations, hides
 * the view and only then calls the caller's callback. Both directions use TIP_ANIMATION_DELAY as
 * their duration, and showLayout also waits that long before starting the Lottie playback.
 */
package com.elnevia.android.utils.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.elnevia.android.R
import com.elnevia.android.databinding.PhotoTipContentBinding
import com.elnevia.android.ui.carousel.CarouselLottieHandler
import com.elnevia.android.utils.extensions.requestAccessibilityFocus

class PhotoTipLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the tip content becomes this FrameLayout's child and
     * every view below is reached through this binding.
     */
    private val binding: PhotoTipContentBinding = PhotoTipContentBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        CarouselLottieHandler.setFontDelegate(binding.photoTipLottieAnimationView, context)
    }

    fun showLayout(onClose: () -> Unit) {
        binding.photoTipLottieAnimationView.apply {
            enableMergePathsForKitKatAndAbove(true)
            setAnimation(R.raw.photos_tip_animation)
        }
        // Posted so the bottom panel has been measured; before layout its height is 0 and the
        // starting offset would leave it on screen.
        post {
            binding.photoTipBackground.alpha = 0f
            binding.photoTipBottomLayout.translationY = binding.photoTipBottomLayout.height.toFloat()

            val animatorSet = AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(
                        binding.photoTipBackground,
                        "alpha",
                        1f
                    ),
                    ObjectAnimator.ofFloat(binding.photoTipBottomLayout, "translationY", 0f)
                )

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animator: Animator) {
                        binding.photoTipLayoutTitleTextView.requestAccessibilityFocus()
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                    }

                    override fun onAnimationStart(animator: Animator) {
                    }
                })
                duration = TIP_ANIMATION_DELAY
            }

            visibility = View.VISIBLE
            animatorSet.start()

            // The delay equals the slide-in duration, so the Lottie playback starts at about the
            // moment the panel settles.
            Handler(Looper.getMainLooper()).postDelayed({
                binding.photoTipLottieAnimationView.playAnimation()
            }, TIP_ANIMATION_DELAY)
        }
        // Replaces any listener from an earlier showLayout call, so only the latest onClose is
        // invoked.
        binding.photoTipCloseButton.setOnClickListener {
            hideCongratulationsTipLayout {
                onClose()
            }
        }
    }

    fun hideCongratulationsTipLayout(onClose: () -> Unit) {
        val animatorSet = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(binding.photoTipBackground, "alpha", 0f),
                ObjectAnimator.ofFloat(
                    binding.photoTipBottomLayout,
                    "translationY",
                    binding.photoTipBottomLayout.height.toFloat()
                )
            )
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Hidden only after the slide-out finishes, and onClose runs after that, so
                    // callers see the overlay already gone.
                    visibility = View.GONE
                    onClose()
                }
            })
            duration = TIP_ANIMATION_DELAY
        }
        visibility = View.VISIBLE
        animatorSet.start()
    }

    companion object{
        private const val TIP_ANIMATION_DELAY = 300L
    }

}
