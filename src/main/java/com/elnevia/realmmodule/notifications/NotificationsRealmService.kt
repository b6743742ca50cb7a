/*
 * Notification store contract that adds change callbacks to the repository's operations.
 * getAllNotifications takes a callback, which removeCallback later detaches, and
 * getNotificationList returns a plain list.
 */
package com.elnevia.realmmodule.notifications

public interface NotificationsRealmService {
    fun getAllNotifications(callback: NotificationsUpdatedCallback)
    fun saveNotifications(notifications: List<NotificationsRealm>)
    fun removeCallback(callback: NotificationsUpdatedCallback)
    fun hasNotifications(typeIdentifiers: Array<String>): Boolean
    fun deleteNotificationsByTypes(typeIdentifiers: Array<String>)
    fun deleteNotificationsByListId(listId: String)
    fun deleteAllNotifications()
    fun getNotificationList(): List<NotificationsRealm>
}
