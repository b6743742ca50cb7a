/*
 * Realm entity for one news item, keyed by an integer id that the repository sorts on in
 * descending order. The companion constants name the fields for use in queries.
 */
package com.elnevia.realmmodule.latestNews

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import io.realm.annotations.Required

@RealmClass
open class LatestNewsRealm : RealmObject {
    @PrimaryKey
    var id: Int? = null
    @Required
    var title: String? = null
    @Required
    var thumbnailUrl: String? = null
    @Required
    var link: String? = null

    constructor(id: Int, title: String, thumbnailUrl: String, link: String) : this() {
        this.id = id
        this.title = title
        this.thumbnailUrl = thumbnailUrl
        this.link = link
    }

    /**
     * Realm needs this no-argument constructor to create managed instances.
     */
    constructor()

    companion object {
        const val LATEST_NEWS_ID = "id"
        const val LATEST_NEWS_TITLE = "title"
        const val LATEST_NEWS_THUMBNAIL_URL = "thumbnailUrl"
        const val LATEST_NEWS_LINK = "link"
    }
}
