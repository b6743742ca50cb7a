/*
 * Builds the color sets used by the settings components for list rows, checkboxes, radio buttons,
 * switches and dividers. Each function passes theme-derived defaults into the matching Material 3
 * defaults factory. All defaults are read from MaterialTheme, one from w3wColorScheme, at
 * composition time, so results follow the active theme and can only be obtained inside
 * composition. Callers may override any exposed parameter; colors not exposed here keep Material
 * 3's own defaults.
 */
package com.elnevia.android.feature.settings.components

import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ListItemColors
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.elnevia.design.library.ui.theme.w3wColorScheme

object SettingsDefaults {
    @Composable
    fun listItemColors(
        containerColor: Color = MaterialTheme.colorScheme.surfaceContainerLowest,
        trailingIconColor: Color = MaterialTheme.colorScheme.onSurfaceVariant,
        leadingIconColor: Color = MaterialTheme.colorScheme.primary,
        headlineColor: Color = MaterialTheme.colorScheme.onSurface,
        supportingColor: Color = MaterialTheme.w3wColorScheme.outlineMedium,
    ): ListItemColors = ListItemDefaults.colors(
        containerColor = containerColor,
        headlineColor = headlineColor,
        leadingIconColor = leadingIconColor,
        supportingColor = supportingColor,
        trailingIconColor = trailingIconColor,
    )

    /**
     * Matches listItemColors except for the default container color, surfaceBright instead of
     * surfaceContainerLowest.
     */
    @Composable
    fun subListItemColors(
        containerColor: Color = MaterialTheme.colorScheme.surfaceBright,
        trailingIconColor: Color = MaterialTheme.colorScheme.onSurfaceVariant,
        leadingIconColor: Color = MaterialTheme.colorScheme.primary,
        headlineColor: Color = MaterialTheme.colorScheme.onSurface,
        supportingColor: Color = MaterialTheme.w3wColorScheme.outlineMedium,
    ): ListItemColors = ListItemDefaults.colors(
        containerColor = containerColor,
        headlineColor = headlineColor,
        leadingIconColor = leadingIconColor,
        supportingColor = supportingColor,
        trailingIconColor = trailingIconColor
    )

    /**
     * Only the unchecked box color is changed; checked, disabled and checkmark colors stay as
     * CheckboxDefaults gives them.
     */
    @Composable
    fun checkboxColors(uncheckedColor: Color = MaterialTheme.colorScheme.outlineVariant): CheckboxColors =
        CheckboxDefaults.colors(
            uncheckedColor = uncheckedColor
        )

    /**
     * Only the unselected ring color is changed; selected and disabled colors stay as
     * RadioButtonDefaults gives them.
     */
    @Composable
    fun radioButtonColors(unselectedColor: Color = MaterialTheme.colorScheme.outlineVariant): RadioButtonColors =
        RadioButtonDefaults.colors(
            unselectedColor = unselectedColor
        )

    /**
     * A composable getter rather than a stored value, so each read picks up the current theme;
     * alpha 0.5f draws outlineVariant at half opacity.
     */
    val dividerColor: Color
        @Composable
        get() = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f)

    /**
     * Only the unchecked state is changed, with thumb and border sharing outlineVariant by
     * default; checked and disabled colors stay as SwitchDefaults gives them.
     */
    @Composable
    fun switchColors(
        uncheckedThumbColor: Color = MaterialTheme.colorScheme.outlineVariant,
        uncheckedBorderColor: Color = MaterialTheme.colorScheme.outlineVariant,
        uncheckedTrackColor: Color = MaterialTheme.colorScheme.surfaceContainerLow,
    ): SwitchColors = SwitchDefaults.colors(
        uncheckedThumbColor = uncheckedThumbColor,
        uncheckedBorderColor = uncheckedBorderColor,
        uncheckedTrackColor = uncheckedTrackColor
    )
}
