/*
 * Feeds a RecyclerView with saved-location rows, binding each row with the current list color, the
 * click callbacks and an optional highlighted three word address. refreshSavedLocations and
 * refreshLabelColor trigger full rebinds, getIndexToScroll maps an address to a row position, and
 * setActionPanelHighlight redraws only the matching row. The highlight is read at bind time, so it
 * survives later refreshes.
 */
package com.elnevia.android.ui.main.savedLocations

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnevia.android.databinding.ItemSavedLocationBinding
import com.elnevia.android.ui.W3WLocationViewHolder
import com.elnevia.android.ui.main.uimodels.W3WLocationUiModel

class SavedLocationsAdapter(
    val onItemClick: (W3WLocationUiModel) -> Unit,
    val onEditNoteClick: (String) -> Unit,
    val onShareClick: (String) -> Unit,
    val onDeleteClick: (String) -> Unit,
    val onOptionsMenuClick: (String, Boolean) -> Unit,
    val isSharedList: Boolean = false
) : RecyclerView.Adapter<W3WLocationViewHolder>() {

    /**
     * Address whose row shows the action-panel highlight; set once by setActionPanelHighlight and
     * not reset anywhere in this class.
     */
    private var locationThreeWordAddress: String? = null
    private var savedLocations: List<W3WLocationUiModel> = mutableListOf()
    /**
     * Default color key, also the fallback of refreshSavedLocations, used until a caller supplies
     * another.
     */
    private var listColor: String = "list_color_00"

    fun refreshSavedLocations(
        savedLocations: List<W3WLocationUiModel>, listColor: String = "list_color_00"
    ) {
        this.listColor = listColor
        // When an equal list arrives again, the rebind is skipped, yet the color assigned above
        // still applies whenever rows are next bound.
        if (this.savedLocations == savedLocations) return
        this.savedLocations = savedLocations
        notifyDataSetChanged()
    }

    fun refreshLabelColor(listColor: String) {
        this.listColor = listColor
        notifyDataSetChanged()
    }

    fun getIndexToScroll(locationThreeWordAddress: String): Int? {
        val w3WLocationUiModel =
            savedLocations.firstOrNull { it.threeWordAddress == locationThreeWordAddress }
        if (w3WLocationUiModel != null) {
            // indexOf finds the first equal element, which is the match found above; null is
            // returned when no row has that address.
            return savedLocations.indexOf(w3WLocationUiModel)
        }
        return null
    }

    fun setActionPanelHighlight(locationThreeWordAddress: String) {
        val locationsWithHighlight =
            savedLocations.firstOrNull { it.threeWordAddress == locationThreeWordAddress }
        // Only the first highlight request takes effect; later calls are ignored once an address
        // is stored.
        if (locationsWithHighlight != null && this.locationThreeWordAddress == null) {
            // save the highlighted three word address so the bound item can draw the panel highlight
            this.locationThreeWordAddress = locationThreeWordAddress
            notifyItemChanged(savedLocations.indexOf(locationsWithHighlight))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): W3WLocationViewHolder {
        val binding =
            ItemSavedLocationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return W3WLocationViewHolder(
            binding = binding,
            isSearchItem = false,
            isSharedList = isSharedList
        )
    }

    override fun getItemCount() = savedLocations.size

    override fun onBindViewHolder(viewHolder: W3WLocationViewHolder, position: Int) {
        viewHolder.bind(
            item = savedLocations[position],
            listColor = listColor,
            onItemClick = onItemClick,
            onEditNoteClick = onEditNoteClick,
            onShareClick = onShareClick,
            onDeleteClicked = onDeleteClick,
            onOptionsMenuClick = onOptionsMenuClick,
            highlighted3WA = this.locationThreeWordAddress
        )
    }
}
