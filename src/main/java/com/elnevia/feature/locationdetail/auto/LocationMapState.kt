package com.elnevia.feature.locationdetail.auto

import com.elnevia.core.types.domain.W3WAddress
import com.elnevia.shared.auto.model.SavedListInfo

/**
 * UI state for [LocationMapScreen].
 */
data class LocationMapState(
    val address: W3WAddress? = null,
    val distanceMeters: Double? = null,
    /** Controls metric vs imperial units in the distance label. */
    val isMetricUnits: Boolean = true,
    val savedInfo: SavedListInfo = SavedListInfo(),
    val isLoading: Boolean = true,
)
