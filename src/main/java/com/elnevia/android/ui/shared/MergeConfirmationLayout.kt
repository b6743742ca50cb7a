/*
 * Shows a bottom popup asking whether a shared list is saved as a new list or merged into an
 * existing one, reusing the navigation popup content with its texts replaced. Showing slides the
 * panel up while the background fades in. Each button plays the reverse animation, hides the view
 * and only then runs the callback given for that button.
 */
package com.elnevia.android.ui.shared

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
import com.elnevia.android.databinding.NavigatePopupContentBinding
import com.elnevia.android.utils.extensions.requestAccessibilityFocus

class MergeConfirmationLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate uses this frame as the parent, so the popup views sit directly
     * inside it.
     */
    private val binding = NavigatePopupContentBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The close button becomes the new-list action and the confirm button becomes the merge
     * action.
     */
    init {
        binding.navLayoutTitleTextView.text = context.getString(R.string.list_sharing_save_merge_title)
        binding.navLayoutDetailsTextView.text = context.getString(R.string.list_sharing_save_merge_text)
        binding.navCloseButton.text = context.getString(R.string.list_sharing_save_action_new_list)
        binding.navConfirmButton.text = context.getString(R.string.list_sharing_save_action_merge_lists)
    }

    /**
     * Show the merge confirmation layout
     *
     * @param onCreateNewList Callback for when the new list button is clicked
     * @param onMergeLists Callback for when the merge lists button is clicked
     */
    fun showNavigationTipLayout(onCreateNewList: () -> Unit, onMergeLists: () -> Unit) {

        // Show the bottom navigation tip layout
        post {
            // Inside post the panel has been laid out, so its height can serve as the start
            // offset. For example, a 240 px panel starts 240 px below its rest position and
            // animates to 0.
            binding.navBackground.alpha = 0f
            binding.navBottomLayout.translationY = binding.navBottomLayout.height.toFloat()
            val showNavigation = AnimatorSet()
            showNavigation.playTogether(
                    ObjectAnimator.ofFloat(binding.navBackground, "alpha", 1f),
                    ObjectAnimator.ofFloat(binding.navBottomLayout, "translationY", 0f)
            )
            showNavigation.addListener(object: Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // Once the panel is fully in, focus moves to the title so screen readers
                    // announce it.
                    binding.navLayoutTitleTextView.requestAccessibilityFocus()
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            showNavigation.duration = 300
            // The view is made visible only after the start values are set, so the panel does not
            // flash at its rest position before sliding.
            visibility = View.VISIBLE
            showNavigation.start()
        }

        // Set button listeners
        binding.navCloseButton.setOnClickListener {
            // Each show call replaces both listeners, so only the callbacks from the latest call
            // run.
            hideNavigationTipLayout(onCreateNewList)
        }

        binding.navConfirmButton.setOnClickListener {
            hideNavigationTipLayout(onMergeLists)
        }
    }

    /**
     * Hide the navigation tip layout
     */
    fun hideNavigationTipLayout(onAction: () -> Unit) {

        // Hide the bottom navigation layout
        val hideNavigation = AnimatorSet()

        hideNavigation.playTogether(
                ObjectAnimator.ofFloat(binding.navBackground, "alpha", 0f),
                ObjectAnimator.ofFloat(binding.navBottomLayout, "translationY", binding.navBottomLayout.height.toFloat())
        )

        hideNavigation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // GONE is set before the callback, so the popup no longer covers the screen when
                // the caller's action runs.
                visibility = View.GONE

                onAction()
            }
        })

        hideNavigation.duration = 300
        visibility = View.VISIBLE
        hideNavigation.start()
    }
}
