/*
 * Reads and writes LatestNewsRealm rows on the default Realm. The write methods open and close
 * their own instance. getAllNews instead runs an async query on the caller's Realm, so its results
 * stay live only while that instance is open.
 */
package com.elnevia.realmmodule.latestNews

import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

class LatestNewsRealmRepositoryImpl : LatestNewsRealmRepository {

    override fun getAllNews(realm: Realm): RealmResults<LatestNewsRealm> {
        return realm.where(LatestNewsRealm::class.java)
            .sort(LatestNewsRealm.LATEST_NEWS_ID, Sort.DESCENDING)
            .findAllAsync()
    }

    override fun saveAllNews(latestNews: List<LatestNewsRealm>) {
        val realm = Realm.getDefaultInstance()
        val storedNews = realm.where(LatestNewsRealm::class.java).findAll()
        // Replacing the news takes two transactions: the old rows are deleted and committed before
        // the new list is inserted.
        deleteFromRealm(realm, storedNews)
        realm.executeTransaction { realm ->
            realm.insertOrUpdate(latestNews)
        }
        realm.close()
    }

    private fun deleteFromRealm(realm: Realm, all: RealmResults<LatestNewsRealm>) {
        realm.executeTransaction {
            all.deleteAllFromRealm()
        }
    }

    override fun deleteAllNews() {
        val realm = Realm.getDefaultInstance()
        val objects = realm.where(LatestNewsRealm::class.java).findAll()
        deleteFromRealm(realm, objects)
        realm.close()
    }
}
