/*
 * Bundles two UiText values: the add-label prompt and the no-label text.
 */
package com.elnevia.templates.ui.actionpanel.addlabel

import com.elnevia.core.designsystem.utils.UiText

data class ActionPanelAddLabelStrings(
    val addLabel: UiText,
    val noLabel: UiText
)
