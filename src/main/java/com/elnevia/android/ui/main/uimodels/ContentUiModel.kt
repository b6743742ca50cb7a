/*
 * Gson reads _links into links; duration is a var, so it can change after parsing.
 */
package com.elnevia.android.ui.main.uimodels

import com.google.gson.annotations.SerializedName

data class ContentUiModel(
    @SerializedName("_links")
    val links: LinksModel,
    val headline: String,
    val body: String,
    var duration: Long
)
