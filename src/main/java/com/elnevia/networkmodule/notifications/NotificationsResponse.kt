/*
 * The top-level notifications reply extends W3WApiResponse, and its _embedded object is nullable,
 * so it can be absent.
 */
package com.elnevia.networkmodule.notifications

import com.google.gson.annotations.SerializedName
import com.elnevia.networkmodule.model.W3WApiResponse

data class NotificationsResponse(
    @SerializedName("_embedded") var embedded: Embedded?
) : W3WApiResponse()
