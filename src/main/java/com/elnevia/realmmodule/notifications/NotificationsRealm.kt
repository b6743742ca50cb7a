/*
 * Defines the stored notification record, keyed by id, with its type kept as a string and optional
 * ids for a saved location and its list. The companion's field names let the repository query
 * these properties by name. isListUpdate applies the UI model's list-update check to the stored
 * type string.
 */
package com.elnevia.realmmodule.notifications

import com.elnevia.realmmodule.model.NotificationType
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import io.realm.annotations.Required

@RealmClass
open class NotificationsRealm : RealmObject() {
    /**
     * These strings must match the property names below, or queries by type, id or list fail when
     * they run.
     */
    companion object {
        const val NOTIFICATION_TYPE = "notificationType"
        const val NOTIFICATION_ID = "id"
        const val NOTIFICATION_SAVED_LOCATION = "savedLocation"
        const val NOTIFICATION_SAVED_LOCATION_LIST = "savedLocationList"
    }

    /**
     * Because this is the primary key, insertOrUpdate replaces any stored record that has the same
     * id rather than adding a second one.
     */
    @PrimaryKey
    @JvmField var id: String? = null

    /**
     * The schema marks this field non-null, so init gives it a value when the object is built
     * without arguments.
     */
    @Required
    @JvmField var notificationType: String

    @JvmField var savedLocation: String? = null
    // holds the id of the saved location list
    @JvmField var savedLocationList: String? = null


    init {
        notificationType = ""
    }

    fun setId(id: String?) {
        this.id = id
    }

    fun getId(): String? {
        return id
    }

    fun setNotificationType(notificationType: String) {
        this.notificationType = notificationType
    }

    fun getNotificationType(): String {
        return notificationType
    }

    fun setSavedLocation(savedLocation: String?) {
        this.savedLocation = savedLocation
    }

    fun getSavedLocation(): String? {
        return savedLocation
    }

    fun setSavedLocationList(savedLocationList: String?) {
        this.savedLocationList = savedLocationList
    }

    fun getSavedLocationList(): String? {
        return savedLocationList
    }


    /**
     * This compares the stored string against each type's identifier, so a type stored under any
     * other string gives false.
     */
    fun isListUpdate(): Boolean {
        return listOf(
            NotificationType.ADDED_LOCATION.identifier,
            NotificationType.EDIT_LABEL_ON_LOCATION.identifier,
            NotificationType.ADDED_LABEL_ON_LOCATION.identifier,
            NotificationType.CHANGE_LIST_NAME.identifier
        ).contains(notificationType)
    }
}
