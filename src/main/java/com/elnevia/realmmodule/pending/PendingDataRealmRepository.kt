/*
 * Storage contract for pending records: a live query of every row, deletion by id, and bulk
 * replacement.
 */
package com.elnevia.realmmodule.pending

import io.realm.RealmResults

interface PendingDataRealmRepository {

    fun getAllPendingItems(): RealmResults<PendingDataRealm>
    fun deletePendingItem(id: Long?)
    fun saveAllPendingItems(pendingDataList: List<PendingDataRealm>)

}
