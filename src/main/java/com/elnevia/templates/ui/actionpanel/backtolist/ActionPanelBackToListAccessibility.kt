package com.elnevia.templates.ui.actionpanel.backtolist

import com.elnevia.core.designsystem.utils.UiText

/** Content descriptions for accessibility of the back and close buttons. */
data class ActionPanelBackToListAccessibility(
    val backButtonDescription: UiText,
    val closeButtonDescription: UiText
)
