/*
 * Shows search history rows in a RecyclerView, each bound through W3WLocationViewHolder on the
 * saved-location layout. The caller replaces the list through setLocations, and supplies the list
 * colors through setListsColorMap.
 */
package com.elnevia.android.ui.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnevia.android.databinding.ItemSavedLocationBinding
import com.elnevia.android.ui.W3WLocationViewHolder
import com.elnevia.android.ui.main.uimodels.W3WLocationUiModel

class HistoryAdapter(
    private var locationsList: ArrayList<W3WLocationUiModel>,
    private val onItemSearchPressed:
        (W3WLocationUiModel) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listColorMap: Map<Long, String> = hashMapOf()

    /**
     * A null argument empties the current list. Otherwise the rows are copied into a new
     * ArrayList, so later changes to the caller's list are not seen here.
     */
    fun setLocations(suggestions: List<W3WLocationUiModel>?) {
        suggestions?.let {
            this.locationsList = ArrayList(it)
        } ?: this.locationsList.clear()
        notifyDataSetChanged()
    }

    /**
     * No redraw is triggered, so only rows bound after this call show the new colors.
     */
    fun setListsColorMap(colorsMap: Map<Long, String>) {
        listColorMap = colorsMap
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding =
            ItemSavedLocationBinding.inflate(inflater, parent, false)
        return W3WLocationViewHolder(binding, isSearchItem = true)
    }

    override fun getItemCount(): Int {
        return locationsList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val locationUiModel = locationsList[position]
        // The color comes only from the first list the location belongs to. It is null when there
        // is no list id or the id is missing from the map. Of the callbacks passed to bind, only
        // the item press is forwarded; the other four are no-ops.
        val firstColor =
            if (locationUiModel.listIds.isNotEmpty()) listColorMap[locationUiModel.listIds.first()] else null
        (holder as W3WLocationViewHolder).bind(
            locationUiModel, firstColor, onItemSearchPressed,
            {}, {}, {}, { _, _ -> })
    }
}
