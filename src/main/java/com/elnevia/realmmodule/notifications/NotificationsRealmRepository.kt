/*
 * Storage contract for notification records: read them all, save a batch, or check and delete by
 * type identifiers, by list id, or all at once.
 */
package com.elnevia.realmmodule.notifications

import io.realm.RealmResults

public interface NotificationsRealmRepository {
    fun getAllNotifications(): RealmResults<NotificationsRealm>
    fun saveNotifications(notifications: List<NotificationsRealm>)
    fun hasNotifications(typeIdentifiers: Array<String>): Boolean
    fun deleteNotificationsByTypes(typeIdentifiers: Array<String>)
    fun deleteNotificationsByListId(listId: String)
    fun deleteAllNotifications()
}
