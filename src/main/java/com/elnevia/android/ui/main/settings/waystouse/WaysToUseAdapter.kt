/*
 * Shows a fixed list of WaysToUseUiModel items in a RecyclerView, one item_ways_to_use row per
 * item. onCreateViewHolder inflates a row, and onBindViewHolder passes the item at that position
 * to ItemViewHolder.bind. bind turns the item's resource ids into a drawable and strings using the
 * row's context.
 */
package com.elnevia.android.ui.main.settings.waystouse

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.elnevia.android.R
import com.elnevia.android.ui.main.uimodels.WaysToUseUiModel

/**
 * Each access calls findViewById again, and nothing caches the result. The !! throws if the row
 * layout has no view with this id.
 */
private val View.imageView: ImageView get() = findViewById<ImageView>(R.id.imageView)!!
private val View.infoTextView: TextView get() = findViewById<TextView>(R.id.infoTextView)!!

class WaysToUseAdapter(private var items: List<WaysToUseUiModel>) :
    RecyclerView.Adapter<WaysToUseAdapter.ItemViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row gets layout params from it.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_ways_to_use, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * imageId, contentDescriptionId and textId are used as resource ids. If a string id does
         * not resolve, getString throws Resources.NotFoundException.
         */
        fun bind(item: WaysToUseUiModel) {
            // Views are found by id in item_ways_to_use.
            with(itemView) {
                imageView.setImageDrawable(ContextCompat.getDrawable(context, item.imageId))
                imageView.contentDescription = context.getString(item.contentDescriptionId)
                infoTextView.text = context.getString(item.textId)
            }
        }
    }
}
