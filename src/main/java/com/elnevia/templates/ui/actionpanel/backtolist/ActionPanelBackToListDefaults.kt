/*
 * Supplies the back-to-list panel's layout config, filled from fixed dp defaults and the current
 * Material theme's typography.
 */
package com.elnevia.templates.ui.actionpanel.backtolist

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object ActionPanelBackToListDefaults {

    /**
     * Composable because the backTextStyle default reads MaterialTheme.typography, so it must be
     * called during composition; any argument can be overridden by name while the others keep
     * their defaults.
     */
    @Composable
    fun defaultLayoutConfig(
        iconBackSize: Dp = 18.dp,
        textPadding: PaddingValues =
            PaddingValues(start = 8.dp, top = 10.dp, end = 10.dp, bottom = 10.dp),
        iconCloseSize: Dp = 48.dp,
        backTextStyle: TextStyle = MaterialTheme.typography.titleMedium,
        contentPadding: PaddingValues =
            PaddingValues(start = 14.dp, top = 0.dp, end = 4.dp, bottom = 0.dp)
    ): ActionPanelBackToListLayoutConfig =
        ActionPanelBackToListLayoutConfig(
            contentPadding = contentPadding,
            iconBackSize = iconBackSize,
            backTextStyle = backTextStyle,
            iconCloseSize = iconCloseSize,
            textPadding = textPadding
        )
}
