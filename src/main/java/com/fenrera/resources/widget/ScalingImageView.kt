/*
 * Sizes and positions the image from the screen's width and height, picking one of five cases in
 * initView and passing the chosen size and x/y offset to handleViewParameters. Only the
 * tall-screen case depends on the view's own laid-out height, so it runs in a posted block after
 * layout; every case sets the drawable.
 */
package com.fenrera.resources.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.roundToInt

class ScalingImageView : AppCompatImageView {
    companion object {
        private const val DEFAULT_ASPECT_RATIO_FACTOR = 1.23
        private const val DEFAULT_START_POSITION = 0f
        private const val DEFAULT_WIDTH = 700
        private const val DEFAULT_HEIGHT = 862
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun initView(screenWidth: Int, screenHeight: Int, id: Int) {
        // Wide screens (width at least 700, height/width under 0.9) fill the width, with height =
        // width × 1.23; e.g. width 1000 gives 1230, shifted up by screenHeight/3 − 450.
        if (screenWidth >= DEFAULT_WIDTH && screenHeight.toFloat() / screenWidth < 0.9) {
            handleViewParameters(
                DEFAULT_START_POSITION,
                screenHeight / 3f + -450,
                screenWidth,
                (screenWidth * DEFAULT_ASPECT_RATIO_FACTOR).roundToInt()
            )
            this.setImageDrawable(resources.getDrawable(id, null))
        } else if (screenWidth < DEFAULT_WIDTH && screenHeight < 762) {
            // Narrow, short screens keep the fixed 700×862 size, and a negative x centers it; e.g.
            // width 600 gives x = −50.
            handleViewParameters(
                (screenWidth - DEFAULT_WIDTH) / 2f,
                screenHeight / 3f + -290,
                DEFAULT_WIDTH,
                DEFAULT_HEIGHT
            )
            this.setImageDrawable(resources.getDrawable(id, null))
        } else if (screenHeight > screenWidth / 2) {
            // We must get the image view height on runtime after the view is drawn and apply the differences to the view
            post {
                // Width comes from the laid-out height so the 1.23 ratio holds; e.g. height 1230
                // gives width 1000, and x centers that width on the screen.
                val calculatedWidth = (height / DEFAULT_ASPECT_RATIO_FACTOR).roundToInt()
                handleViewParameters(
                    ((calculatedWidth - screenWidth) / 2f) * -1,
                    DEFAULT_START_POSITION,
                    calculatedWidth,
                    height
                )
            }
            this.setImageDrawable(resources.getDrawable(id, null))
        } else if (screenWidth >= DEFAULT_WIDTH) {
            handleViewParameters(
                DEFAULT_START_POSITION,
                DEFAULT_START_POSITION,
                screenWidth,
                (screenWidth * DEFAULT_ASPECT_RATIO_FACTOR).roundToInt())
            this.setImageDrawable(resources.getDrawable(id, null))
        } else {
            handleViewParameters(
                (screenWidth - DEFAULT_WIDTH) / 2f,
                DEFAULT_START_POSITION,
                DEFAULT_WIDTH,
                DEFAULT_HEIGHT
            )
            this.setImageDrawable(resources.getDrawable(id, null))
        }
    }

    /**
     * The view must already have layout params, since they are changed in place; assigning them
     * back applies the new size.
     */
    private fun handleViewParameters(startX: Float, startY: Float, newWidth: Int, newHeight: Int) {
        val parentParams = this.layoutParams
        parentParams.width = newWidth
        parentParams.height = newHeight
        this.layoutParams = parentParams
        this.x = startX
        this.y = startY
        requestLayout()
    }
}
