/*
 * One swatch entry, whose isSelected flag the adapter changes in place.
 */
package com.elnevia.photos.android.view.colorpicker

data class ListColorUiModel(
    val colorName: String,
    val colorRes: Int,
    var isSelected: Boolean = false
)
