/*
 * A square color swatch that sizes itself from color_picker_item_size and takes the theme's
 * selectable item background on creation. initSelectedColorView later paints the inner itemColor
 * view and resizes it within that square. The setBackgroundColor override swaps in a plain
 * ColorDrawable, replacing the background set on creation.
 */
package com.elnevia.photos.android.view.colorpicker

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.elnevia.photos.android.R
import com.elnevia.photos.android.databinding.ItemColorBinding

class ItemColorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ItemColorBinding.inflate(LayoutInflater.from(context), this)

    init {
        layoutParams = ConstraintLayout.LayoutParams(
            resources.getDimension(R.dimen.color_picker_item_size).toInt(),
            resources.getDimension(R.dimen.color_picker_item_size).toInt()
        )

        val backgroundResIdValue = TypedValue()
        // With resolveRefs true the drawable's resource id ends up in resourceId, which is then
        // applied as the background.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, backgroundResIdValue, true)

        setBackgroundResource(backgroundResIdValue.resourceId)
    }

    fun initSelectedColorView(
        itemSize: Float,
        selectedColor: Int?
    ) {
        val itemSelectedColorSize = itemSize.toInt()
        val itemColorSize = resources.getDimension(R.dimen.color_picker_item_size).toInt()

        layoutParams.height = itemColorSize
        layoutParams.width = itemColorSize

        val selectedColorView = binding.itemColor
        // A null color paints the inner view white.
        if (selectedColor != null) selectedColorView.setBackgroundColor(selectedColor)
        else selectedColorView.setBackgroundColor(selectedColorView.resources.getColor(R.color.white, null))

        // The inner size is itemSize truncated, so 40.7 gives 40, while the outer view keeps the
        // dimension size.
        val layoutParams = selectedColorView.layoutParams
        layoutParams.width = itemSelectedColorSize
        layoutParams.height = itemSelectedColorSize
        selectedColorView.layoutParams = layoutParams
    }

    override fun setBackgroundColor(color: Int) {
        background = ColorDrawable(color)
    }
}
