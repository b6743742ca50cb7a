package com.elnevia.feature.aichat.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.feature.aichat.model.FollowUpAction
import com.elnevia.feature.aichat.model.SuggestionAction

/**
 * Shows either the starting screen or the conversation, chosen from the chat state. Both lists are
 * given the same scrollState, so one scroll position is carried across the switch.
 */
@Composable
private fun AiChatMainContent(
    modifier: Modifier = Modifier,
    aiChatState: AiChatState,
    scrollState: LazyListState,
    onSuggestionClick: (SuggestionAction) -> Unit,
    onFollowUpActionClick: (FollowUpAction) -> Unit,
    onErrorClick: () -> Unit
) {
    // The initial state is only shown for text input; voice mode always shows the conversation.
    val isInitialState = aiChatState.isInitialState && aiChatState.input.mode != InputMode.VOICE

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        if (isInitialState) {
            InitialStateContent(
                mode = aiChatState.input.mode,
                hasQuota = aiChatState.system.hasQuota,
                networkAvailable = aiChatState.system.featureAvailable,
                suggestionActions = aiChatState.suggestionActions,
                scrollState = scrollState,
                onSuggestionClick = onSuggestionClick
            )
        } else {
            // Also used in voice mode even before any message exists, since isInitialState is
            // false whenever the mode is VOICE.
            ConversationContent(
                messages = aiChatState.messages,
                mode = aiChatState.input.mode,
                voicePhase = aiChatState.voice.phase,
                connectionState = aiChatState.voice.connectionState,
                isQueryInProgress = aiChatState.operation.isThinking,
                scrollState = scrollState,
                onFollowUpActionClick = onFollowUpActionClick,
                onErrorClick = onErrorClick
            )
        }
    }
}

/**
 * Starting screen for a chat with no conversation, driven by the quota, availability and
 * suggestion inputs.
 */
@Composable
private fun InitialStateContent(
    mode: InputMode,
    hasQuota: Boolean,
    networkAvailable: Boolean,
    suggestionActions: List<SuggestionAction>,
    scrollState: LazyListState,
    onSuggestionClick: (SuggestionAction) -> Unit,
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .w3wTestTag("aiChat.initialState"),
        state = scrollState,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // One item holds everything, so the Center arrangement centres the whole block vertically
        // while it fits on screen.
        item {
            // Keyed only on mode: changing between voice and text animates, while quota or
            // suggestion changes update in place.
            AnimatedContent(targetState = mode) { currentMode ->
                when (currentMode) {
                    InputMode.VOICE -> {
                        VoiceInputInitialContent(hasQuota, networkAvailable)
                    }
                    InputMode.TEXT -> {
                        TextInputInitialContent(
                            hasQuota = hasQuota,
                            networkAvailable = networkAvailable,
                            suggestionActions = suggestionActions,
                            onSuggestionClick = onSuggestionClick
                        )
                    }
                }
            }
        }
    }
}
