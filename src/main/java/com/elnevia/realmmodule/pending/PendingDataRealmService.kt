/*
 * Contract for pending records: a live list of UI models through one callback, raw reads, save,
 * delete and callback clearing.
 */
package com.elnevia.realmmodule.pending

import com.elnevia.realmmodule.model.PendingDataUiModel

interface PendingDataRealmService {

    fun getAllPendingItems(callback: (List<PendingDataUiModel>) -> Unit)
    fun getAllPendingItems(): List<PendingDataRealm>
    fun saveAllPendingItems(pendingItems: List<PendingDataRealm>)
    fun deletePendingItem(id: Long?)
    fun removeCallback()

}
