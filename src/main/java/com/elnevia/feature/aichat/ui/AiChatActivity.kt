package com.elnevia.feature.aichat.ui

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.core.ui.modifier.w3wTestTagsAsResourceId
import com.elnevia.feature.aichat.ui.component.AiChatTopBanner
import com.elnevia.feature.aichat.ui.component.ExitConfirmationDialog

@Composable
fun AiChatScreen(
    model: AiChatViewModel,
    launcher: ActivityResultLauncher<Array<String>>
) {
    val state by model.aiChatState.collectAsState()
    AiChatContent(state, model::onAction)
    // One-off effects are handled apart from state, so recomposition does not repeat them.
    UiEffectHandler(model.effect, launcher, model::onAction)
}

@Composable
private fun AiChatContent(
    state: AiChatState,
    onAction: (AiChatAction) -> Unit
) {
    // Hoisted here so the message list and the input section share one scroll state.
    val listState = rememberLazyListState()
    val activity = LocalActivity.current

    // Zero insets mean paddingValues cover only the top bar, not the system bars.
    Scaffold(
        modifier = Modifier.w3wTestTag("aiChat.root").w3wTestTagsAsResourceId(),
        topBar = {
            AiChatTopBar {
                onAction(AiChatAction.ShowExitConfirmationDialog)
            }
        },
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surfaceContainerHigh)
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AiChatTopBanner(state, onAction)

            // The weight lets the list take the leftover height, keeping the input section at the
            // bottom.
            AiChatMainContent(
                modifier = Modifier.weight(1f),
                state = state,
                listState = listState,
                onSuggestionClick = { action ->
                    onAction(AiChatAction.OnSuggestionClick(action))
                },
                onFollowUpActionClick = { action ->
                    onAction(AiChatAction.OnFollowUpActionClick(action))
                },
                onErrorClick = {
                    onAction(AiChatAction.OnErrorClick)
                }
            )

            UserInputSection(state, onAction, listState)
        }

        // Confirmation Dialog
        if (state.ui.showExitConfirmationDialog) {
            // Confirming clears the dialog flag and then finishes; dismissing only clears it and
            // records RESULT_CANCELED while the screen stays open. Both activity calls are skipped
            // when no activity is present.
            ExitConfirmationDialog(
                onExitConfirmed = {
                    onAction(AiChatAction.DismissExitConfirmation)
                    activity?.finish()
                },
                onDismiss = {
                    onAction(AiChatAction.DismissExitConfirmation)
                    activity?.setResult(Activity.RESULT_CANCELED, null)
                }
            )
        }
    }
    // System back never closes the screen directly; it opens the same exit dialog as the top bar,
    // so leaving always goes through the confirmation.
    BackHandler {
        onAction(AiChatAction.ShowExitConfirmationDialog)
    }
}
