package com.elnevia.realmmodule.request

/**
 * The type of request generated for the sync services
 */
enum class RequestType(val operation: Int) {
    /**
     * operation is the number stored in RequestRealm.operation, so changing a value would misread
     * requests already stored.
     */
    SAVE(0),
    REMOVE(1),
    ADD_LOCATION_TO_LIST(2),
    REMOVE_LOCATION_FROM_LIST(3)
}
