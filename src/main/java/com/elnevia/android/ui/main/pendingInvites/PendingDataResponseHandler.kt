package com.elnevia.android.ui.main.pendingInvites

import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.networkmodule.sharedlists.PendingInviteModel
import com.elnevia.realmmodule.pending.PendingDataRealm
import com.elnevia.realmmodule.pending.PendingDataRealmService

/**
 * Handles the processing and storage of pending data responses from the API.
 * 
 * This class encapsulates the logic for converting API responses into the appropriate
 * data models and saving them to the realm database.
 *
 * @param pendingDataRealmService Service for managing pending data in the realm database
 * @param userManager Manager for user-related operations, used to update the pending data timestamp
 */
class PendingDataResponseHandler(
    private val pendingDataRealmService: PendingDataRealmService,
    private val userManager: UserManager
) {

    /**
     * Processes and saves pending data from a Pair of lists containing both list and location items.
     * First item of the pair is lists (data type 0), second is locations (data type 1).
     *
     * @param response Pair containing list of list items and location items
     */
    fun handlePendingDataResponse(response: Pair<List<PendingInviteModel>, List<PendingInviteModel>>) {
        // Update the pending data timestamp
        userManager.updatePendingDataTimestamp()

        // dataType 0 marks list invites, and a null collaboratorEmail is stored as an empty
        // string. Lists and locations are saved together in one call, lists first. The timestamp
        // is updated before this, so it changes even if the response is empty or the save fails.
        val listsFromApi = response.first.map { pendingDataModel ->
            PendingDataRealm(
                senderUserId = pendingDataModel.senderUserId,
                listName = pendingDataModel.listName,
                fullName = pendingDataModel.fullName,
                savedLocationListId = pendingDataModel.savedLocationListId,
                sharedLocationListId = pendingDataModel.savedShareListId,
                collaboratorId = pendingDataModel.collaboratorId,
                collaboratorUserId = pendingDataModel.collaboratorUserId,
                collaboratorFullName = pendingDataModel.collaboratorFullName,
                collaboratorEmail = pendingDataModel.collaboratorEmail ?: "",
                shareType = pendingDataModel.shareType,
                dataType = 0
            )
        }

        // Same mapping as the lists above, but tagged dataType 1 for location invites.
        val locationsFromApi = response.second.map { pendingDataModel ->
            PendingDataRealm(
                senderUserId = pendingDataModel.senderUserId,
                listName = pendingDataModel.listName,
                fullName = pendingDataModel.fullName,
                savedLocationListId = pendingDataModel.savedLocationListId,
                sharedLocationListId = pendingDataModel.savedShareListId,
                collaboratorId = pendingDataModel.collaboratorId,
                collaboratorUserId = pendingDataModel.collaboratorUserId,
                collaboratorFullName = pendingDataModel.collaboratorFullName,
                collaboratorEmail = pendingDataModel.collaboratorEmail ?: "",
                shareType = pendingDataModel.shareType,
                dataType = 1
            )
        }

        // Save combined list to realm
        pendingDataRealmService.saveAllPendingItems(listsFromApi + locationsFromApi)
    }

    /**
     * Processes and saves pending data from a single list of pending data models.
     * All items will be treated as the specified data type.
     *
     * @param response List of pending data models from the API
     * @param dataType The type of data to assign to all items
     */
    fun handlePendingDataResponse(response: List<PendingInviteModel>, dataType: Int) {
        // Update the pending data timestamp
        userManager.updatePendingDataTimestamp()

        // Unlike the pair overload, collaboratorEmail is passed through as is, with no
        // empty-string default, and every item gets the caller's dataType.
        val items = response.map { pendingDataModel ->
            PendingDataRealm(
                senderUserId = pendingDataModel.senderUserId,
                listName = pendingDataModel.listName,
                fullName = pendingDataModel.fullName,
                savedLocationListId = pendingDataModel.savedLocationListId,
                sharedLocationListId = pendingDataModel.savedShareListId,
                collaboratorId = pendingDataModel.collaboratorId,
                collaboratorUserId = pendingDataModel.collaboratorUserId,
                collaboratorFullName = pendingDataModel.collaboratorFullName,
                collaboratorEmail = pendingDataModel.collaboratorEmail,
                shareType = pendingDataModel.shareType,
                dataType = dataType
            )
        }
        // The timestamp has already been updated at this point, so an empty response or a failed
        // save still changes it.
        pendingDataRealmService.saveAllPendingItems(items)
    }
}
