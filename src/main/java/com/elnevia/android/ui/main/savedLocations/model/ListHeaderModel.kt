/*
 * Immutable holder of a list header's counts, share type, creator, update time and colour.
 */
package com.elnevia.android.ui.main.savedLocations.model

data class ListHeaderModel (
    val shareType: String?,
    val locationsCount: Int,
    val updatedAt: Long,
    val createdBy: String,
    val followerCount: Int,
    val collaboratorCount: Int,
    val color: String?
)
