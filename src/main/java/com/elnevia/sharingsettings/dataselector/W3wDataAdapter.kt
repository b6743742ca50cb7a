/*
 * Feeds a RecyclerView with selectable data-file entries. The adapter keeps its own list, which
 * refreshItems replaces as a whole. Each row is inflated through data binding, and the view holder
 * gives it its model and the shared selection listener.
 */
package com.elnevia.sharingsettings.dataselector

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.elnevia.sharingsettings.R
import com.elnevia.sharingsettings.databinding.W3wDataItemBinding

class W3wDataAdapter(
    private val itemListener: W3wDataSelectedListener
) : RecyclerView.Adapter<W3wDataViewHolder>() {

    private val items = ArrayList<W3wDataModel>()

    /**
     * Swaps in all the new entries and redraws every row, because no per-item change is worked
     * out.
     */
    fun refreshItems(dataModelList: List<W3wDataModel>) {
        this.items.clear()
        this.items.addAll(dataModelList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): W3wDataViewHolder {
        val binding: W3wDataItemBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.w3w_data_item,
                parent,
                false
            )
        return W3wDataViewHolder(binding)
    }

    override fun onBindViewHolder(holder: W3wDataViewHolder, position: Int) {
        holder.bind(items[position], itemListener)
    }

    override fun getItemCount() = items.size
}
