/*
 * Gson maps the two prefixed JSON keys onto a background model and a call-to-action list that
 * defaults to null when absent.
 */
package com.elnevia.android.ui.main.uimodels

import com.google.gson.annotations.SerializedName

data class LinksModel(
    @SerializedName("w3w:background-image")
    val contentBackground: ContentBackgroundModel,
    @SerializedName("w3w:call-to-action")
    val contentAction: List<ContentActionModel>? = null
)
