/*
 * Sizes and positions a Lottie view from the screen dimensions passed to initView, then loads the
 * animation resource id. The when branches are tried in order and the first match wins. Each
 * branch calls handleViewParameters, which writes the new width and height into the existing
 * layout params and sets absolute x and y.
 */
package com.elnevia.android.utils.ui.view

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import kotlin.math.roundToInt

class ScalingAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr) {

    fun initView(screenWidth: Int, screenHeight: Int, id: Int) {
        when {
            // This is integer division, so the ratio is below 0.9 only when the height is less
            // than the width. For example, 1920x1080 gives 0, a height of round(1920*1.23) = 2362
            // and y = -450 + 360 = -90. The width test runs first, so the division never sees a
            // width of 0.
            screenWidth >= DEFAULT_WIDTH && screenHeight / screenWidth < 0.9 -> {
                handleViewParameters(
                    DEFAULT_START_POSITION,
                    DEFAULT_START_POSITION - 450f + screenHeight / 3.0f,
                    screenWidth,
                    (screenWidth * DEFAULT_ASPECT_RATIO_FACTOR).roundToInt()
                )
                setAnimation(id)
            }
            screenWidth < DEFAULT_WIDTH && screenHeight < 762 -> {
                handleViewParameters(
                    (screenWidth - DEFAULT_WIDTH) / 2.0f,
                    DEFAULT_START_POSITION - 290f + screenHeight / 3.0f,
                    DEFAULT_WIDTH,
                    DEFAULT_HEIGHT
                )
                setAnimation(id)
            }
            // Example 1080x2340: the earlier branches fail and 2340 > 540, so expectedWidth =
            // round(2340/1.23) = 1902 and x = (1902-1080)/-2 = -411, which centres the wider view
            // horizontally.
            screenHeight > screenWidth / 2 -> {
                val expectedWidth = (screenHeight / DEFAULT_ASPECT_RATIO_FACTOR).roundToInt()
                handleViewParameters(
                    (expectedWidth - screenWidth) / -2.0f,
                    DEFAULT_START_POSITION,
                    expectedWidth,
                    screenHeight
                )
                setAnimation(id)
            }
            screenWidth >= DEFAULT_WIDTH -> {
                handleViewParameters(
                    DEFAULT_START_POSITION,
                    DEFAULT_START_POSITION,
                    screenWidth,
                    (screenWidth * DEFAULT_ASPECT_RATIO_FACTOR).roundToInt()
                )
                setAnimation(id)
            }
            else -> {
                handleViewParameters(
                    (screenWidth - DEFAULT_WIDTH) / 2.0f,
                    DEFAULT_START_POSITION,
                    DEFAULT_WIDTH,
                    DEFAULT_HEIGHT
                )
                setAnimation(id)
            }
        }
    }

    private fun handleViewParameters(startX: Float, startY: Float, newWidth: Int, newHeight: Int) {
        // layoutParams must already be set, for example by a parent; reassigning it afterwards
        // makes the view apply the changed size.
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
