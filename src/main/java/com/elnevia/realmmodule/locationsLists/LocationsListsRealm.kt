/*
 * Stores one locations list in Realm: its key, label, type, location count, display order, sort
 * mode and colour, plus update time, creator, creation time and sharing details. The companion
 * holds the field-name strings that repository queries filter and sort on, and three integer codes
 * for sortBy. The full constructor first runs the no-argument one, so createdWhen keeps the
 * current time unless a positive value is passed in.
 */
package com.elnevia.realmmodule.locationsLists

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import io.realm.annotations.Required

@RealmClass
open class LocationsListsRealm : RealmObject {

    companion object {
        /**
         * Queries look fields up by these strings, so each must stay equal to the property name it
         * refers to.
         */
        const val LOCATIONS_LISTS_ID = "id"
        const val LOCATIONS_LISTS_LABEL = "label"
        const val LOCATIONS_LISTS_TYPE_ID = "listTypeId"
        const val LOCATIONS_LISTS_ORDER = "order"
        const val LOCATIONS_LISTS_COUNT = "count"
        const val LOCATIONS_LIST_SORT_BY = "sortBy"
        /**
         * Integer codes stored in sortBy; the offline save in the repository uses
         * LOCATIONS_LIST_SORT_OLDEST.
         */
        const val LOCATIONS_LIST_SORT_NEWEST = 0
        const val LOCATIONS_LIST_SORT_OLDEST = 1
        const val LOCATIONS_LIST_SORT_AZ = 2
        const val LOCATIONS_LIST_COLOR = "color"
        const val LOCATIONS_LIST_UPDATED_AT = "updatedAt"
        const val LOCATIONS_LIST_CREATED_BY = "createdBy"
        const val LOCATIONS_LIST_CREATED_WHEN = "createdWhen"
        const val LOCATIONS_LIST_SHARE_TYPE = "shareType"
        const val LOCATIONS_LIST_SHARED_LIST_ID = "sharedListId"
        const val LOCATIONS_LIST_COLLABORATOR_COUNT = "collaboratorCount"
        const val LOCATIONS_LIST_FOLLOWER_COUNT = "followerCount"
        const val LOCATIONS_LIST_IS_SHARED_LIST = "isSharedList"
    }

    /**
     * Because this is the primary key, insertOrUpdate replaces a stored list with the same id
     * instead of adding a second one.
     */
    @PrimaryKey
    var id: Long? = null

    @Required
    var label: String? = null

    @Required
    var listTypeId: Int? = null

    @Required
    var count: Int? = null

    @Required
    var order: Long? = null

    @Required
    var sortBy: Int? = null

    @Required
    var color: String? = null

    /**
     * Realm needs this no-argument constructor to build instances; every construction path passes
     * through it and stamps the creation time.
     */
    constructor(){
        createdWhen = System.currentTimeMillis()
    }

    constructor(
        id: Long,
        label: String,
        listTypeId: Int,
        count: Int,
        order: Long?,
        sortBy: Int?,
        color: String?,
        updatedAt: Long?,
        createdBy: String?,
        createdWhen: Long = 0,
        shareType: String? = null,
        sharedListId: Long? = null,
        collaboratorCount: Int? = null,
        followerCount: Int? = null,
        isSharedList: Boolean = false
    ) : this() {
        this.id = id
        this.label = label
        this.listTypeId = listTypeId
        this.count = count
        this.order = order
        this.sortBy = sortBy
        this.color = color
        this.updatedAt = updatedAt
        this.createdBy = createdBy
        this.shareType = shareType
        this.sharedListId = sharedListId
        this.collaboratorCount = collaboratorCount
        this.followerCount = followerCount
        this.isSharedList = isSharedList
        // A createdWhen of zero or less keeps the constructor's timestamp, e.g. the default 0
        // leaves the current time in place.
        if (createdWhen > 0) {
            this.createdWhen = createdWhen
        }
    }

    var updatedAt: Long? = null
    var createdBy: String? = null
    /**
     * Property initializers run before any constructor body, so this 0 is always overwritten by
     * the no-argument constructor's timestamp.
     */
    var createdWhen: Long = 0
    var shareType: String? = null
    var sharedListId: Long? = null
    var collaboratorCount: Int? = null
    var followerCount: Int? = null
    /**
     * Lists with this flag set are excluded by getOwnedLocationsLists and getFavouritesListId.
     */
    var isSharedList: Boolean = false
}
