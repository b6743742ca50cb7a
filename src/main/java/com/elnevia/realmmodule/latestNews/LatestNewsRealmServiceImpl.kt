/*
 * Bridges the news repository to a callback of UI models and keeps it current with a Realm change
 * listener. getAllNews stores the callback, opens its own default Realm, subscribes to the query
 * results and reports once straight away. Each later change to those results reports again. The
 * Realm, the results and the callback are held as state, so removeRealmResults is what detaches
 * the listener and closes the Realm.
 */
package com.elnevia.realmmodule.latestNews

import com.elnevia.realmmodule.model.LatestNewsUiModel
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmResults

class LatestNewsRealmServiceImpl(
    private val latestNewsRepository: LatestNewsRealmRepository
) : LatestNewsRealmService {

    private var realm: Realm? = null
    private var latestNewsCallback: ((List<LatestNewsUiModel>) -> Unit)? = null
    private var realmResults: RealmResults<LatestNewsRealm>? = null

    private val realmChangeListener =
        RealmChangeListener<RealmResults<LatestNewsRealm>> { values -> handleRealmChanges(values) }

    private fun handleRealmChanges(values: RealmResults<LatestNewsRealm>) {
        // The !! calls rely on the @Required fields, which Realm keeps non-null in stored rows.
        // The id is not passed on to the UI model.
        val mapped = values.map { latestNewsRealm ->
            LatestNewsUiModel(
                latestNewsRealm.title!!, latestNewsRealm.thumbnailUrl!!,
                latestNewsRealm.link!!
            )
        }
        latestNewsCallback?.invoke(mapped)
    }

    override fun getAllNews(callback: (List<LatestNewsUiModel>) -> Unit) {
        latestNewsCallback = callback
        fetchAllNews()
    }

    private fun fetchAllNews() {
        // Any previous Realm instance is closed first.
        realm?.let {
            it.close()
        }
        realm = Realm.getDefaultInstance()
        this.realmResults = latestNewsRepository.getAllNews(realm!!)
        realmResults!!.addChangeListener(realmChangeListener)
        // The query is async and may not have loaded yet, so this first call can deliver an empty
        // list. The rows then arrive through the listener.
        handleRealmChanges(realmResults!!)
    }

    override fun saveAllNews(latestNews: List<LatestNewsRealm>) {
        latestNewsRepository.saveAllNews(latestNews)
    }

    override fun deleteAllNews() {
        latestNewsRepository.deleteAllNews()
    }

    override fun removeRealmResults() {
        realmResults?.let {
            realm?.let { realm ->
                if (!realm.isClosed) {
                    // Realm objects cannot be used once their Realm is closed, so listeners are
                    // removed only while it is still open.
                    realmResults!!.removeAllChangeListeners()
                }
            }
        }
        realm?.let { realm ->
            if (!realm.isClosed) {
                realm.close()
            }
        }
    }

}
