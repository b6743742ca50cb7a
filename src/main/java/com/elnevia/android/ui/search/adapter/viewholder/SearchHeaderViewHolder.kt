/*
 * Binds the search results header: the model supplies the title, whether the settings icon shows,
 * and what tapping it calls.
 */
package com.elnevia.android.ui.search.adapter.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.elnevia.android.databinding.ItemSearchHeaderBinding
import com.elnevia.android.ui.main.uimodels.HeaderLocationUiModel

class SearchHeaderViewHolder(val binding: ItemSearchHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: HeaderLocationUiModel) {
        binding.searchResultsLabel.text = item.title
        binding.settingsImageView.visibility =
            if (item.isSearchSettingsVisible) View.VISIBLE else View.GONE
        // The listener is set even when the icon is GONE, but a gone view takes no taps.
        binding.settingsImageView.setOnClickListener {
            item.onSearchSettingsPressed.invoke()
        }
    }
}
