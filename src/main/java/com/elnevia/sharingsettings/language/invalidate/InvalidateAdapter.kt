/*
 * Shows InvalidateUiModel rows in a RecyclerView, inflating each row from a data-binding layout
 * and handing it the model and shared callbacks through InvalidateItemViewHolder. New lists arrive
 * through submitList, and the DiffUtil callback below decides which rows changed.
 */
package com.elnevia.sharingsettings.language.invalidate

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.elnevia.sharingsettings.R
import com.elnevia.sharingsettings.databinding.InvalidateItemBinding
import com.elnevia.sharingsettings.interfaces.InvalidateItemCallbacks
import com.elnevia.sharingsettings.model.InvalidateUiModel

internal class InvalidateAdapter(
    private val itemCallbacks: InvalidateItemCallbacks
) : ListAdapter<InvalidateUiModel, InvalidateItemViewHolder>(
    object : DiffUtil.ItemCallback<InvalidateUiModel>() {
        /**
         * Rows count as the same item when their ids match, so a changed id is handled as a
         * removal plus an insertion.
         */
        override fun areItemsTheSame(
            oldItem: InvalidateUiModel,
            newItem: InvalidateUiModel
        ): Boolean = oldItem.id == newItem.id

        /**
         * Same-id rows are rebound only when the models are not equal as a whole.
         */
        override fun areContentsTheSame(
            oldItem: InvalidateUiModel,
            newItem: InvalidateUiModel
        ): Boolean = oldItem == newItem
    }
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvalidateItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because the RecyclerView attaches the row itself.
        val binding =
            DataBindingUtil.inflate<InvalidateItemBinding>(
                inflater,
                R.layout.invalidate_item,
                parent,
                false
            )
        return InvalidateItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: InvalidateItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, itemCallbacks)
    }
}
