package com.elnevia.feature.aichat.model

import com.elnevia.android.ai.core.network.model.FollowUpActionDto
import com.elnevia.android.ai.core.network.model.FollowUpActionFunctionName
import com.elnevia.android.ai.core.network.model.LocationsListDto
import com.elnevia.networkmodule.myLocations.LocationsList

/**
 * Processes a list of FollowUpActionDto objects and converts them into FollowUpAction objects
 * for a specific AI API endpoint.
 *
 * - Each DTO is converted with [toFollowUpAction] and the results are flattened.
 * - De-duplicates/Merges Saved List actions:
 *   - If multiple lists are present and all have the same ID: shows one "View List" button.
 *   - If multiple lists are present and have different IDs: shows one "View Lists" button
 *     in place of the last saved list action.
 *
 * @param sourceApi The source identifier for the AI API endpoint.
 * @return A list of FollowUpAction objects.
 */
fun List<FollowUpActionDto>.processFollowUpActions(sourceApi: String): List<FollowUpAction> {
    // flatMap keeps DTO order. One DTO may yield zero, one or two actions.
    val followUpActions = flatMap { it.toFollowUpAction(sourceApi) }

    val allSavedLists = followUpActions.filterIsInstance<FollowUpAction.ViewSavedList>()

    // With zero or one ViewSavedList, the list is returned unchanged.
    if (allSavedLists.size > 1) {
        // The merged button takes the position of the last ViewSavedList, so its place among the
        // other actions follows that entry.
        val lastSavedListIndex = followUpActions.indexOfLast { it is FollowUpAction.ViewSavedList }
        // A Bundle without the ID key reads as -1L, so lists with no ID all count as one ID. For
        // example, IDs [5, 5] give one distinct ID and keep a single "View List" button, while [5,
        // 7] give two and become "View Lists".
        val distinctIds =
            allSavedLists.map { it.savedListInfo.getLong("SavedLocationsActivity.LOCATIONS_LIST_ID", -1L) }.distinct()

        return followUpActions.mapIndexedNotNull { index, action ->
            if (action is FollowUpAction.ViewSavedList && index == lastSavedListIndex) {
                if (distinctIds.size == 1) {
                    // The last action is kept with its own Bundle. Earlier duplicates are dropped
                    // below.
                    action
                } else {
                    FollowUpAction.ViewSavedLists(sourceApi = action.sourceApi)
                }
            } else if (action is FollowUpAction.ViewSavedList) {
                // Every ViewSavedList except the last one is removed.
                null
            } else {
                action
            }
        }
    } else {
        return followUpActions
    }
}

/**
 * Converts a FollowUpActionDto object into a list of FollowUpAction objects
 * for a specific AI API endpoint.
 *
 * - For `GetElneviaUrl`: Creates a `CopyLink` action for the address link.
 * - For `GetNavUrl` / `GetUberUrl`: Creates a `ViewRoute` action and a `CopyLink` action.
 * - For `CreateSavedLocationList`: Creates a `ViewSavedList` action if saved list data is present.
 * - For `AddLocationToList`: Creates a `ViewSavedList` action if saved list data is present.
 * - For any other function: Returns an empty list.
 *
 * @param source The source identifier for the AI API endpoint.
 * @return A list of FollowUpAction objects.
 */
fun FollowUpActionDto.toFollowUpAction(source: String): List<FollowUpAction> {
    // Matches on the string value of each function name. Unknown names yield no actions.
    return when (functionName) {
        FollowUpActionFunctionName.GetElneviaUrl.value -> {
            val addressLink = getAddressLink()
            if (addressLink != null) {
                listOf(
                    FollowUpAction.CopyLink(
                        text = addressLink,
                        sourceApi = source
                    )
                )
            } else {
                emptyList()
            }
        }

        FollowUpActionFunctionName.GetNavUrl.value -> {
            val navUrl = getNavUrl()
            if (navUrl != null) {
                // ViewRoute comes before CopyLink, and both use the same URL.
                listOf(
                    FollowUpAction.ViewRoute(
                        navUrl, source
                    ), FollowUpAction.CopyLink(
                        text = navUrl,
                        sourceApi = source
                    )
                )
            } else {
                emptyList()
            }
        }

        FollowUpActionFunctionName.GetUberUrl.value -> {
            val uberUrl = getUberUrl()
            if (uberUrl != null) {
                listOf(
                    FollowUpAction.ViewRoute(
                        uberUrl, source
                    ), FollowUpAction.CopyLink(
                        text = uberUrl,
                        sourceApi = source
                    )
                )
            } else {
                emptyList()
            }
        }

        FollowUpActionFunctionName.CreateSavedLocationList.value -> {
            // When savedList is null, no button is shown.
            val newList = getSavedList()?.toLocationsList()
            if (newList != null) {
                listOf(
                    FollowUpAction.ViewSavedList(
                        savedListInfo = SavedListInfoBundleBuilder.buildBundle(
                            newList
                        ), sourceApi = source
                    )
                )
            } else {
                emptyList()
            }
        }

        FollowUpActionFunctionName.AddLocationToList.value -> {
            val updatedList = getSavedList()?.toLocationsList()
            if (updatedList != null) {
                listOf(
                    FollowUpAction.ViewSavedList(
                        SavedListInfoBundleBuilder.buildBundle(
                            updatedList
                        ), sourceApi = source
                    )
                )
            } else {
                emptyList()
            }
        }

        else -> {
            // Ignore other actions or return empty list for actions with no follow up actions
            emptyList()
        }
    }
}

/**
 * Converts a [LocationsListDto] to a [LocationsList].
 * If the `address` field is not null, it increments the `count`.
 *
 * @return The converted [LocationsList].
 */
private fun LocationsListDto.toLocationsList(): LocationsList {
    // For example, count 3 with a non-null address gives 4, and with a null address it stays 3.
    val listCount: Int = if (address != null) {
        count + 1
    } else {
        count
    }
    return LocationsList(
        id,
        label,
        listTypeId,
        listCount,
        createdAt,
        updatedAt,
        createdBy,
        color,
        shareType,
        sharedListId,
        followerCount,
        collaboratorCount
    )
}
