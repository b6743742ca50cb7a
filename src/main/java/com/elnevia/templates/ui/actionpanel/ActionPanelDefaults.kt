package com.elnevia.templates.ui.actionpanel

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.templates.ui.actionpanel.addlabel.ActionPanelAddLabelAccessibility
import com.elnevia.templates.ui.actionpanel.addlabel.ActionPanelAddLabelDefaults
import com.elnevia.templates.ui.actionpanel.addlabel.ActionPanelAddLabelLayoutConfig
import com.elnevia.templates.ui.actionpanel.addlabel.ActionPanelAddLabelStrings
import com.elnevia.templates.ui.actionpanel.address.ActionPanelAddressAccessibility
import com.elnevia.templates.ui.actionpanel.address.ActionPanelAddressDefaults
import com.elnevia.templates.ui.actionpanel.address.ActionPanelAddressLayoutConfig
import com.elnevia.templates.ui.actionpanel.backtolist.ActionPanelBackToListAccessibility
import com.elnevia.templates.ui.actionpanel.backtolist.ActionPanelBackToListDefaults
import com.elnevia.templates.ui.actionpanel.backtolist.ActionPanelBackToListLayoutConfig
import com.elnevia.templates.ui.actionpanel.backtolist.ActionPanelBackToListStrings
import com.elnevia.templates.ui.actionpanel.buttons.ActionPanelButtonsAccessibility
import com.elnevia.templates.ui.actionpanel.buttons.ActionPanelButtonsDefaults
import com.elnevia.templates.ui.actionpanel.buttons.ActionPanelButtonsLayoutConfig
import com.elnevia.templates.ui.actionpanel.buttons.ActionPanelButtonsStrings
import com.elnevia.templates.ui.actionpanel.savelist.ActionPanelSaveToListAccessibility
import com.elnevia.templates.ui.actionpanel.savelist.ActionPanelSaveToListDefaults
import com.elnevia.templates.ui.actionpanel.savelist.ActionPanelSaveToListLayoutConfig
import com.elnevia.templates.ui.actionpanel.savelist.ActionPanelSaveToListStrings

/**
 * Holds the configuration types for the ActionPanel and the factory that fills in its layout
 * defaults. Both types are data classes, so two configs compare equal only when every nested
 * section config, string and transition compares equal. In ResourceString, the three
 * delete-confirmation texts are the only members with defaults, so callers may leave them out.
 * Every section's strings and accessibility texts must be passed in.
 */
object ActionPanelDefaults {

    /**
     * Data class representing configurable layout ActionPanel
     *
     * @param cornerRadius The corner radius of the ActionPanel container.
     * @param dividerHeight The height of the divider.
     * @param backToListLayoutConfig The layout configuration for the Back to List section.
     * @param addressLayoutConfig The layout configuration for the Address section.
     * @param buttonsLayoutConfig The layout configuration for the action buttons.
     * @param saveListLayoutConfig The layout configuration for the Save to List section.
     */
    data class LayoutConfig(
        val cornerRadius: Dp,
        val dividerHeight: Dp,
        val backToListLayoutConfig: ActionPanelBackToListLayoutConfig,
        val addressLayoutConfig: ActionPanelAddressLayoutConfig,
        val buttonsLayoutConfig: ActionPanelButtonsLayoutConfig,
        val saveListLayoutConfig: ActionPanelSaveToListLayoutConfig,
        val addLabelLayoutConfig: ActionPanelAddLabelLayoutConfig,
        val enterAnimation: EnterTransition,
        val exitTransition: ExitTransition
    )

    /**
     * Data class representing string resources used in the ActionPanel.
     *
     * @param saveToListStrings The string resources for the Save to List section.
     * @param saveToListAccessibility The accessibility strings for the Save to List section.
     * @param deleteConfirmationTitle The title for the delete confirmation dialog.
     * @param deleteConfirmationPositiveButtonText The text for the positive button in the delete confirmation dialog.
     * @param deleteConfirmationNegativeButtonText The text for the negative button in the delete confirmation dialog.
     * @param buttonsStrings The string resources for the action buttons.
     * @param buttonsAccessibility The accessibility strings for the action buttons.
     * @param addLabelStrings The string resources for the Add Label section.
     * @param addLabelAccessibility The accessibility strings for the Add Label section.
     * @param addressAccessibility The accessibility strings for the Address section.
     * @param backToListStrings The string resources for the Back to List section.
     * @param backToListAccessibility The accessibility strings for the Back to List section.
     */
    data class ResourceString(
        val saveToListStrings: ActionPanelSaveToListStrings,
        val saveToListAccessibility: ActionPanelSaveToListAccessibility,
        val deleteConfirmationTitle: UiText = UiText.DynamicString(""),
        val deleteConfirmationPositiveButtonText: UiText = UiText.DynamicString(""),
        val deleteConfirmationNegativeButtonText: UiText = UiText.DynamicString(""),
        val buttonsStrings: ActionPanelButtonsStrings,
        val buttonsAccessibility: ActionPanelButtonsAccessibility,
        val addLabelStrings: ActionPanelAddLabelStrings,
        val addLabelAccessibility: ActionPanelAddLabelAccessibility,
        val addressAccessibility: ActionPanelAddressAccessibility,
        val backToListStrings: ActionPanelBackToListStrings,
        val backToListAccessibility: ActionPanelBackToListAccessibility
    )

    /**
     * Builds a LayoutConfig whose section configs come from each section's own defaults unless
     * overridden. The address and add-label parameters are named with an actionPanel prefix but
     * fill addressLayoutConfig and addLabelLayoutConfig, so named-argument callers must use the
     * prefixed names. Nothing here is remembered: every call re-evaluates each default expression,
     * which creates new section configs and new expandVertically/shrinkVertically transitions.
     * Callers that need a stable instance across recompositions should hold the result themselves.
     * With no arguments, the panel gets 16.dp corners and a 1.dp divider, expands vertically on
     * entry and shrinks vertically on exit.
     */
    @Composable
    fun defaultLayoutConfig(
        cornerRadius: Dp = 16.dp,
        dividerHeight: Dp = 1.dp,
        saveListLayoutConfig: ActionPanelSaveToListLayoutConfig = ActionPanelSaveToListDefaults.defaultLayoutConfig(),
        backToListLayoutConfig: ActionPanelBackToListLayoutConfig = ActionPanelBackToListDefaults.defaultLayoutConfig(),
        actionPanelAddressLayoutConfig: ActionPanelAddressLayoutConfig = ActionPanelAddressDefaults.defaultLayoutConfig(),
        buttonsLayoutConfig: ActionPanelButtonsLayoutConfig = ActionPanelButtonsDefaults.defaultLayoutConfig(),
        actionPanelAddLabelLayoutConfig: ActionPanelAddLabelLayoutConfig = ActionPanelAddLabelDefaults.defaultLayoutConfig(),
        enterAnimation: EnterTransition = expandVertically(),
        exitTransition: ExitTransition = shrinkVertically(),
    ) = LayoutConfig(
        cornerRadius = cornerRadius,
        dividerHeight = dividerHeight,
        backToListLayoutConfig = backToListLayoutConfig,
        addressLayoutConfig = actionPanelAddressLayoutConfig,
        buttonsLayoutConfig = buttonsLayoutConfig,
        saveListLayoutConfig = saveListLayoutConfig,
        addLabelLayoutConfig = actionPanelAddLabelLayoutConfig,
        enterAnimation = enterAnimation,
        exitTransition = exitTransition
    )
}
