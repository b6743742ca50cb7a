package com.elnevia.android.ui.richcontent

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.core.animation.doOnPause
import androidx.core.content.ContextCompat
import com.elnevia.android.R
import com.elnevia.android.databinding.ProgressBarAlertBinding

/**
 * A customized [FrameLayout] representing rich content progress bar, it provides separated
 * drawables and animation for each View.
 *
 * @param context used to inflate the ProgressBarView.
 * @param attrs the XML attributes of the view.
 */
internal class AlertProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToRoot true makes the inflated layout a child of this FrameLayout, so
     * nothing else has to add it.
     */
    private val binding =
        ProgressBarAlertBinding.inflate(LayoutInflater.from(context), this, true)

    private var animator: ValueAnimator? = null

    companion object {
        /**
         * Any positive value works here, because fillProgress sets progress equal to max.
         */
        private const val MAX_PROGRESS_PLACEHOLDER = 100
    }

    /**
     * Sets the ProgressBar drawable background according to its position.
     * In case of having multiple progress bars the Drawable will have a rounded corner
     * just for the first and last bar otherwise not rounded corners for any bar.
     *
     * @param position represents the position of the progress bar in the array of
     * the progress bars.
     * @param endIndex to know the last item in the array of the progress bars.
     * @param isSingleItem to know whether the carousel just has one item or not.
     */
    fun setProgressDrawable(position: Int, endIndex: Int, isSingleItem: Boolean) {
        binding.progressBarView.progressDrawable = when {
            // This is checked before position 0 because a single bar is both position 0 and
            // endIndex.
            isSingleItem -> ContextCompat.getDrawable(
                binding.progressBarView.context,
                R.drawable.progress_bar_single
            )
            position == 0 -> ContextCompat.getDrawable(
                binding.progressBarView.context,
                R.drawable.progress_bar_start
            )
            position == endIndex -> ContextCompat.getDrawable(
                binding.progressBarView.context,
                R.drawable.progress_bar_end
            )
            else -> ContextCompat.getDrawable(
                binding.progressBarView.context,
                R.drawable.progress_bar_middle
            )
        }
    }

    /**
     * Sets the progress of the [ProgressBar] immediately to the max progress
     * to make it fully filled.
     */
    fun fillProgress() {
        binding.progressBarView.max = MAX_PROGRESS_PLACEHOLDER
        binding.progressBarView.progress = MAX_PROGRESS_PLACEHOLDER
    }

    /**
     * Runs the progress bar animation for the given duration.
     *
     * @param durationInMillis is the overall duration of the item, or the content.
     * @param currentDurationInMillis is the current time of the animation, it's useful for achieving
     * pause-resume action and stay at the same current animation time position.
     * @param onPauseCallback to get the paused currentTime to resume the animation later.
     * @param endCallback to perform an action when the animation is done.
     */
    @SuppressLint("RestrictedApi")
    fun runAnimation(
        durationInMillis: Long,
        currentDurationInMillis: Long,
        onPauseCallback: (Long) -> Unit,
        endCallback: () -> Unit
    ) {
        // Max equals the duration in milliseconds, so each animated value maps one to one to
        // elapsed time. For example, 5000 ms gives max 5000, and 2500 is half filled.
        binding.progressBarView.max = durationInMillis.toInt()
        animator =
            ValueAnimator.ofInt(0, binding.progressBarView.max).apply {
                // A linear interpolator makes the bar advance at a constant rate that matches the
                // item's elapsed time.
                interpolator = LinearInterpolator()
                duration = durationInMillis
                addUpdateListener {
                    binding.progressBarView.progress = it.animatedValue as Int
                }
                doOnPause {
                    // This reports how far the animation had played, so a later runAnimation call
                    // can resume from that point.
                    onPauseCallback(this.currentPlayTime)
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        endCallback()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                })
            }
        animator?.start()
        // Seeking after start makes a resumed bar continue from the paused play time instead of
        // restarting from zero.
        animator?.currentPlayTime = currentDurationInMillis
    }

    /**
     * Pause the animation, once paused, remove its listeners and cancel it.
     */
    fun pauseAnimation() = animator.run {
        // Pausing first fires doOnPause, which hands the current play time to onPauseCallback. The
        // bar keeps its partial progress.
        this?.pause()
        // Listeners are removed before cancel, because cancel also triggers onAnimationEnd, and
        // that would run endCallback as if the item had finished.
        this?.removeAllListeners()
        this?.cancel()
    }

    /**
     * Stop the animation immediately and remove all listeners,
     * also cancel the animation once it's stopped.
     *
     * @param wasShown to determine if the [ProgressBar] reaches
     * the end of the animation or is it paused in between.
     */
    fun stopAnimation(wasShown: Boolean) {
        // Listeners are removed before cancel so that cancelling does not reach onAnimationEnd and
        // fire endCallback.
        animator?.removeAllListeners()
        animator?.cancel()
        if (wasShown) {
            binding.progressBarView.progress = binding.progressBarView.max
        } else {
            binding.progressBarView.progress = 0
        }
    }

}
