/*
 * Renders the AI chat screen's top bar and body, and turns one-off effects from the chat's state
 * holder into Android side actions: starting activities, opening links, copying text, launching a
 * file picker, mailing a log file and setting the activity result. UiEffectHandler collects an
 * effect flow through LaunchedEffectHandler and acts on each effect against the hosting activity.
 * It reports back through onAction, including ConsumeEffect after each effect. AiChatMainContent
 * reads an AiChatState and shows either the initial-state list or the conversation, passing the
 * same LazyListState to whichever branch is shown. The previews build sample states for voice and
 * text modes and render them through AiChatContent with a no-op action handler.
 */
package com.elnevia.feature.aichat.ui

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.LocalActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.core.content.FileProvider
import com.elnevia.core.ui.LaunchedEffectHandler
import com.elnevia.core.ui.base.BaseActivityCompose
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.feature.aichat.R
import java.io.File
import java.io.FileWriter
import kotlinx.coroutines.flow.Flow
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Alignment
import com.elnevia.feature.aichat.model.FollowUpAction
import com.elnevia.feature.aichat.model.SuggestionAction
import androidx.compose.ui.tooling.preview.Preview
import com.elnevia.android.ai.voicechat.model.VoiceChatConnection
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.feature.aichat.model.ChatMessage
import com.elnevia.feature.aichat.service.VoiceChatPhase

// Reacts to one-off chat effects and reports each handled effect back as consumed.
@Composable
internal fun UiEffectHandler(
    effectFlow: Flow<AiChatEffect>,
    filePickerLauncher: ActivityResultLauncher<Array<String>>,
    onAction: (AiChatAction) -> Unit
) {
    // Precondition: the composable must be hosted by a BaseActivityCompose, since every branch
    // below uses this activity for context, intents, toasts or results.
    val activity = LocalActivity.current as BaseActivityCompose

    // The first lambda does the work for each effect; the second only dispatches ConsumeEffect and
    // never inspects the effect.
    LaunchedEffectHandler(
        effectFlow,
        { effect ->
            when (effect) {
                is AiChatEffect.ViewSavedList -> {
                    val intent = Intent().apply {
                        // The target is named by a class-name string inside this app's own
                        // package, so there is no compile-time link; renaming or moving that
                        // activity breaks this only at runtime.
                        component = ComponentName(activity.packageName, "com.elnevia.android.ui.main.savedLocations.SavedLocationsActivity")
                        // All extras carried by savedListInfo are merged into the intent, which is
                        // how the target learns which list to open.
                        putExtras(effect.savedListInfo)
                    }
                    activity.startActivity(intent)
                }

                AiChatEffect.ViewSavedLists -> {
                    val intent = Intent().apply {
                        // Same explicit-component pattern as above but with no extras, so the
                        // target opens on all lists rather than a single one.
                        component = ComponentName(activity.packageName, "com.elnevia.android.ui.main.locations.MyListsActivity")
                    }
                    activity.startActivity(intent)
                }

                is AiChatEffect.OpenDeeplink -> {
                    // Uri.parse does no validation, so a malformed or unhandled URL only fails
                    // inside startActivity; any exception thrown there ends in the catch and a
                    // short toast instead of a crash.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(effect.url))
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        Toast.makeText(activity, "Unable to open link", Toast.LENGTH_SHORT).show()
                    }
                }

                is AiChatEffect.CopyToClipboard -> {
                    val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The first argument is only a user-visible label for the clip; effect.text is
                    // the content, and it replaces whatever primary clip was set before.
                    val clip = ClipData.newPlainText("Elnevia AI Chat", effect.text)
                    clipboard.setPrimaryClip(clip)
                }

                is AiChatEffect.ShowToast -> {
                    Toast.makeText(activity, effect.stringRes, Toast.LENGTH_SHORT).show()
                }

                is AiChatEffect.OpenFilePicker -> {
                    // The launcher takes an array of MIME types, so the list is converted; the
                    // picked file is delivered to the callback registered with filePickerLauncher,
                    // not here.
                    filePickerLauncher.launch(effect.mimeType.toTypedArray())
                }

                is AiChatEffect.SendLogcatEmail -> {
                    try {
                        // Each request creates a new uniquely named file in the cache directory;
                        // nothing here deletes it afterwards.
                        val tmpFile = File.createTempFile("ai_chat_debug_logs", ".txt", activity.cacheDir)
                        // use closes the writer even if the write throws, and the content must be
                        // fully written before the URI is handed to another app.
                        FileWriter(tmpFile).use { writer ->
                            writer.write(effect.logcatContent)
                        }

                        // The authority must equal packageName + ".provider" as declared for a
                        // FileProvider, and the cache directory must be covered by its paths;
                        // otherwise this throws and the catch shows the failure toast.
                        val logUri = FileProvider.getUriForFile(
                            activity,
                            "${activity.packageName}.provider",
                            tmpFile
                        )

                        // ACTION_SEND with text/plain, where EXTRA_STREAM carries the content URI
                        // of the log file as an attachment and EXTRA_TEXT is only the message
                        // body.
                        val intent = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_EMAIL, arrayOf("debug-logs@mail.example"))
                            putExtra(Intent.EXTRA_SUBJECT, "AI Chat Debug Logs")
                            putExtra(Intent.EXTRA_TEXT, "Debug logs from AI Chat attached.\n")
                            putExtra(Intent.EXTRA_STREAM, logUri)
                            // Grants the receiving app temporary read access to the content URI;
                            // without it the mail app could not open the attachment.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        // No chooser is wrapped around the intent; if no app can handle
                        // ACTION_SEND, the exception is caught and the failure toast is shown.
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        Toast.makeText(activity, "Failed to generate logs attachment", Toast.LENGTH_SHORT).show()
                    }
                }

                is AiChatEffect.FinishActivityWithResult -> {
                    // The result is only stored here; the activity is not finished in this branch.
                    // ShowExitConfirmationDialog is dispatched next, and the stored result is
                    // delivered whenever the activity later finishes.
                    activity.setResult(Activity.RESULT_OK, effect.result)
                    onAction(AiChatAction.ShowExitConfirmationDialog)
                }
            }
        },
        { onAction(AiChatAction.ConsumeEffect) }
    )
}

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
internal fun AiChatTopBar(onBackPressed: () -> Unit) {
    // Read once from the theme so the container, title and every icon slot share one matching pair
    // of colors.
    val containerColor = MaterialTheme.colorScheme.secondaryContainer
    val contentColor = MaterialTheme.colorScheme.onSecondaryContainer

    TopAppBar(
        title = {
            Text(
                text = stringResource(R.string.ai_chat_screen_title),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
            )
        },
        navigationIcon = {
            IconButton(
                onClick = onBackPressed,
                modifier = Modifier.w3wTestTag("aiChat.closeButton")
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_close_white_24dp),
                    contentDescription = stringResource(R.string.close_content_description),
                )
            }
        },
        modifier = Modifier.w3wTestTag("aiChat.topBar"),
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = containerColor,
            navigationIconContentColor = contentColor,
            titleContentColor = contentColor,
            actionIconContentColor = contentColor
        )
    )
}

@Composable
internal fun AiChatMainContent(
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
        // Example: isInitialState true with TEXT mode shows suggestions; the same flag with VOICE
        // mode goes to ConversationContent even when messages is empty, as in
        // PreviewInitialVoiceModeNormal.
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
            // Only operation.isThinking is passed on; operation.isProcessing is not used by this
            // branch.
            ConversationContent(
                messages = aiChatState.messages,
                inputMode = aiChatState.input.mode,
                voiceChatPhase = aiChatState.voice.phase,
                voiceChatConnection = aiChatState.voice.connectionState,
                isServerThinking = aiChatState.operation.isThinking,
                scrollState = scrollState,
                onFollowUpActionClick = onFollowUpActionClick,
                onErrorClick = onErrorClick
            )
        }
    }
}

@Composable
internal fun InitialStateContent(
    mode: InputMode,
    hasQuota: Boolean,
    networkAvailable: Boolean,
    suggestionActions: List<SuggestionAction>,
    scrollState: LazyListState,
    onSuggestionClick: (SuggestionAction) -> Unit,
) {
    // A single-item LazyColumn with centered arrangement keeps short content vertically centered
    // while still scrolling when it grows taller than the screen.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .w3wTestTag("aiChat.initialState"),
        state = scrollState,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item {
            // currentMode, not the outer mode, must drive the when, so that content fading out
            // during a mode change keeps rendering its own mode.
            AnimatedContent(targetState = mode) { currentMode ->
                when (currentMode) {
                    InputMode.VOICE -> {
                        // networkAvailable here is filled from system.featureAvailable by
                        // AiChatMainContent, so it reflects feature availability as a whole.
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

@Preview
@Composable
private fun PreviewInitialVoiceModeNormal() {
    val state = AiChatState(
        messages = emptyList(),
        suggestionActions = predefinedSuggestionActions,
        system = SystemState(featureAvailable = true, hasQuota = true),
        input = InputState(mode = InputMode.VOICE),
        voice = VoiceState(
            connectionState = VoiceChatConnection.Connecting,
            phase = VoiceChatPhase.Listening("")
        )
    )
    // The theme wrapper is needed so the MaterialTheme colors read by the top bar and content
    // resolve to the design system's values in the preview.
    W3WTheme {
        AiChatContent(state = state, onAction = {})
    }
}

@Preview
@Composable
private fun PreviewInitialVoiceModeError() {
    // Shows the voice screen with the feature unavailable, no quota, a disconnected session and an
    // idle phase.
    val state = AiChatState(
        messages = emptyList(),
        suggestionActions = predefinedSuggestionActions,
        system = SystemState(featureAvailable = false, hasQuota = false),
        input = InputState(mode = InputMode.VOICE),
        voice = VoiceState(
            connectionState = VoiceChatConnection.Disconnected,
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
            text = UiText.DynamicString("Thank you for helping me plan my route to London!"),
            isUserMessage = false,
            followUpActions = listOf(
                FollowUpAction.ViewRoute(
                    deeplink = "https://route.example/filled.count.soap",
                    sourceApi = "api"
                )
            )
        ),
        ChatMessage(
            text = UiText.DynamicString("Can you help me plan a route to London?"),
            isUserMessage = true
        )
    )
    // Text mode with an answer already present and isThinking true, so the conversation shows both
    // messages plus the thinking indicator.
    val state = AiChatState(
        messages = items,
        suggestionActions = predefinedSuggestionActions,
        system = SystemState(featureAvailable = true, hasQuota = true),
        input = InputState(mode = InputMode.TEXT),
        operation = OperationState(isProcessing = false, isThinking = true)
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
            text = UiText.DynamicString("Can you help me plan a route to London?"),
            isUserMessage = true
        )
    )
    // isProcessing true with isThinking false and only the user's question, showing the
    // conversation before any reply arrives.
    val state = AiChatState(
        messages = items,
        suggestionActions = predefinedSuggestionActions,
        system = SystemState(featureAvailable = true, hasQuota = true),
        input = InputState(mode = InputMode.TEXT),
        operation = OperationState(isProcessing = true, isThinking = false)
    )
    W3WTheme {
        AiChatContent(state = state, onAction = {})
    }
}

@Preview
@Composable
private fun PreviewTextConversationWithError() {
    // An error reply with empty text whose only follow-up is TryAgain; clicks on it reach
    // onErrorClick or the follow-up callback through ConversationContent.
    val items = listOf(
        ChatMessage(
            text = UiText.DynamicString(""),
            isUserMessage = false,
            isError = true,
            followUpActions = listOf(FollowUpAction.TryAgain(sourceApi = "api"))
        ),
        ChatMessage(
            text = UiText.DynamicString("Can you help me plan a route to London?"),
            isUserMessage = true
        )
    )
    val state = AiChatState(
        messages = items,
        suggestionActions = predefinedSuggestionActions,
        system = SystemState(featureAvailable = true, hasQuota = true),
        input = InputState(mode = InputMode.TEXT),
        operation = OperationState(isProcessing = false, isThinking = true)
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
            text = UiText.DynamicString("Hello! How can I help you today?"),
            isUserMessage = false,
        )
    )
    // Voice conversation while connected and listening; the string given to Listening is the
    // partial speech shown as it is heard.
    val state = AiChatState(
        messages = items,
        suggestionActions = predefinedSuggestionActions,
        system = SystemState(featureAvailable = true, hasQuota = true),
        input = InputState(mode = InputMode.VOICE),
        voice = VoiceState(
            connectionState = VoiceChatConnection.Connected,
            phase = VoiceChatPhase.Listening("I need help with...")
        ),
        operation = OperationState(isProcessing = false, isThinking = true)
    )
    W3WTheme {
        AiChatContent(state = state, onAction = {})
    }
}
