/*
 * A full-screen onboarding overlay showing one text message and a dismiss button.
 * initOnboardingView must run first: it sets the text padding, sets the dismiss callback and, if
 * the overlay is transparent, moves it above its parent. animateVisibility then slides and fades
 * the overlay between that hidden spot and its resting position.
 */
package com.elnevia.android.ui.onboarding

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.elnevia.android.R
import com.elnevia.android.databinding.OnboardingContentBinding
import com.elnevia.android.ui.onboarding.v4.SelectLocationUiModel

class OnboardingLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated and attached in a property initializer placed before init, so the binding exists
     * when init sets click listeners.
     */
    private val binding = OnboardingContentBinding.inflate(LayoutInflater.from(context), this, true)
    private val tipHeight = resources.getDimensionPixelSize(R.dimen.onboarding_tip_height)
    private val defaultPadding = resources.getDimensionPixelSize(R.dimen.margin_default)

    /**
     * Set only by initOnboardingView; a tap on dismiss before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onOnboardingDismissClicked: () -> Unit

    init {
        setClickListeners()
    }

    /**
     * The parent must be a View, and it needs a measured height for the hidden offset to have any
     * effect.
     */
    fun initOnboardingView(topView: View, onOnboardingDismissClicked: () -> Unit = {}) {
        // Pushes the text below topView. For example, topView.bottom = 120 and defaultPadding = 16
        // give a top padding of 136.
        adjustTextViewPadding(topView.bottom)

        if (alpha == ONB_HIDDEN_ALPHA) {
            // A parent 800 px tall gives translationY = -800, so the overlay starts fully above
            // the parent.
            translationY = (parent as View).height * ONB_HIDDEN_POSITION_Y
        }
        this.onOnboardingDismissClicked = onOnboardingDismissClicked
    }

    /**
     * When textResId is null, the text stays the same and null is returned.
     */
    fun updateUi(uiModel: SelectLocationUiModel) =
        uiModel.textResId?.let {
            binding.onboardingTextView.text = context.getText(it)
        }

    fun setOnboardingText(text: String) {
        binding.onboardingTextView.text = text
    }

    fun animateVisibility(isVisible: Boolean) {
        // Made visible before the animation starts so the fade-in can be seen. Hiding waits until
        // onAnimationEnd, so the fade-out plays before the view becomes GONE.
        if (isVisible) visibility = View.VISIBLE

        animate().alpha(getOnbFinalVisibilityAlpha(isVisible))
            .translationY(getOnbFinalTransitionY(isVisible)).setDuration(250L)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) = setOnboardingVisibility(
                        isVisible
                    )
            }).start()
    }

    private fun setClickListeners() {
        // Consumes taps so they don't reach views underneath
        setOnClickListener { }

        binding.onboardingDismiss.setOnClickListener { onOnboardingDismissClicked() }
    }

    private fun adjustTextViewPadding(topPadding: Int) {
        binding.onboardingTextView.setPadding(
            defaultPadding,
            topPadding + defaultPadding,
            defaultPadding,
            ONB_TEXT_PADDING_BOTTOM
        )
    }

    private fun setOnboardingVisibility(isVisible: Boolean) {
        visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Unlike initOnboardingView, this uses the overlay's own height. A 400 px overlay hides at
     * translationY = -400.
     */
    private fun getOnbFinalTransitionY(isVisible: Boolean) =
        if (isVisible) ONB_VISIBLE_POSITION_Y else height * ONB_HIDDEN_POSITION_Y

    private fun getOnbFinalVisibilityAlpha(isVisible: Boolean) =
        if (isVisible) ONB_VISIBLE_ALPHA else ONB_HIDDEN_ALPHA

    companion object {
        private const val ONB_VISIBLE_ALPHA = 1.0f
        private const val ONB_HIDDEN_ALPHA = 0.0f
        private const val ONB_VISIBLE_POSITION_Y = 0.0f
        private const val ONB_HIDDEN_POSITION_Y = -1.0f
        private const val ONB_TEXT_PADDING_BOTTOM = 0
    }
}
