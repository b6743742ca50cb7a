/*
 * Holds one three-word address's list state: its saved id, the chosen list, list ids and shared
 * flag.
 */
package com.elnevia.android.ui.map.uimodels

import com.elnevia.realmmodule.model.LocationsListUiModel

class ActionPanelListsModel(
    var savedLocationId: String,
    var selectedListUiModel: LocationsListUiModel? = null,
    val listIds: LongArray,
    val threeWordAddress: String,
    val isSharedLocation: Boolean
)
