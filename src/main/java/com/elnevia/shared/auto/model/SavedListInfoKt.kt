@file:JvmName("SavedListInfoKt")

package com.elnevia.shared.auto.model

import com.elnevia.core.data.model.SavedLocationData
import com.elnevia.realmmodule.model.ListType

/**
 * Transforms [SavedLocationData] into AA-specific [SavedListInfo],
 * resolving the list name and color from the available list details.
 */
internal fun SavedLocationData.toSavedListInfo(): SavedListInfo {
    val details = listDetails
    // The favourites flag checks every list the location is in, not only a single list.
    val isFavourites = details.any { it.listTypeId == ListType.FAVOURITE.value }

    // List name and color come from the single list when the location is in exactly one;
    // otherwise there is no name and the default color is used
    val listColor = (if (details.size == 1) details.first().color else null) ?: "list_color_00"
    // Null for zero or several lists, or when the single list has no label.
    val listName = (if (details.size == 1) details.first().label else null)

    return SavedListInfo(
        listName = listName,
        listColor = listColor,
        savedListIds = savedListIds,
        isFavourites = isFavourites,
        locationLabel = locationLabel,
    )
}
