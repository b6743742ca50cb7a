/*
 * Renders one entry of an AI chat as a Compose item. ChatMessageItem reads the message flags and
 * picks one of three layouts. A user message becomes a bubble on the right with an avatar and any
 * attached file names. An error becomes a clickable retry row. Anything else becomes the AI reply
 * text followed by a scrollable row of follow-up action chips, whose taps go back to the caller.
 * AiThinkingItem is a separate loading row, and the previews render each variant.
 */
package com.elnevia.feature.aichat.ui.component

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.core.designsystem.utils.asString
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.feature.aichat.model.ChatMessage
import com.elnevia.feature.aichat.model.FollowUpAction
import com.fenrera.resources.R

/**
 * The when checks isUserMessage before isError, so a message with both flags set still shows as a
 * user bubble. Only the user and AI branches are wrapped for text selection; the error row is not
 * selectable, and onErrorClick is used only in that branch.
 */
@Composable
fun ChatMessageItem(
    chatMessage: ChatMessage,
    modifier: Modifier = Modifier,
    onClick: (FollowUpAction) -> Unit,
    onErrorClick: () -> Unit,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        when {
            chatMessage.isUserMessage -> {
                SelectionContainer {
                    UserChatMessageItem(chatMessage)
                }
            }

            chatMessage.isError -> {
                AiChatErrorMessageItem(
                    onClick = onErrorClick
                )
            }

            else -> {
                SelectionContainer {
                    AiChatMessageItem(
                        chatMessage = chatMessage,
                        onClick = onClick
                    )
                }
            }
        }
    }
}

/**
 * Builds the user bubble row from three parts: an empty left margin, the weighted bubble, and a
 * 40dp avatar. The bubble holds the resolved text, the attached file names, or both.
 */
@Composable
fun UserChatMessageItem(
    chatMessage: ChatMessage,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // UiText needs a Context to resolve, so it is read from LocalContext. The resolved string is
    // remembered against chatMessage.text and is only resolved again when that UiText changes.
    val content = remember(chatMessage.text) {
        chatMessage.text.asString(context)
    }
    // These two flags decide what the bubble draws. An empty text with files, as in the
    // empty-message preview, shows only the file list and no 16dp gap.
    val hasText = content.isNotEmpty()
    val hasAttachments = chatMessage.attachedFilesName.isNotEmpty()

    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        // Inside a Row this unweighted box takes 15% of the row's maximum width before the
        // weighted bubble is measured. That pushes the bubble toward the end side.
        Box(modifier = Modifier.fillMaxWidth(0.15f))

        // The weight gives the bubble whatever width is left. For example, in a 400dp row it gets
        // 400 - 60 (margin) - 40 (avatar) - 2 × 4 (gaps) = 292dp. The square bottom-end corner is
        // the one next to the avatar.
        Box(
            modifier = Modifier
                .weight(1f)
                .clip(
                    shape = RoundedCornerShape(
                        topStart = 16.dp,
                        topEnd = 16.dp,
                        bottomStart = 16.dp,
                        bottomEnd = 0.dp
                    )
                )
                .background(MaterialTheme.colorScheme.surfaceContainerLowest)
                .padding(16.dp)
        ) {
            // Gap between text and attachments only when both are shown
            Column(
                verticalArrangement = Arrangement.spacedBy(if (hasText && hasAttachments) 16.dp else 0.dp)
            ) {
                if (hasText) {
                    W3WFormattedText(
                        content,
                        textStyle = MaterialTheme.typography.bodyLarge,
                        textColor = MaterialTheme.colorScheme.onSurface
                    )
                }
                if (hasAttachments) {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // One ListItem is drawn per name, in list order, and duplicate names
                        // appear twice. Each row shows only the name with a list icon and does not
                        // respond to clicks.
                        chatMessage.attachedFilesName.forEach { name ->
                            ListItem(
                                headlineContent = {
                                    Text(
                                        name,
                                        style = MaterialTheme.typography.bodyLarge
                                    )
                                },
                                modifier = Modifier.clip(RoundedCornerShape(16.dp)),
                                leadingContent = {
                                    Icon(
                                        imageVector = Icons.AutoMirrored.Filled.List,
                                        contentDescription = null
                                    )
                                },
                                colors = ListItemDefaults.colors(
                                    containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
                                    headlineColor = MaterialTheme.colorScheme.onSurface,
                                    leadingIconColor = MaterialTheme.colorScheme.onSurface
                                )
                            )
                        }
                    }
                }
            }
        }
        // Because the Row uses Alignment.Bottom, the avatar lines up with the bottom of the bubble
        // however tall the bubble grows.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(color = MaterialTheme.colorScheme.surfaceContainerLowest),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Filled.Person,
                contentDescription = stringResource(R.string.ai_avatar)
            )
        }
    }
}

/**
 * Draws nothing at all when the text resolves to empty. In that case the follow-up actions are
 * hidden too, even if the list has entries.
 */
@Composable
fun AiChatMessageItem(
    chatMessage: ChatMessage,
    modifier: Modifier = Modifier,
    onClick: (FollowUpAction) -> Unit = {},
) {
    if (chatMessage.text.asString().isEmpty()) return
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = Color.Transparent),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        W3WFormattedText(
            text = chatMessage.text.asString(),
            textStyle = MaterialTheme.typography.bodyLarge,
            textColor = MaterialTheme.colorScheme.onSurface
        )
        // The Column already adds 4dp between its children. With actions present, the gap from
        // text to chips is 4 + 8 + 4 = 16dp. Without actions the empty LazyRow stays composed, so
        // only a single 4dp gap follows the text.
        if (chatMessage.followUpActions.isNotEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
        }
        // The chips scroll horizontally when they are wider than the screen. Each
        // FollowUpActionItem gets the same onClick and passes it its own action.
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            content = {
                items(chatMessage.followUpActions) { action ->
                    FollowUpActionItem(
                        action = action,
                        onClick = onClick
                    )
                }
            }
        )
    }
}

/**
 * The whole row is the click target and calls onClick, which ChatMessageItem fills with
 * onErrorClick. The shown text comes from a fixed string resource, so the message's own text is
 * never displayed.
 */
@Composable
fun AiChatErrorMessageItem(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier.clickable(onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        AiErrorAnimation()
        Text(
            text = stringResource(R.string.ai_text_loadingStage_error),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Not reached through ChatMessageItem, so callers place it themselves while a reply is pending. It
 * uses top alignment, unlike the bottom-aligned error row.
 */
@Composable
fun AiThinkingItem(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        AiLoadingAnimation()
        Text(
            text = stringResource(R.string.ai_text_loadingStage_thinking),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

@PreviewLightDark
@Composable
fun AiThinkingItemPreview() {
    W3WTheme {
        AiThinkingItem()
    }
}

@PreviewLightDark
@Composable
fun UserChatMessageItemPreview() {
    W3WTheme {
        UserChatMessageItem(
            ChatMessage(text = UiText.DynamicString("Hello"), isUserMessage = true)
        )
    }
}

@PreviewLightDark
@Composable
fun UserChatMessageWithAttachedFilesItemPreview() {
    W3WTheme {
        UserChatMessageItem(
            ChatMessage(
                text = UiText.DynamicString("Hello"),
                attachedFilesName = listOf("File 1", "File 2", "File 3"),
                isUserMessage = true
            )
        )
    }
}

@PreviewLightDark
@Composable
fun UserChatEmptyMessageWithAttachedFilesItemPreview() {
    // Covers the hasText == false path, where only the attachment list is drawn inside the bubble.
    W3WTheme {
        UserChatMessageItem(
            ChatMessage(
                text = UiText.DynamicString(""),
                attachedFilesName = listOf("File 1", "File 2", "File 3"),
                isUserMessage = true
            )
        )
    }
}

@PreviewLightDark
@Composable
fun AiChatMessageItemPreview() {
    W3WTheme {
        AiChatMessageItem(
            chatMessage = ChatMessage(
                text = UiText.DynamicString("Hello"),
                isUserMessage = false,
                followUpActions = listOf(
                    FollowUpAction.CopyLink("Button 1", "text"),
                    FollowUpAction.CopyLink("Button 2", "text"),
                    FollowUpAction.CopyLink("Button 3", "text")
                )
            )
        )
    }
}

@PreviewLightDark
@Composable
fun AiChatMessageErrorItemPreview() {
    // A no-op onClick is enough here because the preview only checks layout.
    W3WTheme {
        AiChatErrorMessageItem(onClick = {})
    }
}

@Preview(
    name = "UserChatMessageWithAttachedFilesItemDarkModePreview",
    uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL,
    showBackground = true
)
@Composable
fun UserChatMessageWithAttachedFilesItemDarkModePreview() {
    W3WTheme(true) {
        UserChatMessageItem(
            ChatMessage(
                text = UiText.DynamicString("Hello"),
                attachedFilesName = listOf("File 1", "File 2", "File 3"),
                isUserMessage = true
            )
        )
    }
}
