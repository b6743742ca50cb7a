/*
 * Pairs the location lists to show with an optional list of all list ids.
 */
package com.elnevia.android.ui.main.locations.model

import com.elnevia.realmmodule.model.LocationsListUiModel

data class ListUiModel(
    val locationsLists: List<LocationsListUiModel>,
    val allListIds: List<Long>?
)
