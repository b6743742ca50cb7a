/*
 * Holds one data-bound row: bind sets the row's language model and click callbacks as binding
 * variables, then runs executePendingBindings so the row shows the new values before RecyclerView
 * draws it rather than on a later frame.
 */
package com.elnevia.sharingsettings.language.invalidate

import androidx.recyclerview.widget.RecyclerView

import com.elnevia.sharingsettings.databinding.InvalidateItemBinding
import com.elnevia.sharingsettings.interfaces.InvalidateItemCallbacks
import com.elnevia.sharingsettings.model.InvalidateUiModel

/**
 * This ViewHolder is for the Invalidate Languages RecyclerView.
 */
internal class InvalidateItemViewHolder(
    private val binding: InvalidateItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        language: InvalidateUiModel,
        itemCallbacks: InvalidateItemCallbacks
    ) {
        binding.language = language
        binding.callback = itemCallbacks
        binding.executePendingBindings()
    }
}
