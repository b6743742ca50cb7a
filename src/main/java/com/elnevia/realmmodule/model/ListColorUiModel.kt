package com.elnevia.realmmodule.model

/**
 * A data class representing a list color option in the UI.
 * Provides a model to pass color name, resource ID, and selection state to the UI layers.
 *
 * @param colorName The human-readable name of the color.
 * @param colorRes The color resource ID.
 * @param isSelected Indicates if this color is the selected option; defaults to `false`.
 */
data class ListColorUiModel(
    val colorName: String,
    val colorRes: Int,
    var isSelected: Boolean = false
)
