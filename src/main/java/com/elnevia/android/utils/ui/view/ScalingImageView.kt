/*
 * Sizes and positions an image view from the screen dimensions given to initView, then sets the
 * drawable for id from resources. The branches are tested in order and the first match applies.
 * All but one resize at once through handleViewParameters, while the tall-screen branch defers its
 * resize to a posted runnable.
 */
package com.elnevia.android.utils.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import kotlin.math.roundToInt

class ScalingImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun initView(screenWidth: Int, screenHeight: Int, id: Int) {
        when {
            // This is integer division, so the condition holds only when screenHeight <
            // screenWidth; the width check short-circuits before any division by 0.
            screenWidth >= DEFAULT_WIDTH && screenHeight / screenWidth < 0.9 -> {
                handleViewParameters(
                    DEFAULT_START_POSITION,
                    DEFAULT_START_POSITION - 450f + screenHeight / 3.0f,
                    screenWidth,
                    (screenWidth * DEFAULT_ASPECT_RATIO_FACTOR).roundToInt()
                )
                setImageDrawable(ResourcesCompat.getDrawable(resources, id, null))
            }
            // Example 600x700: x = (600-700)/2 = -50 and y = -290 + 700/3 ≈ -56.7, with the size
            // fixed at 700x862.
            screenWidth < DEFAULT_WIDTH && screenHeight < 762 -> {
                handleViewParameters(
                    (screenWidth - DEFAULT_WIDTH) / 2.0f,
                    DEFAULT_START_POSITION - 290f + screenHeight / 3.0f,
                    DEFAULT_WIDTH,
                    DEFAULT_HEIGHT
                )
                setImageDrawable(ResourcesCompat.getDrawable(resources, id, null))
            }
            screenHeight > screenWidth / 2 -> {
                // Sized from the view's own height once it has been laid out
                post {
                    val expectedWidth = (height / DEFAULT_ASPECT_RATIO_FACTOR).roundToInt()
                    handleViewParameters(
                        (expectedWidth - screenWidth) / -2.0f,
                        DEFAULT_START_POSITION,
                        expectedWidth,
                        height
                    )
                }
                setImageDrawable(ResourcesCompat.getDrawable(resources, id, null))
            }
            screenWidth >= DEFAULT_WIDTH -> {
                handleViewParameters(
                    DEFAULT_START_POSITION,
                    DEFAULT_START_POSITION,
                    screenWidth,
                    (screenWidth * DEFAULT_ASPECT_RATIO_FACTOR).roundToInt()
                )
                setImageDrawable(ResourcesCompat.getDrawable(resources, id, null))
            }
            else -> {
                handleViewParameters(
                    (screenWidth - DEFAULT_WIDTH) / 2.0f,
                    DEFAULT_START_POSITION,
                    DEFAULT_WIDTH,
                    DEFAULT_HEIGHT
                )
                setImageDrawable(ResourcesCompat.getDrawable(resources, id, null))
            }
        }
    }

    private fun handleViewParameters(startX: Float, startY: Float, newWidth: Int, newHeight: Int) {
        // Writing into layoutParams needs them to be non-null, so initView should only be called
        // once the view has layout params from its parent.
        layoutParams.width = newWidth
        layoutParams.height = newHeight
        layoutParams = layoutParams
        x = startX
        y = startY
        requestLayout()
    }

    companion object {
        private const val DEFAULT_ASPECT_RATIO_FACTOR = 1.23
        private const val DEFAULT_WIDTH = 700
        private const val DEFAULT_HEIGHT = 862
        private const val DEFAULT_START_POSITION = 0.0F
    }

}
