/*
 * Mutable UI state for a list colour picker, closed by default.
 */
package com.elnevia.realmmodule.model

data class ListColorPickerUiModel(
    var selectedColor: Int,
    var contentDescription: String,
    var isPickerOpen: Boolean = false
)
