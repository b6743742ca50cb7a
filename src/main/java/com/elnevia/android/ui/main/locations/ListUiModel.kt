/*
 * Pairs location lists for display with the optional IDs of all lists.
 */
package com.elnevia.android.ui.main.locations

import com.elnevia.realmmodule.model.LocationsListUiModel

data class ListUiModel(
    val locationsLists: List<LocationsListUiModel>,
    val allListIds: List<Long>?
)
