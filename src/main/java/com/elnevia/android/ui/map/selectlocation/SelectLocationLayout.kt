/*
 * Inflates the location-selection content into this ConstraintLayout and slides it in and out from
 * above while fading it. Call setInitialState first, after the parent has been laid out: it pads
 * the text and, if the view is transparent, parks it one parent-height above its slot.
 * animateVisibility then runs alpha and translationY together over 250 ms, and the listener sets
 * the final visibility when the animation ends.
 */
package com.elnevia.android.ui.map.selectlocation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.elnevia.android.R
import com.elnevia.android.databinding.PhotoLocationContentBinding
import com.elnevia.android.ui.onboarding.v4.SelectLocationUiModel

class SelectLocationLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Attaching to this layout makes the inflated views its direct content.
     */
    private val binding = PhotoLocationContentBinding.inflate(LayoutInflater.from(context), this, true)
    private val tipHeight =
        resources.getDimensionPixelSize(R.dimen.onboarding_tip_height)
    private val defaultPadding =
        resources.getDimensionPixelSize(R.dimen.margin_default)

    private fun adjustTextViewPadding(topPadding: Int) {
        binding.locationSelectTextView.setPadding(
            defaultPadding,
            topPadding,
            defaultPadding,
            0
        )
    }

    fun setInitialState(topPadding: Int) {
        adjustTextViewPadding(topPadding)

        // Start off-screen if not visible
        if (alpha == 0f) {
            // The parent must be a View; if it has not been measured, its height is 0 and the
            // offset stays 0.
            translationY = (parent as View).height * -1f
        }
    }

    fun updateUi(uiModel: SelectLocationUiModel) {
        // A null resource id keeps whatever text is already shown.
        uiModel.textResId?.let {
            binding.locationSelectTextView.text = context.getText(it)
        }
    }

    fun animateVisibility(isVisible: Boolean) {
        // Hiding slides the view up by its own height, for example a 300 px tall view ends at
        // -300.
        val translationValue = if (isVisible) 0f else height * -1f
        val alphaValue = if (isVisible) 1f else 0f

        // The view is made visible before the animation starts so the fade-in is drawn.
        if (isVisible) visibility = ConstraintLayout.VISIBLE

        animate()
            .alpha(alphaValue)
            .translationY(translationValue)
            .setDuration(250)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // INVISIBLE rather than GONE keeps the view's layout space.
                    visibility = if (isVisible) ConstraintLayout.VISIBLE else ConstraintLayout.INVISIBLE
                }
            })
            .start()
    }

    fun setOnBackClickListener(onClick: () -> Unit) {
        binding.locationSelectBackButton.setOnClickListener {
            onClick()
        }
    }
}
