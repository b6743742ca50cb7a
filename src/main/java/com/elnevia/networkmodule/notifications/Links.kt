package com.elnevia.networkmodule.notifications

import com.google.gson.annotations.SerializedName

/**
 * The "_links" of a notification; the self link names it.
 */
data class Links(
    @SerializedName("self") val self: Link
)

data class Link(
    @SerializedName("href") val href: String
)
