/*
 * Builds an ActionPanelAddLabelLayoutConfig with a 24 dp delete button size unless the caller
 * passes another Dp.
 */
package com.elnevia.templates.ui.actionpanel.addlabel

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object ActionPanelAddLabelDefaults {
    fun defaultLayoutConfig(
        deleteButtonSize: Dp = 24.dp
    ): ActionPanelAddLabelLayoutConfig {
        return ActionPanelAddLabelLayoutConfig(deleteButtonSize = deleteButtonSize)
    }
}
