/*
 * Adapts the app's home screen to a shared action panel template by passing its state, click
 * callbacks and app string resources into the template composable. Each callback from the caller
 * is wrapped in a remembered lambda before it is handed down. Layout coordinates from the template
 * come back to the caller as an ActionPanelAttributes value. The panel's measured height is
 * reported through a size-change modifier. There is no state of its own: everything flows in
 * through parameters and back out through callbacks.
 */
package com.elnevia.android.ui.main.homecomponents

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.dp

import com.elnevia.android.R
import com.elnevia.android.ui.map.data.ActionPanelAttributes
import com.elnevia.core.designsystem.utils.UiText.StringResource
import com.elnevia.templates.ui.actionpanel.ActionPanelDefaults
import com.elnevia.templates.ui.actionpanel.ActionPanelState
import com.elnevia.templates.ui.actionpanel.addlabel.ActionPanelAddLabelAccessibility
import com.elnevia.templates.ui.actionpanel.addlabel.ActionPanelAddLabelStrings
import com.elnevia.templates.ui.actionpanel.address.ActionPanelAddressAccessibility
import com.elnevia.templates.ui.actionpanel.backtolist.ActionPanelBackToListAccessibility
import com.elnevia.templates.ui.actionpanel.backtolist.ActionPanelBackToListStrings
import com.elnevia.templates.ui.actionpanel.buttons.ActionPanelButtonsAccessibility
import com.elnevia.templates.ui.actionpanel.buttons.ActionPanelButtonsStrings
import com.elnevia.templates.ui.actionpanel.savelist.ActionPanelSaveToListAccessibility
import com.elnevia.templates.ui.actionpanel.savelist.ActionPanelSaveToListStrings
import com.elnevia.templates.ui.notification.banner.W3WNotificationBannerState

/**
 * Every callback parameter is wrapped as remember(callback) { { callback() } }, which keeps the
 * lambda given to the template the same object across recompositions for as long as the caller
 * passes the same callback. When the caller passes a new lambda instance, the key changes and a
 * fresh wrapper is built, so the newest callback is always the one invoked.
 * onActionPanelHeightChanged receives the panel height in pixels. onW3WAddressGloballyPositioned
 * receives the address element's height, its root-relative top, and the raw coordinates.
 */
@Composable
fun ActionPanel(
    onActionPanelHeightChanged: (Int) -> Unit,
    actionPanelState: ActionPanelState,
    bannerState: W3WNotificationBannerState,
    onW3WAddressGloballyPositioned: (ActionPanelAttributes) -> Unit,
    onBackViewCloseClick: () -> Unit,
    onBackViewBackClick: () -> Unit,
    onAddressCopyIconClick: () -> Unit,
    onAddressLongClick: () -> Unit,
    onAddressClick: () -> Unit,
    onSavedListViewChangeClick: () -> Unit,
    onSavedListViewDetailClick: () -> Unit,
    onLabelViewDeleteClick: () -> Unit,
    onLabelViewTextClick: () -> Unit,
    onButtonViewSpeakerClick: () -> Unit,
    onButtonViewSavedClick: () -> Unit,
    onButtonViewShareClick: () -> Unit,
    onButtonViewNavigateClick: () -> Unit,
    onDeletedSavedList: () -> Unit,
    onNegativeButtonClick: () -> Unit,
    onSaveRestrictionCloseClick: () -> Unit,
    onSaveRestrictionUpgradeClick: () -> Unit,
    onSaveRestrictionWatchAdClick: () -> Unit,
    onSaveRestrictionNoticeDismissClick: () -> Unit,
    modifier: Modifier = Modifier,
) {

    // The fully qualified name calls the template composable rather than recursing into this
    // function of the same name. In the positioning wrapper, positionInRoot().y is a Float and
    // toInt() truncates it toward zero, so a top of 123.7 px is reported as 123. The height comes
    // from coordinates.size, which is already an integer pixel value. The resourceString block
    // only maps app R.string ids to template labels and accessibility descriptions through
    // StringResource, so it resolves no text itself. In the modifier chain, the caller's modifier
    // is applied first and the 4 dp top padding after it. onSizeChanged comes after the padding,
    // so the height it reports measures the panel content without that 4 dp. It fires after the
    // first layout and again only when the size actually changes, not on every recomposition.
    com.elnevia.templates.ui.actionpanel.ActionPanel(
        actionPanelState = actionPanelState,
        bannerState = bannerState,
        onSaveRestrictionNoticeDismissClick = remember(onSaveRestrictionNoticeDismissClick) {
            { onSaveRestrictionNoticeDismissClick() }
        },
        onBackViewCloseClick = remember(onBackViewCloseClick) { { onBackViewCloseClick() } },
        onBackViewBackClick = remember(onBackViewBackClick) { { onBackViewBackClick() } },
        onW3WAddressGloballyPositioned = remember(onW3WAddressGloballyPositioned) {
            { coordinates: LayoutCoordinates ->
                onW3WAddressGloballyPositioned(
                    ActionPanelAttributes(
                        coordinates.size.height,
                        coordinates.positionInRoot().y.toInt(),
                        coordinates
                    )
                )
            }
        },
        onNegativeButtonClick = remember(onNegativeButtonClick) { { onNegativeButtonClick() } },
        onSaveRestrictionCloseClick = remember(onSaveRestrictionCloseClick) {
            { onSaveRestrictionCloseClick() }
        },
        onSaveRestrictionUpgradeClick = remember(onSaveRestrictionUpgradeClick) {
            { onSaveRestrictionUpgradeClick() }
        },
        onAddressCopyIconClick = remember(onAddressCopyIconClick) { { onAddressCopyIconClick() } },
        onSaveRestrictionWatchAdClick = remember(onSaveRestrictionWatchAdClick) {
            { onSaveRestrictionWatchAdClick() }
        },
        onAddressLongClick = remember(onAddressLongClick) { { onAddressLongClick() } },
        onAddressClick = remember(onAddressClick) { { onAddressClick() } },
        onButtonViewSpeakerClick = remember(onButtonViewSpeakerClick) {
            { onButtonViewSpeakerClick() }
        },
        onButtonViewSavedClick = remember(onButtonViewSavedClick) { { onButtonViewSavedClick() } },
        onButtonViewShareClick = remember(onButtonViewShareClick) { { onButtonViewShareClick() } },
        onButtonViewNavigateClick = remember(onButtonViewNavigateClick) {
            { onButtonViewNavigateClick() }
        },
        onDeletedSavedList = remember(onDeletedSavedList) { { onDeletedSavedList() } },
        onSavedListViewDetailClick = remember(onSavedListViewDetailClick) {
            { onSavedListViewDetailClick() }
        },
        onSavedListViewChangeClick = remember(onSavedListViewChangeClick) {
            { onSavedListViewChangeClick() }
        },
        onLabelViewTextClick = remember(onLabelViewTextClick) { { onLabelViewTextClick() } },
        onLabelViewDeleteClick = remember(onLabelViewDeleteClick) { { onLabelViewDeleteClick() } },
        resourceString = ActionPanelDefaults.ResourceString(
            buttonsStrings = ActionPanelButtonsStrings(
                shareButtonLabel = StringResource(R.string.panel_share_location_action_title),
                navigateButtonLabel = StringResource(R.string.acc_toolbar_navigate),
                saveButtonLabel = StringResource(R.string.account_edit_save_btn),
                savedButtonLabel = StringResource(R.string.account_edit_saved),
            ),
            buttonsAccessibility = ActionPanelButtonsAccessibility(
                speakerButtonDescription = StringResource(R.string.acc_read_aloud),
                shareButtonDescription = StringResource(R.string.acc_action_panel_share),
                navigateButtonDescription = StringResource(R.string.acc_action_panel_navigate),
                saveButtonDescription = StringResource(R.string.acc_action_panel_save),
                savedButtonDescription = StringResource(R.string.acc_action_panel_delete_saved),
            ),
            saveToListStrings = ActionPanelSaveToListStrings(
                favoritesString = StringResource(R.string.search_bar_notification_default_list),
                changeTextButton = StringResource(R.string.change),
                saveToListString = StringResource(R.string.map_geocode_saved_to_list_name, arrayOf("")),
                multipleListString = StringResource(R.string.map_geocode_saved_lists_underline),
                followTextButton = StringResource(R.string.following),
            ),
            saveToListAccessibility = ActionPanelSaveToListAccessibility(
                changeListButtonDescription = StringResource(R.string.panel_change_location_action_title),
            ),
            addLabelStrings = ActionPanelAddLabelStrings(
                addLabel = StringResource(R.string.keyboard_input_title_create_note),
                noLabel = StringResource(R.string.keyboard_input_title_no_label),
            ),
            addLabelAccessibility = ActionPanelAddLabelAccessibility(
                deleteButtonDescription = StringResource(R.string.acc_saved_list_delete_label),
            ),
            deleteConfirmationTitle = StringResource(R.string.popup_delete_location_title),
            deleteConfirmationNegativeButtonText = StringResource(R.string.cancel),
            deleteConfirmationPositiveButtonText = StringResource(R.string.delete),
            addressAccessibility = ActionPanelAddressAccessibility(
                copyButtonDescription = StringResource(R.string.acc_action_panel_copy),
            ),
            backToListStrings = ActionPanelBackToListStrings(
                backToListLabel = StringResource(R.string.map_back_to_list),
            ),
            backToListAccessibility = ActionPanelBackToListAccessibility(
                backButtonDescription = StringResource(R.string.acc_back),
                closeButtonDescription = StringResource(R.string.close),
            ),
        ),
        modifier = modifier
            .padding(top = 4.dp)
            .fillMaxWidth()
            .onSizeChanged { onActionPanelHeightChanged(it.height) }
    )
}
