package com.elnevia.android.utils.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.annotation.StringRes

import com.elnevia.android.databinding.SearchBarContentBinding

/**
 * [FrameLayout] of the search bar: the three word address it shows, its hint and the loading
 * indicator shown while an address is looked up.
 */
class SearchBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding =
        SearchBarContentBinding.inflate(LayoutInflater.from(context), this, true)

    fun getCurrentThreeWordAddress(): String =
        binding.mapThreeWordAddressTextView.getCurrentAddress()

    fun setHintText(@StringRes hintResId: Int) {
        binding.hintTextView.setText(hintResId)
    }

    fun setHintVisibility(visibility: Int) {
        binding.hintTextView.visibility = visibility
    }

    fun setThreeWordAddressVisibility(visibility: Int) {
        binding.mapThreeWordAddressLayout.visibility = visibility
    }

    fun setLoadingVisibility(visibility: Int) {
        binding.w3wAddressLoading.visibility = visibility
    }

    /**
     * Pulses the loading indicator until it is hidden or another animation replaces this one.
     */
    fun setLoadingAnimation() {
        binding.w3wAddressLoading.startAnimation(AlphaAnimation(1f, LOADING_MIN_ALPHA).apply {
            duration = LOADING_PULSE_DURATION
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        })
    }

    companion object {
        private const val LOADING_MIN_ALPHA = 0.3f
        private const val LOADING_PULSE_DURATION = 500L
    }
}
