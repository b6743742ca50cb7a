package com.elnevia.feature.aichat.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.elnevia.feature.aichat.R
import com.elnevia.feature.aichat.ui.component.UserTextInput
import com.elnevia.feature.aichat.ui.component.UserVoiceInput
import com.elnevia.feature.aichat.utils.MimeTypeConstants
import kotlinx.coroutines.launch

// User input section of the AI chat screen: switches between voice input
// and text input and wires up the actions each input raises.
@Composable
private fun UserInputSection(
    state: AiChatState,
    onAction: (AiChatAction) -> Unit,
    scrollState: LazyListState
) {
    // Composition-bound scope, so the scroll launched from the non-suspending onScroll callback is
    // cancelled once this section leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Branch on the lambda's mode, not state.inputMode, so the outgoing content keeps its old mode
    // during the transition.
    AnimatedContent(
        targetState = state.inputMode
    ) { mode ->
        when (mode) {
            InputMode.VOICE -> {
                // True only once the transcript holds some text.
                val hasTranscript = state.voice.currentTranscript.isNotEmpty()
                // Mic stays disabled while a request is processing or the model is thinking.
                val micEnabled = !state.operation.isProcessing && !state.operation.isThinking
                // Callbacks are remembered with onAction as the key, so the same lambda instances
                // survive recomposition until onAction changes. The keyboard is always reported
                // hidden in voice mode.
                UserVoiceInput(
                    modifier = Modifier
                        .navigationBarsPadding()
                        .imePadding(),
                    onToggleInputMode = remember(onAction) {
                        { onAction(AiChatAction.ToggleInputMode) }
                    },
                    onSubmitAudio = remember(onAction) {
                        { onAction(AiChatAction.SubmitVoiceInput) }
                    },
                    hasTranscript = hasTranscript,
                    micEnabled = micEnabled,
                    isKeyboardVisible = false,
                )
            }

            InputMode.TEXT -> {
                // Voice toggle is offered only while the chat has no messages; the stop button is
                // disabled while thinking.
                UserTextInput(
                    inputEnabled = state.enabledUserInput,
                    sendBtnEnabled = state.enabledSendMessage,
                    stopBtnEnabled = !state.operation.isThinking,
                    attachedFileNames = state.input.attachedFiles.map { it.name },
                    modifier = Modifier
                        .navigationBarsPadding()
                        .imePadding(),
                    placeholder = stringResource(R.string.ai_text_inputPlaceholder),
                    onSendText = remember(onAction) {
                        { text -> onAction(AiChatAction.SendMessage(text)) }
                    },
                    onToggleInputMode = remember(onAction) {
                        { onAction(AiChatAction.ToggleInputMode) }
                    },
                    onScroll = remember(coroutineScope, scrollState) {
                        { coroutineScope.launch { scrollState.userInputSectionScroll() } }
                    },
                    onPickSpreadsheet = remember(onAction) {
                        { onAction(AiChatAction.OpenFilePicker(MimeTypeConstants.SPREADSHEET_TYPES)) }
                    },
                    onPickPdf = remember(onAction) {
                        { onAction(AiChatAction.OpenFilePicker(MimeTypeConstants.PDF_TYPES)) }
                    },
                    onPickImage = remember(onAction) {
                        { onAction(AiChatAction.OpenFilePicker(MimeTypeConstants.IMAGE_TYPES)) }
                    },
                    onRemoveFile = remember(onAction) {
                        { uri -> onAction(AiChatAction.RemoveAttachedFile(uri)) }
                    },
                    allowVoiceToggle = state.messages.isEmpty(),
                )
            }
        }
    }
}
