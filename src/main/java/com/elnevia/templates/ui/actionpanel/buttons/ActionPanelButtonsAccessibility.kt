package com.elnevia.templates.ui.actionpanel.buttons

import com.elnevia.core.designsystem.utils.UiText

/**
 * Data class for the action panel buttons accessibility
 */
data class ActionPanelButtonsAccessibility(
    /**
     * Accessibility description for the speaker button
     */
    val speakerButtonDescription: UiText,

    /**
     * Accessibility description for the share button
     */
    val shareButtonDescription: UiText,

    /**
     * Accessibility description for the navigate button
     */
    val navigateButtonDescription: UiText,

    /**
     * Accessibility description for the save button
     */
    val saveButtonDescription: UiText,

    /**
     * Accessibility description for the saved button
     */
    val savedButtonDescription: UiText,
)
