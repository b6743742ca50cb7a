/*
 * Holds the saved-location and saved-location-list ID strings that Gson reads from a notification.
 */
package com.elnevia.networkmodule.notifications

import com.google.gson.annotations.SerializedName

data class AssociatedIds(
    @SerializedName("saved-location")
    var savedLocations: List<String>,

    @SerializedName("saved-location-list")
    var savedLocationLists: List<String>,
)
