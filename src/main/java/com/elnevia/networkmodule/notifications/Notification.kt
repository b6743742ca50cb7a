/*
 * Gives read access to a notification that Gson builds from JSON, with getters that pick single
 * values out of its nested objects and ID lists.
 */
package com.elnevia.networkmodule.notifications

import com.google.gson.annotations.SerializedName

data class Notification (
    @SerializedName("notification_type") private val notificationType: NotificationType,
    @SerializedName("_links") private val links: Links,
    @SerializedName("associated_ids") private val associatedIds: AssociatedIds
        ){
    /**
     * The ID is the href of the self link, not a field of its own.
     */
    fun getId(): String {
        return links.self.href
    }

    fun getNotificationType(): String? {
        return notificationType.identifier
    }

    /**
     * Returns the last saved-location ID, not the first one, and returns null when the list is
     * empty.
     */
    fun getSavedLocation(): String? {
        if (associatedIds.savedLocations.isNotEmpty()) {
            return associatedIds.savedLocations.last()
        } else {
            return null
        }
    }

    /**
     * Unlike the saved-location getter, this returns the first ID in the list; an empty list gives
     * null.
     */
    fun getSavedLocationList(): String? {
        return if (associatedIds.savedLocationLists.isNotEmpty()) {
            associatedIds.savedLocationLists.first()
        } else {
            null
        }
    }
}
