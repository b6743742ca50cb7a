/*
 * Holds one data-bound language row and fills it from a LanguageUiModel, the shared callbacks and
 * an enabled flag.
 */
package com.elnevia.sharingsettings.language

import androidx.recyclerview.widget.RecyclerView
import com.elnevia.sharingsettings.databinding.LanguageItemBinding
import com.elnevia.sharingsettings.interfaces.LanguageItemCallbacks
import com.elnevia.sharingsettings.model.LanguageUiModel

internal class LanguageItemViewHolder(private val binding: LanguageItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(
        language: LanguageUiModel,
        itemCallbacks: LanguageItemCallbacks,
        isEnabled: Boolean,
    ) {
        binding.language = language
        binding.callback = itemCallbacks
        binding.root.isSelected = language.isSelected
        binding.root.isEnabled = isEnabled
        // Applies the bindings now rather than on the next frame, so the row shows the new item
        // before RecyclerView measures it.
        binding.executePendingBindings()
    }
}
