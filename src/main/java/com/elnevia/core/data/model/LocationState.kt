/*
 * Pairs a location status with an optional Android location, which is absent by default.
 */
package com.elnevia.core.data.model

import android.location.Location

data class LocationState(
    val status: LocationStatus,
    val location: Location? = null,
)
