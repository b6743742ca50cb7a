/*
 * Upgrades a stored Realm database schema, one version at a time, to the current layout through a
 * single dynamic-schema migration callback. Each block matches exactly one version number and then
 * increments oldVersion, so a file at version 0 runs every block in order, while a file at version
 * 20 runs only the blocks from 20 on. Blocks must stay in ascending order because later steps read
 * classes created by earlier ones; for example, version 3 extends the RequestRealm created at
 * version 2. Every call goes through a safe call on the shared schema and realm handles, so a null
 * realm makes the whole method do nothing.
 */
package com.elnevia.realmmodule

import com.elnevia.realmmodule.model.LocationType
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration

class W3wMigration :
    RealmMigration {
    override fun migrate(realm: DynamicRealm?, oldVersion: Long, newVersion: Long) {
        // The parameter is shadowed as a var so that each block can advance it and the next if
        // sees the new value. For example, starting at 3 runs blocks 3, 4, 5 and so on down to 24.
        var oldVersion = oldVersion
        val schema = realm?.schema

        if (oldVersion == 0L) {
            // Version 0 to 1: the column keeps its data under the new name.
            schema?.get("LocationRealm")?.renameField("description", "nearestPlace")
            oldVersion++
        }

        if (oldVersion == 1L) {
            // javaPrimitiveType makes these non-nullable boolean columns, so existing rows need no
            // transform to hold a value.
            schema?.get("LocationRealm")?.addField("isSavedOffline", Boolean::class.javaPrimitiveType)
            schema?.get("LocationRealm")?.addField("isDeletedOffline", Boolean::class.javaPrimitiveType)
            oldVersion++
        }

        if (oldVersion == 2L) {
            val request = schema?.create("RequestRealm")
            // The three-word address is the primary key, so at most one request row exists per
            // address.
            request?.addField("threeWordAddress", String::class.java, FieldAttribute.PRIMARY_KEY)
            request?.addField("placeId", String::class.java, FieldAttribute.REQUIRED)
            request?.addField("label", String::class.java, FieldAttribute.REQUIRED)
            request?.addField("timestamp", Long::class.javaPrimitiveType, FieldAttribute.REQUIRED)
            request?.addField("operation", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)

            val location = schema?.get("LocationRealm")
            // The two flags added at version 1 are dropped again here, so any database that passes
            // this step ends up with neither field.
            location?.removeField("isSavedOffline")
            location?.removeField("isDeletedOffline")
            //locations with a null or empty id are removed
            realm?.where("LocationRealm")
                ?.beginGroup()
                ?.isNull("id")
                ?.or()
                ?.isEmpty("id")
                ?.endGroup()
                ?.findAll()
                ?.forEach {
                    // The deletion happens inside the migration's write, so later blocks and the
                    // app never see the removed rows. The grouped query limits the or to the two
                    // id conditions.
                    it.deleteFromRealm()
                }
            oldVersion++
        }

        if (oldVersion == 3L) {
            val request = schema?.get("RequestRealm")
            request?.addField("latitude", Double::class.javaPrimitiveType, FieldAttribute.REQUIRED)
            request?.addField("longitude", Double::class.javaPrimitiveType, FieldAttribute.REQUIRED)
            request?.addField("countryCode", String::class.java, FieldAttribute.REQUIRED)
            request?.addField("locationType", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)

            val location = schema?.get("LocationRealm")
            location?.addField("locationType", Int::class.javaPrimitiveType, FieldAttribute.REQUIRED)
            // The new required column would otherwise default to zero on existing rows. The
            // transform sets every existing row to the EMPTY type code instead.
            location?.transform { obj ->
                obj.setInt("locationType", LocationType.EMPTY.type)
            }
            oldVersion++
        }

        if (oldVersion == 4L) {
            val latestNews = schema?.create("LatestNewsRealm")
            latestNews?.addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY)
                ?.setNullable("id", true)
            latestNews?.addField("title", String::class.java, FieldAttribute.REQUIRED)
            latestNews?.addField("thumbnailUrl", String::class.java, FieldAttribute.REQUIRED)
            latestNews?.addField("link", String::class.java, FieldAttribute.REQUIRED)
            oldVersion++
        }

        if (oldVersion == 5L) {
            val lists = schema?.create("LocationsListsRealm")
            lists?.addField("id", Long::class.java, FieldAttribute.PRIMARY_KEY)
                ?.setNullable("id", true)
            lists?.addField("label", String::class.java, FieldAttribute.REQUIRED)
            lists?.addField("listTypeId", Int::class.java, FieldAttribute.REQUIRED)
            lists?.addField("count", Int::class.java, FieldAttribute.REQUIRED)
            lists?.addField("order", Long::class.java, FieldAttribute.REQUIRED)

            val listsRequest = schema?.create("ListsRequestRealm")
            listsRequest?.addField("id", Long::class.java, FieldAttribute.PRIMARY_KEY)
                ?.setNullable("id", true)
            listsRequest?.addField("label", String::class.java, FieldAttribute.REQUIRED)
            listsRequest?.addField("listTypeId", Int::class.java, FieldAttribute.REQUIRED)
            listsRequest?.addField("count", Int::class.java, FieldAttribute.REQUIRED)
            listsRequest?.addField("isFakeId", Int::class.java, FieldAttribute.REQUIRED)
            listsRequest?.addField("operation", Int::class.java, FieldAttribute.REQUIRED)

            // setNullable on a list field applies to its elements, so listIds may contain null
            // entries. RequestRealm receives the same list below.
            schema?.get("LocationRealm")?.addRealmListField("listIds", Long::class.java)
                ?.setNullable("listIds", true)
            schema?.get("LocationRealm")?.addField("listIdsConcat", String::class.java)

            schema?.get("RequestRealm")?.addRealmListField("listIds", Long::class.java)
                ?.setNullable("listIds", true)

            oldVersion++
        }

        if (oldVersion == 6L) {
            // rename only when the old field name is still present
            if (schema?.get("LocationRealm")?.hasField("placeName") == true) {
                // schema is smart-cast to non-null here because the hasField check above returned
                // true.
                schema.get("LocationRealm")?.renameField("placeName", "nearestPlace")
            }
            oldVersion++
        }

        if (oldVersion == 7L) {
            schema?.get("LocationsListsRealm")?.addField("sortBy", Int::class.java, FieldAttribute.REQUIRED)
            schema?.get("LocationRealm")?.addField("order", Long::class.java)
            oldVersion++
        }

        if (oldVersion == 8L) {
            val widgetConfig = schema?.create("WidgetConfigRealm")
            widgetConfig?.addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY)
                ?.setNullable("id", true)
            widgetConfig?.addField("type", String::class.java, FieldAttribute.REQUIRED)
            widgetConfig?.addField("backgroundColor", Int::class.java, FieldAttribute.REQUIRED)
            widgetConfig?.addField("textColor", Int::class.java, FieldAttribute.REQUIRED)
            widgetConfig?.addField("iconDrawable", Int::class.java, FieldAttribute.REQUIRED)
            oldVersion++
        }
        if (oldVersion == 9L) {
            val item = schema?.get("WidgetConfigRealm")
            // The check is false only when the class exists and lacks the field. A database that
            // ran block 8 already has a String type column, and it stays as is. A missing class
            // skips the add.
            if (item?.hasField("type") == false) {
                item.addField("type", Int::class.java, FieldAttribute.REQUIRED)
            }
            item?.removeField("backgroundColor")
            item?.removeField("textColor")
            item?.removeField("iconDrawable")
            oldVersion++
        }
        if (oldVersion == 10L) {
            // Removing the class drops all of its rows, so the work of blocks 8 and 9 leaves
            // nothing behind.
            schema?.remove("WidgetConfigRealm")
            oldVersion++
        }
        if (oldVersion == 11L) {
            // The required String colour is added to both the list and the list-request classes so
            // that they keep the same shape.
            schema?.get("LocationsListsRealm")?.addField("color", String::class.java, FieldAttribute.REQUIRED)
            schema?.get("ListsRequestRealm")?.addField("color", String::class.java, FieldAttribute.REQUIRED)
            oldVersion++
        }
        if (oldVersion == 12L) {
            // Both ids are added as required Long columns on existing ListsRequestRealm rows.
            schema?.get("ListsRequestRealm")?.addField("locationId", Long::class.java, FieldAttribute.REQUIRED)
            schema?.get("ListsRequestRealm")?.addField("listId", Long::class.java, FieldAttribute.REQUIRED)
            oldVersion++
        }
        if (oldVersion == 13L) {
            schema?.get("LocationsListsRealm")?.addField("shareType", String::class.java)
            schema?.get("LocationsListsRealm")?.addField("sharedListId", Long::class.java)
                ?.setNullable("sharedListId", true)
            schema?.get("LocationsListsRealm")?.addField("collaboratorCount", Int::class.java)
                ?.setNullable("collaboratorCount", true)
            oldVersion++
        }

        if (oldVersion == 14L) {
            schema?.get("LocationsListsRealm")?.addField("isSharedList", Boolean::class.java)
            oldVersion++
        }

        if (oldVersion == 15L) {
            schema?.get("ListsRequestRealm")?.addField("isSharedList", Boolean::class.java)
            oldVersion++
        }

        if (oldVersion == 16L) {
            schema?.get("LocationRealm")?.addField("address", String::class.java)
            oldVersion++
        }

        if (oldVersion == 17L) {
            schema?.get("LocationRealm")?.addField("isShared", Boolean::class.java)
            schema?.get("LocationsListsRealm")?.addField("followerCount", Int::class.java)
                ?.setNullable("followerCount", true)
            oldVersion++
        }

        if (oldVersion == 18L) {
            // language is required, while sharedListId is made nullable right after it.
            schema?.get("RequestRealm")?.addField("language", String::class.java, FieldAttribute.REQUIRED)
            schema?.get("RequestRealm")?.addField("sharedListId", Long::class.java)
                ?.setNullable("sharedListId", true)
            oldVersion++
        }

        if (oldVersion == 19L) {
            schema?.get("LocationRealm")?.addField("createdAt", Long::class.java)
            oldVersion++
        }

        if (oldVersion == 20L) {
            schema?.get("LocationsListsRealm")?.addField("updatedAt", Long::class.java)
                ?.setNullable("updatedAt", true)
            schema?.get("LocationsListsRealm")?.addField("createdBy", String::class.java)
            oldVersion++
        }

        if (oldVersion == 21L) {
            // This creates a new class for pending data, keyed by a nullable Long id. All of its
            // other fields are required.
            val pendingDataRealm = schema?.create("PendingDataRealm")
            pendingDataRealm?.addField("id", Long::class.java, FieldAttribute.PRIMARY_KEY)
                ?.setNullable("id", true)
            pendingDataRealm?.addField("senderUserId", Long::class.java, FieldAttribute.REQUIRED)
            pendingDataRealm?.addField("listName", String::class.java, FieldAttribute.REQUIRED)
            pendingDataRealm?.addField("fullName", String::class.java, FieldAttribute.REQUIRED)
            pendingDataRealm?.addField("savedLocationListId", Long::class.java, FieldAttribute.REQUIRED)
            pendingDataRealm?.addField("sharedLocationListId", Long::class.java, FieldAttribute.REQUIRED)
            pendingDataRealm?.addField("collaboratorId", Long::class.java, FieldAttribute.REQUIRED)
            pendingDataRealm?.addField("collaboratorUserId", Long::class.java, FieldAttribute.REQUIRED)
            pendingDataRealm?.addField("collaboratorFullName", String::class.java, FieldAttribute.REQUIRED)
            pendingDataRealm?.addField("collaboratorEmail", String::class.java, FieldAttribute.REQUIRED)
            pendingDataRealm?.addField("shareType", String::class.java, FieldAttribute.REQUIRED)
            pendingDataRealm?.addField("dataType", Int::class.java, FieldAttribute.REQUIRED)
            oldVersion++
        }

        if (oldVersion == 22L) {
            val notificationRealm = schema?.create("NotificationsRealm")
            // The notification id is a String primary key, unlike the numeric keys used by the
            // other classes.
            notificationRealm?.addField("id", String::class.java, FieldAttribute.PRIMARY_KEY)
            notificationRealm?.addField("notificationType", String::class.java, FieldAttribute.REQUIRED)
            oldVersion++
        }

        if (oldVersion == 23L) {
            schema?.get("NotificationsRealm")?.addField("savedLocation", String::class.java)
            schema?.get("NotificationsRealm")?.addField("savedLocationList", String::class.java)
            oldVersion++
        }

        if (oldVersion == 24L) {
            // This is the final step, taking version 24 to the configured schema version 25. No
            // later block reads oldVersion, so it is not incremented.
            schema?.get("LocationsListsRealm")?.addField("createdWhen", Long::class.javaPrimitiveType)
        }
    }
}
