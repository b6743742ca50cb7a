/*
 * Holds one queued list operation in Realm: saving a list, removing one, or linking or unlinking a
 * location and a list. The repository queries rows by the string field names kept in the
 * companion. The service fills the fields and stores rows keyed by `id`, replacing any row with
 * the same key.
 */
package com.elnevia.realmmodule.listsRequest

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import io.realm.annotations.Required

@RealmClass
open class ListsRequestRealm(
        @PrimaryKey
        open var id: Long? = null,
        @Required
        open var locationId: Long? = null,
        @Required
        open var listId: Long? = null,
        @Required
        open var operation: Int? = null,
        @Required
        open var label: String? = null,
        @Required
        open var listTypeId: Int? = null,
        @Required
        open var count: Int? = null,
        @Required
        open var color: String? = null,
        open var isSharedList: Boolean = false,
        @Required
        open var isFakeId: Int? = null
) : RealmObject() {
    /**
     * These names must match the property names exactly, because Realm queries look fields up by
     * these strings.
     */
    companion object {
        const val LOCATIONS_LISTS_REQUEST_LOCATION_ID = "locationId"
        const val LOCATIONS_LISTS_REQUEST_LIST_ID = "listId"
        const val LOCATIONS_LISTS_REQUEST_OPERATION = "operation"
        const val LOCATIONS_LISTS_REQUEST_LABEL = "label"
        const val LOCATIONS_LISTS_REQUEST_TYPE_ID = "listTypeId"
        const val LOCATIONS_LISTS_REQUEST_COUNT = "count"
        const val LOCATIONS_LISTS_REQUEST_COLOR = "color"
        const val LOCATIONS_LISTS_REQUEST_ID = "id"
        const val LOCATIONS_LISTS_REQUEST_IS_SHARED_LIST = "isSharedList"
        const val LOCATIONS_LISTS_REQUEST_IS_FAKE_ID = "isFakeId"
    }
}
