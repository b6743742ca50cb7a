/*
 * Draws the panel for a selected address. From top to bottom it shows an optional back-to-list
 * row, the address block, a row of action buttons, and one slot below the buttons. That slot holds
 * a delete-confirmation banner, an inline save restriction, or the save-to-list and label rows.
 * ActionPanelState drives everything shown, and savedListState picks what fills the lower slot or
 * whether the save restriction moves to a separate bottom sheet. The two private predicates make
 * that choice, and the same result decides whether the buttons or the slot below them take the
 * navigation-bar padding. No action is handled here: each tap goes up through a callback, and
 * text, accessibility strings and sizes come from ActionPanelDefaults.
 */
package com.elnevia.templates.ui.actionpanel

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import com.elnevia.design.library.ui.theme.w3wColorScheme
import com.elnevia.templates.ui.actionpanel.addlabel.ActionPanelAddLabel
import com.elnevia.templates.ui.actionpanel.addlabel.getLabelColor
import com.elnevia.templates.ui.actionpanel.address.ActionPanelAddress
import com.elnevia.templates.ui.actionpanel.backtolist.ActionPanelBackToList
import com.elnevia.templates.ui.actionpanel.buttons.ActionPanelButtons
import com.elnevia.templates.ui.actionpanel.savelist.ActionPanelSaveRestriction
import com.elnevia.templates.ui.actionpanel.savelist.ActionPanelSaveToList
import com.elnevia.templates.ui.actionpanel.savelist.SaveRestrictionBottomSheet
import com.elnevia.templates.ui.notification.banner.W3WNotificationBanner
import com.elnevia.templates.ui.notification.banner.W3WNotificationBannerDefaults
import com.elnevia.templates.ui.notification.banner.W3WNotificationBannerState

/**
 * Each nullable callback is passed unchanged to the child that owns the control. The close and
 * upgrade handlers for the save restriction go to both the inline view and the bottom sheet, so
 * the same handler runs whichever one is shown. The watch-ad and notice-dismiss handlers reach
 * only the sheet.
 */
@Composable
fun ActionPanel(
    actionPanelState: ActionPanelState,
    bannerState: W3WNotificationBannerState,
    resourceString: ActionPanelDefaults.ResourceString,
    onNegativeButtonClick: (() -> Unit)?,
    // save restriction
    onSaveRestrictionCloseClick: () -> Unit,
    onSaveRestrictionUpgradeClick: () -> Unit,
    modifier: Modifier = Modifier,
    onSaveRestrictionWatchAdClick: () -> Unit = {},
    onSaveRestrictionNoticeDismissClick: () -> Unit = {},
    layoutConfig: ActionPanelDefaults.LayoutConfig = ActionPanelDefaults.defaultLayoutConfig(),
    onW3WAddressGloballyPositioned: ((LayoutCoordinates) -> Unit)? = null,
    onBackViewBackClick: (() -> Unit)? = null,
    onBackViewCloseClick: (() -> Unit)? = null,
    onAddressCopyIconClick: (() -> Unit)? = null,
    onAddressLongClick: (() -> Unit)? = null,
    onAddressClick: (() -> Unit)? = null,
    onButtonViewSpeakerClick: (() -> Unit)? = null,
    onButtonViewShareClick: (() -> Unit)? = null,
    onButtonViewNavigateClick: (() -> Unit)? = null,
    onButtonViewSavedClick: (() -> Unit)? = null,
    onDeletedSavedList: (() -> Unit)? = null,
    onSavedListViewDetailClick: (() -> Unit)? = null,
    onSavedListViewChangeClick: (() -> Unit)? = null,
    onLabelViewTextClick: (() -> Unit)? = null,
    onLabelViewDeleteClick: (() -> Unit)? = null,
) {

    // Only the top corners of the shadow shape are rounded by layoutConfig.cornerRadius; the
    // bottom corners stay square. The clickable has no indication, so a tap on empty panel space
    // shows no ripple.
    Column(
        modifier = modifier
            .shadow(
                12.dp,
                shape = RoundedCornerShape(
                    topStart = layoutConfig.cornerRadius,
                    topEnd = layoutConfig.cornerRadius,
                    bottomStart = 0.dp,
                    bottomEnd = 0.dp
                )
            )
            .clickable(
                interactionSource = remember {
                    // Remembered so the same interaction source is kept across recompositions
                    // instead of a new one being made each time.
                    MutableInteractionSource()
                },
                indication = null
            ) {
                // to prevent click propagating to layer behind
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The back-to-list row grows and shrinks vertically as isBackToListVisible changes,
        // pushing the content below it up or down.
        AnimatedVisibility(
            visible = actionPanelState.isBackToListVisible,
            enter = expandVertically(),
            exit = shrinkVertically()
        ) {
            ActionPanelBackToList(
                strings = resourceString.backToListStrings,
                accessibility = resourceString.backToListAccessibility,
                layoutConfig = layoutConfig.backToListLayoutConfig,
                onBackViewBackClick = onBackViewBackClick,
                onBackViewCloseClick = onBackViewCloseClick,
            )
        }
        // With no selectedAddress, all three text fields fall back to empty strings, so the
        // address block is still composed. The global-position callback fires on each layout pass
        // that positions this block, and only when a listener was supplied.
        ActionPanelAddress(
            Modifier
                .background(MaterialTheme.colorScheme.surfaceContainerLowest)
                .onGloballyPositioned { coordinates ->
                    onW3WAddressGloballyPositioned?.invoke(coordinates)
                },
            actionPanelState.selectedAddress?.primaryLanguageWords ?: "",
            actionPanelState.selectedAddress?.addressDetail ?: "",
            actionPanelState.selectedAddress?.nearestPlace ?: "",
            actionPanelState.isSecondAddressLoading,
            layoutConfig.addressLayoutConfig,
            resourceString.addressAccessibility,
            onAddressCopyIconClick,
            onAddressLongClick,
            onAddressClick
        )
        // The buttons get the navigation-bar inset only when nothing sits below them inline. For
        // example, with HIDE, or with SAVE_RESTRICTION plus a watch-ad option,
        // isInlineSaveListVisible is false and the buttons are padded. With SHOW, the slot below
        // pads itself instead. The first boolean is true only for SHOW when isSharedLocation
        // rejects the list type.
        ActionPanelButtons(
            Modifier
                .background(MaterialTheme.colorScheme.surfaceContainerLowest)
                .then(
                    if (!isInlineSaveListVisible(actionPanelState)) Modifier.navigationBarsPadding()
                    else Modifier
                ),
            actionPanelState.savedListState == SavedListState.SHOW && !isSharedLocation(actionPanelState.listType),
            actionPanelState.isSpeakerButtonVisible,
            actionPanelState.isSpeakerPlaying,
            actionPanelState.isAnimateSaveButton,
            buttonHighlighted = actionPanelState.buttonHighlighted,
            strings = resourceString.buttonsStrings,
            accessibility = resourceString.buttonsAccessibility,
            layoutConfig = layoutConfig.buttonsLayoutConfig,
            onButtonViewSpeakerClick = onButtonViewSpeakerClick,
            onButtonViewShareClick = onButtonViewShareClick,
            onButtonViewNavigateClick = onButtonViewNavigateClick,
            onButtonViewSavedClick = onButtonViewSavedClick
        )
        // Fills the slot below the buttons. It gets both state and banner state because the banner
        // content depends on bannerState, not on ActionPanelState.
        SaveListView(
            actionPanelState = actionPanelState,
            bannerState = bannerState,
            layoutConfig = layoutConfig,
            resourceString = resourceString,
            onDeletedSavedList = onDeletedSavedList,
            onNegativeButtonClick = onNegativeButtonClick,
            onSavedListViewDetailClick = onSavedListViewDetailClick,
            onSavedListViewChangeClick = onSavedListViewChangeClick,
            onLabelViewTextClick = onLabelViewTextClick,
            onLabelViewDeleteClick = onLabelViewDeleteClick,
            onSaveRestrictionCloseClick = onSaveRestrictionCloseClick,
            onSaveRestrictionUpgradeClick = onSaveRestrictionUpgradeClick
        )

        // The sheet is always composed and given a visibility flag rather than being added or
        // removed. It is shown only for SAVE_RESTRICTION with a watch-ad option or a notice, which
        // is exactly when the inline slot stays hidden.
        SaveRestrictionBottomSheet(
            isVisible = isSaveRestrictionSheetVisible(actionPanelState),
            adState = actionPanelState.saveRestrictionAdState,
            onCloseClick = onSaveRestrictionCloseClick,
            onUpgradeClick = onSaveRestrictionUpgradeClick,
            onWatchAdClick = onSaveRestrictionWatchAdClick,
            onNoticeDismissClick = onSaveRestrictionNoticeDismissClick,
        )
    }
}

/**
 * Save restriction goes to the external sheet when a watch-ad option or a notice is present,
 * otherwise it is shown inline via [ActionPanelSaveRestriction].
 */
private fun isSaveRestrictionSheetVisible(actionPanelState: ActionPanelState): Boolean =
    actionPanelState.savedListState == SavedListState.SAVE_RESTRICTION &&
        (actionPanelState.saveRestrictionAdState.isWatchAdVisible ||
            actionPanelState.saveRestrictionAdState.notice != null)

/** Banner / list / inline save restriction share the slot below buttons. */
private fun isInlineSaveListVisible(actionPanelState: ActionPanelState): Boolean =
    actionPanelState.savedListState != SavedListState.HIDE &&
        !isSaveRestrictionSheetVisible(actionPanelState)

/**
 * Renders the content below the buttons. One outer visibility animation shows or hides the whole
 * slot, and one inner content animation swaps between banner, restriction and list views as
 * savedListState changes.
 */
@Composable
fun SaveListView(
    actionPanelState: ActionPanelState,
    bannerState: W3WNotificationBannerState,
    layoutConfig: ActionPanelDefaults.LayoutConfig,
    resourceString: ActionPanelDefaults.ResourceString,
    onDeletedSavedList: (() -> Unit)?,
    onNegativeButtonClick: (() -> Unit)?,
    onSavedListViewDetailClick: (() -> Unit)?,
    onSavedListViewChangeClick: (() -> Unit)?,
    onLabelViewTextClick: (() -> Unit)?,
    onLabelViewDeleteClick: (() -> Unit)?,
    onSaveRestrictionCloseClick: () -> Unit,
    onSaveRestrictionUpgradeClick: () -> Unit,
) {
    // Enter uses the default specs. Exit fades while shrinking over 200 ms, so the slot collapses
    // faster than the 400 ms forward swap inside it.
    AnimatedVisibility(
        visible = isInlineSaveListVisible(actionPanelState),
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically(
            animationSpec = tween(200)
        )
    ) {
        // Kotlin enums compare by declaration order, so a move to a later-declared state slides
        // the new content up from one full height below while the old content slides out. A move
        // to an earlier state reverses this: the new content drops in from above and the old
        // content slides down.
        AnimatedContent(
            targetState = actionPanelState.savedListState,
            modifier = Modifier.background(MaterialTheme.colorScheme.surface),
            transitionSpec = {
                if (targetState > initialState) {
                    (fadeIn() + slideInVertically(
                        animationSpec = tween(400),
                    ) { it } togetherWith
                            (fadeOut() + slideOutVertically(
                                animationSpec = tween(400)
                            )))
                } else {
                    (slideInVertically { -it } + fadeIn()) togetherWith
                            (slideOutVertically { it } + fadeOut())
                }
            },
            label = ""
        ) { state: SavedListState ->
            when (state) {
                // The delete confirmation replaces the list rows. Its confirm button forwards to
                // onDeletedSavedList and its dismiss button to onNegativeButtonClick.
                SavedListState.DELETE_CONFIRM -> {
                    // The banner's bottom padding adds the navigation-bar inset to 16 dp; for
                    // example, a 48 dp inset gives 64 dp. This is needed because the buttons above
                    // drop their own inset padding while the slot is visible. The no-op clickable
                    // with no indication takes taps on the banner's empty space.
                    W3WNotificationBanner(
                        Modifier
                            .fillMaxWidth()
                            .clickable(
                                interactionSource = remember {
                                    // Remembered for the same reason as the panel's own
                                    // interaction source: one instance is kept across
                                    // recompositions.
                                    MutableInteractionSource()
                                },
                                indication = null
                            ) {
                            },
                        state = bannerState,
                        layoutConfig = W3WNotificationBannerDefaults.defaultLayoutConfig(
                            contentPadding = PaddingValues(
                                16.dp,
                                16.dp,
                                16.dp,
                                16.dp + WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
                            )
                        ),
                        onPositiveButtonClick = {
                            onDeletedSavedList?.invoke()
                        },
                        onNegativeButtonClick = {
                            onNegativeButtonClick?.invoke()
                        },
                    )
                }

                // This branch is reached inline only when the ad state has neither a watch-ad
                // option nor a notice. Otherwise isSaveRestrictionSheetVisible is true and the
                // slot is hidden in favour of the bottom sheet.
                SavedListState.SAVE_RESTRICTION -> {
                    // Only the close and upgrade actions are wired here; watch-ad and notice
                    // handling exist only on the sheet.
                    ActionPanelSaveRestriction(
                        onCloseClick = onSaveRestrictionCloseClick,
                        onUpgradeClick = onSaveRestrictionUpgradeClick,
                    )
                }

                else -> {
                    // Covers SHOW and every other state that is not DELETE_CONFIRM or
                    // SAVE_RESTRICTION. This includes HIDE while the outer exit animation is still
                    // running, so the list rows are drawn while the slot shrinks away. The column
                    // applies the navigation-bar padding itself, taking over the inset from the
                    // buttons.
                    Column(
                        modifier = Modifier
                            .background(MaterialTheme.colorScheme.surface)
                            .navigationBarsPadding(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The divider's thickness comes from layoutConfig.dividerHeight and its
                        // colour from a background in the outline colour. It separates the buttons
                        // from the save-to-list row.
                        HorizontalDivider(
                            modifier = Modifier
                                .height(layoutConfig.dividerHeight)
                                .fillMaxWidth()
                                .background(MaterialTheme.colorScheme.outline)
                        )
                        // listColor is stored raw in state and turned into a Compose Color here.
                        // The detail and change taps go straight to the saved-list callbacks.
                        ActionPanelSaveToList(
                            listColor = Color(actionPanelState.listColor),
                            listType = actionPanelState.listType,
                            listText = actionPanelState.listText,
                            strings = resourceString.saveToListStrings,
                            accessibility = resourceString.saveToListAccessibility,
                            layoutConfig = layoutConfig.saveListLayoutConfig,
                            onSaveListDetailClick = onSavedListViewDetailClick,
                            onSaveListChangeClick = onSavedListViewChangeClick,
                        )
                        // Same divider settings as above, placed between the save-to-list row and
                        // the label row.
                        HorizontalDivider(
                            modifier = Modifier
                                .height(layoutConfig.dividerHeight)
                                .fillMaxWidth()
                                .background(MaterialTheme.colorScheme.outline)
                        )
                        // The label is empty when no address is selected. Its colour is derived by
                        // getLabelColor from the same list colour and list type used by the
                        // save-to-list row, together with both the Material and w3w colour
                        // schemes.
                        ActionPanelAddLabel(
                            strings = resourceString.addLabelStrings,
                            accessibility = resourceString.addLabelAccessibility,
                            label = actionPanelState.selectedAddress?.label ?: "",
                            listType = actionPanelState.listType,
                            labelColor = getLabelColor(
                                listColor = Color(actionPanelState.listColor),
                                listType = actionPanelState.listType,
                                colorScheme = MaterialTheme.colorScheme,
                                w3WColorScheme = MaterialTheme.w3wColorScheme
                            ),
                            onLabelViewTextClick = onLabelViewTextClick,
                            onLabelViewDeleteClick = onLabelViewDeleteClick
                        )
                    }
                }
            }
        }
    }
}
