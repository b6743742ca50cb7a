/*
 * Adapter for the color grid that keeps single selection in the shared, mutable ListColorUiModel
 * objects. Each bound row tints its swatch, shows a check view when selected and a border for the
 * white entry. A click moves the flag, rebinds every row and reports a 1-based position, while
 * updateList moves selection by color name and refreshes only the two affected rows.
 */
package com.elnevia.photos.android.view.colorpicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elnevia.photos.android.R
import com.elnevia.photos.android.databinding.ItemColorPickerBinding

class ListColorAdapter(
    private var colorList: List<ListColorUiModel>,
    private val onItemClicked: (ListColorUiModel, Int) -> Unit
) : RecyclerView.Adapter<ListColorAdapter.ListColorViewHolder>() {

    fun updateList(selectedColor: String) {
        val currentSelectedModel = colorList.firstOrNull { it.isSelected }
        // Expects exactly one selected model and a name match; a missing one gives index -1, which
        // the list access below rejects.
        val currentSelectedIndex = colorList.indexOf(currentSelectedModel)

        val nextSelectedModel = colorList.firstOrNull { it.colorName == selectedColor }
        val nextSelectedIndex = colorList.indexOf(nextSelectedModel)

        colorList[currentSelectedIndex].isSelected = false
        colorList[nextSelectedIndex].isSelected = true

        notifyItemChanged(currentSelectedIndex)
        notifyItemChanged(nextSelectedIndex)
    }

    override fun getItemCount() = colorList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListColorViewHolder {
        val binding = ItemColorPickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ListColorViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ListColorViewHolder, position: Int) = holder.bind(colorList[position])

    inner class ListColorViewHolder(private val binding: ItemColorPickerBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(listColor: ListColorUiModel) {
            binding.apply {
                colorView.setColorFilter(listColor.colorRes)
                colorSelectedView.visibility = if (listColor.isSelected) View.VISIBLE else View.GONE
                whiteColorBorderView.visibility =
                    if (listColor.colorName == root.resources.getString(R.string.acc_color_white)) View.VISIBLE else View.GONE

                root.setOnClickListener {
                    for (colorModel in colorList) {
                        if (colorModel.isSelected) colorModel.isSelected = false

                        // Matching is by colorRes, so duplicate colors all become selected.
                        if (colorModel.colorRes == listColor.colorRes) colorModel.isSelected = true
                    }

                    notifyDataSetChanged()
                    // indexOf uses data-class equality, and the +1 makes positions 1-based, so the
                    // first item reports 1.
                    onItemClicked(listColor, colorList.indexOf(listColor) + 1)
                }
            }
        }
    }
}
