/*
 * Request body for a shared-copy call: a required list id plus an optional title and merge
 * setting, which stay null unless they are given.
 */
package com.elnevia.networkmodule.sharedlists

import com.google.gson.annotations.SerializedName

data class MakeSharedCopyBody(
    @SerializedName("saved_location_list_id")
    val listId: String,
    @SerializedName("list_label")
    var listTitle: String? = null,
    @SerializedName("merge_lists")
    var mergeType: Int? = null
) {
    companion object {
        /**
         * Only non-null arguments are assigned, so the result matches calling the constructor
         * directly; for example, ("7", null, 2) gives a null title and a mergeType of 2.
         */
        fun buildMakeSharedCopyBody(
            listId: String,
            listTitle: String?,
            mergeType: Int?,
        ): MakeSharedCopyBody {
            val body = MakeSharedCopyBody(listId)
            if (null != listTitle) body.listTitle = listTitle
            if (null != mergeType) body.mergeType = mergeType
            return body
        }
    }
}
