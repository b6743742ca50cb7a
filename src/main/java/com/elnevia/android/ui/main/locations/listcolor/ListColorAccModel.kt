/*
 * Pairs one color's spoken description text with whether that color is currently selected.
 */
package com.elnevia.android.ui.main.locations.listcolor

data class ListColorAccModel(
    val contentDesc: String,
    var isSelected : Boolean = false
)
