/*
 * Carries one UiText used as the change-list button's accessibility description.
 */
package com.elnevia.templates.ui.actionpanel.savelist

import com.elnevia.core.designsystem.utils.UiText

data class ActionPanelSaveToListAccessibility(
    val changeListButtonDescription: UiText
)
