/*
 * Gson model for one news post; image is typed Any, so Gson hands back whatever JSON shape
 * arrives.
 */
package com.elnevia.networkmodule.model

import com.google.gson.annotations.SerializedName

data class LatestNewsPost(
    @SerializedName("ID") val id: Int,
    @SerializedName("title") val title: LatestNewsPostTitle,
    @SerializedName("link") val link: String,
    @SerializedName("image") val image: Any
)
