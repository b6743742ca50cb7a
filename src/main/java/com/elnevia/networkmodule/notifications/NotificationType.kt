package com.elnevia.networkmodule.notifications

import com.google.gson.annotations.SerializedName

/**
 * The kind of a notification, e.g. a list shared with the user.
 */
data class NotificationType(
    @SerializedName("identifier") val identifier: String?
)
