/*
 * Renders the AI chat screen in Jetpack Compose from one AiChatState that AiChatViewModel exposes
 * as a flow, and sends every user gesture back as an AiChatAction through a single onAction
 * callback. AiChatScreen collects that state, asks for the microphone permission when the state
 * calls for it, and hands the view model's effects and the caller's launcher to UiEffectHandler.
 * AiChatContent lays out the top bar, banner, main content and input area, and makes leaving the
 * screen go through a confirmation dialog. One LazyListState is created in AiChatContent and
 * shared between the message list and the text input's scroll reset. The initial-content and
 * conversation composables take plain values and callbacks rather than the whole state, and the
 * previews render fixed states with no-op handlers.
 */
package com.elnevia.feature.aichat.ui

import android.Manifest
import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import com.elnevia.feature.aichat.R
import com.elnevia.feature.aichat.ui.component.UserTextInput
import com.elnevia.feature.aichat.ui.component.UserVoiceInput
import com.elnevia.feature.aichat.utils.MimeTypeConstants
import kotlinx.coroutines.launch
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.elnevia.feature.aichat.model.SuggestionAction
import com.elnevia.feature.aichat.ui.component.AiErrorAnimation
import com.elnevia.feature.aichat.ui.component.AiLoadingAnimation
import com.elnevia.feature.aichat.ui.component.SuggestionButton
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.tooling.preview.Preview
import com.elnevia.android.ai.voicechat.model.VoiceChatConnection
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.feature.aichat.model.ChatMessage
import com.elnevia.feature.aichat.model.FollowUpAction
import com.elnevia.feature.aichat.service.VoiceChatPhase
import com.elnevia.feature.aichat.ui.component.AiThinkingItem
import com.elnevia.feature.aichat.ui.component.ChatMessageItem
import com.elnevia.feature.aichat.ui.component.VoiceChatSection
import com.elnevia.android.ai.core.model.AttachedFile
import com.elnevia.core.designsystem.utils.UiText

/**
 * Entry composable bound to a live view model; everything below it receives state and callbacks
 * only, which is what lets the previews reuse AiChatContent without a view model.
 */
@Composable
fun AiChatScreen(
    model: AiChatViewModel,
    launcher: ActivityResultLauncher<Array<String>>
) {
    // Each new emission of aiChatState recomposes this screen with the latest snapshot.
    val state by model.aiChatState.collectAsState()
    // Voice chat needs the microphone: once the model asks for it, the system's answer goes back.
    val recordPermissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            model.onAction(AiChatAction.OnRecordPermissionResult(granted))
        }
    // The effect is keyed on the permission state, so it restarts only when that value changes.
    // The request is therefore launched once each time the state moves into RequiresRequest, not
    // on every recomposition.
    LaunchedEffect(state.voice.recordPermissionState) {
        if (state.voice.recordPermissionState == RecordPermissionState.RequiresRequest) {
            recordPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }
    // The launcher is not used in this file; it passes straight through to UiEffectHandler
    // together with the view model's effect stream.
    AiChatContent(state, model::onAction)
    UiEffectHandler(model.effect, launcher, model::onAction)
}

@Composable
internal fun AiChatContent(
    state: AiChatState,
    onAction: (AiChatAction) -> Unit
) {
    // Hoisted here rather than inside the list, so the main content and UserInputSection's
    // resetScroll drive the same scroll position.
    val listState = rememberLazyListState()
    // May be null when the content is not hosted in an activity, as in the previews, which is why
    // the dialog callbacks below call it with a safe call.
    val activity = LocalActivity.current

    // Zero content insets stop the Scaffold from padding for system bars itself. The input section
    // applies navigationBarsPadding and imePadding on its own instead.
    Scaffold(
        modifier = Modifier.w3wTestTag("aiChat.root").w3wTestTagsAsResourceId(),
        topBar = {
            AiChatTopBar {
                // The top bar's exit control raises the same action as the system back button, so
                // both ways out open the confirmation dialog instead of closing directly.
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

            // weight(1f) gives the main content all the height left between the banner above and
            // the input section below.
            AiChatMainContent(
                modifier = Modifier.weight(1f),
                aiChatState = state,
                scrollState = listState,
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

            // Placed last in the Column, so the input stays pinned under the main content.
            UserInputSection(state, onAction, listState)
        }

        // Confirmation Dialog
        if (state.ui.showExitConfirmationDialog) {
            // Both buttons first clear the dialog flag through DismissExitConfirmation. Confirming
            // then finishes the activity. Dismissing only records RESULT_CANCELED as the
            // activity's result and leaves the screen open.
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
    // Takes over the system back press while this content is composed, so back opens the exit
    // dialog instead of popping the activity.
    BackHandler {
        onAction(AiChatAction.ShowExitConfirmationDialog)
    }
}

// User input section of the AI chat screen: switches between voice input
// and text input and wires up the actions each input raises.
@Composable
internal fun UserInputSection(
    state: AiChatState,
    onAction: (AiChatAction) -> Unit,
    scrollState: LazyListState
) {
    // Scope tied to this composable, used by resetScroll to run the scroll animation outside the
    // input's own callbacks.
    val coroutineScope = rememberCoroutineScope()
    // AnimatedContent keyed on inputMode animates the swap between the two inputs whenever
    // ToggleInputMode flips the mode.
    AnimatedContent(
        targetState = state.inputMode
    ) { mode ->
        when (mode) {
            InputMode.VOICE -> {
                // The voice input only learns whether some transcript exists, not its text.
                val hasTranscript = state.voice.currentTranscript.isNotEmpty()
                // The microphone is disabled while a request is processing or the assistant is
                // thinking. Example: isProcessing false and isThinking true gives micEnabled
                // false.
                val micEnabled = !state.operation.isProcessing && !state.operation.isThinking
                // The keyboard is reported as hidden at all times in voice mode.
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

            // Each callback is wrapped in remember keyed on its captured values, so the input
            // receives the same lambda instance across recompositions unless onAction, the scope
            // or the list state changes.
            InputMode.TEXT -> {
                // The input sees attached files only by name, and removal is requested by that
                // same name. resetScroll ends with Unit so the lambda returns Unit instead of the
                // Job from launch. The voice button is enabled only while the message list is
                // empty, so voice mode can be entered only before a conversation has started. All
                // three attach buttons raise OpenFilePicker and differ only in the MIME type group
                // they pass.
                UserTextInput(
                    enabled = state.enabledUserInput,
                    enabledSendMessage = state.enabledSendMessage,
                    attachedFiles = state.input.attachedFiles.map { it.name },
                    modifier = Modifier
                        .navigationBarsPadding()
                        .imePadding(),
                    placeholderText = stringResource(R.string.ai_text_inputPlaceholder),
                    onMessageSent = remember(onAction) {
                        { text: String -> onAction(AiChatAction.SendMessage(text)) }
                    },
                    onMicClick = remember(onAction) {
                        { onAction(AiChatAction.ToggleInputMode) }
                    },
                    resetScroll = remember(coroutineScope, scrollState) {
                        { coroutineScope.launch { animateScrollToTop(scrollState) }; Unit }
                    },
                    onAttachCsv = remember(onAction) {
                        { onAction(AiChatAction.OpenFilePicker(MimeTypeConstants.SPREADSHEET_TYPES)) }
                    },
                    onAttachPdf = remember(onAction) {
                        { onAction(AiChatAction.OpenFilePicker(MimeTypeConstants.PDF_TYPES)) }
                    },
                    onAttachImage = remember(onAction) {
                        { onAction(AiChatAction.OpenFilePicker(MimeTypeConstants.IMAGE_TYPES)) }
                    },
                    onRemoveAttachedFile = remember(onAction) {
                        { fileName: String -> onAction(AiChatAction.RemoveAttachedFile(fileName)) }
                    },
                    enabledVoiceButton = state.messages.isEmpty(),
                )
            }
        }
    }
}

@Composable
internal fun TextInputInitialContent(
    hasQuota: Boolean,
    networkAvailable: Boolean,
    suggestionActions: List<SuggestionAction>,
    onSuggestionClick: (SuggestionAction) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_ai_chat_logo),
            contentDescription = "AI Chat Logo",
            modifier = Modifier.size(64.dp)
        )

        Spacer(modifier = Modifier.height(24.dp))

        // Either a missing network or an exhausted quota switches to the error greeting. Example:
        // networkAvailable true and hasQuota false still shows the error text.
        val text = if (!networkAvailable || !hasQuota) {
            stringResource(R.string.ai_text_internetConnection_errorGreetings)
        } else {
            stringResource(R.string.ai_text_greetings)
        }

        Text(
            text = text,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleSmall,
            modifier = Modifier.padding(horizontal = 16.dp)
        )

        Spacer(modifier = Modifier.height(24.dp))

        // FlowRow wraps the suggestion buttons onto new lines as needed, keeping an 8dp gap
        // between buttons and rows and centring each row.
        FlowRow(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(
                space = 8.dp,
                alignment = Alignment.CenterHorizontally
            ),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Suggestions are shown whatever the network or quota state. Each click passes its own
            // SuggestionAction back through onSuggestionClick.
            suggestionActions.forEach { action ->
                SuggestionButton(
                    suggestionAction = action,
                    onClick = { onSuggestionClick(action) }
                )
            }
        }
    }
}

@Composable
internal fun VoiceInputInitialContent(
    hasQuota: Boolean,
    featureAvailable: Boolean,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(
            space = 24.dp,
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The error look is used unless the feature is available and quota remains. Example:
        // featureAvailable true and hasQuota false gives showErrorAnim true, so the error
        // animation and the error text are both shown.
        val showErrorAnim = !(featureAvailable && hasQuota)

        when {
            showErrorAnim -> {
                AiErrorAnimation(modifier = Modifier.size(64.dp))
            }

            else -> {
                AiLoadingAnimation(modifier = Modifier.size(64.dp))
            }
        }

        // The text follows the same flag as the animation, so the two always agree.
        val text = when {
            showErrorAnim -> {
                stringResource(R.string.ai_voice_internetConnection_errorGreetings)
            }

            else -> {
                stringResource(R.string.ai_voice_assistant_initialising)
            }
        }

        Text(
            text = text,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleSmall,
            modifier = Modifier.padding(horizontal = 16.dp)
        )
    }
}

@Composable
internal fun ConversationContent(
    messages: List<ChatMessage>,
    inputMode: InputMode,
    voiceChatPhase: VoiceChatPhase,
    voiceChatConnection: VoiceChatConnection,
    isServerThinking: Boolean,
    scrollState: LazyListState,
    onFollowUpActionClick: (FollowUpAction) -> Unit,
    onErrorClick: () -> Unit
) {
    // Scope kept across recompositions, so a scroll started from the effect below is not tied to
    // that effect's own restarts.
    val scope = rememberCoroutineScope()

    // Scroll back to the newest entry when a message arrives or voice mode is shown
    LaunchedEffect(messages.size, inputMode) {
        // Keyed on message count and mode, so editing a message in place without changing the
        // count does not trigger a scroll. An empty list in text mode does not scroll either.
        if (messages.isNotEmpty() || inputMode == InputMode.VOICE) {
            scope.launch {
                // With the layout reversed, item 0 is drawn at the bottom, so this scrolls to the
                // newest end of the list.
                scrollState.animateScrollToItem(0)
            }
        }
    }

    // reverseLayout draws index 0 at the bottom, with later indices stacked above it. Messages are
    // therefore expected newest first.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .w3wTestTag("aiChat.messageList")
            .padding(horizontal = 16.dp),
        state = scrollState,
        reverseLayout = true
    ) {
        // This leading item is always present and sits at the very bottom. In text mode it shows
        // the thinking indicator only while the server is thinking and is otherwise empty. In
        // voice mode it holds the voice chat section for the current phase and connection.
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
                    voiceChatPhase = voiceChatPhase,
                    voiceChatConnection = voiceChatConnection
                )
            }
        }
        // No item keys are given, so items are tracked by position. The index is unused.
        itemsIndexed(messages) { _, message ->
            ChatMessageItem(
                chatMessage = message,
                onClick = onFollowUpActionClick,
                onErrorClick = onErrorClick
            )
        }
    }
}

@Composable
@Preview
private fun PreviewInitialTextModeNormal() {
    // Starting text-mode state with no messages, quota available and the feature available.
    val state =
        AiChatState(
            messages = emptyList(),
            suggestionActions = predefinedSuggestionActions,
            input = InputState(mode = InputMode.TEXT),
            system = SystemState(hasQuota = true, featureAvailable = true)
        )
    W3WTheme {
        AiChatContent(state = state, onAction = {})
    }
}

@Composable
@Preview
private fun PreviewInitialTextModeNoNetwork() {
    // Same starting state, but with featureAvailable set to false.
    val state =
        AiChatState(
            messages = emptyList(),
            suggestionActions = predefinedSuggestionActions,
            input = InputState(mode = InputMode.TEXT),
            system = SystemState(hasQuota = true, featureAvailable = false)
        )
    W3WTheme {
        AiChatContent(state = state, onAction = {})
    }
}

@Composable
@Preview
private fun PreviewInitialTextModeNoQuota() {
    // Same starting state, but with hasQuota set to false.
    val state =
        AiChatState(
            messages = emptyList(),
            suggestionActions = predefinedSuggestionActions,
            input = InputState(mode = InputMode.TEXT),
            system = SystemState(hasQuota = false, featureAvailable = true)
        )
    W3WTheme {
        AiChatContent(state = state, onAction = {})
    }
}

@Preview(name = "4. Voice Mode - Processing Audio", showBackground = true)
@Composable
private fun PreviewVoiceConversationProcessingAudio() {
    val processingName = "Navigate to index home raft."

    // Voice mode with a live connection and a ProcessingAudio phase carrying the fixed utterance.
    // The state is built in an expression and passed to AiChatContent through also.
    AiChatState(
        suggestionActions = predefinedSuggestionActions,
        operation = OperationState(
            canSendMessage = true,
            isProcessing = false
        ),
        system = SystemState(
            hasQuota = true,
            featureAvailable = true
        ),
        input = InputState(
            mode = InputMode.VOICE
        ),
        voice = VoiceState(
            connectionState = VoiceChatConnection.Connected,
            phase = VoiceChatPhase.ProcessingAudio(
                utteranceTranscript = processingName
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

@Preview(name = "5. Voice Mode - Processing W3As", showBackground = true)
@Composable
private fun PreviewVoiceConversationProcessingW3As() {
    val processingName = "Navigate to index home raft."

    // Voice mode in the ProcessingW3As phase with a count of 1 and the same transcript text.
    AiChatState(
        suggestionActions = predefinedSuggestionActions,
        operation = OperationState(
            canSendMessage = true,
            isProcessing = false
        ),
        system = SystemState(
            hasQuota = true,
            featureAvailable = true
        ),
        input = InputState(
            mode = InputMode.VOICE
        ),
        voice = VoiceState(
            connectionState = VoiceChatConnection.Connected,
            phase = VoiceChatPhase.ProcessingW3As(
                transcript = processingName,
                count = 1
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

@Preview(showBackground = true)
@Composable
private fun PreviewVoiceConversationProcessingEnhancedW3As() {
    // Same phase as the previous preview, but the transcript contains the inline marker text shown
    // here, to see how the voice section draws it.
    val processingName = "Navigate to :w3w-unconfirmed[index homecraft]"

    AiChatState(
        suggestionActions = predefinedSuggestionActions,
        operation = OperationState(
            canSendMessage = true,
            isProcessing = false
        ),
        system = SystemState(
            hasQuota = true,
            featureAvailable = true
        ),
        input = InputState(
            mode = InputMode.VOICE
        ),
        voice = VoiceState(
            connectionState = VoiceChatConnection.Connected,
            phase = VoiceChatPhase.ProcessingW3As(
                transcript = processingName,
                count = 1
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
    // A single user message with voice mode in the Thinking phase and isThinking set.
    val messages = listOf(
        ChatMessage(
            text = UiText.DynamicString("Navigate to :w3w-unconfirmed[index homecraft]"),
            isUserMessage = true
        )
    )

    AiChatState(
        messages = messages,
        suggestionActions = predefinedSuggestionActions,
        operation = OperationState(
            isThinking = true,
            isProcessing = false
        ),
        system = SystemState(
            hasQuota = true,
            featureAvailable = true
        ),
        input = InputState(
            mode = InputMode.VOICE
        ),
        voice = VoiceState(
            connectionState = VoiceChatConnection.Connected,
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
    // Listed newest first to match the reversed list: the assistant reply at index 0 is drawn
    // lowest, with the user's question and its two attached file names above it.
    val messages = listOf(
        ChatMessage(
            text = UiText.DynamicString("Here's what I found in your PDF document..."),
            isUserMessage = false
        ),
        ChatMessage(
            text = UiText.DynamicString("Can you analyze this document for me?"),
            isUserMessage = true,
            attachedFilesName = listOf("travel_itinerary.pdf", "budget_sheet.xlsx")
        )
    )

    // Text mode with two files already attached. The input shows them through their name fields,
    // and isProcessing is true while isThinking is false.
    AiChatState(
        messages = messages,
        suggestionActions = predefinedSuggestionActions,
        operation = OperationState(
            isThinking = false,
            isProcessing = true
        ),
        system = SystemState(
            hasQuota = true,
            featureAvailable = true
        ),
        input = InputState(
            mode = InputMode.TEXT,
            attachedFiles = listOf(
                AttachedFile(
                    filePath = "/path/to/travel_itinerary.pdf",
                    name = "travel_itinerary.pdf",
                    mimeType = "application/pdf"
                ),
                AttachedFile(
                    filePath = "/path/to/budget_sheet.xlsx",
                    name = "budget_sheet.xlsx",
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
    // Initial text-mode state drawn with the dark variant of the theme.
    AiChatState(
        messages = emptyList(),
        suggestionActions = predefinedSuggestionActions,
        system = SystemState(
            hasQuota = true,
            featureAvailable = true
        ),
        input = InputState(
            mode = InputMode.TEXT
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

@Composable
@Preview(showBackground = true, backgroundColor = 0xFF1b1b1b)
private fun PreviewDarkThemeConversation() {
    // Two-message conversation in dark theme. The assistant reply is first in the list and offers
    // a view-route and a copy-link follow-up.
    val conversationState = AiChatState(
        messages = listOf(
            ChatMessage(
                text = UiText.DynamicString("Great! I've found several routes to London. Would you like me to show you the fastest route?"),
                isUserMessage = false,
                followUpActions = listOf(
                    FollowUpAction.ViewRoute(
                        deeplink = "https://elnevia.com/filled.count.soap",
                        sourceApi = "api"
                    ),
                    FollowUpAction.CopyLink(
                        text = "filled.count.soap",
                        sourceApi = "api"
                    )
                )
            ),
            ChatMessage(
                text = UiText.DynamicString("I need directions to London, can you help?"),
                isUserMessage = true
            )
        ),
        suggestionActions = predefinedSuggestionActions,
        operation = OperationState(
            isThinking = false,
            canSendMessage = true
        ),
        system = SystemState(
            hasQuota = true,
            featureAvailable = true
        ),
        input = InputState(InputMode.TEXT)
    )

    W3WTheme(darkTheme = true) {
        AiChatContent(
            state = conversationState,
            onAction = { }
        )
    }
}

@Composable
@Preview(showBackground = true, backgroundColor = 0xFF1b1b1b)
private fun PreviewDarkThemeError() {
    // Empty dark-theme chat with both featureAvailable and hasQuota false.
    val errorState = AiChatState(
        messages = emptyList(),
        suggestionActions = predefinedSuggestionActions,
        input = InputState(InputMode.TEXT),
        system = SystemState(featureAvailable = false, hasQuota = false)
    )

    W3WTheme(darkTheme = true) {
        AiChatContent(
            state = errorState,
            onAction = { }
        )
    }
}

@Composable
@Preview(showBackground = true, name = "Multiple Follow-up Actions")
private fun PreviewMultipleFollowUpActions() {
    // One assistant reply with three follow-up actions, including a second ViewRoute that uses a
    // geo URI instead of a web link.
    val stateWithMultipleActions = AiChatState(
        messages = listOf(
            ChatMessage(
                text = UiText.DynamicString("I found several locations for you. Here are your options:"),
                isUserMessage = false,
                followUpActions = listOf(
                    FollowUpAction.ViewRoute("https://elnevia.com/filled.count.soap", "api"),
                    FollowUpAction.CopyLink("filled.count.soap", "api"),
                    FollowUpAction.ViewRoute("geo:51.520847,-0.195521", "api")
                )
            ),
            ChatMessage(
                text = UiText.DynamicString("Find locations near Big Ben"),
                isUserMessage = true
            )
        ),
        suggestionActions = predefinedSuggestionActions,
        system = SystemState(featureAvailable = true, hasQuota = true),
        input = InputState(InputMode.TEXT),
        operation = OperationState(isThinking = false, canSendMessage = true)
    )
    W3WTheme {
        AiChatContent(
            state = stateWithMultipleActions,
            onAction = { }
        )
    }
}
