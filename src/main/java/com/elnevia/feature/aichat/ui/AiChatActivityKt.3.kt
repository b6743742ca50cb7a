package com.elnevia.feature.aichat.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.elnevia.android.ai.voicechat.model.VoiceChatConnection
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.feature.aichat.model.ChatMessage
import com.elnevia.feature.aichat.model.FollowUpAction
import com.elnevia.feature.aichat.service.VoiceChatPhase

@Preview
@Composable
private fun PreviewInitialVoiceModeNormal() {
    // Voice mode before the connection completes: Connecting paired with a Listening phase that
    // holds no text yet.
    val state = AiChatState(
        aiChatItems = emptyList(),
        chatSuggestions = getPredefinedSuggestionActions(),
        system = SystemState(isVoiceEnabled = true, isMicrophoneAvailable = true),
        input = InputState(mode = InputMode.VOICE),
        voice = VoiceState(
            connection = VoiceChatConnection.Connecting,
            phase = VoiceChatPhase.Listening("")
        )
    )
    // W3WTheme supplies the design-system theme. Because onAction is a no-op, the preview shows
    // only the given state and ignores every interaction.
    W3WTheme {
        AiChatContent(state = state, onAction = {})
    }
}

@Preview
@Composable
private fun PreviewInitialVoiceModeError() {
    // Voice mode with voice disabled and the microphone unavailable, a Disconnected connection and
    // an Idle phase, so the screen must render with no live voice session.
    val state = AiChatState(
        aiChatItems = emptyList(),
        chatSuggestions = getPredefinedSuggestionActions(),
        system = SystemState(isVoiceEnabled = false, isMicrophoneAvailable = false),
        input = InputState(mode = InputMode.VOICE),
        voice = VoiceState(
            connection = VoiceChatConnection.Disconnected,
            phase = VoiceChatPhase.Idle
        )
    )
    W3WTheme {
        AiChatContent(state = state, onAction = {})
    }
}

@Preview
@Composable
private fun PreviewTextConversationNormal() {
    val items = listOf(
        ChatMessage(
            message = UiText.DynamicString("Thank you for helping me plan my route to London!"),
            isFromUser = false,
            followUpActions = listOf(
                FollowUpAction.ViewRoute(
                    url = "https://route.example/filled.count.soap",
                    transportMode = "api"
                )
            )
        ),
        ChatMessage(
            message = UiText.DynamicString("Can you help me plan a route to London?"),
            isFromUser = true
        )
    )
    // Text mode with the AI-typing flag set and speaking cleared. The next preview uses the
    // opposite pair.
    val state = AiChatState(
        aiChatItems = items,
        chatSuggestions = getPredefinedSuggestionActions(),
        system = SystemState(isVoiceEnabled = true, isMicrophoneAvailable = true),
        input = InputState(mode = InputMode.TEXT),
        operation = OperationState(isSpeaking = false, isAiTyping = true)
    )
    W3WTheme {
        AiChatContent(state = state, onAction = {})
    }
}

@Preview
@Composable
private fun PreviewTextConversationThinking() {
    val items = listOf(
        ChatMessage(
            message = UiText.DynamicString("Can you help me plan a route to London?"),
            isFromUser = true
        )
    )
    val state = AiChatState(
        aiChatItems = items,
        chatSuggestions = getPredefinedSuggestionActions(),
        system = SystemState(isVoiceEnabled = true, isMicrophoneAvailable = true),
        input = InputState(mode = InputMode.TEXT),
        operation = OperationState(isSpeaking = true, isAiTyping = false)
    )
    W3WTheme {
        AiChatContent(state = state, onAction = {})
    }
}

@Preview
@Composable
private fun PreviewTextConversationWithError() {
    // A failed AI reply marked isError with only a TryAgain follow-up. As in the other
    // conversation previews, the AI item is listed before the user's question.
    val items = listOf(
        ChatMessage(
            message = UiText.DynamicString(""),
            isFromUser = false,
            isError = true,
            followUpActions = listOf(FollowUpAction.TryAgain(transportMode = "api"))
        ),
        ChatMessage(
            message = UiText.DynamicString("Can you help me plan a route to London?"),
            isFromUser = true
        )
    )
    val state = AiChatState(
        aiChatItems = items,
        chatSuggestions = getPredefinedSuggestionActions(),
        system = SystemState(isVoiceEnabled = true, isMicrophoneAvailable = true),
        input = InputState(mode = InputMode.TEXT),
        operation = OperationState(isSpeaking = false, isAiTyping = true)
    )
    W3WTheme {
        AiChatContent(state = state, onAction = {})
    }
}

@Preview
@Composable
private fun PreviewVoiceConversationListening() {
    val items = listOf(
        ChatMessage(
            message = UiText.DynamicString("Hello! How can I help you today?"),
            isFromUser = false,
        )
    )
    // A Connected session part-way through listening, with partial text in the Listening phase and
    // an earlier AI greeting already in the list.
    val state = AiChatState(
        aiChatItems = items,
        chatSuggestions = getPredefinedSuggestionActions(),
        system = SystemState(isVoiceEnabled = true, isMicrophoneAvailable = true),
        input = InputState(mode = InputMode.VOICE),
        voice = VoiceState(
            connection = VoiceChatConnection.Connected,
            phase = VoiceChatPhase.Listening("I need help with...")
        ),
        operation = OperationState(isSpeaking = false, isAiTyping = true)
    )
    W3WTheme {
        AiChatContent(state = state, onAction = {})
    }
}
