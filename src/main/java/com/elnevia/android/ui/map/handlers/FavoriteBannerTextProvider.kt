/*
 * Builds the banner title naming the list a location is saved in, starting from either a stored
 * location or a list name. Null input in either overload yields null.
 */
package com.elnevia.android.ui.map.handlers

import android.content.Context
import com.elnevia.android.R
import com.elnevia.realmmodule.LocationRealm
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService

class FavoriteBannerTextProvider(
    private val locationsListsRealmService: LocationsListsRealmService,
    private val context: Context
) {
    fun getText(locationRealm: LocationRealm?): String? {
        if (locationRealm == null) return null
        // The location's first list id picks the label. No ids, a null first id, or an unknown
        // list all fall back to the default list string.
        val listName = when (locationRealm.listIds.isNullOrEmpty()) {
            true -> context.getString(R.string.search_bar_notification_default_list)
            else -> locationRealm.listIds.first()?.let {
                locationsListsRealmService.getLocationsListById(it)?.label
                    ?: context.getString(R.string.search_bar_notification_default_list)
            } ?: context.getString(R.string.search_bar_notification_default_list)
        }
        return context.getString(R.string.search_bar_notification_title, listName)
    }

    fun getText(listName: String?): String? {
        return listName?.let {
            context.getString(R.string.search_bar_notification_title, listName)
        }
    }
}
