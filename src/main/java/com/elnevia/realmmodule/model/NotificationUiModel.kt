/*
 * Holds one notification for display, with the optional ids of the saved location and list it
 * concerns.
 */
package com.elnevia.realmmodule.model

data class NotificationUiModel(
    val id: String,
    val notificationType: NotificationType,
    val savedLocationId: String?,
    val savedLocationListId: String?
) {
    /**
     * This is recomputed on every read and is true only when the type is one of the four listed
     * here.
     */
    val isListUpdate: Boolean
        get() {
            return listOf(
                NotificationType.ADDED_LOCATION,
                NotificationType.EDIT_LABEL_ON_LOCATION,
                NotificationType.ADDED_LABEL_ON_LOCATION,
                NotificationType.CHANGE_LIST_NAME
            ).contains(notificationType)
        }
}
