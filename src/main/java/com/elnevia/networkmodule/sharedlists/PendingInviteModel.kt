/*
 * One pending share invitation as Gson reads it from JSON: the sender's details, the invited
 * collaborator, the saved and shared list ids, the list's name and type, a count and the share
 * type.
 */
package com.elnevia.networkmodule.sharedlists

import com.google.gson.annotations.SerializedName

data class PendingInviteModel(
    @SerializedName("sender_user_id")
    val senderUserId: Long,
    @SerializedName("sender_first_name")
    val firstName: String,
    @SerializedName("sender_last_name")
    val lastName: String,
    @SerializedName("sender_full_name")
    val fullName: String,
    @SerializedName("collaborator_id")
    val collaboratorId: Long,
    @SerializedName("collaborator_user_id")
    val collaboratorUserId: Long,
    @SerializedName("collaborator_full_name")
    val collaboratorFullName: String,
    @SerializedName("collaborator_email")
    val collaboratorEmail: String?,
    @SerializedName("saved_location_list_id")
    val savedLocationListId: Long,
    @SerializedName("saved_location_shared_list_id")
    val savedShareListId: Long,
    @SerializedName("list_name")
    val listName: String,
    @SerializedName("list_type_id")
    val listType: String,
    @SerializedName("count")
    val count: Long,
    @SerializedName("share_type")
    val shareType: String
)
