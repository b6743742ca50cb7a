/*
 * Gson model for a post title, split into separate tag and header strings.
 */
package com.elnevia.networkmodule.model

import com.google.gson.annotations.SerializedName

data class LatestNewsPostTitle(
    @SerializedName("tag") val tag: String,
    @SerializedName("header") val header: String
)
