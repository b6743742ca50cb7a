package com.elnevia.android.ui.map.uimodels

/**
 * The model to manage recall bottom button animations
 *
 * @property background the background shown by the recall button
 */
data class RecallModel(
    var background: RecallBackground = RecallBackground.SELECTED_CART,
    var isVisible: Boolean = false,
    var rotation: Float = 0f,
    var recallVisibilityAnimationModel:
        RecallVisibilityAnimationModel? = null,
    var animateVisibility: Boolean = true,
    /**
     * This forces the button to be hidden
     */
    var isForceHide: Boolean = false
)
