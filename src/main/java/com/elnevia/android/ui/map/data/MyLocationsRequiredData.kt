/*
 * Holds optional inputs for a locations view; each field defaults to null or false, so callers
 * pass only the ones they need.
 */
package com.elnevia.android.ui.map.data

import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.realmmodule.model.LocationsListUiModel

data class MyLocationsRequiredData(val threeWordAddress: String? = null, val position: W3WCoordinates? = null, val selectedLocationList: LocationsListUiModel? = null, val isBackToList : Boolean = false, val isFromSharedListFlow: Boolean = false, val lastKnownLocation: W3WCoordinates? = null)
