/*
 * Bundles the start and end coordinates with the address, language and list context needed to
 * start navigating to a location.
 */
package com.elnevia.android.ui.map.delegate

import com.elnevia.android.ui.main.navigate.model.GeoAppInfo
import com.elnevia.core.types.geometry.W3WCoordinates

data class NavigateToLocationEvent(
    val from: W3WCoordinates,
    val to: W3WCoordinates,
    val threeWordAddress: String,
    val isSavedLocation: Boolean,
    val language: String,
    val sharedListId: Long?,
    val sourceListId: String?,
    val geoAppInfo: GeoAppInfo? = null
)
