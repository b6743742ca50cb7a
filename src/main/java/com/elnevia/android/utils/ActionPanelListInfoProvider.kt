package com.elnevia.android.utils

import android.content.Context
import android.graphics.drawable.Drawable
import com.elnevia.realmmodule.model.LocationsListUiModel
import com.elnevia.templates.ui.actionpanel.ListType

/**
 * What the action panel shows for the lists the selected address is saved in.
 */
interface ActionPanelListInfoProvider {
    /** The list line's text and its content description. */
    fun getText(context: Context, numberOfLists: Int, selectedList: LocationsListUiModel?): Pair<String, String>

    /** The icon before the list line, tinted with the list's colour. */
    fun getIcon(context: Context, numberOfLists: Int, selectedList: LocationsListUiModel?): Drawable?

    fun getListData(
        context: Context,
        listSize: Int,
        isShared: Boolean,
        listUiModel: LocationsListUiModel?,
    ): ActionPanelListData
}

data class ActionPanelListData(
    val listName: String,
    val listType: ListType,
    val listColor: Int,
)
