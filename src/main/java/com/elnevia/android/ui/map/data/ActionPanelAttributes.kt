/*
 * Holds an action panel's height and top, plus Compose layout coordinates for its address.
 */
package com.elnevia.android.ui.map.data

import androidx.compose.ui.layout.LayoutCoordinates

data class ActionPanelAttributes(
    val height: Int,
    val top: Int,
    val w3wAddressLayoutCoordinates: LayoutCoordinates
)
