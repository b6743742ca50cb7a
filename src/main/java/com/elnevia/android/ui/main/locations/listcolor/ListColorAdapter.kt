/*
 * Shows color swatches in a RecyclerView, binding each row from colorList and contentDescList at
 * the same index, so contentDescList must be at least as long as colorList. A click reports the
 * color and a 1-based position to the owner. The owner then calls updateList, which moves the
 * isSelected flag in place on the shared models and redraws only the two affected rows.
 */
package com.elnevia.android.ui.main.locations.listcolor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.elnevia.android.R
import com.elnevia.android.databinding.ItemListColorBinding
import com.elnevia.realmmodule.model.ListColorUiModel

class ListColorAdapter(
    private var colorList: List<ListColorUiModel>,
    private var contentDescList: List<ListColorAccModel>,
    private val onItemClicked: (color: ListColorUiModel, position: Int) -> Unit
) : RecyclerView.Adapter<ListColorAdapter.ListColorViewHolder>() {

    /**
     * selectedColor must match some entry's colorName. If no row is flagged yet, row 0 is the one
     * cleared, which changes nothing.
     */
    fun updateList(selectedColor: String) {
        // indexOfFirst returns -1 when nothing matches, which equals NO_POSITION, so the takeIf
        // turns that case into row 0.
        val currentPosition = colorList.indexOfFirst { it.isSelected }.takeIf { it != RecyclerView.NO_POSITION } ?: 0
        val newPosition = colorList.indexOfFirst { it.colorName == selectedColor }
        colorList[currentPosition].isSelected = false
        colorList[newPosition].isSelected = true
        // Both rows are notified so the old highlight is removed and the new one drawn. When the
        // same color is picked again, the same row is simply notified twice.
        notifyItemChanged(currentPosition)
        notifyItemChanged(newPosition)
    }

    override fun getItemCount(): Int = colorList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListColorViewHolder {
        val binding = DataBindingUtil.inflate<ItemListColorBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_list_color,
            parent,
            false
        )
        return ListColorViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ListColorViewHolder, position: Int) {
        holder.bind(colorList[position], contentDescList[position])
    }

    inner class ListColorViewHolder(private val binding: ItemListColorBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(listColor: ListColorUiModel, listContentDesc: ListColorAccModel) {
            binding.listColor = listColor
            binding.root.isSelected = listColor.isSelected
            binding.executePendingBindings()
            itemView.contentDescription = listContentDesc.contentDesc
            itemView.setOnClickListener {
                // The position is looked up by equality and shifted to 1-based, so the third row
                // reports 3.
                onItemClicked(listColor, colorList.indexOf(listColor) + 1)
            }
        }
    }
}
