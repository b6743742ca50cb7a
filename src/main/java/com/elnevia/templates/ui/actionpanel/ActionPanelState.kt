/*
 * Holds the immutable state of the action panel. It covers the visibility and animation flags, the
 * selected address with its loading flag, the speaker and save-button status, which saved-list
 * view is showing, and a nested SaveRestrictionAdState.
 */
package com.elnevia.templates.ui.actionpanel

import android.graphics.Color
import androidx.annotation.ColorInt
import com.elnevia.core.designsystem.utils.UiText

/**
 * Every field has a default, so ActionPanelState() starts with no address selected, the saved list
 * hidden and SHARE highlighted; as a data class, updates come from copy().
 */
data class ActionPanelState(
    val isBackToListVisible: Boolean = false,
    val isBackToListVisibleAnimate: Boolean = true,
    val selectedAddress: SelectedAddressInformation? = null,
    val isSecondAddressLoading: Boolean = false,
    val isSpeakerButtonVisible: Boolean = false,
    val isSpeakerPlaying: Boolean = false,
    val isAnimateSaveButton: Boolean = false,
    val buttonHighlighted: ActionPanelButtonType = ActionPanelButtonType.SHARE,
    val savedListState: SavedListState = SavedListState.HIDE,
    val deleteConfirmMessage: UiText = UiText.DynamicString(""),
    @ColorInt val listColor: Int = Color.RED,
    val listType: ListType = ListType.FAVOURITE,
    val listText: String = "",
    val saveRestrictionAdState: SaveRestrictionAdState = SaveRestrictionAdState()
)
