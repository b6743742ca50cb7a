/*
 * Holds the UiText description for the add-label panel's delete button.
 */
package com.elnevia.templates.ui.actionpanel.addlabel

import com.elnevia.core.designsystem.utils.UiText

data class ActionPanelAddLabelAccessibility(
    val deleteButtonDescription: UiText
)
