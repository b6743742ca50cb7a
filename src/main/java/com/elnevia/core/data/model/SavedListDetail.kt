/*
 * Describes one saved list; every field except id may be null.
 */
package com.elnevia.core.data.model

data class SavedListDetail(
    val id: Long,
    val label: String?,
    val listTypeId: Int?,
    val color: String?
)
