/*
 * Pairs an animation's start and end points with its visibility flag.
 */
package com.elnevia.android.ui.map.uimodels

import android.graphics.PointF

data class RecallVisibilityAnimationModel(
    val startLocation: PointF,
    val endLocation: PointF,
    val isVisible: Boolean
)
