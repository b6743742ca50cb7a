/*
 * Bundles two locations with an address, language and optional list context; as a data class,
 * events with equal field values compare equal.
 */
package com.elnevia.android.ui.map.viewmodel

import com.elnevia.mapconnector.model.LatLngLocation

data class NavigateToLocationEvent(
    val from: LatLngLocation,
    val to: LatLngLocation,
    val threeWordAddress: String,
    val isSavedLocation: Boolean,
    val language: String,
    val sharedListId: Long?,
    val sourceListId: String?,
)
