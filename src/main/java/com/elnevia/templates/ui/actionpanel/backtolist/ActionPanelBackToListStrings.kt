/*
 * Holds the visible label text, which is turned into a string with asString when the bar composes.
 */
package com.elnevia.templates.ui.actionpanel.backtolist

import com.elnevia.core.designsystem.utils.UiText

data class ActionPanelBackToListStrings(
    val backToListLabel: UiText,
)
