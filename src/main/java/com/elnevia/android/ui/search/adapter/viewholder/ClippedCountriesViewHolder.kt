/*
 * Binds a search-list row with one tappable, underlined label: the UI model decides whether it
 * shows, which of two string resources it reads and what a tap calls.
 */
package com.elnevia.android.ui.search.adapter.viewholder

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.elnevia.android.R
import com.elnevia.android.databinding.ItemClippedCountriesBinding
import com.elnevia.android.ui.main.uimodels.ClippedCountriesLocationUiModel

class ClippedCountriesViewHolder(val binding: ItemClippedCountriesBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ClippedCountriesLocationUiModel) {
        binding.clippedCountriesTextView.visibility =
            if (item.isClippedCountriesVisible) View.VISIBLE else View.GONE
        // When hidden, the listener and text from an earlier bind stay on the recycled view, but
        // GONE keeps them unseen and untappable.
        if (item.isClippedCountriesVisible) {
            binding.clippedCountriesTextView.setOnClickListener {
                item.onClippedCountriesPressed.invoke()
            }
            val clippedCountriesText = SpannableString(
                if (item.isClippedCountriesEnabled)
                    itemView.context.getText(R.string.search_results_show)
                else
                    itemView.context.getText(R.string.search_results_hide)
            )
            // The span runs from 0 to the full length, so every character of either string is
            // underlined.
            clippedCountriesText.setSpan(UnderlineSpan(), 0, clippedCountriesText.length, 0)
            binding.clippedCountriesTextView.text = clippedCountriesText
        }
    }
}
