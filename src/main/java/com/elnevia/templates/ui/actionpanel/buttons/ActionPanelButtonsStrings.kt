/*
 * Groups the visible text labels for the share, navigate, save and saved buttons.
 */
package com.elnevia.templates.ui.actionpanel.buttons

import com.elnevia.core.designsystem.utils.UiText

data class ActionPanelButtonsStrings(
    val shareButtonLabel: UiText,
    val navigateButtonLabel: UiText,
    val saveButtonLabel: UiText,
    val savedButtonLabel: UiText
)
