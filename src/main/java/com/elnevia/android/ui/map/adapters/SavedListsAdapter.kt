/*
 * A RecyclerView adapter that shows saved location lists as one flat list split into sections, "my
 * lists", "shared by me" and "shared with me", each row carrying a checkbox. refreshItems turns
 * LocationsListUiModel entries into ListItem rows with section headers and an add row, and keeps
 * earlier selections. getItemViewType maps each row to an int, onCreateViewHolder picks a layout
 * from it, and onBindViewHolder sends each row to the matching bind method. Selection lives on the
 * DataItem objects in items: row clicks change it in place, and getAllSelectedItems reads it back
 * as models.
 */
package com.elnevia.android.ui.map.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.R
import com.elnevia.android.databinding.ItemSavedListBinding
import com.elnevia.android.databinding.ItemSharedListLabelBinding
import com.elnevia.android.ui.main.locations.ListAccessibilityDelegate
import com.elnevia.android.ui.main.locations.MyLocationsListsAdapter
import com.elnevia.android.ui.main.locations.model.ListItem
import com.elnevia.realmmodule.model.ListType
import com.elnevia.realmmodule.model.LocationListsUtils
import com.elnevia.realmmodule.model.LocationsListUiModel

import java.util.Locale

/**
 * Title rows get listAccessibilityDelegate when bound, and the add row calls onAddClicked after
 * logging an analytics event.
 */
class SavedListsAdapter(
        private val listAccessibilityDelegate: ListAccessibilityDelegate,
        private val onItemSelected: (LocationsListUiModel) -> Unit,
        private val onAddClicked: () -> Unit
) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Flat row list in display order: MyListsTitle, own lists, AddNewList, then the optional
     * shared-by-me and shared-with-me sections, each led by its title. refreshItems replaces it as
     * a whole.
     */
    private var items = mutableListOf<ListItem>()
    /**
     * bindData compares each row id to this value to set the row's selected state. It starts at 0.
     */
    private var locationListId: Long = 0

    /**
     * Reads the isSelected flags that row clicks and selectList set on the DataItems and copies
     * each selected row back into a new model. If nothing is selected, it returns an empty list.
     */
    fun getAllSelectedItems(): List<LocationsListUiModel> =
        items.filter {
                    it is ListItem.DataItem && it.isSelected
                }
                .map {
                    // This cast cannot fail, because the filter above kept only DataItem entries.
                    it as ListItem.DataItem
                    LocationsListUiModel(
                        it.id,
                        it.label,
                        it.type,
                        it.count,
                        it.sortBy,
                        it.color,
                        it.updatedAt,
                        it.createdBy,
                        it.shareType,
                        it.sharedListId,
                        it.collaboratorCount,
                        it.followerCount,
                        it.isSharedList,
                        it.isSelected
                    )
                }

    override fun getItemViewType(position: Int): Int {
        // The else branch covers SharedWithMeTitle and any other ListItem subtype.
        return when (items[position]) {
            is ListItem.DataItem -> LOCATION_LIST_ITEM
            is ListItem.AddNewList -> LOCATION_LIST_ADD
            is ListItem.MyListsTitle -> LOCATION_MY_LIST_TITLE
            is ListItem.SharedByMeTitle -> LOCATION_SHARED_BY_ME_LIST_TITLE
            else -> LOCATION_SHARED_WITH_ME_LIST_TITLE
        }
    }

    /**
     * Example: A (own, type 2, "beta"), B (shareType "off", type 1, "Zed"), C (not received, any
     * other non-null shareType) and D (isSharedList) give [MyListsTitle, B, A, AddNewList,
     * SharedByMeTitle, C, SharedWithMeTitle, D]. B comes before A because type is compared first,
     * and label only breaks ties.
     */
    fun refreshItems(newItems: List<LocationsListUiModel>) {

        val list = mutableListOf<ListItem>()

        val myLists =
            newItems.filter {
                    // A received list (isSharedList) is left out here whatever its shareType is,
                    // so each model lands in exactly one section.
                    !it.isSharedList && (it.shareType == null || it.shareType == SHARE_TYPE_OFF)
                }
                .sortedWith(
                    compareBy<LocationsListUiModel> { it.type }
                        .thenBy { it.label.lowercase(Locale.getDefault()) }
                ).map {
                    ListItem.DataItem(
                        it.id,
                        it.label,
                        it.type,
                        it.count,
                        it.sortBy,
                        it.color,
                        it.updatedAt,
                        it.createdBy,
                        it.shareType,
                        it.sharedListId,
                        it.collaboratorCount,
                        it.followerCount,
                        it.isSharedList,
                        it.isSelected
                    )
                }
        // The header and add row are always present, so even an empty input yields two rows.
        list.add(ListItem.MyListsTitle)
        list.addAll(myLists)
        list.add(ListItem.AddNewList)

        val sharedByMe =
            newItems.filter {
                // Lists the user shares out are sorted by lower-cased label only, with no type
                // ordering.
                !it.isSharedList && it.shareType != null && it.shareType != SHARE_TYPE_OFF
            }.sortedBy { it.label.lowercase(Locale.getDefault()) }.map {
                ListItem.DataItem(
                    it.id,
                    it.label,
                    it.type,
                    it.count,
                    it.sortBy,
                    it.color,
                    it.updatedAt,
                    it.createdBy,
                    it.shareType,
                    it.sharedListId,
                    it.collaboratorCount,
                    it.followerCount,
                    it.isSharedList,
                    it.isSelected
                )
            }
        if (sharedByMe.isNotEmpty()) {
            list.add(ListItem.SharedByMeTitle)
            list.addAll(sharedByMe)
            // Only these two sections mark a last row. In "my lists" the AddNewList row follows,
            // and it hides its own divider.
            sharedByMe.last().isLastInCategory = true
        }

        // Every received list goes here, sorted by lower-cased label.
        val sharedWithMe = newItems.filter { it.isSharedList }.sortedBy { it.label.lowercase(Locale.getDefault()) }
            .map {
                ListItem.DataItem(
                    it.id,
                    it.label,
                    it.type,
                    it.count,
                    it.sortBy,
                    it.color,
                    it.updatedAt,
                    it.createdBy,
                    it.shareType,
                    it.sharedListId,
                    it.collaboratorCount,
                    it.followerCount,
                    it.isSharedList,
                    it.isSelected
                )
            }
        if (sharedWithMe.isNotEmpty()) {
            list.add(ListItem.SharedWithMeTitle)
            list.addAll(sharedWithMe)
            sharedWithMe.last().isLastInCategory = true
        }

        // Keep the selection state of lists that were already shown
        if (items.isNotEmpty()) {
            // For each old row, its isSelected is copied onto the new row with the same id,
            // overriding the flag from newItems. Lists that no longer appear drop their selection.
            // On the first call items is empty, so the incoming flags stay.
            items.forEach { item ->
                list.forEach {
                    if (it is ListItem.DataItem && item is ListItem.DataItem) {
                        if (it.id == item.id) {
                            it.isSelected = item.isSelected
                        }
                    }
                }
            }
        }


        // The list object is refilled rather than replaced, and every row is rebound, because rows
        // may have moved between sections.
        items.clear()
        items.addAll(list)
        this.notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    companion object {
        /**
         * Compared with shareType: null or this value means the list is not shared out.
         */
        private const val SHARE_TYPE_OFF = "off"
        /**
         * View types returned by getItemViewType and switched on in onCreateViewHolder and
         * onBindViewHolder.
         */
        private const val LOCATION_LIST_ITEM = 1
        private const val LOCATION_LIST_ADD = 2
        private const val LOCATION_MY_LIST_TITLE = 3
        private const val LOCATION_SHARED_BY_ME_LIST_TITLE = 4
        private const val LOCATION_SHARED_WITH_ME_LIST_TITLE = 5
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The three title types share the label layout and differ only in the string resource
            // bound later.
            LOCATION_MY_LIST_TITLE, LOCATION_SHARED_BY_ME_LIST_TITLE, LOCATION_SHARED_WITH_ME_LIST_TITLE -> {
                val binding =
                        ItemSharedListLabelBinding.inflate(
                                LayoutInflater.from(parent.context),
                                parent,
                                false
                        )
                MyLocationsListsAdapter.TitleListLabelViewHolder(binding)
            }
            else -> {
                // Both LOCATION_LIST_ITEM and LOCATION_LIST_ADD use this layout. The add row is
                // shaped at bind time by bindAddLocationData.
                val binding =
                        ItemSavedListBinding.inflate(
                                LayoutInflater.from(parent.context),
                                parent,
                                false
                        )
                return SavedListViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is computed again from items, and holders are cast with as?, so a holder of the
        // wrong class is left unbound instead of throwing.
        when (getItemViewType(position)) {
            LOCATION_LIST_ITEM -> {
                val savedListItem = items[position]
                val item = holder as? SavedListViewHolder
                item?.bindData(savedListItem as ListItem.DataItem, onItemSelected)
            }

            LOCATION_LIST_ADD -> {
                val item = holder as? SavedListViewHolder
                item?.bindAddLocationData(onAddClicked)
            }

            LOCATION_MY_LIST_TITLE -> {
                val item = holder as? MyLocationsListsAdapter.TitleListLabelViewHolder
                item?.bind(R.string.list_sharing_my_lists, listAccessibilityDelegate)
            }

            LOCATION_SHARED_BY_ME_LIST_TITLE -> {
                val item = holder as? MyLocationsListsAdapter.TitleListLabelViewHolder
                item?.bind(R.string.list_sharing_by_me, listAccessibilityDelegate)
            }

            LOCATION_SHARED_WITH_ME_LIST_TITLE -> {
                val item = holder as? MyLocationsListsAdapter.TitleListLabelViewHolder
                item?.bind(R.string.list_sharing_with_me, listAccessibilityDelegate)
            }
        }
    }

    /**
     * A null id does nothing. Every DataItem with a matching id is marked selected and its
     * position refreshed on its own, without a full rebind.
     */
    fun selectList(listId: Long?) {
        listId ?: return
        items.indices.forEach { index ->
            if (items[index] is ListItem.DataItem) {
                val item = items[index] as ListItem.DataItem
                if (listId != null && item.id == listId) {
                    (items[index] as ListItem.DataItem).isSelected = true
                    notifyItemChanged(index)
                }
            }
        }
        items.find { it is ListItem.DataItem && listId != null && it.id == listId }?.let { savedList ->
            (savedList as? ListItem.DataItem)?.isSelected = true
        }
    }

    /**
     * An inner class, so bindData can read the adapter's locationListId.
     */
    inner class SavedListViewHolder(val binding: ItemSavedListBinding) :
            RecyclerView.ViewHolder(binding.root) {
        fun bindData(
                item: ListItem.DataItem,

                onItemClick: (LocationsListUiModel) -> Unit
        ) {
            // The favourites list is recognised by type, not by label, and gets a fixed name and
            // heart icon below.
            val isFavouritesList = item.type == ListType.FAVOURITE.value

            // Needed because recycled holders may last have shown the add row, which hides the
            // checkbox.
            binding.listCheckBox.visibility = View.VISIBLE
            // Received lists and lists shared out both get the shared icon, tinted with the list
            // colour. Both icons' visibility is set in each branch so a recycled view shows only
            // one.
            if (item.isSharedList || (item.shareType != null && item.shareType != SHARE_TYPE_OFF)) {
                binding.itemSharedLocationsListIcon.visibility = View.VISIBLE
                binding.listIcon.visibility = View.GONE
                binding.itemSharedLocationsListIcon.imageTintList =
                    ColorStateList.valueOf(
                        LocationListsUtils.getColorRes(binding.root.context, item.color)
                    )
            } else {
                binding.itemSharedLocationsListIcon.visibility = View.GONE
                binding.listIcon.visibility = View.VISIBLE
                if (isFavouritesList) {
                    // An empty favourites list shows the empty heart, and any other count shows
                    // the filled one.
                    if (item.count == 0) {
                        binding.listIcon.setImageResource(R.drawable.ic_favorite_empty)
                    } else {
                        binding.listIcon.setImageResource(R.drawable.ic_favorite_selected)
                    }
                    // Clears any tint left by a coloured list that used this recycled view, so the
                    // heart keeps its own colours.
                    binding.listIcon.imageTintList = null
                    binding.root.resources.getString(R.string.search_bar_notification_default_list)
                } else {
                    binding.listIcon.setImageResource(R.drawable.ic_list_color)
                    binding.listIcon.imageTintList =
                        ColorStateList.valueOf(
                            LocationListsUtils.getColorRes(binding.root.context, item.color)
                        )
                }
            }

            // Favourites always shows the resource string in place of its stored label.
            val listName = if (isFavouritesList) {
                binding.root.resources.getString(R.string.search_bar_notification_default_list)
            } else {
                item.label
            }
            binding.listName.text = listName

            binding.root.isSelected = item.id == locationListId
            binding.listCheckBox.setChecked(item.isSelected, R.drawable.ic_checked)

            // The toggle changes the DataItem held in items, so getAllSelectedItems sees it
            // without a notify call.
            binding.root.setOnClickListener {
                item.isSelected = !item.isSelected
                binding.listCheckBox.setChecked(item.isSelected, R.drawable.ic_checked)
            }

            // Received lists are dimmed and made non-clickable. This must follow
            // setOnClickListener, which sets the view clickable again.
            if (item.isSharedList) {
                binding.listCheckBox.alpha = 0.6f
                binding.root.isClickable = false
            } else {
                binding.listCheckBox.alpha = 1.0f
                binding.root.isClickable = true
            }

            // The last row of the two shared sections hides its divider.
            binding.divider.visibility = if (item.isLastInCategory) View.GONE else View.VISIBLE
        }

        /**
         * Reuses the saved-list layout: it swaps in a plus icon and hides the checkbox and
         * divider, and a click logs "add_new_list" before calling onItemClick.
         */
        fun bindAddLocationData(onItemClick: () -> Unit) {
            binding.listIcon.setImageResource(R.drawable.ic_plus)
            binding.listName.text = binding.root.resources.getString(R.string.panel_add_location_list)
            binding.listCheckBox.visibility = View.GONE
            binding.divider.visibility = View.GONE
            binding.root.setOnClickListener {
                AnalyticsEventsFactory.getInstance().logEvent("add_new_list")
                onItemClick()
            }
        }
    }
}
