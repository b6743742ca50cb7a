/*
 * Gson-mapped reply holding an optional message and a saved location list id.
 */
package com.elnevia.networkmodule.sharedlists

import com.google.gson.annotations.SerializedName

data class MakeSharedCopyResponse(
    @SerializedName("message")
    val message: String?,
    @SerializedName("saved_location_list_id")
    val savedLocationListId: Long
)
