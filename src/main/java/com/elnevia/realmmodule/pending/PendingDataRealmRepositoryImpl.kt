/*
 * Realm-backed pending record storage that opens the default Realm on each call. Saving replaces
 * the stored set: the new list is upserted asynchronously, while rows whose id is absent from it
 * are deleted synchronously on the calling thread.
 */
package com.elnevia.realmmodule.pending

import com.elnevia.realmmodule.pending.PendingDataRealm.Companion.PENDING_ID
import io.realm.Realm
import io.realm.RealmResults

class PendingDataRealmRepositoryImpl : PendingDataRealmRepository {
    override fun getAllPendingItems(): RealmResults<PendingDataRealm> {
        // findAllAsync returns at once with results that fill in later, and the Realm is left open
        // so that they stay live.
        return Realm.getDefaultInstance().where(PendingDataRealm::class.java).findAllAsync()
    }

    override fun saveAllPendingItems(pendingDataList: List<PendingDataRealm>) {
        val realm = Realm.getDefaultInstance()
        realm.executeTransactionAsync {
            it.insertOrUpdate(pendingDataList)
        }
        // The order relative to the async insert does not matter, because this delete only touches
        // ids outside the new list.
        deleteOldItems(realm, pendingDataList)
    }

    /**
     * For example, stored ids 10, 20 and 30 with new ids 20 and 40 delete 10 and 30.
     */
    private fun deleteOldItems(realm: Realm, newItems: List<PendingDataRealm>) {
        val results = realm.where(PendingDataRealm::class.java)
            .not()
            .`in`(PENDING_ID, newItems.map { it.id }.toTypedArray())
            .findAll()
        deleteFromRealm(realm, results)
    }

    override fun deletePendingItem(id: Long?) {
        val realm = Realm.getDefaultInstance()
        val results = realm.where(PendingDataRealm::class.java)
            .equalTo(PENDING_ID, id).findFirst()
        results?.let {
            realm.executeTransaction {
                results.deleteFromRealm()
            }
            realm.close()
        }
    }

    private fun deleteFromRealm(
        realm: Realm,
        results: RealmResults<PendingDataRealm>
    ) {
        realm.executeTransaction {
            results.deleteAllFromRealm()
        }
    }

    private fun deleteAllPendingItems() {
        val realm = Realm.getDefaultInstance()
        val results = realm.where(PendingDataRealm::class.java)
            .findAll()
        deleteFromRealm(realm, results)
    }
}
