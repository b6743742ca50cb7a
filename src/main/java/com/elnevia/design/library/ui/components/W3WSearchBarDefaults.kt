/*
 * Holds the search bar's layout values: defaultLayoutConfig bundles the corner radius, both
 * paddings and the divider width into one LayoutConfig, each overridable by name and defaulting to
 * 28, 4, 4 and 1 dp.
 */
package com.elnevia.design.library.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object W3WSearchBarDefaults {
    data class LayoutConfig(
        val cornerRadius: Dp,
        val paddingHorizontal: Dp,
        val paddingVertical: Dp,
        val dividerWidth: Dp,
    )

    @Composable
    fun defaultLayoutConfig(
        cornerRadius: Dp = 28.dp,
        paddingHorizontal: Dp = 4.dp,
        paddingVertical: Dp = 4.dp,
        dividerWidth: Dp = 1.dp,
    ) = LayoutConfig(cornerRadius, paddingHorizontal, paddingVertical, dividerWidth)
}
