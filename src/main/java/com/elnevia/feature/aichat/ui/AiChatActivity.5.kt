package com.elnevia.feature.aichat.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.elnevia.android.ai.core.model.AttachedFile
import com.elnevia.android.ai.voicechat.model.VoiceChatConnection
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.feature.aichat.model.ChatMessage
import com.elnevia.feature.aichat.service.VoiceChatPhase

@Preview(name = "4. Voice Mode - Processing Audio", showBackground = true)
@Composable
private fun PreviewVoiceConversationProcessingAudio() {
    val processingName = "Navigate to index home raft."

    // Licence and connection are true in each preview, so only the input mode, voice phase and
    // operation flags change between them.
    AiChatState(
        predefinedActions = predefinedSuggestionActions,
        operationState = OperationState(
            isSessionActive = true,
            isUploading = false
        ),
        systemState = SystemState(
            isLicenceValid = true,
            isConnected = true
        ),
        inputState = InputState(
            currentInputMode = InputMode.VOICE
        ),
        voiceState = VoiceState(
            connectionStatus = VoiceChatConnection.Connected,
            phase = VoiceChatPhase.ProcessingAudio(
                transcription = processingName
            )
        )
    ).also { state ->
        W3WTheme {
            // The action handler is a no-op, so taps and inputs in these previews change nothing.
            AiChatContent(
                state = state,
                onAction = { _: AiChatAction -> }
            )
        }
    }
}

@Preview(name = "5. Voice Mode - Processing W3As", showBackground = true)
@Composable
private fun PreviewVoiceConversationProcessingW3As() {
    // numberOfW3As is 1 for this plain transcription, which holds no marker, so the count is set
    // directly rather than read from the text.
    val processingName = "Navigate to index home raft."

    AiChatState(
        predefinedActions = predefinedSuggestionActions,
        operationState = OperationState(
            isSessionActive = true,
            isUploading = false
        ),
        systemState = SystemState(
            isLicenceValid = true,
            isConnected = true
        ),
        inputState = InputState(
            currentInputMode = InputMode.VOICE
        ),
        voiceState = VoiceState(
            connectionStatus = VoiceChatConnection.Connected,
            phase = VoiceChatPhase.ProcessingW3As(
                transcription = processingName,
                numberOfW3As = 1
            )
        )
    ).also { state ->
        W3WTheme {
            AiChatContent(
                state = state,
                onAction = { _: AiChatAction -> }
            )
        }
    }
}

/**
 * With no name given, this preview is listed under its function name rather than a numbered title
 * like the others.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewVoiceConversationProcessingEnhancedW3As() {
    // The only difference from the "Processing W3As" preview is that this transcription carries
    // the ":w3w-unconfirmed[...]" marker, so it shows how that marked-up text is drawn during the
    // same phase.
    val processingName = "Navigate to :w3w-unconfirmed[index homecraft]"

    AiChatState(
        predefinedActions = predefinedSuggestionActions,
        operationState = OperationState(
            isSessionActive = true,
            isUploading = false
        ),
        systemState = SystemState(
            isLicenceValid = true,
            isConnected = true
        ),
        inputState = InputState(
            currentInputMode = InputMode.VOICE
        ),
        voiceState = VoiceState(
            connectionStatus = VoiceChatConnection.Connected,
            phase = VoiceChatPhase.ProcessingW3As(
                transcription = processingName,
                numberOfW3As = 1
            )
        )
    ).also { state ->
        W3WTheme {
            AiChatContent(
                state = state,
                onAction = { _: AiChatAction -> }
            )
        }
    }
}

@Preview(name = "6. Voice Mode - Thinking State", showBackground = true)
@Composable
private fun PreviewVoiceConversationThinking() {
    val messages = listOf(
        ChatMessage(
            content = UiText.DynamicString("Navigate to :w3w-unconfirmed[index homecraft]"),
            isFromUser = true
        )
    )

    // isThinking in OperationState and VoiceChatPhase.Thinking are both set, so the operation flag
    // and the voice phase describe the same moment.
    AiChatState(
        messages = messages,
        predefinedActions = predefinedSuggestionActions,
        operationState = OperationState(
            isThinking = true,
            isUploading = false
        ),
        systemState = SystemState(
            isLicenceValid = true,
            isConnected = true
        ),
        inputState = InputState(
            currentInputMode = InputMode.VOICE
        ),
        voiceState = VoiceState(
            connectionStatus = VoiceChatConnection.Connected,
            phase = VoiceChatPhase.Thinking
        ),
    ).also { state ->
        W3WTheme {
            AiChatContent(
                state = state,
                onAction = { _: AiChatAction -> }
            )
        }
    }
}

@Preview(name = "8. Text Mode - With Attached Files", showBackground = true)
@Composable
private fun PreviewTextModeWithAttachedFiles() {
    val messages = listOf(
        ChatMessage(
            content = UiText.DynamicString("Here's what I found in your PDF document..."),
            isFromUser = false
        ),
        ChatMessage(
            content = UiText.DynamicString("Can you analyze this document for me?"),
            isFromUser = true,
            attachedFileNames = listOf("travel_itinerary.pdf", "budget_sheet.xlsx")
        )
    )

    // isUploading is true while two files are still attached to the input, so the upload state
    // shows alongside the pending attachments and a sent message that lists the same file names.
    AiChatState(
        messages = messages,
        predefinedActions = predefinedSuggestionActions,
        operationState = OperationState(
            isThinking = false,
            isUploading = true
        ),
        systemState = SystemState(
            isLicenceValid = true,
            isConnected = true
        ),
        inputState = InputState(
            currentInputMode = InputMode.TEXT,
            attachedFiles = listOf(
                AttachedFile(
                    uri = "/path/to/travel_itinerary.pdf",
                    filename = "travel_itinerary.pdf",
                    mimeType = "application/pdf"
                ),
                AttachedFile(
                    uri = "/path/to/budget_sheet.xlsx",
                    filename = "budget_sheet.xlsx",
                    mimeType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                )
            )
        )
    ).also { state ->
        W3WTheme {
            AiChatContent(
                state = state,
                onAction = { _: AiChatAction -> }
            )
        }
    }
}

@Preview(name = "9. Dark Theme - Initial State", showBackground = true)
@Composable
private fun PreviewDarkThemeInitial() {
    // The state matches a plain text-mode start with no messages; only darkTheme differs, so this
    // compares the theme alone.
    AiChatState(
        messages = emptyList(),
        predefinedActions = predefinedSuggestionActions,
        systemState = SystemState(
            isLicenceValid = true,
            isConnected = true
        ),
        inputState = InputState(
            currentInputMode = InputMode.TEXT
        )
    ).also { state ->
        W3WTheme(
            darkTheme = true,
        ) {
            AiChatContent(
                state = state,
                onAction = { _: AiChatAction -> }
            )
        }
    }
}
