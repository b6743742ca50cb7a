/*
 * Storage contract for news items, where reads run on a Realm whose lifetime the caller owns.
 */
package com.elnevia.realmmodule.latestNews

import io.realm.Realm
import io.realm.RealmResults

interface LatestNewsRealmRepository {
    fun saveAllNews(latestNews: List<LatestNewsRealm>)
    fun getAllNews(realm: Realm) : RealmResults<LatestNewsRealm>
    fun deleteAllNews()
}
