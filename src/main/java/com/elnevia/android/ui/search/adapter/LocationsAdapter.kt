/*
 * Drives the search list as one RecyclerView built from two back-to-back sources. First comes
 * locationsList, where each row's type is the element's class, and any unmatched class is treated
 * as a W3WLocationUiModel suggestion. Then comes savedLocationsSuggestions, whose first row is a
 * header and the rest saved locations. getItemCount, getItemViewType and onBindViewHolder share
 * one offset rule: positions at or past locationsList.size index the saved list at position minus
 * that size. The setters redraw everything, while setSearchHighlight redraws a single row.
 */
package com.elnevia.android.ui.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.elnevia.android.R
import com.elnevia.android.databinding.ItemClippedCountriesBinding
import com.elnevia.android.databinding.ItemPredictionSearchBinding
import com.elnevia.android.databinding.ItemSavedLocationBinding
import com.elnevia.android.databinding.ItemSearchHeaderBinding
import com.elnevia.android.ui.W3WLocationViewHolder
import com.elnevia.android.ui.main.uimodels.ClippedCountriesLocationUiModel
import com.elnevia.android.ui.main.uimodels.HeaderLocationUiModel
import com.elnevia.android.ui.main.uimodels.W3WLocationUiModel
import com.elnevia.android.ui.search.adapter.viewholder.ClippedCountriesViewHolder
import com.elnevia.android.ui.search.adapter.viewholder.PredictionsViewHolder
import com.elnevia.android.ui.search.adapter.viewholder.SearchHeaderViewHolder
import com.elnevia.sdkwrapper.model.SearchResult

class LocationsAdapter(
    private var locationsList: ArrayList<Any>,
    private val onPredictionsItemPressed: (SearchResult) -> Unit,
    private val onSdkItemPressed: (W3WLocationUiModel) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listColorMap: Map<Long, String> = hashMapOf()
    /**
     * Address of the suggestion row to highlight; null means no highlight.
     */
    private var locationThreeWordAddress: String? = null
    /**
     * Owned by this adapter and refilled in place. When not empty, its first element must be a
     * HeaderLocationUiModel, because that position is bound as a header.
     */
    private var savedLocationsSuggestions: ArrayList<Any> = arrayListOf()

    fun setLocations(suggestions: List<Any>?) {
        suggestions?.let {
            this.locationsList = ArrayList(it)
        } ?: this.locationsList.clear()
        // A new result set drops the highlight, so a stored address never outlives the rows it was
        // found in.
        locationThreeWordAddress = null
        notifyDataSetChanged()
    }

    /**
     * No redraw is triggered, so only rows bound after this call pick up the new colors.
     */
    fun setListsColorMap(colorsMap: Map<Long, String>) {
        listColorMap = colorsMap
    }

    /**
     * Leaves locationsList and the highlight untouched; only the trailing section changes.
     */
    fun setSavedLocationsSuggestions(suggestions: List<Any>) {
        savedLocationsSuggestions.clear()
        savedLocationsSuggestions.addAll(suggestions)
        notifyDataSetChanged()
    }

    fun getLocationsListSize(): Int {
        return locationsList.size
    }

    fun getSavedLocationsSuggestionsSize(): Int {
        return savedLocationsSuggestions.size
    }

    fun setSearchHighlight(locationThreeWordAddress: String) {
        // Highlighting only applies when every item is a location
        if (locationsList.any { it !is W3WLocationUiModel }) {
            return
        }

        // The unchecked cast holds only because the check above proved every element a
        // W3WLocationUiModel. find takes the first row with an equal address.
        val locationUiModel =
            (locationsList as ArrayList<W3WLocationUiModel>).find { it.threeWordAddress == locationThreeWordAddress }
        // With no match nothing is redrawn, and any earlier highlight stays stored until
        // setLocations clears it.
        if (locationUiModel != null) {
            this.locationThreeWordAddress = locationThreeWordAddress
            notifyItemChanged(locationsList.indexOf(locationUiModel))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            ITEM_TYPE_LOCATION -> {
                val binding: ItemPredictionSearchBinding =
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.item_prediction_search,
                        parent,
                        false
                    )
                return PredictionsViewHolder(binding)
            }
            ITEM_TYPE_HEADER -> {
                val binding = ItemSearchHeaderBinding.inflate(inflater, parent, false)
                return SearchHeaderViewHolder(binding)
            }
            ITEM_TYPE_CLIPPED_COUNTRIES -> {
                val binding =
                    ItemClippedCountriesBinding.inflate(inflater, parent, false)
                return ClippedCountriesViewHolder(binding)
            }
            else -> {
                val binding =
                    ItemSavedLocationBinding.inflate(inflater, parent, false)
                // Suggestion and saved-location rows share this layout.
                return W3WLocationViewHolder(binding, isSearchItem = true)
            }
        }
    }

    /**
     * A lone saved entry adds no rows. For example, 3 locations plus 1 saved item give 3 rows,
     * while 3 locations plus 4 saved items (a header and three locations) give 7.
     */
    override fun getItemCount(): Int {
        return locationsList.size + when {
            savedLocationsSuggestions.size == 1 -> 0
            else -> savedLocationsSuggestions.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM_TYPE_LOCATION -> {
                (holder as PredictionsViewHolder).bind(
                    locationsList[position] as SearchResult,
                    onPredictionsItemPressed
                )
            }
            // Only suggestion rows receive locationThreeWordAddress, so saved-location rows are
            // never highlighted.
            ITEM_TYPE_SUGGESTION -> {
                val locationUiModel = locationsList[position] as W3WLocationUiModel
                // Only the first list a location belongs to sets its color. The color is null when
                // it has no list id or that id is missing from listColorMap.
                val firstColor =
                    if (locationUiModel.listIds.isNotEmpty()) listColorMap[locationUiModel.listIds.first()] else null
                (holder as W3WLocationViewHolder).bind(
                    locationUiModel, firstColor,
                    onSdkItemPressed, {}, {}, {}, { _, _ -> },
                    locationThreeWordAddress
                )
            }
            ITEM_TYPE_SAVED_LOCATION -> {
                // Example: with 2 locations and saved items [header, a, b], positions 3 and 4 map
                // to saved indexes 1 and 2.
                val locationUiModel = savedLocationsSuggestions[position - locationsList.size] as W3WLocationUiModel
                val firstColor =
                    if (locationUiModel.listIds.isNotEmpty()) listColorMap[locationUiModel.listIds.first()] else null
                (holder as W3WLocationViewHolder).bind(
                    locationUiModel, firstColor,
                    onSdkItemPressed, {}, {}, {}, { _, _ -> }
                )
            }
            ITEM_TYPE_HEADER -> {
                // Headers can come from either list; the position decides which, using the same
                // offset as the saved-location branch.
                if (position >= locationsList.size) {
                    val headerLocationUiModel =
                        savedLocationsSuggestions[position - locationsList.size] as HeaderLocationUiModel
                    (holder as SearchHeaderViewHolder).bind(headerLocationUiModel)
                } else {
                    val headerLocationUiModel = locationsList[position] as HeaderLocationUiModel
                    (holder as SearchHeaderViewHolder).bind(headerLocationUiModel)
                }
            }
            ITEM_TYPE_CLIPPED_COUNTRIES -> {
                (holder as ClippedCountriesViewHolder).bind(
                    locationsList[position] as ClippedCountriesLocationUiModel
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position < locationsList.size) {
            when (locationsList[position]) {
                is SearchResult -> {
                    ITEM_TYPE_LOCATION
                }
                is HeaderLocationUiModel -> {
                    ITEM_TYPE_HEADER
                }
                is ClippedCountriesLocationUiModel -> {
                    ITEM_TYPE_CLIPPED_COUNTRIES
                }
                else -> {
                    ITEM_TYPE_SUGGESTION
                }
            }
        } else {
            // Past locationsList, position 0 is only reachable when locationsList is empty, so the
            // saved section's first row is again a header.
            when (position) {
                0 -> ITEM_TYPE_HEADER
                // The first saved row is a header whenever the saved list has items.
                locationsList.size -> {
                    if (savedLocationsSuggestions.isEmpty()) {
                        ITEM_TYPE_SAVED_LOCATION
                    } else {
                        ITEM_TYPE_HEADER
                    }
                }
                else -> ITEM_TYPE_SAVED_LOCATION
            }
        }

    }

    /**
     * Fires the first row's press callback only when there are at least two rows and that row is a
     * SearchResult or W3WLocationUiModel. A single row, or a header or clipped-countries row
     * first, does nothing.
     */
    fun getSuggestionOnEnter() {
        if ((locationsList.isNotEmpty()) && locationsList.size > 1) {
            when (locationsList[0]) {
                is SearchResult -> {
                    onPredictionsItemPressed(locationsList[0] as SearchResult)
                }
                is W3WLocationUiModel -> {
                    onSdkItemPressed(locationsList[0] as W3WLocationUiModel)
                }
            }
        }
    }

    /**
     * Reads the first row's address. An empty list, a first row of another type, or a SearchResult
     * without an address yields an empty string.
     */
    fun getFirstVoiceResult(): String {
        if (locationsList.isNotEmpty()) {
            if (locationsList[0] is SearchResult) {
                return (locationsList[0] as SearchResult).threeWordAddress ?: ""
            } else if (locationsList[0] is W3WLocationUiModel) {
                return (locationsList[0] as W3WLocationUiModel).threeWordAddress
            }
        }
        return ""
    }

    /**
     * Looks the model up by equality across the mixed list and returns -1 when no element equals
     * it.
     */
    fun getIndexOf(searchResult: W3WLocationUiModel): Int {
        return try {
            locationsList.indexOf(searchResult)
        } catch (e: ClassCastException) {
            -1
        }
    }

    /**
     * View types returned by getItemViewType. SUGGESTION and SAVED_LOCATION both fall to the else
     * branch of onCreateViewHolder.
     */
    companion object {
        private const val ITEM_TYPE_LOCATION = 0
        private const val ITEM_TYPE_SUGGESTION = 1
        private const val ITEM_TYPE_HEADER = 2
        private const val ITEM_TYPE_SAVED_LOCATION = 3
        private const val ITEM_TYPE_CLIPPED_COUNTRIES = 4
    }
}
