/*
 * Holds one Dp value, the delete button size, as add-label layout configuration.
 */
package com.elnevia.templates.ui.actionpanel.addlabel

import androidx.compose.ui.unit.Dp

data class ActionPanelAddLabelLayoutConfig(
    val deleteButtonSize: Dp
)
