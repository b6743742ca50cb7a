/*
 * Shows and hides a permission prompt whose background grows out of the search bar, then animates
 * the prompt's title and bottom controls in and out. bindViews must run first: it looks up the
 * views and, once the root is measured, records the start and end Y positions and the background
 * scale that both directions share. Revealing fades and scales the background, then slides the
 * content in. Hiding reverses this: the content leaves first, then the background shrinks after a
 * delay equal to the content set's duration. Callers are told through the listener when each
 * direction finishes.
 */
package com.elnevia.android.ui.search

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.elnevia.android.R

class PermissionViewAnimator(private val animationListener: PermissionViewAnimationListener)  {
    var openMode: PermissionViewMode = PermissionViewMode.VOICE

    private lateinit var container: ViewGroup
    private lateinit var ivPermissionIcon: ImageView
    private lateinit var bgMicPermission: View
    private lateinit var tvVoiceSetup: TextView
    private lateinit var bottomGroup: ViewGroup
    private lateinit var tvAllowAccess: TextView

    // Animators setup for search bar hide and animate & reveal mic permission screen
    private var initialTopTextY: Float = 0f
    private var finalTopTextY: Float = 0f
    private var initialBottomContentY: Float = 0f
    private var finalBottomContentY: Float = 0f
    /**
     * Also serves as a flag: while it is still 0, computeAttributes has not run yet.
     */
    private var expandedBgScale: Float = 0f
    private lateinit var contentAnimatorSet: AnimatorSet

    companion object {
        /**
         * Applied to the root-to-search-bar height ratio, e.g. root 2000 px and bar 100 px give 20
         * × 1.8 = 36.
         */
        private const val SCREEN_HEIGHT_FACTOR = 1.8f
        private const val ANIM_DURATION = 300L
        const val ANIM_FAKE_DURATION = 350L
    }

    // bind views, then compute animation attributes once the root is measured
    fun bindViews(root: ViewGroup) {
        container = root.findViewById<ViewGroup>(R.id.voicePermissionRoot)!!
        ivPermissionIcon = root.findViewById<ImageView>(R.id.ivMicLarge)!!
        bgMicPermission = root.findViewById<View>(R.id.bgMicPermission)!!
        tvVoiceSetup = root.findViewById<TextView>(R.id.tvVoiceSetup)!!
        bottomGroup = root.findViewById<ViewGroup>(R.id.bottomGroup)!!
        tvAllowAccess = root.findViewById<TextView>(R.id.tv_allow_access)!!
        // Posted so it runs after layout, when measuredHeight and tvVoiceSetup.y hold real values.
        root.post {
            computeAttributes(root.measuredHeight)
        }
    }

    // show the permission screen for the given mode, unless it is already visible
    fun revealPermissionLayout(mode: PermissionViewMode) {
        // An already visible prompt is left as is, and the listener gets no callback.
        if (container.isVisible) return
        when (mode) {
            PermissionViewMode.SCAN -> {
                tvVoiceSetup.text = "Scan Setup"
                ivPermissionIcon.setImageResource(R.drawable.ic_camera_large)
                tvAllowAccess.setText(R.string.camera_setup_allow_access)
            }

            PermissionViewMode.VOICE -> {
                tvVoiceSetup.setText(R.string.voice_setup)
                ivPermissionIcon.setImageResource(R.drawable.ic_mic_large)
                tvAllowAccess.setText(R.string.voice_setup_allow_access)
            }

            PermissionViewMode.CAMERA -> {
                tvVoiceSetup.setText(R.string.camera_setup)
                ivPermissionIcon.setImageResource(R.drawable.ic_camera_large)
                tvAllowAccess.setText(R.string.camera_setup_allow_access)
            }

            else -> {
                // NONE_SCAN and NONE_CAMERA end up here: nothing is animated, and the reveal is
                // reported as finished at once.
                container.isVisible = false
                animationListener.onRevealAnimationEnd()
                return
            }
        }
        // Until the geometry exists, the reveal is posted so it runs after the computation posted
        // in bindViews.
        if (expandedBgScale == 0f) container.post { performRevealAnimation() }
        else performRevealAnimation()
    }

    private fun performRevealAnimation() {
        // hide animating components then reveal initial background then animate content in
        tvVoiceSetup.alpha = 0f
        bottomGroup.alpha = 0f
        container.isVisible = true
        bgMicPermission.alpha = 0f
        bgMicPermission.scaleX = 1f
        bgMicPermission.scaleY = 1f
        bgMicPermission.animate()
            .alpha(1f)
            .scaleX(expandedBgScale)
            .scaleY(expandedBgScale)
            .setDuration(ANIM_DURATION)
            .setStartDelay(ANIM_DURATION)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The listener fires when the content animation starts, not when it ends.
                    animateContentIn()
                    animationListener.onRevealAnimationEnd()
                }
            })
            .start()
    }

    // animate content out first, then shrink and hide the background
    fun hidePermissionLayout(askLater: Boolean) {
        // Passing false includes the title, and this call also replaces contentAnimatorSet, whose
        // duration sets the delay below.
        animateContentOut(false)
        bgMicPermission.animate()
            .alpha(0f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(ANIM_DURATION)
            .setStartDelay(contentAnimatorSet.duration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // INVISIBLE makes isVisible false, so revealPermissionLayout can run again,
                    // while the container keeps its layout space.
                    container.visibility = View.INVISIBLE
                    animationListener.onHideAnimationEnd(askLater)
                }
            })
            .start()
    }

    /**
     * Stays true during a hide animation until its end listener sets the container to INVISIBLE.
     */
    fun isAnimationLayoutVisible() = container.isVisible

    // Make mic list animation look like it is living in the search bar.
    private fun computeAttributes(rootHeight: Int) {
        val searchHeight = bgMicPermission.resources.getDimension(R.dimen.search_bar_height)
        val remainingSpace = (rootHeight - searchHeight).toInt()
        val bottomMargin =
            bgMicPermission.resources.getDimension(R.dimen.voice_setup_bottom_margin)

        // The background is scaled well past the root height so that, grown from the search bar,
        // it covers the screen.
        expandedBgScale = (rootHeight / searchHeight) * SCREEN_HEIGHT_FACTOR
        finalTopTextY = tvVoiceSetup.y
        // The title starts one search-bar height above its laid-out position and slides down into
        // place.
        initialTopTextY = (finalTopTextY - searchHeight)
        // E.g. root 2000, bar 100, bottom group 400 and margin 50 give a final Y of 1900 − 400 −
        // 50 = 1450 and a start of 1550, so the group slides up.
        finalBottomContentY = (remainingSpace - bottomGroup.height - bottomMargin)
        initialBottomContentY = finalBottomContentY + searchHeight
    }

    private fun animateContentIn() {
        // The views jump to their start positions first, because single-value animators run from
        // the current value to the target.
        tvVoiceSetup.y = initialTopTextY
        bottomGroup.y = initialBottomContentY

        val alphaTitle = ObjectAnimator.ofFloat(tvVoiceSetup, "alpha", 1f)
        val yTitle = ObjectAnimator.ofFloat(tvVoiceSetup, "Y", finalTopTextY)
        val alphaContent = ObjectAnimator.ofFloat(bottomGroup, "alpha", 1f)
        val yContent = ObjectAnimator.ofFloat(bottomGroup, "Y", finalBottomContentY)
        val alphaIcon = ObjectAnimator.ofFloat(ivPermissionIcon, "alpha", 1f)

        contentAnimatorSet = AnimatorSet()
        contentAnimatorSet.playTogether(alphaTitle, yTitle, alphaContent, yContent, alphaIcon)
        contentAnimatorSet.duration = ANIM_DURATION
        contentAnimatorSet.start()
    }

    // The view at the moment is not in its initial state therefore, create an animation list
    // and only add to it based on what state the components are in.
    // ONLY if animating components aren't already hidden
    fun animateContentOut(excludeTitle: Boolean) {
        val contentAnimators = mutableListOf<Animator>()
        // Only parts that are still visible are animated; excludeTitle lets a caller keep the
        // title in place.
        if (tvVoiceSetup.alpha > 0f && !excludeTitle) {
            val alphaTitle = ObjectAnimator.ofFloat(tvVoiceSetup, "alpha", 0f)
            val yTitle = ObjectAnimator.ofFloat(tvVoiceSetup, "Y", initialTopTextY)
            contentAnimators.add(alphaTitle)
            contentAnimators.add(yTitle)
        }
        if (bottomGroup.alpha > 0f) {
            val alphaContent = ObjectAnimator.ofFloat(bottomGroup, "alpha", 0f)
            val yContent = ObjectAnimator.ofFloat(bottomGroup, "Y", initialBottomContentY)
            contentAnimators.add(alphaContent)
            contentAnimators.add(yContent)
        }
        if (ivPermissionIcon.alpha > 0f) {
            val alphaIcon = ObjectAnimator.ofFloat(ivPermissionIcon, "alpha", 0f)
            contentAnimators.add(alphaIcon)
        }
        // Stored in the field so hidePermissionLayout can read its duration.
        contentAnimatorSet = AnimatorSet()
        contentAnimatorSet.playTogether(contentAnimators)
        contentAnimatorSet.duration = ANIM_DURATION
        contentAnimatorSet.start()
    }

    enum class PermissionViewMode {
        VOICE, SCAN, CAMERA, NONE_SCAN, NONE_CAMERA
    }
}
