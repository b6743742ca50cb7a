/*
 * Presents a feature-introduction overlay whose text, title, button label and Lottie animation all
 * come from resource IDs. showTipLayout fills the views, slides the panel in behind a fading
 * background and starts the Lottie animation 300 ms later. The close and try buttons both route
 * through hideTipLayout, which reverses the animation, hides the view and then runs the chosen
 * callback. The binding is exposed, so callers can also reach the views directly.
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

import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.databinding.DiscoverContentBinding
import com.elnevia.android.ui.carousel.CarouselLottieHandler
import com.elnevia.android.utils.extensions.requestAccessibilityFocus

class FeatureTipLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttrs: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttrs) {

    /**
     * Inflated and attached to this layout, then given a font delegate for the Lottie view before
     * any animation is set.
     */
    private val binding: DiscoverContentBinding =
        DiscoverContentBinding.inflate(LayoutInflater.from(context), this, true).apply {
            // setup font delegate
            CarouselLottieHandler.setFontDelegate(this.discoverLottieAnimationView, context = context)
        }

    /**
     * Returns the live binding, so outside code can change these views while the overlay is shown.
     */
    fun getDiscoverContentBinding(): DiscoverContentBinding = binding

    /**
     * tipText, title, tryNowText and lottieAnim are resource IDs. If no onCancel is passed, a
     * close tap only logs the analytics event before the tip hides.
     */
    fun showTipLayout(
        tipText: Int,
        title: Int,
        tryNowText: Int,
        lottieAnim: Int,
        onCancel: () -> Unit = {
            AnalyticsEventsFactory.getInstance().logEvent("dashboard_item_goback")
        },
        onContinue: () -> Unit
    ) {
        binding.apply {
            discoverLayoutDetailsTextView.setText(tipText)
            // An empty title string means there is no title. In that case the title view is hidden
            // and the close button is shown; otherwise the close button is hidden. With a title
            // present, onCancel therefore cannot be reached from these buttons.
            if (resources.getString(title).isNotEmpty()) {
                discoverLayoutDetailsTitle.setText(title)
                discoverCloseButton.visibility = View.GONE
            } else {
                discoverLayoutDetailsTitle.visibility = View.GONE
                discoverCloseButton.visibility = View.VISIBLE
            }
            discoverTryButton.setText(tryNowText)
            discoverLottieAnimationView.enableMergePathsForKitKatAndAbove(true)
            discoverLottieAnimationView.setAnimation(lottieAnim)
            // Posted so the bottom panel's measured height is known before it is moved off-screen.
            root.post {
                discoverBackground.alpha = 0f
                discoverBottomLayout.translationY = discoverBottomLayout.height.toFloat()

                AnimatorSet().apply {
                    playTogether(
                        ObjectAnimator.ofFloat(discoverBackground, "alpha", 1f),
                        ObjectAnimator.ofFloat(discoverBottomLayout, "translationY", 0f)
                    )
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            // Focus goes to the whole bottom panel rather than a single text view.
                            discoverBottomLayout.requestAccessibilityFocus()
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationRepeat(animation: Animator) {}

                    })
                    duration = TIP_ANIMATION_DURATION
                }.also {
                    this@FeatureTipLayout.visibility = View.VISIBLE
                    it.start()
                    // The 300 ms delay matches TIP_ANIMATION_DURATION, so the Lottie animation
                    // starts once the panel has arrived. This delayed post is not cancelled by
                    // hideTipLayout.
                    Handler(Looper.getMainLooper()).postDelayed({
                        discoverLottieAnimationView.playAnimation()
                    }, 300)
                }
            }

            discoverCloseButton.setOnClickListener {
                hideTipLayout(onCancel)
            }

            discoverTryButton.setOnClickListener {
                hideTipLayout(onContinue)
            }
        }
    }

    /**
     * The callback is optional, so the tip can be hidden with no follow-up. When one is given, it
     * runs after the view is set to GONE.
     */
    fun hideTipLayout(onAnimationEnd: (() -> Unit)? = null) {
        binding.apply {
            AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(discoverBackground, "alpha", 0f),
                    ObjectAnimator.ofFloat(discoverBottomLayout, "translationY", discoverBottomLayout.height.toFloat())
                )
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        this@FeatureTipLayout.visibility = View.GONE
                        onAnimationEnd?.invoke()
                    }
                })
                duration = TIP_ANIMATION_DURATION
            }.also {
                // Visibility is forced before starting, so the exit animation is seen even if the
                // view was hidden.
                this@FeatureTipLayout.visibility = View.VISIBLE
                it.start()
            }
        }
    }

    companion object {

        /**
         * Used by both the show and hide animations.
         */
        private const val TIP_ANIMATION_DURATION = 300L
    }

}
