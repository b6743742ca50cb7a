/*
 * Turns stored records and status flags into the models the map and list screens use, and maps the
 * dark-mode preference onto the night-mode constants of AppCompatDelegate and UiModeManager. Each
 * function is a standalone extension with no shared state, so they can be called in any order.
 */
package com.elnevia.android.utils.extensions

import android.app.UiModeManager
import androidx.appcompat.app.AppCompatDelegate
import com.elnevia.android.R
import com.elnevia.android.ui.main.banners.TopNotificationType
import com.elnevia.android.ui.map.data.Pending
import com.elnevia.android.ui.map.uimodels.NotificationDotUiModel
import com.elnevia.javasdk.Coordinates
import com.elnevia.mapmodel.SavedPlace
import com.elnevia.preferences.DarkModeSetting
import com.elnevia.realmmodule.LocationRealm
import com.elnevia.realmmodule.locationsLists.LocationsListsRealm
import com.elnevia.realmmodule.model.LocationsListUiModel
import com.elnevia.realmmodule.util.removeThreeWordAddressSuffix

/**
 * Uses the stored address, or the three-word address after removeThreeWordAddressSuffix when
 * address is null. The label fills the note slot. lat and lng go in twice: once as the Coordinates
 * position and once as separate fields. isEditable is false unless the caller passes it.
 */
fun LocationRealm.toSavedPlace(
    isEditable: Boolean = false
): SavedPlace {
    return SavedPlace(
        address ?: threeWordAddress.removeThreeWordAddressSuffix(),
        language,
        Coordinates(lat, lng),
        label,
        nearestPlace,
        countryCode,
        lat,
        lng,
        id,
        listIds.toStringArray(),
        isShared,
        isEditable
    )
}

/**
 * Works like a copy: every parameter defaults to the receiver's current value, so callers name
 * only what changes, and a new SavedPlace is returned. position and lat/lng are independent, so
 * changing one does not update the other.
 */
fun SavedPlace.replaceAttributes(
    address: String = this.address,
    language: String = this.language,
    position: Coordinates = this.position,
    note: String? = this.note,
    nearestPlace: String? = this.nearestPlace,
    countryCode: String? = this.countryCode,
    lat: Double? = this.lat,
    lng: Double? = this.lng,
    id: String? = this.id,
    listIds: ArrayList<String>? = this.listIds,
    isShared: Boolean = this.isShared,
    isEditable: Boolean = this.isEditable
): SavedPlace {
    return SavedPlace(address, language, position, note, nearestPlace, countryCode, lat, lng, id, listIds, isShared, isEditable)
}

/**
 * id, label, listTypeId and color are required, and `!!` throws NullPointerException if any is
 * null. count and sortBy fall back to 0, updatedAt falls back to the current time in milliseconds,
 * and createdBy falls back to an empty string.
 */
fun LocationsListsRealm.toLocationsListUiModel(): LocationsListUiModel {
    return LocationsListUiModel(
        id = id!!,
        label = label!!,
        type = listTypeId!!,
        count = count ?: 0,
        sortBy = sortBy ?: 0,
        color = color!!,
        updatedAt = updatedAt ?: System.currentTimeMillis(),
        createdBy = createdBy ?: "",
        shareType = shareType,
        sharedListId = sharedListId,
        collaboratorCount = collaboratorCount,
        followerCount = followerCount,
        isSharedList = isSharedList
    )
}

/**
 * Invites take precedence over requests in all three fields. For example, invites=false and
 * requests=true gives the request strings, PENDING_REQUEST and visible. With neither flag set,
 * both text ids are 0 and the type is PENDING_INVITE, but isVisible is false.
 */
fun Pending.toNotificationDotUiModel(): NotificationDotUiModel {
    return NotificationDotUiModel(
        textId = when {
            hasPendingInvites -> R.string.pending_invites_invitesNotification
            hasPendingRequests -> R.string.pending_invites_requestsNotification
            else -> 0
        },
        descriptionTextId = when {
            hasPendingInvites -> R.string.list_sharing_invitation_received
            hasPendingRequests -> R.string.list_sharing_request_received
            else -> 0
        },
        notificationType = when {
            hasPendingInvites -> TopNotificationType.PENDING_INVITE
            hasPendingRequests -> TopNotificationType.PENDING_REQUEST
            else -> TopNotificationType.PENDING_INVITE
        },
        isVisible = hasPendingInvites || hasPendingRequests
    )
}

/**
 * Because this `when` is used as an expression and has no else branch, adding a new
 * DarkModeSetting value causes a compile error here until it is mapped.
 */
fun DarkModeSetting.toAppCompatDelegate(): Int {
    return when (this) {
        DarkModeSetting.SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        DarkModeSetting.ON -> AppCompatDelegate.MODE_NIGHT_YES
        DarkModeSetting.OFF -> AppCompatDelegate.MODE_NIGHT_NO
    }
}

/**
 * SYSTEM maps to MODE_NIGHT_AUTO, the UiModeManager counterpart of following the system in
 * toAppCompatDelegate.
 */
fun DarkModeSetting.toUiModeManager(): Int {
    return when (this) {
        DarkModeSetting.SYSTEM -> UiModeManager.MODE_NIGHT_AUTO
        DarkModeSetting.ON -> UiModeManager.MODE_NIGHT_YES
        DarkModeSetting.OFF -> UiModeManager.MODE_NIGHT_NO
    }
}
