/*
 * Holds the title, thumbnail URL and link of one news item.
 */
package com.elnevia.realmmodule.model

data class LatestNewsUiModel(
    val title: String,
    val thumbnailUrl: String,
    val link: String,
)
