package com.elnevia.domain.sync

/**
 * Abstracts saved-locations synchronisation.
 */
interface SavedLocationsSyncer {
    /** Syncs saved locations from the server. */
    fun syncSavedLocationsFromServer()
}
