/*
 * Builds the action panel's list line for a saved address: its text, its accessibility label, its
 * icon and its list type and colour. All of these turn on whether the address sits in exactly one
 * known list, and listName supplies the shared wording. A single favourites list gets its
 * localized name and heart icon, a single other list gets its own label and colour, and any other
 * count shows the number.
 */
package com.elnevia.android.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.elnevia.android.R
import com.elnevia.realmmodule.model.LocationListsUtils
import com.elnevia.realmmodule.model.LocationsListUiModel
import com.elnevia.templates.ui.actionpanel.ListType
import com.elnevia.realmmodule.model.ListType as ListTypeRealm

/**
 * In one list the line names it (favourites by its localized name); in several lists it shows
 * the count.
 */
class ActionPanelListInfoProviderImpl : ActionPanelListInfoProvider {

    override fun getText(
        context: Context,
        numberOfLists: Int,
        selectedList: LocationsListUiModel?,
    ): Pair<String, String> {
        val text = listName(context, numberOfLists, selectedList)
        // The second value is the accessibility label, built around the same text.
        return text to context.getString(R.string.acc_saved_list_label_name, text)
    }

    override fun getIcon(
        context: Context,
        numberOfLists: Int,
        selectedList: LocationsListUiModel?,
    ): Drawable? {
        val iconRes = if (numberOfLists == 1 && selectedList.isFavourites()) {
            R.drawable.ic_favorite_selected
        } else {
            R.drawable.ic_list_color
        }
        // mutate keeps the tint on this drawable only, not on other users of the same resource.
        val drawable = ContextCompat.getDrawable(context, iconRes)?.mutate() ?: return null
        // With several lists the icon keeps its own colour.
        if (numberOfLists == 1 && selectedList != null) {
            drawable.setTint(LocationListsUtils.getColorRes(context, selectedList.color))
        }
        return drawable
    }

    override fun getListData(
        context: Context,
        listSize: Int,
        isShared: Boolean,
        listUiModel: LocationsListUiModel?,
    ): ActionPanelListData {
        val single = listSize == 1 && listUiModel != null
        // The shared checks come first, so a shared favourites list is LIST_SHARED. A size of 1
        // with no model is LIST, a size of 0 is NORMAL, and a size of 3 is LIST with colour 0.
        val listType = when {
            isShared && single -> ListType.LIST_SHARED
            isShared -> ListType.SHARED
            single && listUiModel.isFavourites() -> ListType.FAVOURITE
            listSize >= 1 -> ListType.LIST
            else -> ListType.NORMAL
        }
        // single already proves that listUiModel is not null.
        val color = if (single) LocationListsUtils.getColorRes(context, listUiModel!!.color) else 0
        return ActionPanelListData(listName(context, listSize, listUiModel), listType, color)
    }

    private fun listName(context: Context, numberOfLists: Int, selectedList: LocationsListUiModel?): String =
        when {
            numberOfLists == 1 && selectedList.isFavourites() ->
                context.getString(R.string.search_bar_notification_default_list)
            // One list with no model falls to the count text below, showing "1".
            numberOfLists == 1 && selectedList != null -> selectedList.label
            else -> context.getString(R.string.map_geocode_saved_lists, numberOfLists.toString())
        }

    /**
     * A null receiver counts as not favourites; the type is matched against the stored list type's
     * value.
     */
    private fun LocationsListUiModel?.isFavourites(): Boolean =
        this != null && type == ListTypeRealm.FAVOURITE.value
}
