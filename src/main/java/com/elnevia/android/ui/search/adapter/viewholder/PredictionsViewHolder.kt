/*
 * Binds one prediction row: the result feeds the data-binding layout, and a tap anywhere on the
 * row hands that result to the callback.
 */
package com.elnevia.android.ui.search.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView

import com.elnevia.android.databinding.ItemPredictionSearchBinding
import com.elnevia.sdkwrapper.model.SearchResult

class PredictionsViewHolder(private val binding: ItemPredictionSearchBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(searchResult: SearchResult, onItemClick: ((SearchResult) -> Unit)) {
        binding.apply {
            model = searchResult
            root.setOnClickListener {
                onItemClick.invoke(searchResult)
            }
            // Applies the model at once, so a recycled row does not keep its previous result until
            // the next frame.
            executePendingBindings()
        }
    }
}
