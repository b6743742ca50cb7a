/*
 * Bundles five UiText labels, including the change and follow button texts, as one value.
 */
package com.elnevia.templates.ui.actionpanel.savelist

import com.elnevia.core.designsystem.utils.UiText

data class ActionPanelSaveToListStrings(
    val multipleListString: UiText,
    val favoritesString: UiText,
    val saveToListString: UiText,
    val changeTextButton: UiText,
    val followTextButton: UiText,
)
