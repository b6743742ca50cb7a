/*
 * Wraps an inflated Lottie animation in a FrameLayout so callers can start and stop it with its
 * visibility kept in step. playAnimation shows the view before starting it. cancelAnimation stops
 * it before hiding it with GONE, so the hidden view takes no layout space.
 */
package com.elnevia.android.ui.onboarding.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.elnevia.android.databinding.LottieAnimationViewBinding

class ZoomAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated into this layout during construction, so the Lottie view exists before either
     * method is called.
     */
    val binding: LottieAnimationViewBinding =
        LottieAnimationViewBinding.inflate(LayoutInflater.from(context), this)

    fun playAnimation() {
        binding.lottieAnimationView.visibility = View.VISIBLE
        binding.lottieAnimationView.playAnimation()
    }

    fun cancelAnimation() {
        binding.lottieAnimationView.cancelAnimation()
        binding.lottieAnimationView.visibility = View.GONE
    }
}
