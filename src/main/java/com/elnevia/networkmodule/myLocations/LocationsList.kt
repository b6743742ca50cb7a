/*
 * Gson model of one location list, with created_at and updated_at read as Long and the JSON key
 * colour mapped to color.
 */
package com.elnevia.networkmodule.myLocations

import com.google.gson.annotations.SerializedName

data class LocationsList(
    @SerializedName("id")
    val id: Long,
    @SerializedName("label")
    val label: String,
    @SerializedName("list_type_id")
    val listTypeId: Int,
    @SerializedName("count")
    val count: Int,
    @SerializedName("created_at")
    val createdAt: Long,
    @SerializedName("updated_at")
    val updatedAt: Long,
    @SerializedName("created_by")
    val createdBy: String,
    @SerializedName("colour")
    val color: String?,
    @SerializedName("share_type")
    val shareType: String?,
    @SerializedName("saved_location_shared_list_id")
    val sharedListId: Long?,
    @SerializedName("follower_count")
    val followerCount: Int?,
    @SerializedName("collaborator_count")
    val collaboratorCount: Int?,
)
