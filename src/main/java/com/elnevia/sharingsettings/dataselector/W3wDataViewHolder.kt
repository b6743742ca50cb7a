/*
 * Gives the row binding its model and selection listener, then runs pending bindings so a recycled
 * view shows the new row at once.
 */
package com.elnevia.sharingsettings.dataselector

import androidx.recyclerview.widget.RecyclerView
import com.elnevia.sharingsettings.databinding.W3wDataItemBinding

class W3wDataViewHolder(private val binding: W3wDataItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: W3wDataModel, listener: W3wDataSelectedListener) {
        binding.item = item
        binding.callback = listener
        this.binding.executePendingBindings()
    }
}
