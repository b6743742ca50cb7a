/*
 * Holds one list's metadata as an immutable record with value equality, and its last six fields
 * accept null.
 */
package com.elnevia.android.ai.core.network.model

data class LocationsListDto(
    val id: Long,
    val label: String,
    val listTypeId: Int,
    val count: Int,
    val createdAt: Long,
    val updatedAt: Long,
    val createdBy: String,
    val color: String?,
    val shareType: String?,
    val sharedListId: Long?,
    val followerCount: Int?,
    val collaboratorCount: Int?,
    val address: String?
)
