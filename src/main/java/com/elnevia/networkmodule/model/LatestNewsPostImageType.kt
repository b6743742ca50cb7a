/*
 * Gson model grouping image variants by size; each list is untyped, so elements arrive as Gson's
 * generic values.
 */
package com.elnevia.networkmodule.model

import com.google.gson.annotations.SerializedName

data class LatestNewsPostImageType(
    @SerializedName("thumbnail") val thumbnail: List<Any>,
    @SerializedName("medium") val medium: List<Any>,
    @SerializedName("large") val large: List<Any>,
    @SerializedName("small") val small: List<Any>
)
