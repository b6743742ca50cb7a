/*
 * Request body for a location to save, with its three-word address, label, coordinates, country
 * code, type and an optional list id. The companion builder always receives a list id. It copies
 * that id into the nullable field only when it is non-zero.
 */
package com.elnevia.networkmodule.body

import com.google.gson.annotations.SerializedName

data class SaveLocationBody(
    @SerializedName("three_word_address")
    val threeWordAddress: String,
    @SerializedName("label")
    val label: String,
    @SerializedName("lat")
    val latitude: Double,
    @SerializedName("lng")
    val longitude: Double,
    @SerializedName("country_code")
    val countryCode: String,
    @SerializedName("location_type")
    val locationType: Int,
    @SerializedName("saved_location_list_id")
    var listId: Long? = null
) {

    companion object {
        fun buildSaveLocationBody(
            threeWordAddress: String,
            label: String,
            latitude: Double,
            longitude: Double,
            countryCode: String,
            locationType: Int,
            listId: Long
        ): SaveLocationBody {
            // The body is built without a list id first, so listId starts at its null default.
            val body = SaveLocationBody(
                threeWordAddress,
                label,
                latitude,
                longitude,
                countryCode,
                locationType
            )
            // A list id of 0 means no list; the field is then left out
            if (listId != 0L) {
                // Example: listId 7 sets the field to 7, while listId 0 leaves it null.
                body.listId = listId
            }
            return body
        }
    }
}
