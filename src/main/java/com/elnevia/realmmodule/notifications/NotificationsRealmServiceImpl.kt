/*
 * Turns the repository's stored notifications into NotificationUiModel lists and pushes them to
 * every registered callback, while other calls pass straight through to the repository.
 * getAllNotifications registers a callback, then queries, attaches one shared change listener and
 * delivers the current rows at once. Later changes to those results reach all callbacks through
 * the same mapping.
 */
package com.elnevia.realmmodule.notifications

import com.elnevia.realmmodule.model.NotificationType
import com.elnevia.realmmodule.model.NotificationUiModel
import io.realm.RealmChangeListener
import io.realm.RealmResults
import java.util.concurrent.CopyOnWriteArrayList

class NotificationsRealmServiceImpl(private val notificationsRepository: NotificationsRealmRepository) :
    NotificationsRealmService {

    private lateinit var dataRealmResults: RealmResults<NotificationsRealm>
    /**
     * A copy-on-write list lets notifyChanges iterate a snapshot, so a callback may add or remove
     * callbacks while it is being notified.
     */
    private var callbacks: CopyOnWriteArrayList<NotificationsUpdatedCallback> = CopyOnWriteArrayList()

    private val dataRealmChangeListener = RealmChangeListener<RealmResults<NotificationsRealm>> {
        handleRealmChanges(it)
    }

    /**
     * One bad row stops the whole update: a null id fails the !!, and a stored type string
     * matching no NotificationType constant makes valueOf throw, so no callback is notified.
     */
    private fun handleRealmChanges(realmResults: RealmResults<NotificationsRealm>) {
        val notificationsUiModelList = realmResults.map { notificationRealm ->
            NotificationUiModel(
                id = notificationRealm.id!!,
                notificationType = NotificationType.valueOf(notificationRealm.notificationType),
                savedLocationId = notificationRealm.savedLocation,
                savedLocationListId = notificationRealm.savedLocationList
            )
        }
        notifyChanges(notificationsUiModelList)
    }

    /**
     * The callback is added before fetching so that the immediate delivery inside
     * fetchAllNotifications reaches it; that delivery also goes to every other registered
     * callback.
     */
    override fun getAllNotifications(callback: NotificationsUpdatedCallback) {
        addCallback(callback)
        fetchAllNotifications()
    }

    override fun getNotificationList(): List<NotificationsRealm> {
        return notificationsRepository.getAllNotifications()
    }

    override fun saveNotifications(notifications: List<NotificationsRealm>) {
        notificationsRepository.saveNotifications(notifications)
    }

    override fun hasNotifications(typeIdentifiers: Array<String>): Boolean {
        return notificationsRepository.hasNotifications(typeIdentifiers)
    }

    override fun deleteNotificationsByTypes(typeIdentifiers: Array<String>) {
        notificationsRepository.deleteNotificationsByTypes(typeIdentifiers)
    }

    override fun deleteNotificationsByListId(listId: String) {
        notificationsRepository.deleteNotificationsByListId(listId)
    }

    override fun deleteAllNotifications() {
        notificationsRepository.deleteAllNotifications()
    }

    /**
     * This only stops delivery to that callback; the change listener stays attached to the
     * results.
     */
    override fun removeCallback(callback: NotificationsUpdatedCallback) {
        callbacks.remove(callback)
    }

    private fun fetchAllNotifications() {
        dataRealmResults = notificationsRepository.getAllNotifications()
        dataRealmResults.addChangeListener(dataRealmChangeListener)
        handleRealmChanges(dataRealmResults)
    }

    private fun notifyChanges(changedDataList: List<NotificationUiModel>) {
        this.callbacks.forEach { callback ->
            callback.onNotificationsChanged(changedDataList)
        }
    }

    private fun addCallback(callback: NotificationsUpdatedCallback) {
        if (!callbacks.contains(callback)) {
            this.callbacks.add(callback)
        }
    }

}
