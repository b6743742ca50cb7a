/*
 * Handles one follow-up action click by storing a matching effect in the view model's UI state;
 * all other UI state fields are copied unchanged.
 */
package com.elnevia.feature.aichat.ui

import com.elnevia.feature.aichat.model.FollowUpAction

import kotlinx.coroutines.flow.update

internal class FollowUpActionClick(
    private val followUpAction: FollowUpAction,
    private val model: AiChatViewModel,
) {
    fun execute() {
        // Each branch that produces an effect overwrites any effect still set in the UI state;
        // TryAgain leaves the state untouched here.
        when (val action = followUpAction) {
            is FollowUpAction.ViewRoute -> {
                // The route's deeplink is passed through unchanged for the UI to open.
                model._uiState.update { it.copy(effect = AiChatEffect.OpenDeeplink(action.deeplink)) }
            }

            is FollowUpAction.ViewSavedList -> {
                model._uiState.update { it.copy(effect = AiChatEffect.ViewSavedList(action.savedListInfo)) }
            }

            is FollowUpAction.ViewSavedLists -> {
                model._uiState.update { it.copy(effect = AiChatEffect.ViewSavedLists) }
            }

            is FollowUpAction.CopyLink -> {
                model._uiState.update { it.copy(effect = AiChatEffect.CopyToClipboard(action.text)) }
            }

            is FollowUpAction.TryAgain,
                -> {
                // No action required
            }
        }
    }
}
