/*
 * Supplies default layout and accessibility settings for the marker pop-up through composable
 * factory functions that wrap two plain data classes.
 */
package com.elnevia.feature.mapview.ui.popup

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object MarkerPopupAnnotationDefaults {

    /**
     * This factory turns the arrow on, but LayoutConfig's own default leaves it off, so building
     * LayoutConfig directly without isArrowEnabled gives no arrow.
     */
    @Composable
    fun defaultLayoutConfig(
        contentPadding: PaddingValues = PaddingValues(8.dp),
        isArrowEnabled: Boolean = true,
        cardElevation: Dp = 4.dp,
        iconSize: Dp = 40.dp,
        isRtl: Boolean = false
    ): LayoutConfig =
        LayoutConfig(
            contentPadding = contentPadding,
            isArrowEnabled = isArrowEnabled,
            cardElevation = cardElevation,
            iconSize = iconSize,
            isRtl = isRtl
        )

    /**
     * The default label is fixed English text rather than a string resource, so localized screens
     * must pass iconArrow.
     */
    @Composable
    fun defaultContentDescription(
        iconArrow: String = "Marker location arrow"
    ): ContentDescription =
        ContentDescription(iconArrow = iconArrow)

    data class ContentDescription(val iconArrow: String)

    /**
     * isRtl defaults to false here and in the factory; nothing reads the layout direction.
     */
    data class LayoutConfig(
        val contentPadding: PaddingValues,
        val isArrowEnabled: Boolean = false,
        val cardElevation: Dp = 4.dp,
        val iconSize: Dp = 40.dp,
        val isRtl: Boolean = false
    )
}
