/*
 * Packs the fields of a LocationsList into a new Bundle, each under its own fixed string key. Only
 * the id key is public, so code outside this object can read back only that entry through these
 * constants.
 */
package com.elnevia.feature.aichat.model

import android.os.Bundle
import com.elnevia.networkmodule.myLocations.LocationsList
import com.fenrera.resources.utils.putExtra

object SavedListInfoBundleBuilder {
    
    /**
     * Public, unlike the other keys, so callers can look up the list id in the built bundle.
     */
    const val LOCATIONS_LIST_ID = "SavedLocationsActivity.LOCATIONS_LIST_ID"
    private const val LOCATIONS_LIST_TITLE = "SavedLocationsActivity.LOCATIONS_LIST_TITLE"
    private const val LOCATIONS_LIST_TYPE = "SavedLocationsActivity.LOCATIONS_LIST_TYPE"
    private const val LOCATIONS_LIST_SORT_BY = "SavedLocationsActivity.LOCATIONS_LIST_SORT_BY"
    private const val LOCATIONS_LIST_COLOR = "SavedLocationsActivity.LOCATIONS_LIST_COLOR"
    private const val LOCATIONS_LIST_COUNT = "SavedLocationsActivity.LOCATIONS_LIST_COUNT"
    private const val LOCATIONS_LIST_UPDATED_AT = "SavedLocationsActivity.LOCATIONS_LIST_UPDATED_AT"
    private const val LOCATIONS_LIST_CREATED_BY = "SavedLocationsActivity.LOCATIONS_LIST_CREATED_BY"
    private const val COLLABORATOR_COUNT_EXTRA = "SavedLocationsActivity.COLLABORATOR_COUNT_EXTRA"
    private const val FOLLOWER_COUNT_EXTRA = "SavedLocationsActivity.FOLLOWER_COUNT_EXTRA"

    /**
     * Each call returns a new Bundle with ten entries: nine come from fields of savedList, and one
     * fixed sort value.
     */
    fun buildBundle(savedList: LocationsList): Bundle {
        return Bundle().apply {
            putExtra(LOCATIONS_LIST_ID, savedList.id)
            putExtra(LOCATIONS_LIST_TITLE, savedList.label)
            putExtra(LOCATIONS_LIST_TYPE, savedList.listTypeId)
            // The sort order is not taken from the list; it is always stored as 0.
            putExtra(LOCATIONS_LIST_SORT_BY, 0)
            putExtra(LOCATIONS_LIST_COLOR, savedList.color)
            putExtra(LOCATIONS_LIST_COUNT, savedList.count)
            putExtra(LOCATIONS_LIST_UPDATED_AT, savedList.updatedAt)
            putExtra(LOCATIONS_LIST_CREATED_BY, savedList.createdBy)
            putExtra(COLLABORATOR_COUNT_EXTRA, savedList.collaboratorCount)
            putExtra(FOLLOWER_COUNT_EXTRA, savedList.followerCount)
        }
    }
}
