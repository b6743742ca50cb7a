/*
 * Lists notification kinds, each carrying a string identifier identical to its constant name,
 * exposed through getIdentifier.
 */
package com.elnevia.realmmodule.model

enum class NotificationType(@JvmField val identifier: String) {
    PENDING_INVITE("PENDING_INVITE"),
    ACCESS_REQUEST("ACCESS_REQUEST"),
    ADDED_LOCATION("ADDED_LOCATION"),
    EDIT_LABEL_ON_LOCATION("EDIT_LABEL_ON_LOCATION"),
    ADDED_LABEL_ON_LOCATION("ADDED_LABEL_ON_LOCATION"),
    CHANGE_LIST_NAME("CHANGE_LIST_NAME");

    fun getIdentifier() = identifier

}
