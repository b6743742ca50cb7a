/*
 * Maps the repository's live pending rows into PendingDataUiModel lists for a single callback and
 * otherwise passes calls through to the repository. Unlike the notifications service, it delivers
 * nothing on registration; the first list arrives when the change listener fires, which for async
 * results includes their initial load. A new callback replaces the old one, and removeCallback
 * only drops it, leaving the listener attached.
 */
package com.elnevia.realmmodule.pending

import com.elnevia.realmmodule.model.PendingDataUiModel
import io.realm.RealmChangeListener
import io.realm.RealmResults

class PendingDataRealmServiceImpl(private val pendingDataRepository: PendingDataRealmRepository) :
    PendingDataRealmService {

    private lateinit var dataRealmResults: RealmResults<PendingDataRealm>
    private var pendingItemsCallback: ((List<PendingDataUiModel>) -> Unit)? = null

    private val dataRealmChangeListener = RealmChangeListener<RealmResults<PendingDataRealm>> {
        handleRealmChanges(it)
    }

    /**
     * Each !! throws if its field is null, which fails the whole update; sharedLocationListId is
     * passed on as savedShareListId.
     */
    private fun handleRealmChanges(realmResults: RealmResults<PendingDataRealm>) {
        val pendingDataUiModelList = realmResults.map { pendingDataRealm ->
            PendingDataUiModel(
                id = pendingDataRealm.id!!,
                senderUserId = pendingDataRealm.senderUserId!!,
                fullName = pendingDataRealm.fullName!!,
                collaboratorId = pendingDataRealm.collaboratorId!!,
                collaboratorUserId = pendingDataRealm.collaboratorUserId!!,
                collaboratorFullName = pendingDataRealm.collaboratorFullName!!,
                collaboratorEmail = pendingDataRealm.collaboratorEmail!!,
                savedLocationListId = pendingDataRealm.savedLocationListId!!,
                savedShareListId = pendingDataRealm.sharedLocationListId!!,
                listName = pendingDataRealm.listName!!,
                shareType = pendingDataRealm.shareType!!,
                dataType = pendingDataRealm.dataType!!,
            )
        }
        // This does nothing after removeCallback, though the mapping above still runs.
        pendingItemsCallback?.invoke(pendingDataUiModelList)
    }

    override fun getAllPendingItems(callback: (List<PendingDataUiModel>) -> Unit) {
        pendingItemsCallback = callback
        fetchAllPendingItems()
    }

    override fun getAllPendingItems(): List<PendingDataRealm> {
        return pendingDataRepository.getAllPendingItems()
    }

    override fun saveAllPendingItems(pendingItems: List<PendingDataRealm>) {
        pendingDataRepository.saveAllPendingItems(pendingItems)
    }

    override fun deletePendingItem(id: Long?) {
        pendingDataRepository.deletePendingItem(id)
    }

    override fun removeCallback() {
        pendingItemsCallback = null
    }

    /**
     * Each call re-queries and attaches the same listener instance to the new results held in
     * dataRealmResults.
     */
    private fun fetchAllPendingItems() {
        dataRealmResults = pendingDataRepository.getAllPendingItems()
        dataRealmResults.addChangeListener(dataRealmChangeListener)
    }

}
