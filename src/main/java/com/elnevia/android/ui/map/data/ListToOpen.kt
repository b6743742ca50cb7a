/*
 * Describes a list to open by address, position and selected LocationsListUiModel, each of which
 * may be null.
 */
package com.elnevia.android.ui.map.data

import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.realmmodule.model.LocationsListUiModel

data class ListToOpen(
    val threeWordAddress: String?,
    val position: W3WCoordinates?,
    val selectedLocationList: LocationsListUiModel?,
)
