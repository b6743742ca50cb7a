/*
 * Shows a voice search panel in one of three states and, while listening, pulses three concentric
 * circle views with the voice signal. setVoiceStatus is the entry point: VoiceRunning passes the
 * signal strength to PulseAnimator, FakeVoiceRunning swaps the circles for a Lottie animation, and
 * NoResults shows a separate container and stops the pulse. The listeners must be built before
 * PulseAnimator is constructed, because they are passed to it. The circles' sizes from the first
 * layout are saved so that ending or resetting the pulse can restore them.
 */
package com.elnevia.android.ui.voicesearch.voiceanim

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import com.elnevia.android.ui.voicesearch.VoiceSearchState
import com.elnevia.android.ui.voicesearch.VoiceSearchState.FakeVoiceRunning
import com.elnevia.android.ui.voicesearch.VoiceSearchState.NoResults
import com.elnevia.android.ui.voicesearch.VoiceSearchState.VoiceRunning
import com.fenrera.ui.voicesearch.R
import com.fenrera.ui.voicesearch.databinding.VoicePulseLayoutBinding

internal class VoicePulseLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the bound views become children of this layout.
     */
    private val binding: VoicePulseLayoutBinding =
        VoicePulseLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private var currentState: VoiceSearchState = VoiceRunning
    /**
     * Set by the fake state and cleared only by showNoResults; while it is true, VoiceRunning
     * updates are ignored.
     */
    private var wasInFakeState = false
    /**
     * Holds the measured heights in the order inner, middle, outer; it stays empty until the first
     * layout, and resetLayout does nothing while it is empty.
     */
    private var initialSizeList = arrayListOf<Int>()
    /**
     * Listeners are added in the same inner, middle, outer order as initialSizeList.
     */
    private var animatorList = arrayListOf<AnimatorUpdateListener>()
    private var pulseAnimator: PulseAnimator
    private lateinit var innerUpdateListener: AnimatorUpdateListener
    private lateinit var middleUpdateListener: AnimatorUpdateListener
    private lateinit var outerUpdateListener: AnimatorUpdateListener
    private lateinit var voicePulseEndListener: AnimatorListener

    init {
        // Must run first, because the constructor below reads the lateinit voicePulseEndListener,
        // and reading it before assignment throws UninitializedPropertyAccessException.
        setVoicePulseListeners()
        pulseAnimator = PulseAnimator(
            binding.innerCircleView,
            binding.midCircleView,
            binding.outerCircleView,
            animatorList,
            voicePulseEndListener
        )
        // Deferred until layout so the measured heights are real sizes and not zero.
        binding.voicePulseLayout.doOnLayout { setOverlayBaseSize() }
    }

    /**
     * Only heights are recorded, because setLayout always makes each circle square.
     */
    private fun setOverlayBaseSize() {
        initialSizeList = arrayListOf(
            binding.innerCircleView.measuredHeight,
            binding.midCircleView.measuredHeight,
            binding.outerCircleView.measuredHeight
        )
        pulseAnimator.setInitialSize(initialSizeList)
    }

    private fun setVoicePulseListeners(){
        innerUpdateListener = AnimatorUpdateListener {
            // The cast needs an animator that yields Int values; a Float animator would throw
            // ClassCastException.
            val layoutValue = it.animatedValue as Int
            setLayout(binding.innerCircleView, layoutValue)

        }

        middleUpdateListener = AnimatorUpdateListener {
            val layoutValue = it.animatedValue as Int
            setLayout(binding.midCircleView, layoutValue)
        }

        outerUpdateListener = AnimatorUpdateListener {
            val layoutValue = it.animatedValue as Int
            setLayout(binding.outerCircleView, layoutValue)
        }

        animatorList.apply {
            add(innerUpdateListener)
            add(middleUpdateListener)
            add(outerUpdateListener)
        }

        voicePulseEndListener = object : AnimatorListenerAdapter() {
            // Only a run that ends in reverse restores the saved sizes and shows the inactive
            // icon; a forward end changes nothing here.
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                Log.d("ANIM_END", "VOICE END REVERSE")
                if (isReverse) {
                    for (index in pulseAnimator.getInitialSize().indices) {
                        // Indices beyond 2 match no branch and are skipped.
                        when (index) {
                            0 -> setLayout(binding.innerCircleView, initialSizeList[index]) // Inner
                            1 -> setLayout(binding.midCircleView, initialSizeList[index]) // Middle
                            2 -> setLayout(binding.outerCircleView, initialSizeList[index]) // Outer
                        }
                    }
                    binding.w3wLogo.setImageResource(R.drawable.ic_voice_inactive)
                }
            }
        }
    }

    /**
     * Sets width and height to the same value, asks for a new layout, then schedules a redraw on
     * the next animation frame.
     */
    private fun setLayout(view: View, layoutValue: Int) {
        view.updateLayoutParams {
            height = layoutValue
            width = layoutValue
        }
        view.requestLayout()
        invalidatePulse(view)
    }

    private fun invalidatePulse(view: View) {
        view.postInvalidateOnAnimation()
    }

    private fun onSignalUpdate(signalStrength: Float?) {
        // A null strength leaves the animator untouched.
        signalStrength?.let {
            pulseAnimator.runAnim(it)
        }
    }

    fun onVoiceResultsRetrieved() {
        resetLayout()
    }

    private fun resetLayout() {
        // Assumes the three entries that setOverlayBaseSize stores.
        if (initialSizeList.isNotEmpty()) {
            setLayout(binding.innerCircleView, initialSizeList[0])
            setLayout(binding.midCircleView, initialSizeList[1])
            setLayout(binding.outerCircleView, initialSizeList[2])
        }
    }

    /**
     * Any state other than the three handled ones only updates currentState.
     */
    fun setVoiceStatus(voiceRunningState: VoiceSearchState, signalStrength: Float? = null) {
        when (voiceRunningState) {
            VoiceRunning -> showVoiceRunning(signalStrength)
            FakeVoiceRunning -> showFakeVoiceRunning()
            NoResults -> showNoResults()
            else -> Unit
        }
        currentState = voiceRunningState
    }

    private fun showNoResults() {
        wasInFakeState = false
        binding.noResultsContainer.root.visibility = View.VISIBLE
        binding.activeVoiceContainer.visibility = View.GONE
        stopPulsing()
    }

    private fun showFakeVoiceRunning() {
        wasInFakeState = true
        binding.noResultsContainer.root.visibility = View.GONE
        binding.activeVoiceContainer.visibility = View.VISIBLE
        showLottieAnimation()
        // getTipVisibility later compares against this same text to keep the example tip hidden.
        binding.tipVoice.text = context.getText(R.string.search_mic_sending)
        binding.tipExample.visibility = View.INVISIBLE
        binding.w3wLogo.visibility = View.INVISIBLE
        binding.innerCircleView.visibility = View.INVISIBLE
        binding.midCircleView.visibility = View.INVISIBLE
        binding.outerCircleView.visibility = View.INVISIBLE
    }

    private fun showVoiceRunning(signalStrength: Float?) {
        // Returns before any view changes, so the fake state's layout stays on screen.
        if (wasInFakeState) {
            return
        } else {
            onSignalUpdate(signalStrength)
        }
        binding.w3wLogo.setImageResource(R.drawable.ic_voice_active)
        binding.w3wLogo.visibility = View.VISIBLE
        binding.searchViewAnimation.visibility = View.GONE
        binding.innerCircleView.visibility = View.VISIBLE
        binding.midCircleView.visibility = View.VISIBLE
        binding.outerCircleView.visibility = View.VISIBLE
        binding.tipExample.visibility = getTipVisibility()
        binding.ivNuance.visibility = View.VISIBLE
        binding.noResultsContainer.root.visibility = View.GONE
        binding.activeVoiceContainer.visibility = View.VISIBLE
    }

    private fun getTipVisibility() =
        if (binding.tipVoice.text.toString() == context.getString(R.string.search_mic_sending)) View.INVISIBLE else View.VISIBLE

    private fun showLottieAnimation() {
        binding.searchViewAnimation.visibility = View.VISIBLE
        // Avoids restarting an animation that is already playing.
        if (!binding.searchViewAnimation.isAnimating) {
            binding.searchViewAnimation.playAnimation()
        }
    }

    private fun stopPulsing() {
        // While the pulse runs, the end is handed to the animator rather than resetting at once;
        // otherwise the icon and sizes are reset immediately.
        if (pulseAnimator.isRunning()) {
            pulseAnimator.addEndListener()
        } else {
            binding.w3wLogo.setImageResource(R.drawable.ic_voice_inactive)
            resetLayout()
        }
    }
}
