/*
 * Builds the intent extras Bundle for opening the lists screen in two forms. One form describes a
 * single selected list with its metadata and navigation flags. The other carries several list ids
 * at once. Both put the last known location, the optional three-word address filter and, when a
 * position is given, its latitude and longitude. The keys are plain string literals, so any reader
 * must use exactly the same spellings.
 */
package com.elnevia.android.ui.main.locations

import android.os.Bundle
import com.elnevia.core.data.model.ParcelableW3WCoordinates
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.realmmodule.model.LocationsListUiModel
import com.fenrera.resources.utils.putExtra

object BundleCreator {

    /**
     * List fields go in only when selectedLocationList is non-null, so a reader must treat missing
     * list keys as no selected list. The skip-to-details and hide-add-list flags are set only when
     * both the address and the list are present. For example, an address with a null list opens
     * the lists normally with the add-list item shown.
     */
    fun createMyListsActivityBundle(
        threeWordAddress: String?, position: W3WCoordinates?,
        selectedLocationList: LocationsListUiModel?, isBackToList: Boolean,
        isFromSharedListFlow: Boolean, lastKnownLocation: ParcelableW3WCoordinates?
    ): Bundle {
        return Bundle().apply {
            putExtra("currentLocation", lastKnownLocation)
            if (selectedLocationList != null) {
                putExtra(
                    "SavedLocationsActivity.LOCATIONS_LIST_ID",
                    selectedLocationList.id
                )
                putExtra(
                    "SavedLocationsActivity.LOCATIONS_LIST_TITLE",
                    selectedLocationList.label
                )
                putExtra(
                    "SavedLocationsActivity.LOCATIONS_LIST_TYPE",
                    selectedLocationList.type
                )
                putExtra(
                    "SavedLocationsActivity.LOCATIONS_LIST_SORT_BY",
                    selectedLocationList.sortBy
                )
                putExtra(
                    "SavedLocationsActivity.LOCATIONS_LIST_COLOR",
                    selectedLocationList.color
                )
                putExtra(
                    "SavedLocationsActivity.LOCATIONS_LIST_COUNT",
                    selectedLocationList.count
                )
                putExtra(
                    "SavedLocationsActivity.LOCATIONS_LIST_UPDATED_AT",
                    selectedLocationList.updatedAt
                )
                putExtra(
                    "SavedLocationsActivity.LOCATIONS_LIST_CREATED_BY",
                    selectedLocationList.createdBy
                )
                putExtra(
                    "SavedLocationsActivity.LOCATIONS_LIST_SHARE_TYPE",
                    selectedLocationList.shareType
                )
                putExtra(
                    "SavedLocationsActivity.LOCATIONS_SHARED_LIST_ID",
                    selectedLocationList.sharedListId
                )
                putExtra(
                    "SavedLocationsActivity.COLLABORATOR_COUNT_EXTRA",
                    selectedLocationList.collaboratorCount
                )
                putExtra(
                    "SavedLocationsActivity.FOLLOWER_COUNT_EXTRA",
                    selectedLocationList.followerCount
                )
                putExtra(
                    "SavedLocationsActivity.IS_SHARED_LIST_EXTRA",
                    selectedLocationList.isSharedList
                )
            }

            // These three extras are written on every call, even with a null address, unlike the
            // list and position extras around them.
            putExtra("IS_BACK_TO_LIST", isBackToList)
            putExtra(
                "LOCATION_FILTER_THREE_WORD_ADDRESS",
                threeWordAddress
            )
            putExtra(
                "SavedLocationsActivity.IS_FROM_SHARED_LIST_FLOW_EXTRA",
                isFromSharedListFlow
            )
            // Coordinates are stored as two separate entries, so a reader needs both keys and
            // should treat their absence as no position filter.
            if (position != null) {
                putExtra("LOCATION_FILTER_POSITION_LAT", position.lat)
                putExtra("LOCATION_FILTER_POSITION_LNG", position.lng)
            }

            if (threeWordAddress != null && selectedLocationList != null) {
                // Skip to saved location details
                putExtra("LOCATION_SKIP_TO_SAVED_LOCATIONS", true)
                putExtra("LOCATION_HIDE_ADD_LIST", true)
            }
        }
    }

    /**
     * Unlike the single-list form, this one always hides the add-list item and sets no skip,
     * back-to-list or shared-flow flag.
     */
    fun createMyListsActivityBundle(
        threeWordAddress: String?, position: W3WCoordinates?,
        selectedLists: List<Long>?, lastKnownLocation: ParcelableW3WCoordinates?
    ) = Bundle().apply {
        putExtra("currentLocation", lastKnownLocation)
        putExtra(
            "LOCATION_FILTER_THREE_WORD_ADDRESS",
            threeWordAddress
        )
        if (position != null) {
            putExtra("LOCATION_FILTER_POSITION_LAT", position.lat)
            putExtra("LOCATION_FILTER_POSITION_LNG", position.lng)
        }
        // The ids go in as a LongArray in the same order as the list.
        putExtra(
            "LOCATION_MULTIPLE_LISTS",
            selectedLists?.toLongArray())
        putExtra("LOCATION_HIDE_ADD_LIST", true)
    }
}
