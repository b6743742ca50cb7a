package com.elnevia.android.ui.carousel

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.widget.NestedScrollView
import kotlin.math.abs

/**
 * A custom scroll view that manages the carousel scrolling. The most important aspect of this custom view is the
 * fact that it will scroll to the next position as soon as user's finger is lifted or when the user clicks to
 * scroll down.
 */
class CarouselScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    companion object {
        const val THRESHOLD = 200F
        const val FIRST_POSITION = 0
        const val LAST_POSITION = 2
    }

    private var callback: CarouselCallback? = null
    private var lastY: Float = 0F
    private var yDistance: Float = 0F
    private var scrollingDown: Boolean = false
    private var shouldDismiss: Boolean = false
    private var currentPosition: Int = 0

    init {
        setScrollListener()
    }

    private fun setScrollListener() {
        setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    yDistance = 0f
                    lastY = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    val currentY = event.y
                    // A move with no vertical change counts as scrolling down.
                    scrollingDown = currentY - lastY <= 0
                    // Distance adds up the absolute movement, so a back-and-forth drag can pass
                    // THRESHOLD. Direction comes only from the last move.
                    yDistance += abs(currentY - lastY)
                    lastY = currentY
                }
                MotionEvent.ACTION_UP -> {
                    // Example: moves of 120 and 100 give 220, which is over 200, so the carousel
                    // advances. A total of 150 only resets the fling.
                    if (yDistance > THRESHOLD) {
                        if (scrollingDown) scrollToNext(currentPosition + 1)
                        else scrollToNext(currentPosition - 1)
                    } else {
                        callback?.resetFling(currentPosition)
                    }
                }
            }
            // Returning false leaves the event unconsumed, so NestedScrollView still handles the
            // touch itself.
            false
        }
    }

    fun setCallback(callback: CarouselCallback) {
        this.callback = callback
    }

    fun dismissCarousel() {
        shouldDismiss = true
        callback?.onCarouselSkipped(currentPosition)
    }

    /**
     * True on the last panel or after dismissCarousel, even if the user never reached the end.
     */
    fun shouldDismissCarousel(): Boolean = currentPosition == LAST_POSITION || shouldDismiss

    /**
     * Scrolls the carousel to the next position, or notifies the callback when the last panel
     * is already shown.
     */
    fun scrollDownClick() {
        val desiredPosition = currentPosition + 1
        if(desiredPosition > LAST_POSITION) {
            callback?.onLastPanelScrolled()
        } else {
            scrollToNext(desiredPosition)
        }
    }

    private fun scrollToNext(nextPosition: Int) {
        // Positions below the first are ignored silently. Positions past the last report
        // onLastPanelScrolled and leave currentPosition unchanged.
        if (nextPosition < FIRST_POSITION) return
        if (nextPosition > LAST_POSITION) {
            callback?.onLastPanelScrolled()
            return
        }
        currentPosition = nextPosition
        callback?.onCarouselScrolled(nextPosition)
    }

    fun onDestroy() {
        callback = null
    }
}
