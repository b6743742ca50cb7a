/*
 * Describes a shared list and its metadata as Gson reads it, with the list's entries nested as
 * SharedListLocationResponse objects under the locations key.
 */
package com.elnevia.networkmodule.sharedlists

import com.google.gson.annotations.SerializedName

/**
 * updated_at is read as text, unlike each location's numeric created_at.
 */
data class SharedListLocationsResponse(
    @SerializedName("created_by")
    val createdBy: String?,

    @SerializedName("share_type")
    val shareType: String?,

    @SerializedName("list_label")
    val listLabel: String?,

    @SerializedName("list_type_id")
    val listType: String?,

    @SerializedName("updated_at")
    val updatedAt: String?,

    @SerializedName("colour")
    val color: String?,

    @SerializedName("saved_location_list_id")
    val savedLocationListId: Long?,

    @SerializedName("locations")
    val locations: List<SharedListLocationResponse>?
)
