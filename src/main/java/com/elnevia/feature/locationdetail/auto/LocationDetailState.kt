package com.elnevia.feature.locationdetail.auto

import android.location.Location
import com.elnevia.core.types.domain.W3WAddress
import com.elnevia.shared.auto.model.SavedListInfo

/**
 * The state for a location the user picked.
 * */
data class LocationDetailState(
    val address: W3WAddress,
    val location: Location?,
    val savedInfo: SavedListInfo,
    val addressDetail: String? = null,
    val distanceMeters: Double? = null,
    val isMetricUnits: Boolean = true,
)
