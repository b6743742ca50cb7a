/*
 * Lists countries in two sections: checked ones under a selected header, unchecked ones under an
 * unselected header, with the selected section and its header left out when nothing is checked.
 * refreshItems splits the input into two lists and redraws every row. getItemCount,
 * getItemViewType and onBindViewHolder then map each position to a header or a country using the
 * same offsets. A tap flips the checkbox and passes the country code and new state to
 * onCountryChecked. The row only moves to the other section when a new list is given to
 * refreshItems.
 */
package com.elnevia.android.ui.main.settings.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnevia.android.R
import com.elnevia.android.databinding.ItemCountryHeaderBinding
import com.elnevia.android.databinding.ItemCountrySearchBinding
import com.elnevia.android.ui.main.uimodels.CountriesUiModel

class CountriesAdapter(private val onCountryChecked: (String, Boolean) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Any type other than the country type gets a HeaderViewHolder, and the two header values only
     * choose which title it shows.
     */
    private val ITEM_VIEW_TYPE_HEADER_UNSELECTED = 2
    private val ITEM_VIEW_TYPE_HEADER_SELECTED = 1
    private var ITEM_VIEW_TYPE_COUNTRY = 0

    /**
     * Both lists keep the order of the list passed to refreshItems.
     */
    private val selectedItems = arrayListOf<CountriesUiModel>()
    private val unselectedItems = arrayListOf<CountriesUiModel>()

    /**
     * Each item goes to a section by its isChecked value; notifyDataSetChanged then rebinds all
     * rows.
     */
    fun refreshItems(items: List<CountriesUiModel>) {
        selectedItems.clear()
        unselectedItems.clear()
        items.forEach { countriesUiModel ->
            if (countriesUiModel.isChecked) {
                selectedItems.add(countriesUiModel)
            } else {
                unselectedItems.add(countriesUiModel)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Example: 2 selected and 3 unselected give 7 rows (header 0, selected 1–2, header 3,
     * unselected 4–6); 0 selected and 3 unselected give 4 rows (header 0, countries 1–3).
     */
    override fun getItemCount(): Int {
        return if (selectedItems.size == 0) {
            unselectedItems.size + 1
        } else {
            selectedItems.size + unselectedItems.size + 2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_VIEW_TYPE_COUNTRY) {
            CountriesViewHolder(
                ItemCountrySearchBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            HeaderViewHolder(
                ItemCountryHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == ITEM_VIEW_TYPE_COUNTRY) {
            // Position 0 is a header and never reaches here, so with 2 selected, positions 1 and 2
            // map to selectedItems[0] and [1], and position 4 falls through to the unselected
            // branch.
            if (selectedItems.size > 0 && selectedItems.size >= position) {
                (holder as CountriesViewHolder).bindData(
                    selectedItems[position - 1],
                    onCountryChecked
                )
            } else {
                // Skip the header rows and, if present, the selected section
                (holder as CountriesViewHolder).bindData(
                    unselectedItems[position - if (selectedItems.size != 0) {
                        // With 2 selected, position 4 gives 4 − 4 = 0 and position 6 gives 2.
                        selectedItems.size + 2
                    } else {
                        // With nothing selected, only one header comes first, so position 1 maps
                        // to unselectedItems[0].
                        1
                    }],
                    onCountryChecked
                )
            }
        } else {
            (holder as HeaderViewHolder).bindData(getItemViewType(position))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The selected header is at 0 and the unselected header sits right after the last selected
        // country, at selectedItems.size + 1.
        return if (selectedItems.size > 0) {
            if (position == 0) {
                ITEM_VIEW_TYPE_HEADER_SELECTED
            } else if (position == selectedItems.size + 1) {
                ITEM_VIEW_TYPE_HEADER_UNSELECTED
            } else {
                ITEM_VIEW_TYPE_COUNTRY
            }
        } else {
            if (position == 0) {
                ITEM_VIEW_TYPE_HEADER_UNSELECTED
            } else {
                ITEM_VIEW_TYPE_COUNTRY
            }
        }
    }

    inner class CountriesViewHolder(val binding: ItemCountrySearchBinding) : RecyclerView.ViewHolder(binding.root){
        fun bindData(
            item: CountriesUiModel,
            onCountryChecked: (String, Boolean) -> Unit
        ) =
            with(binding) {
                countryTextView.text = item.localizedCountry
                // The starting state comes from item.isChecked, which matches the section the row
                // was placed in.
                countryCheckBox.setChecked(item.isChecked, R.drawable.ic_checked)
                // The row and the checkbox react the same way: flip the shown state and report it.
                // The new state is read back from the checkbox, not from item, so repeated taps
                // alternate even though item is never changed here.
                rootView.setOnClickListener {
                    countryCheckBox.setChecked(
                        !countryCheckBox.isChecked,
                        R.drawable.ic_checked
                    )
                    onCountryChecked.invoke(item.countryCode, countryCheckBox.isChecked)
                }
                countryCheckBox.setOnClickListener {
                    countryCheckBox.setChecked(
                        !countryCheckBox.isChecked,
                        R.drawable.ic_checked
                    )
                    onCountryChecked.invoke(item.countryCode, countryCheckBox.isChecked)
                }
            }
    }

    inner class HeaderViewHolder(val binding: ItemCountryHeaderBinding) : RecyclerView.ViewHolder(binding.root){
        /**
         * Any value other than the selected header type gets the unselected title.
         */
        fun bindData(itemViewType: Int) {
            with(binding) {
                headerTextView.text = if (itemViewType == ITEM_VIEW_TYPE_HEADER_SELECTED) {
                    itemView.context.getString(R.string.search_settings_selected_territories)
                } else {
                    itemView.context.getString(R.string.search_settings_unselected_territories)
                }
            }
        }
    }
}
