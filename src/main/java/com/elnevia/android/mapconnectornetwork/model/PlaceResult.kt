package com.elnevia.android.mapconnectornetwork.model

import com.google.gson.annotations.SerializedName

/**
 * Model used to represent the structured text of a result in our API
 *
 * @param name Nullable String that represents the main text item in the API
 * @param location Nullable String that represents the secondary text item in the API
 *
 */
data class PlaceResult(
        @SerializedName("main_text") var name: String? = null,
        @SerializedName("secondary_text") var location: String? = null
)
