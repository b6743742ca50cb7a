/*
 * Flattens a ListUiModel into a LinkedList of ListItem rows and renders them in a RecyclerView.
 * The rows are an optional pending-invites header, a "my lists" section with an optional add row,
 * a shared-by-me section and a shared-with-me section. getItemViewType maps each ListItem subtype
 * to a view-type constant, onCreateViewHolder inflates the matching binding, and onBindViewHolder
 * sends each row to its own bind helper. refreshLists rebuilds every row and then reapplies the
 * stored notifications as red dots, while refreshListUpdates only reapplies them. The pending
 * header is kept at index 0 across rebuilds and is added or removed through togglePendingListItem.
 */
package com.elnevia.android.ui.main.locations

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.R
import com.elnevia.android.databinding.ItemAddNewListBinding
import com.elnevia.android.databinding.ItemLocationsListBinding
import com.elnevia.android.databinding.ItemPendingInvitesBinding
import com.elnevia.android.databinding.ItemSharedListLabelBinding
import com.elnevia.android.ui.main.locations.model.ListItem
import com.elnevia.android.ui.main.locations.model.ListUiModel
import com.elnevia.realmmodule.model.ListType
import com.elnevia.realmmodule.model.LocationListsUtils
import com.elnevia.realmmodule.model.LocationsListUiModel
import com.elnevia.realmmodule.model.NotificationUiModel
import java.util.LinkedList
import java.util.Locale

/**
 * When shouldHideAddListRow is true, no AddNewList row is added, and the "my lists" title is
 * dropped as well if the user has no own lists.
 */
class MyLocationsListsAdapter(
    private val shouldHideAddListRow: Boolean,
    private var onItemClick: (LocationsListUiModel, String?) -> Unit,
    private val onPendingInvitesClicked: () -> Unit,
    private val onAddListClicked: () -> Unit,
    private val onItemColorChangeClicked: (listId: Long, label: String, color: String, position: Int) -> Unit,
    private val listAccessibilityDelegate: ListAccessibilityDelegate
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the rows the adapter shows. The PendingTitle row, when present, is always at index 0,
     * because addPendingListItem pushes it to the head and initLocationLists carries it over. A
     * rebuild assigns a new list and new DataItem objects.
     */
    private var items = LinkedList<ListItem>()

    /**
     * Holds the last model passed to refreshLists; it is used only to rebuild the rows.
     */
    private var listUiModel: ListUiModel? = null
    /**
     * Stored so the notifications can be applied again to the fresh DataItems that each
     * refreshLists creates.
     */
    private var notificationsList: List<NotificationUiModel>? = null
    /**
     * Read only when the pending-invites row is bound.
     */
    private var isNotificationDotVisible = false

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
        // The three section titles share one layout, and the else branch covers LOCATION_LIST_ADD
        // as well as any other type.
        LOCATION_LIST_ITEM -> {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ItemLocationsListBinding.inflate(layoutInflater, parent, false)
            LocationsListViewHolder(binding)
        }
        LOCATION_MY_LIST_TITLE, LOCATION_SHARED_BY_ME_LIST_TITLE, LOCATION_SHARED_WITH_ME_LIST_TITLE -> {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ItemSharedListLabelBinding.inflate(layoutInflater, parent, false)
            TitleListLabelViewHolder(binding)
        }
        LOCATION_PENDING_INVITES -> {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ItemPendingInvitesBinding.inflate(layoutInflater, parent, false)
            PendingInvitesViewHolder(binding)
        }
        else -> {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ItemAddNewListBinding.inflate(layoutInflater, parent, false)
            AddLocationsListViewHolder(binding)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The checks run in order, and any row that matches none of the first five subtypes falls
     * through to LOCATION_SHARED_WITH_ME_LIST_TITLE.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position] is ListItem.PendingTitle) LOCATION_PENDING_INVITES else if (items[position] is ListItem.DataItem) LOCATION_LIST_ITEM else if (items[position] is ListItem.AddNewList) LOCATION_LIST_ADD else if (items[position] is ListItem.MyListsTitle) LOCATION_MY_LIST_TITLE
        else if (items[position] is ListItem.SharedByMeTitle) LOCATION_SHARED_BY_ME_LIST_TITLE else LOCATION_SHARED_WITH_ME_LIST_TITLE
    }

    /**
     * The type is worked out again from items, so each bind helper's cast matches the holder that
     * onCreateViewHolder made for that same type.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            (LOCATION_LIST_ITEM) -> {
                bindListItem(viewHolder, position)
            }

            (LOCATION_PENDING_INVITES) -> {
                bindPendingInvitesView(viewHolder)
            }

            (LOCATION_LIST_ADD) -> {
                bindAddListView(viewHolder)
            }

            (LOCATION_MY_LIST_TITLE) -> {
                bindMyListsItem(viewHolder)
            }

            (LOCATION_SHARED_BY_ME_LIST_TITLE) -> {
                bindSharedByMeItem(viewHolder)
            }

            (LOCATION_SHARED_WITH_ME_LIST_TITLE) -> {
                bindSharedWithMeItem(viewHolder)
            }
        }
    }

    /**
     * Rebuilding must come before handleNotifications, because the update flags are written onto
     * the DataItems the rebuild has just created.
     */
    fun refreshLists(listUiModel: ListUiModel) {
        this.listUiModel = listUiModel
        initLocationLists(this.listUiModel)
        handleNotifications()
        notifyDataSetChanged()
    }

    /**
     * This only sets flags. A list left out of the new notifications keeps hasUpdate until
     * clearListNotifications resets it.
     */
    fun refreshListUpdates(notificationsList: List<NotificationUiModel>) {
        this.notificationsList = notificationsList
        handleNotifications()
        notifyDataSetChanged()
    }

    /**
     * Nothing is notified here, so the dot on screen changes at the next rebind. The entry also
     * stays in notificationsList, so the next refresh sets the flag again.
     */
    fun clearListNotifications(savedLocationListId: Long) {
        items.filterIsInstance<ListItem.DataItem>()
            .firstOrNull { it.id == savedLocationListId }?.let {
                it.hasUpdate = false
                it.updatedLocationId = null
            }
    }

    /**
     * For each notification, the first DataItem whose id equals savedLocationListId as a Long is
     * flagged, and a null id matches no row. If two notifications name the same list, the later
     * one's savedLocationId wins as updatedLocationId.
     */
    private fun handleNotifications() {
        notificationsList?.forEach { notification ->
            items.filterIsInstance<ListItem.DataItem>()
                .firstOrNull { it.id == notification.savedLocationListId?.toLong() }?.let {
                    it.hasUpdate = true
                    it.updatedLocationId = notification.savedLocationId
                }
        }
    }

    /**
     * Only a PendingTitle at index 0 survives the reset, and every other row is rebuilt from
     * listUiModel. A null model leaves just that header plus, unless it is hidden, the "my lists"
     * title and the add row.
     */
    private fun initLocationLists(listUiModel: ListUiModel?) {
        if (items.isEmpty()) {
            items = LinkedList()
        } else if (items[0] is ListItem.PendingTitle) {
            val pendingItem = items[0]
            items = LinkedList()
            items.add(pendingItem)
        } else {
            items = LinkedList()
        }
//        initializing my list items
        val myItems = listUiModel?.locationsLists?.filter {
            !it.isSharedList && (it.shareType == null || it.shareType == SHARE_TYPE_OFF)
        }?.sortedWith(
            compareBy(
                LocationsListUiModel::type,
                { it.label.lowercase(Locale.getDefault()) }
            )
        )?.map {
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
                it.isSelected,
            )
        }
        // With shouldHideAddListRow false this section always appears, even with no own lists, so
        // the add row is never left without its title.
        if (!myItems.isNullOrEmpty() || !shouldHideAddListRow) {
//          inserting title
            items.add(ListItem.MyListsTitle)
            // myItems is null when listUiModel or its locationsLists is null.
            myItems?.let {
                items.addAll(it)
            }
            // No row in this section is marked isLastInCategory, so every own-list row draws its
            // divider.
            if (!shouldHideAddListRow) {
//              inserting add item
                items.add(ListItem.AddNewList)
            }
        }

//        initializing shared by me list items
        val sharedByMeItems = listUiModel?.locationsLists?.filter {
            // A list the user shares has isSharedList false and a shareType other than null or
            // "off".
            !it.isSharedList && it.shareType != null && it.shareType != SHARE_TYPE_OFF
        }?.sortedBy { it.label.lowercase(Locale.getDefault()) }
            ?.map {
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
                it.isSelected,
            )
        }
        if (!sharedByMeItems.isNullOrEmpty()) {
            //  inserting title
            items.add(ListItem.SharedByMeTitle)
            sharedByMeItems.let {
                items.addAll(it)
                // The flag is set on the same object that was just added to items, so the bound
                // row hides its divider.
                it.last().isLastInCategory = true
            }
        }


//        initializing shared with me list items
        val sharedWithMeItems =
            listUiModel?.locationsLists?.filter { it.isSharedList }?.sortedBy { it.label.lowercase(
                Locale.getDefault()) }?.map {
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
                    it.isSelected,
                )
            }
        if (!sharedWithMeItems.isNullOrEmpty()) {
            //  inserting title
            items.add(ListItem.SharedWithMeTitle)
            sharedWithMeItems.let {
                items.addAll(it)
                it.last().isLastInCategory = true
            }
        }
    }

    /**
     * Adds or removes the header at index 0 without a full rebuild, then redraws everything.
     */
    fun togglePendingListItem(hasPendingLists: Boolean) {
        if (hasPendingLists) {
            addPendingListItem()
        } else {
            removePendingListItem()
        }
        notifyDataSetChanged()
    }

    /**
     * Only position 0 is redrawn, which is the pending row only when it is present. Without it,
     * the first row is rebound and the flag waits for the next pending bind.
     */
    fun toggleNotificationVisibility(isVisible: Boolean) {
        isNotificationDotVisible = isVisible
        notifyItemChanged(0)
    }

    /**
     * LinkedList.push inserts at the head, and the index-0 check keeps a second header from being
     * added.
     */
    private fun addPendingListItem() {
        if (items.isEmpty()) {
            items.add(ListItem.PendingTitle)
        } else if (items[0] !is ListItem.PendingTitle) {
            items.push(ListItem.PendingTitle)
        }
    }

    /**
     * pop removes the head, which the check has just confirmed is the header.
     */
    private fun removePendingListItem() {
        if (items.isNotEmpty() && items[0] is ListItem.PendingTitle) {
            items.pop()
        }
    }

    /**
     * Replaces the stored callback and calls it at once. Visible rows keep the old callback until
     * they are bound again, because bindListItem passes the field at bind time.
     */
    fun setOnItemClick(
        onItemClick: (LocationsListUiModel, String?) -> Unit,
        locationsListUiModel: LocationsListUiModel,
        id: String?
    ) {
        this.onItemClick = onItemClick
        onItemClick.invoke(locationsListUiModel, id)
    }

    private fun bindAddListView(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as AddLocationsListViewHolder).bindData(onAddListClicked,listAccessibilityDelegate)
    }

    private fun bindPendingInvitesView(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as PendingInvitesViewHolder).bindData(onPendingInvitesClicked, listAccessibilityDelegate, isNotificationDotVisible)
    }

    /**
     * The cast is valid because this helper is reached only for LOCATION_LIST_ITEM rows, which are
     * DataItems.
     */
    private fun bindListItem(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as LocationsListViewHolder).bindData(
            items[position] as ListItem.DataItem,
            onItemClick,
            onItemColorChangeClicked)
    }

    private fun bindMyListsItem(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as TitleListLabelViewHolder).bind(R.string.list_sharing_my_lists, listAccessibilityDelegate)
    }

    private fun bindSharedByMeItem(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as TitleListLabelViewHolder).bind(R.string.list_sharing_by_me, listAccessibilityDelegate)
    }

    private fun bindSharedWithMeItem(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as TitleListLabelViewHolder).bind(R.string.list_sharing_with_me, listAccessibilityDelegate)
    }

    class AddLocationsListViewHolder(val binding: ItemAddNewListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The analytics event is logged before the callback runs. The accessibility label is the
         * title text currently in the view followed by " Button".
         */
        fun bindData(onAddListClicked: () -> Unit, listAccessibilityDelegate: ListAccessibilityDelegate) {
            binding.root.setOnClickListener {
                AnalyticsEventsFactory.getInstance().logEvent("add_new_list")
                onAddListClicked()
            }

//          Accessibility
            listAccessibilityDelegate.setAddListItem(binding.root, "${binding.itemLocationsListTitleTextView.text} Button")
        }
    }

    class LocationsListViewHolder(val binding: ItemLocationsListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Own, unshared lists show the plain icon. A favourite-type list shows the empty heart
         * when count is 0 and the selected heart otherwise, and any other type shows the list
         * icon. Shared rows show the shared icon instead, and both icons are tinted from
         * item.color.
         */
        fun bindData(
            item: ListItem.DataItem,
            onItemClick: (LocationsListUiModel, String?) -> Unit,
            onItemColorChangeClicked: (listId: Long, label: String, color: String, position: Int) -> Unit
        ) {

            val context = binding.root.context

            if (!item.isSharedList && (item.shareType == null || item.shareType == SHARE_TYPE_OFF)) {
                binding.itemSharedLocationsListIcon.visibility = View.GONE
                binding.itemLocationsListIcon.visibility = View.VISIBLE
                Glide.with(binding.itemLocationsListIcon)
                    .load(
                        if (item.type == ListType.FAVOURITE.value) if (item.count == 0) R.drawable.ic_favorite_empty else R.drawable.ic_favorite_selected else R.drawable.ic_list_color
                    )
                    .into(binding.itemLocationsListIcon)
                binding.itemLocationsListIcon.imageTintList = ColorStateList.valueOf(
                    LocationListsUtils.getColorRes(
                        context,
                        item.color
                    )
                )
            } else {
                binding.itemSharedLocationsListIcon.visibility = View.VISIBLE
                binding.itemLocationsListIcon.visibility = View.GONE
                binding.itemSharedLocationsListIcon.imageTintList = ColorStateList.valueOf(
                    LocationListsUtils.getColorRes(
                        context,
                        item.color
                    )
                )
            }

            // The favourite list always shows a string resource rather than its stored label.
            binding.itemLocationsListTitleTextView.text =
                if (item.type == ListType.FAVOURITE.value) context.getString(R.string.search_bar_notification_default_list) else item.label
            binding.itemLocationsListNumberTextView.text = "${item.count}"
            binding.divider.visibility =
                if (item.isLastInCategory) View.GONE else View.VISIBLE

            // Color changes are offered only for non-shared lists, and a click on a favourite list
            // does nothing. adapterPosition is read at click time, so it reflects the row's
            // current place.
            if (!item.isSharedList) {
                binding.itemLocationListIconFrame.setOnClickListener {
                    if (item.type == ListType.FAVOURITE.value) return@setOnClickListener
                    onItemColorChangeClicked.invoke(
                        item.id,
                        item.label,
                        item.color,
                        adapterPosition
                    )
                }
            } else {
                // The listener is cleared so that a recycled holder doesn't keep a listener from
                // an earlier non-shared row.
                binding.itemLocationListIconFrame.setOnClickListener(null)
            }

            if (item.hasUpdate) {
                binding.itemRedDotImageView.visibility = View.VISIBLE
            } else {
                binding.itemRedDotImageView.visibility = View.GONE
            }
            // The click rebuilds a LocationsListUiModel from the row's fields and passes
            // updatedLocationId, which is null unless a notification set it.
            binding.root.setOnClickListener {
                onItemClick.invoke(
                    LocationsListUiModel(
                        item.id,
                        item.label,
                        item.type,
                        item.count,
                        item.sortBy,
                        item.color,
                        item.updatedAt,
                        item.createdBy,
                        item.shareType,
                        item.sharedListId,
                        item.collaboratorCount,
                        item.followerCount,
                        item.isSharedList,
                        item.isSelected,
                    ),
                    item.updatedLocationId
                )
            }
        }
    }

    class PendingInvitesViewHolder(val binding: ItemPendingInvitesBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * INVISIBLE rather than GONE keeps the dot's space in the layout, so the row's layout does
         * not shift when the dot toggles.
         */
        fun bindData(onPendingInvitesClicked: () -> Unit, listAccessibilityDelegate: ListAccessibilityDelegate, isNotificationDotVisible: Boolean) {
            binding.itemNotificationDotView.visibility = if (isNotificationDotVisible) View.VISIBLE else View.INVISIBLE

            binding.root.setOnClickListener {
                onPendingInvitesClicked()
            }
        }
    }

    class TitleListLabelViewHolder(val binding: ItemSharedListLabelBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The same holder serves all three section titles, and only the string resource differs.
         */
        fun bind(stringRes: Int, listAccessibilityDelegate: ListAccessibilityDelegate) {
            binding.itemSharedListsLabel.text = binding.root.context.getString(stringRes)

            //          Accessibility
            listAccessibilityDelegate.setListTitle(binding.root)
        }
    }

    companion object {
        /**
         * View-type ids returned by getItemViewType and matched in onCreateViewHolder and
         * onBindViewHolder.
         */
        private const val LOCATION_LIST_ITEM = 1
        private const val LOCATION_LIST_ADD = 2

        private const val LOCATION_MY_LIST_TITLE = 3
        private const val LOCATION_SHARED_BY_ME_LIST_TITLE = 4
        private const val LOCATION_SHARED_WITH_ME_LIST_TITLE = 5

        private const val LOCATION_PENDING_INVITES = 6
        /**
         * The shareType value that marks an own list as not shared, used both in section filtering
         * and in the icon choice.
         */
        private const val SHARE_TYPE_OFF = "off"
    }
}
