/*
 * Gson request body carrying only the id of the list to copy.
 */
package com.elnevia.networkmodule.sharedlists

import com.google.gson.annotations.SerializedName

data class SendListCopyBody(
    @SerializedName("saved_location_list_id")
    val savedLocationListId: Long
)
