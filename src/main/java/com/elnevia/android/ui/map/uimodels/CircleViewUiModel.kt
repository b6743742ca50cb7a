/*
 * Circle view drawing settings; only the two colors have no default and must be given.
 */
package com.elnevia.android.ui.map.uimodels

data class CircleViewUiModel(
    var radius: Float = 0F,
    var strokeWidth: Float = 0F,
    var strokeColor: Int,
    var fillColor: Int,
    var isVisible: Boolean = false
)
