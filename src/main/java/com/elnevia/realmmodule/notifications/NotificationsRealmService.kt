package com.elnevia.realmmodule.notifications

/**
 * getAllNotifications reports through a callback, which removeCallback unregisters;
 * getNotificationList returns the notifications directly.
 */
public interface NotificationsRealmService {
    fun getAllNotifications(callback: com.elnevia.realmmodule.notifications.NotificationsUpdatedCallback)
    fun saveNotifications(notifications: List<com.elnevia.realmmodule.notifications.NotificationsRealm>)
    fun removeCallback(callback: com.elnevia.realmmodule.notifications.NotificationsUpdatedCallback)
    fun hasNotifications(typeIdentifiers: Array<String>): kotlin.Boolean
    fun deleteNotificationsByTypes(typeIdentifiers: Array<String>)
    fun deleteNotificationsByListId(listId: kotlin.String)
    fun deleteAllNotifications()
    fun getNotificationList(): kotlin.collections.List<com.elnevia.realmmodule.notifications.NotificationsRealm>
}
