package com.elnevia.photos.android.view.colorpicker

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.widget.LinearLayout

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout

import com.elnevia.photos.android.R
import com.elnevia.photos.android.utils.extenision.getRelativePosition


private val View.itemColor: View get() = findViewById(R.id.itemColor)!!

/**
 * Color picker with animations
 * The View has a colorListView (horizontal or vertical depending on the orientation)
 * that it can be collapsed by click a color, appearing a selected color view with the selected color and
 * a color selector view around.
 */
class ColorPickerView : ConstraintLayout {
    // The color list's LinearLayout orientation; any value other than VERTICAL is horizontal
    private var orientation: Int? = null
    private val colorListView: ColorListView get() = findViewById(R.id.colorListView)!!
    private val colorSelectorView: View get() = findViewById(R.id.colorSelectorView)!!
    private val selectedColorView: ItemColorView get() = findViewById(R.id.selectedColorView)!!

    companion object {
        private const val TRANSLATE_COLOR_SELECTOR_ANIMATION_DURATION = 200L
        private const val TRANSLATE_COLOR_SELECTOR_ANIMATION_DELAY = 50L
        private const val FADE_OUT_ANIMATION_DURATION = 200L
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.color_picker, this, true)
    }

    /**
     * Initializes the colorpicker, depending on the orientation its initialized
     * horizontally or vertically, then positions the colorSelectorView.
     * It is expanded with all the colors by default except when orientation is vertical
     *
     * @param orientation orientation, LinearLayout.VERTICAL for vertical, otherwise horizontal
     * @param selectedColor the initial color
     * @param colors the colors definition
     * @param labels the colors labels
     * @param onColorItemChanged callback invoked when a color has been selected
     */
    fun initColorPicker(
        orientation: Int,
        @ColorInt selectedColor: Int?,
        colors: List<Int>,
        labels: List<String>,
        onColorItemChanged: (color: Int?, position: Int?) -> Unit
    ) {
        // Must be set before the two calls below, which do nothing while the orientation is null.
        this.orientation = orientation

        initColorListView(colors, labels, onColorItemChanged)
        initSelectedColor(selectedColor)

        // Hide the initial views. They will be shown after some delay
        selectedColorView.visibility = View.INVISIBLE
        selectedColorView.itemColor.visibility = View.INVISIBLE
        colorSelectorView.visibility = View.INVISIBLE
    }

    /**
     * Expands the color picker at start, so the view for vertical orientation is shown
     */
    fun animateColorPickerExpanding() {
        val animationSet = AnimationSet(false)
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                // If the selected color is in no item, the selector is left hidden.
                getSelectedColorInListView()?.let { selectedColorView ->
                    colorSelectorView.visibility = View.VISIBLE
                    animateColorSelectorView(selectedColorView)
                }
            }

            override fun onAnimationStart(animation: Animation) {
                colorListView.visibility = View.VISIBLE
                //Layout animation from bottom.
                colorListView.layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_bottom)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        // The list is shown and the layout animation is set from the listener when this starts,
        // and the selector is placed when it ends.
        animationSet.addAnimation(getColorPickerFadeOutAnimation())
        startAnimation(animationSet)
    }

    /**
     * Collapse the color picker at start, so the view for vertical orientation is not shown
     * The previous selected color will show on the selectedColorView and when the fade out
     * end, the animation of the selected color view is shown
     *
     * @param selectedColor the selected color by default
     */
    fun animateColorPickerCollapsing(@ColorInt selectedColor: Int) {
        val animationSet = AnimationSet(false)
        // Collapsing only applies to the vertical orientation and is a no-op when the list is
        // already invisible, so repeated calls do nothing.
        if (orientation == LinearLayout.VERTICAL && colorListView.visibility != View.INVISIBLE) {
            // The selector moves back over the selected color view and is hidden at once.
            animateColorSelectorView(selectedColorView)
            colorSelectorView.visibility = View.INVISIBLE

            animationSet.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {}

                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    // The selected color is only written while its view is not visible.
                    if (selectedColorView.visibility != View.VISIBLE) {
                        selectedColorView.itemColor.setBackgroundColor(selectedColor)
                        selectedColorView.visibility = View.INVISIBLE
                    }
                    // When the fade ends the whole picker leaves the layout.
                    this@ColorPickerView.visibility = View.GONE
                }
            })
            animationSet.addAnimation(getColorPickerFadeOutAnimation())
            colorListView.startAnimation(animationSet)
            // The list is marked invisible right away, so isColorPickerExpanded is false before
            // the fade ends.
            colorListView.visibility = View.INVISIBLE
        }
    }

    /**
     * Changes the selected color in the selectedColorView (just for vertical orientation)
     * For horizontal orientation, the colorSelectorView is translated with an animation
     * to the view containing the same color in listColorView
     *
     * @param color the selected color
     */
    fun setSelectedColor(@ColorInt color: Int): Unit? {
        // Returns null in horizontal orientation when no item in the list holds this color, and
        // the selector stays where it is.
        return if (orientation != LinearLayout.VERTICAL) {
            colorListView.getItemColorView(color)?.let { colorView ->
                val relativePosition = colorView.getRelativePosition(this, orientation!!)
                colorSelectorView.animate()
                    .x(relativePosition)
                    .setDuration(TRANSLATE_COLOR_SELECTOR_ANIMATION_DURATION)
                    .start()
            }
        } else {
            selectedColorView.itemColor.setBackgroundColor(color)
        }
    }

    /**
     * Returns if the color picker is expanded
     *
     * @return if the color picker is expanded
     */
    fun isColorPickerExpanded(): Boolean {
        // In vertical orientation the list starts invisible, so this is false until the picker has
        // been expanded.
        return colorListView.visibility == View.VISIBLE
    }

    private fun initColorListView(
        colors: List<Int>,
        labels: List<String>,
        onColorItemChanged: (color: Int?, position: Int?) -> Unit
    ) = colorListView.apply {
        this@ColorPickerView.orientation?.let { orientation ->
            visibility = if (orientation == LinearLayout.VERTICAL) View.INVISIBLE else View.VISIBLE
            initLayout(orientation, colors, labels) { selectedView, position ->
                animateColorSelectorView(selectedView)
                // The reported color is read back from the tapped item's background rather than
                // from the colors list.
                onColorItemChanged((selectedView.itemColor.background as ColorDrawable).color, position)
            }
        }
    }

    private fun initSelectedColor(@ColorInt selectedColor: Int?) {
        orientation?.let { orientation ->
            if (orientation == LinearLayout.VERTICAL) {
                selectedColorView.initSelectedColorView(
                    resources.getDimension(R.dimen.color_picker_item_selected_color_size),
                    selectedColor
                )
            } else {
                selectedColorView.visibility = View.GONE
                // The selector only moves if an item with the initial color exists.
                colorListView.getItemColorView(selectedColor)?.let { itemColor ->
                    val relativePosition = itemColor.getRelativePosition(this, orientation)
                    colorSelectorView.animate()
                        .x(relativePosition)
                        .setDuration(TRANSLATE_COLOR_SELECTOR_ANIMATION_DURATION)
                        .start()
                }
            }
        }
    }

    private fun animateColorSelectorView(referenceView: View) {
        orientation?.let { orientation ->
            val animate = colorSelectorView.animate()
            // The vertical list moves the selector along y, the horizontal one along x.
            if (orientation == LinearLayout.VERTICAL) {
                animate.y(referenceView.getRelativePosition(this, orientation))
            } else {
                animate.x(referenceView.getRelativePosition(this, orientation))
            }
            // With a 50 ms delay and a 200 ms duration, the selector settles 250 ms after the
            // call.
            animate
                .setDuration(TRANSLATE_COLOR_SELECTOR_ANIMATION_DURATION)
                .setStartDelay(TRANSLATE_COLOR_SELECTOR_ANIMATION_DELAY)
                .start()
        }
    }

    private fun getSelectedColorInListView(): View? {
        // The background of itemColor must be a ColorDrawable, otherwise this cast throws; the
        // same holds for every item compared below.
        val selectedColor = (selectedColorView.itemColor.background as ColorDrawable).color
        // The first item whose color matches wins, so duplicated colors resolve to the lowest
        // index.
        for (i in 0 until colorListView.childCount) {
            val customItemView = colorListView.getChildAt(i)
            if (selectedColor == (customItemView.itemColor.background as ColorDrawable).color) {
                return customItemView
            }
        }
        return null
    }

    // Opacity goes from 1 to 0 over 200 ms, slow at first and faster at the end.
    private fun getColorPickerFadeOutAnimation(): AlphaAnimation = AlphaAnimation(1.0f, 0.0f).apply {
        interpolator = AccelerateInterpolator()
        duration = FADE_OUT_ANIMATION_DURATION
    }
}
