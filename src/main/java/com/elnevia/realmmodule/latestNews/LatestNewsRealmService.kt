/*
 * Exposes news storage to callers, delivering UI models through a callback, plus a cleanup call.
 */
package com.elnevia.realmmodule.latestNews

import com.elnevia.realmmodule.model.LatestNewsUiModel

interface LatestNewsRealmService {
    fun saveAllNews(latestNews: List<LatestNewsRealm>)
    fun getAllNews(callback: (List<LatestNewsUiModel>) -> Unit)
    fun deleteAllNews()
    fun removeRealmResults()
}
