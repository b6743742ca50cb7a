package com.elnevia.android.ui.richcontent

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A customized [LinearLayout] representing rich content progress bars, it
 * handles what [ProgressBar] does according to different actions.
 *
 * @param context used to inflate the LinearLayout.
 * @param attrs the XML attributes of the view.
 */
internal class AlertProgressLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        // Bars are laid out side by side, one per rich content item.
        orientation = HORIZONTAL
    }

    /**
     * Adds the progress bars according to [count] linked with
     * the rich content items.
     *
     * @param count represents how many progress bars will be added.
     */
    fun addViews(count: Int) {
        // One params object is shared by all bars, and each gets an equal weight. For example,
        // count 4 gives each bar 0.25 of the width.
        val params =
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                1f / count
            )
        for (position in 0 until count) {
            val progressBar = AlertProgressBar(context)

            progressBar.setProgressDrawable(
                position,
                count - 1,
                count == 1
            )
            addView(progressBar, params)
        }
    }

    /**
     * Hides the first progress bar of the layout.
     */
    fun hideProgressBar() {
        // This requires that addViews has already run. With no children, getChildAt returns null
        // and the cast throws.
        val progressBar = getChildAt(0) as AlertProgressBar
        progressBar.visibility = INVISIBLE
    }

    /**
     * Fills the progress of the progressBar for a specified position
     * identical to its position in the list of rich content.
     *
     * @param index references what progressBar that will be filled,
     */
    fun fillProgress(index: Int) {
        val progressBar = getChildAt(index) as AlertProgressBar
        progressBar.fillProgress()
    }

    /**
     * Runs the animation for the progress bars according to the
     * current progress bar's position.
     *
     * @param index to know which progress bar will run the animation.
     * @param totalDuration duration of the animation.
     * @param currentDuration the time the animation starts from.
     * @param pauseCallback receives the play time once the animation is paused.
     * @param endCallback to perform an action when the animation is done.
     */
    @SuppressLint("RestrictedApi")
    fun runProgressAnimation(
        index: Int,
        totalDuration: Long,
        currentDuration: Long,
        pauseCallback: (Long) -> Unit,
        endCallback: () -> Unit
    ) {
        val progressBar = getChildAt(index) as AlertProgressBar
        progressBar.runAnimation(
            totalDuration,
            currentDuration,
            pauseCallback,
            endCallback
        )
    }

    /**
     * To decide whether to pause or stop the progress bars based on the different actions,
     * if there was no action to stop the animation, all the progress bar of previous items
     * would be fully filled and the next progressBars will be empty and gets filled
     * incrementally until the current progress bar reaches its end.
     *
     * @param currentIndex is the index of the item that is paused or stopped.
     * @param count is number of progress bars to be filled.
     * @param isPauseAction to check if the item is paused or stopped.
     */
    fun stopAnimation(currentIndex: Int, count: Int, isPauseAction: Boolean = false) {
        // The count must not exceed the number of bars added, or getChildAt returns null and the
        // cast throws.
        for (position in 0 until count) {
            when {
                // For the current bar, a pause keeps its progress and reports its play time, while
                // a stop empties it.
                position == currentIndex -> {
                    if (isPauseAction) {
                        val progressBar = getChildAt(position) as AlertProgressBar
                        progressBar.pauseAnimation()
                    } else {
                        val progressBar = getChildAt(position) as AlertProgressBar
                        progressBar.stopAnimation(false)
                    }
                }
                // Bars for items already shown are filled completely.
                position < currentIndex -> {
                    val progressBar = getChildAt(position) as AlertProgressBar
                    progressBar.stopAnimation(true)
                }
                // Bars for upcoming items are emptied.
                position > currentIndex -> {
                    val progressBar = getChildAt(position) as AlertProgressBar
                    progressBar.stopAnimation(false)
                }
            }
        }
    }
}
