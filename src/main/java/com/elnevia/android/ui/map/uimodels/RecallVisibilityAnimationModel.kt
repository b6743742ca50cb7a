package com.elnevia.android.ui.map.uimodels

import android.graphics.PointF

/**
 * Pairs the selected cell's point with the target visibility state.
 */
data class RecallVisibilityAnimationModel(
    val selectedCellLocation: PointF,
    val isVisible: Boolean
)
