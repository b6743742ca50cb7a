package com.elnevia.feature.aichat.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.feature.aichat.model.ChatMessage
import com.elnevia.feature.aichat.model.FollowUpAction

/**
 * Dark-theme preview of a finished exchange. The assistant's reply carries follow-up actions so
 * the action row renders next to the user's question.
 */
@Composable
@Preview(showBackground = true, backgroundColor = 0xFF1b1b1b)
private fun PreviewDarkThemeConversation() {
    val conversationState = AiChatState(
        messages = listOf(
            ChatMessage(
                text = UiText.DynamicString("Great! I've found several routes to London. Would you like me to show you the fastest route?"),
                isUser = false,
                followUpActions = listOf(
                    FollowUpAction.ViewRoute(
                        geoUri = "https://elnevia.com/filled.count.soap",
                        label = "api"
                    ),
                    FollowUpAction.CopyLink(
                        elnevia = "filled.count.soap",
                        label = "api"
                    )
                )
            ),
            ChatMessage(
                text = UiText.DynamicString("I need directions to London, can you help?"),
                isUser = true
            )
        ),
        predefinedSuggestions = getPredefinedSuggestionActions(),
        input = OperationState(
            isThinking = false,
            isComplete = true
        ),
        systemState = SystemState(
            canSendNotification = true,
            isOnline = true
        ),
        inputState = InputState(InputMode.TEXT)
    )

    W3WTheme(isDarkTheme = true) {
        AiChatContent(
            state = conversationState,
            onAction = { }
        )
    }
}

@Composable
@Preview(showBackground = true, backgroundColor = 0xFF1b1b1b)
private fun PreviewDarkThemeError() {
    // Offline with no messages and no notification permission. The input state is left to
    // AiChatState's default, so only the offline and empty case differs from the other previews.
    val errorState = AiChatState(
        messages = emptyList(),
        predefinedSuggestions = getPredefinedSuggestionActions(),
        inputState = InputState(InputMode.TEXT),
        systemState = SystemState(isOnline = false, canSendNotification = false)
    )

    W3WTheme(isDarkTheme = true) {
        AiChatContent(
            state = errorState,
            onAction = { }
        )
    }
}

@Composable
@Preview(showBackground = true, name = "Multiple Follow-up Actions")
private fun PreviewMultipleFollowUpActions() {
    // Mixes a web-link route, a copy action and a geo-URI route so both route URI forms render
    // together in one action row.
    val stateWithMultipleActions = AiChatState(
        messages = listOf(
            ChatMessage(
                text = UiText.DynamicString("I found several locations for you. Here are your options:"),
                isUser = false,
                followUpActions = listOf(
                    FollowUpAction.ViewRoute("https://elnevia.com/filled.count.soap", "api"),
                    FollowUpAction.CopyLink("filled.count.soap", "api"),
                    FollowUpAction.ViewRoute("geo:51.520847,-0.195521", "api")
                )
            ),
            ChatMessage(
                text = UiText.DynamicString("Find locations near Big Ben"),
                isUser = true
            )
        ),
        predefinedSuggestions = getPredefinedSuggestionActions(),
        systemState = SystemState(isOnline = true, canSendNotification = true),
        inputState = InputState(InputMode.TEXT),
        input = OperationState(isThinking = false, isComplete = true)
    )
    // Unlike the other previews, the theme is not forced dark and no background colour is set, so
    // this uses W3WTheme's default theme.
    W3WTheme {
        AiChatContent(
            state = stateWithMultipleActions,
            onAction = { }
        )
    }
}
