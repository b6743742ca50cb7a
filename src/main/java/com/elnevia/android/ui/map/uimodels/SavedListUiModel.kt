/*
 * One saved list entry: id, drawable icon, name and a mutable selected flag.
 */
package com.elnevia.android.ui.map.uimodels

import androidx.annotation.DrawableRes

data class SavedListUiModel(
    val id: Long,
    @DrawableRes val iconRes: Int,
    val name: String,
    var isSelected: Boolean = false
)
