package com.elnevia.android.ui.main.refactor

import com.elnevia.templates.ui.actionpanel.ActionPanelButtonType

/**
 * Handles highlighting of [ActionPanelButtonType] buttons in the UI.
 *
 * When a button type is invoked, this handler delegates to [MainViewModelNew.handleActionPanelHighlightButton].
 *
 * @property viewModel The [MainViewModelNew] handling highlighting logic
 * @see MainViewModelNew.handleActionPanelHighlightButton
 */
internal class ActionPanelHighlightHandler(
    private val viewModel: MainViewModelNew
) : (ActionPanelButtonType) -> Unit {

    /**
     * Highlights the action panel button of the specified type.
     *
     * @param buttonType The [ActionPanelButtonType] to highlight
     */
    override fun invoke(buttonType: ActionPanelButtonType) {
        // Every button type is forwarded unchanged to the view model, with no filtering here.
        viewModel.handleActionPanelHighlightButton(buttonType)
    }
}
