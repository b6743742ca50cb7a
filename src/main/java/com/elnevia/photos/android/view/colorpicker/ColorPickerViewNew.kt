/*
 * Hosts a three-column grid of color swatches with a close button, marking the swatch equal to the
 * given selected color and passing clicks back to the caller. initColorPicker sets the
 * orientation, stores the selected color, builds the adapter from models that read that stored
 * color, and then wires the close callback.
 */
package com.elnevia.photos.android.view.colorpicker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager

import com.elnevia.photos.android.databinding.ColorPickerNewBinding

class ColorPickerViewNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var selectedColor: Int? = null
    private var orientation: Int? = null

    private val binding = ColorPickerNewBinding.inflate(LayoutInflater.from(context), this)

    fun initColorPicker(
        orientation: Int,
        selectedColor: Int?,
        colors: List<Int>,
        labels: List<String>,
        onColorItemChanged: (Int, Int) -> Unit,
        onPickerClosed: () -> Unit
    ) {

        this.orientation = orientation

        // Runs after orientation is set, so the color is always stored, and before the list is
        // built, which compares each color with it.
        initSelectedColor(selectedColor)
        initColorListView(colors, labels, onColorItemChanged)

        binding.colorPickerClose.setOnClickListener { onPickerClosed() }
    }

    private fun initColorListView(
        colors: List<Int>,
        colorNames: List<String>,
        onColorItemChanged: (Int, Int) -> Unit
    ) {
        val gridLayoutManager = GridLayoutManager(context, 3)
        binding.colorListView.layoutManager = gridLayoutManager


        // The callback receives the adapter's 1-based position, so the first swatch reports 1.
        binding.colorListView.adapter =
            ListColorAdapter(ArrayList<ListColorUiModel>().apply {
                // colorNames must be at least as long as colors; colors [red, blue] with blue
                // selected give an unselected red model and a selected blue one.
                for (index in colors.indices) {
                    add(
                        ListColorUiModel(
                            colorNames[index],
                            colors[index],
                            colors[index] == selectedColor
                        )
                    )
                }
            }
            ) { listColorUiModel, index ->
                onColorItemChanged(listColorUiModel.colorRes, index)
            }
    }

    /**
     * Returns Unit when the color was stored and null while orientation is still unset.
     */
    private fun initSelectedColor(selectedColor: Int?): Unit? {
        if (orientation != null) {
            this.selectedColor = selectedColor
            return Unit
        }

        return null
    }

}
