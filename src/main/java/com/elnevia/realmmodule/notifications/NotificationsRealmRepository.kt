package com.elnevia.realmmodule.notifications

public interface NotificationsRealmRepository {
    fun getAllNotifications(): io.realm.RealmResults<com.elnevia.realmmodule.notifications.NotificationsRealm>
    fun saveNotifications(notifications: List<com.elnevia.realmmodule.notifications.NotificationsRealm>)
    /**
     * typeIdentifiers are NotificationType identifier strings, matched against the stored
     * notificationType.
     */
    fun hasNotifications(typeIdentifiers: Array<String>): kotlin.Boolean
    fun deleteNotificationsByTypes(typeIdentifiers: Array<String>)
    fun deleteNotificationsByListId(listId: kotlin.String)
    fun deleteAllNotifications()
}
