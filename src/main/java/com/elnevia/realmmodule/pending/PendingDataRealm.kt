/*
 * Realm entity for a pending record, of dataType invite or request, linking a sender user, a
 * collaborator and two location lists. Realm builds it through the no-arg constructor, while code
 * creating records uses the secondary constructor, which derives the primary key and fills every
 * field.
 */
package com.elnevia.realmmodule.pending

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import io.realm.annotations.Required

@RealmClass
open class PendingDataRealm() : RealmObject() {
    /**
     * These strings must match the property names exactly, since queries such as the repository's
     * equalTo and in on PENDING_ID address fields by name.
     */
    companion object {
        const val DATA_TYPE_INVITE = 0
        const val DATA_TYPE_REQUEST = 1

        const val PENDING_ID = "id"
        const val PENDING_SENDER_USER_ID = "senderUserId"
        const val PENDING_LIST_NAME = "listName"
        const val PENDING_FULL_NAME = "fullName"
        const val PENDING_SAVED_LOCATION_LIST_ID = "savedLocationListId"
        const val PENDING_SHARED_LOCATION_LIST_ID = "sharedLocationListId"
        const val PENDING_COLLABORATOR_ID = "collaboratorId"
        const val PENDING_COLLABORATOR_USER_ID = "collaboratorUserId"
        const val PENDING_COLLABORATOR_FULL_NAME = "collaboratorFullName"
        const val PENDING_COLLABORATOR_EMAIL = "collaboratorEmail"
        const val PENDING_SHARE_TYPE = "shareType"
        const val PENDING_DATA_TYPE = "dataType"
    }

    @PrimaryKey
    public var id: Long? = null
    @Required
    public var senderUserId: Long? = null
    @Required
    public var listName: String? = null
    @Required
    public var fullName: String? = null
    @Required
    public var savedLocationListId: Long? = null
    @Required
    public var sharedLocationListId: Long? = null
    @Required
    public var collaboratorId: Long? = null
    @Required
    public var collaboratorUserId: Long? = null
    @Required
    public var collaboratorFullName: String? = null
    @Required
    public var collaboratorEmail: String? = null
    @Required
    public var shareType: String? = null
    @Required
    public var dataType: Int? = null

    /**
     * For example, sender 5, collaborator 7 and lists 100 and 200 give id 312; any combination
     * with the same sum, such as the two user ids swapped, gives the same id, and Long addition
     * wraps silently on overflow.
     */
    constructor(
        senderUserId: Long,
        listName: String,
        fullName: String,
        savedLocationListId: Long,
        sharedLocationListId: Long,
        collaboratorId: Long,
        collaboratorUserId: Long,
        collaboratorFullName: String,
        collaboratorEmail: String?,
        shareType: String,
        dataType: Int
    ) : this() {
        // Primary key is derived from the ids of both users and both lists
        this.id = senderUserId + collaboratorUserId + savedLocationListId + sharedLocationListId
        this.senderUserId = senderUserId
        this.listName = listName
        this.fullName = fullName
        this.savedLocationListId = savedLocationListId
        this.sharedLocationListId = sharedLocationListId
        this.collaboratorId = collaboratorId
        this.collaboratorUserId = collaboratorUserId
        this.collaboratorFullName = collaboratorFullName
        // A null email is stored as an empty string so that the @Required column accepts it.
        this.collaboratorEmail = collaboratorEmail ?: ""
        this.shareType = shareType
        this.dataType = dataType
    }
}
