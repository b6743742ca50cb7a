/*
 * Contract for launching directions to a destination from an activity. In the shown
 * implementation, leaving packageName null opens an app chooser instead of targeting one app.
 */
package com.elnevia.android.ui.map.handlers

import android.app.Activity
import com.elnevia.core.types.geometry.W3WCoordinates

interface DirectionsHandler {
    fun getDirections(
        activity: Activity,
        startPoint: W3WCoordinates?,
        endPoint: W3WCoordinates,
        threeWordAddress: String,
        isSavedLocation: Boolean,
        language: String,
        sharedListId: Long?,
        sourceListId: String?,
        distanceAway: String,
        packageName: String? = null
    )
}
