/*
 * Holds two nullable texts that Gson fills from the JSON keys main_text and secondary_text.
 */
package com.elnevia.predictionsconnector

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PlaceResult(
    @SerializedName("main_text")
    var name: String? = null,
    @SerializedName("secondary_text")
    var location: String? = null
)
