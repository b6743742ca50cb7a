/*
 * Top-level Gson model for the news feed, mapping the JSON posts array to a list.
 */
package com.elnevia.networkmodule.model

import com.google.gson.annotations.SerializedName

data class LatestNewsResponse(
    @SerializedName("posts") val posts: List<LatestNewsPost>
)
