/*
 * A RecyclerView ListAdapter that diffs LanguageUiModel lists, matching rows by id and redrawing a
 * row when its contents differ. Every bound row gets the same itemCallbacks and the adapter-wide
 * enabled flag, so changing areAllItemsEnabled rebinds all rows. highlightDeviceLanguage passes
 * the position of the first highlighted item to the caller's lambda.
 */
package com.elnevia.sharingsettings.language

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.elnevia.sharingsettings.R
import com.elnevia.sharingsettings.databinding.LanguageItemBinding
import com.elnevia.sharingsettings.interfaces.LanguageItemCallbacks
import com.elnevia.sharingsettings.model.LanguageUiModel

internal class LanguageNewAdapter
    (private val itemCallbacks: LanguageItemCallbacks) :
    ListAdapter<LanguageUiModel, LanguageItemViewHolder>(
        object : DiffUtil.ItemCallback<LanguageUiModel>() {
            override fun areItemsTheSame(oldItem: LanguageUiModel, newItem: LanguageUiModel): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: LanguageUiModel, newItem: LanguageUiModel): Boolean {
                // Whatever LanguageUiModel's equals reports as different causes that row to be
                // rebound.
                return oldItem == newItem
            }
        }
    ) {

    var areAllItemsEnabled = true
        set(value) {
            field = value
            // The flag is not part of any item, so DiffUtil cannot detect a change to it. A full
            // refresh is needed to rebind every row with the new value.
            notifyDataSetChanged()
        }

    fun highlightDeviceLanguage(callback: (Int) -> Unit) {
        // Passes -1 when no item is highlighted, so the callback must handle that case.
        currentList.indexOfFirst { it.isHighlighted }.let(callback)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): LanguageItemViewHolder {
        return LanguageItemViewHolder(
            DataBindingUtil.inflate<LanguageItemBinding>(
                LayoutInflater.from(parent.context),
                R.layout.language_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: LanguageItemViewHolder,
        position: Int
    ) {
        getItem(position).let {
            holder.bind(it, itemCallbacks, areAllItemsEnabled)
        }
    }
}
