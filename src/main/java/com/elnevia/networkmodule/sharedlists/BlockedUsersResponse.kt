/*
 * Gson maps one page of blocked users onto this type: page, per_page and total give paging, and
 * blocked_users holds that page's entries.
 */
package com.elnevia.networkmodule.sharedlists

import com.google.gson.annotations.SerializedName
import com.elnevia.networkmodule.model.W3WApiResponse

data class BlockedUsersResponse(
    @SerializedName("page")
    val pageNumber: Int,

    @SerializedName("per_page")
    val numberOfItemsPerPage: Int,

    @SerializedName("total")
    val totalItems: Int,

    @SerializedName("blocked_users")
    val blockedUsersList: List<BlockedUser>
) : W3WApiResponse()
