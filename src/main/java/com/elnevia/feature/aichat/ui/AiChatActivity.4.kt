package com.elnevia.feature.aichat.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.elnevia.android.ai.voicechat.model.VoiceChatConnection
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.feature.aichat.model.ChatMessage
import com.elnevia.feature.aichat.model.FollowUpAction
import com.elnevia.feature.aichat.service.VoiceChatPhase
import com.elnevia.feature.aichat.ui.component.AiThinkingItem
import com.elnevia.feature.aichat.ui.component.ChatMessageItem
import com.elnevia.feature.aichat.ui.component.VoiceChatSection
import kotlinx.coroutines.launch

@Composable
private fun ConversationContent(
    messages: List<ChatMessage>,
    inputMode: InputMode,
    voiceChatPhase: VoiceChatPhase,
    voiceChatConnection: VoiceChatConnection,
    isServerThinking: Boolean,
    scrollState: LazyListState,
    onFollowUpActionClick: (FollowUpAction) -> Unit,
    onErrorClick: () -> Unit
) {
    val scope = rememberCoroutineScope()

    // Scroll back to the newest entry when a message arrives or voice mode is shown
    LaunchedEffect(messages.size, inputMode) {
        // In text mode an empty list has nothing to scroll to. Voice mode always scrolls so its
        // section comes into view.
        if (messages.isNotEmpty() || inputMode == InputMode.VOICE) {
            // Launched in the remembered scope rather than the effect's own, so a running scroll
            // is not cancelled when the keys change and the effect restarts.
            scope.launch {
                scrollState.animateScrollToItem(0)
            }
        }
    }

    // With reverseLayout, index 0 sits at the bottom and later items stack upward, so the thinking
    // indicator or voice section shows beneath the messages.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .w3wTestTag("aiChat.messageList")
            .padding(horizontal = 16.dp),
        state = scrollState,
        reverseLayout = true
    ) {
        // This slot is always emitted, even when it draws nothing, so index 0 is always this slot
        // and the scroll to item 0 lands below the newest message.
        item {
            if (inputMode == InputMode.TEXT) {
                if (isServerThinking) {
                    AiThinkingItem(modifier = Modifier.fillMaxWidth())
                }
            } else if (inputMode == InputMode.VOICE) {
                VoiceChatSection(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 16.dp),
                    phase = voiceChatPhase,
                    connection = voiceChatConnection
                )
            }
        }
        // Messages follow the header slot, so messages[0] is drawn just above it.
        itemsIndexed(messages) { _, message ->
            ChatMessageItem(
                message = message,
                onFollowUpActionClick = onFollowUpActionClick,
                onErrorClick = onErrorClick
            )
        }
    }
}

@Composable
@Preview
private fun PreviewInitialTextModeNormal() {
    // The three previews differ only in the quota and connection flags of SystemState.
    val state =
        AiChatState(
            messages = emptyList(),
            suggestionActions = getPredefinedSuggestionActions(),
            input = InputState(mode = InputMode.TEXT),
            systemState = SystemState(hasAiQuota = true, isConnected = true)
        )
    W3WTheme {
        AiChatContent(state = state, onAction = {})
    }
}

@Composable
@Preview
private fun PreviewInitialTextModeNoNetwork() {
    val state =
        AiChatState(
            messages = emptyList(),
            suggestionActions = getPredefinedSuggestionActions(),
            input = InputState(mode = InputMode.TEXT),
            systemState = SystemState(hasAiQuota = true, isConnected = false)
        )
    W3WTheme {
        AiChatContent(state = state, onAction = {})
    }
}

@Composable
@Preview
private fun PreviewInitialTextModeNoQuota() {
    val state =
        AiChatState(
            messages = emptyList(),
            suggestionActions = getPredefinedSuggestionActions(),
            input = InputState(mode = InputMode.TEXT),
            systemState = SystemState(hasAiQuota = false, isConnected = true)
        )
    W3WTheme {
        AiChatContent(state = state, onAction = {})
    }
}
