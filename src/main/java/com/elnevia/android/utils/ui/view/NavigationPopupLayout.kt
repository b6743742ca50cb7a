/*
 * Shows a bottom sheet after a navigation, asking the user to save the selected 3WA, and shows it
 * only while a stored flag says it has not been shown. checkIfShouldShowNavigationPopupLayout
 * fills in the description, then reads the AppPrefsManager flags. If a navigation happened and the
 * popup is still unshown, it records the showing, logs an analytics event and runs the slide-up
 * entry. Both buttons call hideNavigationTipLayout. That method slides the sheet down, sets the
 * view to GONE and then calls the close or confirm callback.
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

import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.R
import com.elnevia.android.databinding.NavigatePopupContentBinding
import com.elnevia.android.utils.extensions.requestAccessibilityFocus
import com.elnevia.preferences.AppPrefsManager

/**
 *  [FrameLayout] that show the layout that prompts the user to save the 3WA
 *  after navigating
 */
class NavigationPopupLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy, so the preferences manager is fetched on first use in setDetails3WA rather than at
     * construction.
     */
    private val prefsManager by lazy {
        AppPrefsManager.getInstance(
            context
        )
    }

    private val binding =
        NavigatePopupContentBinding.inflate(LayoutInflater.from(context), this)

    private fun setDetails3WA() {
        // The stored value gets a literal "///" prefix before it fills the string's argument. For
        // example, a stored "a.b.c" appears as "///a.b.c".
        binding.navLayoutDetailsTextView.text = context.getString(
            R.string.popup_navigation_save_description,
            "///${prefsManager.selected3WA}"
        )
    }

    /**
     * It checks if the [NavigationPopupLayout] should be shown, and prompts the user to save
     *
     * @param [onConfirm] callback to be called when confirm button is clicked
     * @param [onClose] callback to be called when hide layout or close button is clicked
     */
    fun checkIfShouldShowNavigationPopupLayout(onConfirm: () -> Unit, onClose: () -> Unit) {
        // The text is refreshed on every call, even when the popup ends up not shown.
        setDetails3WA()
        if (prefsManager.didNavigate && !prefsManager.didShowPopup) {
            // The flag is saved before the popup appears, so later calls skip it even if this one
            // is dismissed without a choice.
            prefsManager.didShowPopup = true
            AnalyticsEventsFactory.getInstance().logNavigationPopupShown()
            // When the condition fails nothing runs, not even onClose, so the caller receives no
            // callback at all.
            showNavigationTipLayout(onConfirm, onClose)
        }
    }

    private fun showNavigationTipLayout(onConfirm: () -> Unit, onClose: () -> Unit) =
        with(binding) {
            // Deferred with post so navBottomLayout has a measured height. Before layout that
            // height is 0, and the sheet would not start off-screen.
            post {
                navBackground.alpha = 0F
                // The sheet starts pushed down by its own height. For example, a 400 px sheet
                // starts at translationY 400 and slides to 0.
                navBottomLayout.translationY = navBottomLayout.height.toFloat()
                // tween to animate
                AnimatorSet().apply {
                    playTogether(
                        ObjectAnimator.ofFloat(navBackground, "alpha", 1F),
                        ObjectAnimator.ofFloat(navBottomLayout, "translationY", 0F)
                    )
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animator: Animator) {}
                        override fun onAnimationEnd(animator: Animator) {
                            // Focus moves to the title only once the sheet has finished sliding
                            // into place.
                            navLayoutTitleTextView.requestAccessibilityFocus()
                        }

                        override fun onAnimationCancel(animator: Animator) {}
                        override fun onAnimationStart(animator: Animator) {}
                    })
                    duration = 300L
                    // The root is shown just before the animation starts. It is hidden again only
                    // by hideNavigationTipLayout.
                    this@NavigationPopupLayout.visibility = View.VISIBLE
                }.start()
            }
            // Close wraps onClose in a lambda, while confirm passes onConfirm directly. Both run
            // only after the exit animation ends. These listeners are replaced on every showing.
            navCloseButton.setOnClickListener {
                hideNavigationTipLayout {
                    onClose()
                }
            }
            navConfirmButton.setOnClickListener { hideNavigationTipLayout(onConfirm) }
        }

    /**
     * Hides the layout.
     *
     *  @param [onClose] callback to be called when hide layout or close button is clicked
     */
    fun hideNavigationTipLayout(onClose: () -> Unit) {
        // animate
        AnimatorSet().apply {
            // Reverses the entry: the background fades to alpha 0 and the sheet slides down by its
            // current height.
            playTogether(
                ObjectAnimator.ofFloat(binding.navBackground, "alpha", 0F),
                ObjectAnimator.ofFloat(
                    binding.navBottomLayout, "translationY", binding.navBottomLayout.height.toFloat()
                )
            )
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The view becomes GONE before the callback runs, so the callback sees the
                    // popup already hidden.
                    this@NavigationPopupLayout.visibility = View.GONE
                    onClose()
                }
            })
            duration = 300L
            // Forced visible so the exit can play even if this is called while hidden. Either way,
            // the view ends as GONE.
            this@NavigationPopupLayout.visibility = View.VISIBLE
        }.start()
    }

}
