/*
 * Implements the store on the default Realm instance, fetching it at each call and running every
 * write inside a transaction. saveNotifications upserts the given records and then deletes each
 * stored record whose id is not in that batch, so the store ends up holding just the saved set.
 * The deletes by type, by list id or of everything share one path: query the matches, then remove
 * them in a single transaction.
 */
package com.elnevia.realmmodule.notifications

import io.realm.Realm
import io.realm.RealmResults

public class NotificationsRealmRepositoryImpl : NotificationsRealmRepository {
    /**
     * The results are bound to the instance fetched here and to the thread that calls this.
     */
    override fun getAllNotifications(): RealmResults<NotificationsRealm> {
        return Realm.getDefaultInstance()
            .where(NotificationsRealm::class.java)
            .findAll()
    }

    override fun saveNotifications(notifications: List<NotificationsRealm>): Unit {
        val realm: Realm =
            Realm.getDefaultInstance()
        realm.executeTransaction {
            it.insertOrUpdate(notifications)
        }
        // Pruning runs as a second transaction after the upsert commits, so the two steps are not
        // atomic together.
        deleteOldItems(realm, notifications)
    }

    override fun hasNotifications(typeIdentifiers: Array<String>): Boolean {
        // Gives true when at least one stored record has a type among the given identifiers.
        return !Realm.getDefaultInstance()
            .where(NotificationsRealm::class.java)
            .`in`(NotificationsRealm.NOTIFICATION_TYPE, typeIdentifiers)
            .findAll()
            .isEmpty()
    }

    override fun deleteNotificationsByTypes(typeIdentifiers: Array<String>): Unit {
        val realm: Realm =
            Realm.getDefaultInstance()
        val result: RealmResults<NotificationsRealm> = realm.where(NotificationsRealm::class.java)
            .`in`(NotificationsRealm.NOTIFICATION_TYPE, typeIdentifiers)
            .findAll()
        deleteFromRealm(realm, result)
    }

    override fun deleteNotificationsByListId(listId: String): Unit {
        val realm: Realm =
            Realm.getDefaultInstance()
        val result: RealmResults<NotificationsRealm> = realm.where(NotificationsRealm::class.java)
            .equalTo(NotificationsRealm.NOTIFICATION_SAVED_LOCATION_LIST, listId)
            .findAll()
        deleteFromRealm(realm, result)
    }

    override fun deleteAllNotifications(): Unit {
        val realm: Realm =
            Realm.getDefaultInstance()
        val result: RealmResults<NotificationsRealm> = realm.where(NotificationsRealm::class.java)
            .findAll()
        deleteFromRealm(realm, result)
    }

    // removes stored notifications whose ids are not among the new items
    private fun deleteOldItems(realm: Realm, notifications: List<NotificationsRealm>) {
        // not() negates the in() that follows, so this matches ids outside the batch. For example,
        // with a, b and c stored and b and c saved, only a is matched and deleted.
        val result : RealmResults<NotificationsRealm> = realm.where(NotificationsRealm::class.java)
            .not()
            .`in`(NotificationsRealm.NOTIFICATION_ID, notifications.map { it.getId() }
                .toTypedArray())
            .findAll()

        deleteFromRealm(realm, result)
    }

    /**
     * The results must come from the same realm passed in, because deleteAllFromRealm runs inside
     * that realm's write transaction.
     */
    private fun deleteFromRealm(realm: Realm, result : RealmResults<NotificationsRealm>) {
        realm.executeTransaction {
            result.deleteAllFromRealm()
        }
    }
}
