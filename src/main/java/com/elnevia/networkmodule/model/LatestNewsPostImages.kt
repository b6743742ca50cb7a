/*
 * Gson model pairing the per-size image lists, read from JSON key src, with the raw srcset string.
 */
package com.elnevia.networkmodule.model

import com.google.gson.annotations.SerializedName

data class LatestNewsPostImages(
    @SerializedName("src") val source: LatestNewsPostImageType,
    @SerializedName("srcset") val srcset: String
)
