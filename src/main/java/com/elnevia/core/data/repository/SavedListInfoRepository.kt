package com.elnevia.core.data.repository

import com.elnevia.core.data.model.SavedLocationData

/**
 * Implementations also return null when the position is in no saved list.
 */
interface SavedListInfoRepository {
    /**
     * Synchronously look up information about which saved list(s)/location a given
     * position is associated with. Returns null if no lookup can be done.
     */
    fun lookup(lat: Double, lng: Double): SavedLocationData?
}
