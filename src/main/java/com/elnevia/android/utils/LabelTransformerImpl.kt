package com.elnevia.android.utils

import android.content.Context
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.model.LocationType
import javax.inject.Inject

class LabelTransformerImpl @Inject constructor(
    val context: Context,
    val locationRealmService: LocationRealmService
) : LabelTransformer {
    /**
     * Looks up a stored location at these exact coordinates. If none is found, it falls back to
     * LocationType.EMPTY's code.
     */
    override fun getLocationType(location: W3WCoordinates): Int {
        return locationRealmService.getLocationByCoordinates(
            location.lat,
            location.lng
        )?.locationType ?: LocationType.EMPTY.type
    }
}
