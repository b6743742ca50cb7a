/*
 * Sealed set of row types for a pending list: title singletons without data head groups of invites
 * and requests, so a when over PendingItem can be exhaustive.
 */
package com.elnevia.android.ui.main.pendingInvites.model

sealed class PendingItem {
    object InviteTitle : PendingItem()
    data class Invite(
        val id: Long,
        val senderUserId: Long,
        val listName: String,
        val fullName: String,
        val savedLocationListId: Long,
        val sharedSavedLocationListId: Long,
        val collaboratorId: Long,
        val shareType: String
    ) : PendingItem()

    object RequestTitle : PendingItem()
    data class Request(
        val id: Long,
        val senderUserId: Long,
        val listName: String,
        val fullName: String,
        val savedLocationListId: Long,
        val sharedSavedLocationListId: Long,
        val collaboratorId: Long,
        val collaboratorUserId: Long,
        val collaboratorEmail: String,
        val shareType: String
    ) : PendingItem() {
        /**
         * This property provides the formatted display name for the UI by combining
         * the user's full name and their email.
         */
        val displayUserName: String = "$fullName ($collaboratorEmail)"
    }
}
