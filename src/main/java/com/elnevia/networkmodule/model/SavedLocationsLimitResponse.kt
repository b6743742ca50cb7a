/*
 * Maps a saved locations quota reply, where the JSON keys quota and free_quota fill size and
 * freeSize.
 */
package com.elnevia.networkmodule.model

import com.google.gson.annotations.SerializedName

data class SavedLocationsLimitResponse(
    @SerializedName("message") val message: String,
    @SerializedName("quota") val size: Int,
    @SerializedName("free_quota") val freeSize: Int
)
