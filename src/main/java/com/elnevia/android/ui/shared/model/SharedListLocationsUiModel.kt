/*
 * Holds a shared list's details and its locations; every field may be null, and only the label and
 * list id can be reassigned.
 */
package com.elnevia.android.ui.shared.model

import com.elnevia.android.ui.main.uimodels.W3WLocationUiModel

data class SharedListLocationsUiModel(
    val createdBy: String?,
    val shareType: String?,
    var listLabel: String?,
    val color: String?,
    val updatedAt: String?,
    var savedLocationListId: Long?,
    val locations: List<W3WLocationUiModel>?,
)
