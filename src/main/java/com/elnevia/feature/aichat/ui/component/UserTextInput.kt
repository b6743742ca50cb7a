/*
 * Builds a chat input panel: removable attachment chips over an optional LegalText, a text field
 * of up to three lines, and a control row with an attach menu, a mic button and a send button. The
 * typed text is held as saveable state in UserTextInput and passed down to UserInputText, which
 * reports each edit back up. The send callback given to UserInputSelector reads that state, hands
 * the text to the caller, clears the field and then calls resetScroll, in that order. The
 * attachment list belongs to the caller: these composables only display it and report attach and
 * remove requests through callbacks. The attach menu's open flag is local to UserInputSelector and
 * is cleared after every menu choice.
 */
package com.elnevia.feature.aichat.ui.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.feature.aichat.R

/**
 * Public entry point that owns the draft text. `enabled` gates the attach, mic and send buttons;
 * `enabledVoiceButton` and `enabledSendMessage` can only narrow that further. `enabled` is not
 * passed to the text field, so typing stays possible while every button is disabled. The caller's
 * `modifier` is applied to the inner column of the text bar, not to the outermost layout, so
 * sizing or padding it carries only affects the field and the button row.
 */
@Composable
fun UserTextInput(
    enabled: Boolean,
    enabledSendMessage: Boolean,
    enabledVoiceButton: Boolean,
    attachedFiles: List<String>,
    modifier: Modifier = Modifier,
    placeholderText: String,
    onMessageSent: (String) -> Unit = {},
    onMicClick: () -> Unit = {},
    resetScroll: () -> Unit = {},
    onAttachCsv: () -> Unit,
    onAttachPdf: () -> Unit,
    onAttachImage: () -> Unit,
    onRemoveAttachedFile: (String) -> Unit,
    showLegalText: Boolean = true,
) {
    // TextFieldValue cannot be saved by default, so TextFieldValue.Saver is required here. It
    // keeps the text, cursor and selection across configuration changes and state restoration. An
    // empty TextFieldValue is the starting and post-send state.
    var textState by rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue())
    }

    // Stacks the attachment area above the text bar with 4dp between them.
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // A Box overlays its children, and AttachedFilesRow is drawn after LegalText. When both
        // are present, the chips paint over the bottom-centred legal text instead of pushing it
        // down. The Box takes the size of its largest child.
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            if (showLegalText) {
                LegalText(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(top = 4.dp, bottom = 8.dp)
                )
            }
            // Attached files
            AttachedFilesRow(
                attachedFiles = attachedFiles,
                onRemoveFile = onRemoveAttachedFile,
            )
        }

        // User input text bar
        Surface(
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            color = MaterialTheme.colorScheme.surfaceContainerLowest,
            tonalElevation = 16.dp,
            shadowElevation = 16.dp
        ) {
            // The caller's modifier lands here, with 8dp of bottom padding added after it.
            Column(
                modifier = modifier.padding(bottom = 8.dp),
            ) {
                // Input text field
                UserInputText(
                    textFieldValue = textState,
                    onTextChanged = { textState = it },
                    placeholderText = placeholderText,
                )

                // < Selector and send button >
                val sendMessageVisible = textState.text.isNotBlank()
                        || attachedFiles.isNotEmpty()

                // The send button is shown when the text is not blank or at least one file is
                // attached. For example, "  " with no files hides it, while "  " with one file
                // shows it and sends "  " untrimmed, and an empty draft with files sends "". The
                // lambda reads textState when clicked, so it forwards the current draft. The field
                // is cleared only after onMessageSent returns, and resetScroll runs last.
                UserInputSelector(
                    enabled = enabled,
                    sendMessageEnabled = enabledSendMessage,
                    voiceButtonEnabled = enabledVoiceButton,
                    sendMessageVisible = sendMessageVisible,
                    onMessageSent = {
                        onMessageSent(textState.text)
                        // Reset text field
                        textState = TextFieldValue()
                        resetScroll()
                    },
                    onMicClick = onMicClick,
                    onAttachCsv = onAttachCsv,
                    onAttachPdf = onAttachPdf,
                    onAttachImage = onAttachImage
                )
            }
        }
    }
}

/**
 * Stateless field: it shows the value it is given and passes every edit, including cursor and
 * selection changes, to onTextChanged. Nothing is stored locally, so the field never changes
 * unless the caller writes the new value back.
 */
@Composable
private fun UserInputText(
    textFieldValue: TextFieldValue,
    onTextChanged: (TextFieldValue) -> Unit,
    placeholderText: String,
    modifier: Modifier = Modifier,
    keyboardType: KeyboardType = KeyboardType.Text,
) {
    // ImeAction.None gives the keyboard no send action and sets no keyboard action handler, so a
    // message can only be sent through the send button.
    val keyboardOptions = KeyboardOptions(
        keyboardType = keyboardType,
        imeAction = ImeAction.None
    )

    // The field starts at one line and grows to three, then scrolls inside. The container and
    // indicator colours are transparent so the surrounding Surface shows through with no
    // underline. The placeholder is dimmed to 38% alpha.
    TextField(
        value = textFieldValue,
        onValueChange = { onTextChanged(it) },
        modifier = modifier
            .w3wTestTag("aiChat.input.text")
            .defaultMinSize(
                minWidth = 36.dp,
            )
            .fillMaxWidth()
            .padding(top = 8.dp),
        textStyle = MaterialTheme.typography.bodyLarge,
        placeholder = {
            Text(
                text = placeholderText,
                modifier = Modifier.alpha(0.38f),
                style = MaterialTheme.typography.bodyLarge,
            )
        },
        keyboardOptions = keyboardOptions,
        minLines = 1,
        maxLines = 3,
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
            cursorColor = MaterialTheme.colorScheme.onSurfaceVariant,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent
        )
    )
}

/**
 * Button row beneath the field. menuExpanded uses remember rather than rememberSaveable, so an
 * open attach menu comes back closed after a configuration change.
 */
@Composable
private fun UserInputSelector(
    enabled: Boolean,
    sendMessageEnabled: Boolean,
    voiceButtonEnabled: Boolean,
    sendMessageVisible: Boolean,
    onMessageSent: () -> Unit,
    onMicClick: () -> Unit,
    onAttachCsv: () -> Unit,
    onAttachPdf: () -> Unit,
    onAttachImage: () -> Unit,
    modifier: Modifier = Modifier
) {
    var menuExpanded by remember { mutableStateOf(false) }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp, vertical = 8.dp)
            .wrapContentHeight(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Toggles the menu: pressing it while the menu is open closes it. Its disabled colours
        // match the mic button's.
        FilledIconButton(
            modifier = Modifier.w3wTestTag("aiChat.input.attach"),
            enabled = enabled,
            colors = IconButtonDefaults.outlinedIconButtonColors(
                containerColor = MaterialTheme.colorScheme.secondaryContainer,
                contentColor = MaterialTheme.colorScheme.primary,
                disabledContainerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
                disabledContentColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f),
            ),
            onClick = { menuExpanded = !menuExpanded }
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_ai_attach),
                contentDescription = stringResource(id = R.string.user_input_attachment),
            )
        }

        // Opening and closing are driven entirely by menuExpanded. Both a dismiss and any item
        // choice reset it to false through onDismissRequest.
        AttachmentMenu(
            modifier = Modifier.width(200.dp),
            onAttachImage = onAttachImage,
            onAttachCsv = onAttachCsv,
            onAttachPdf = onAttachPdf,
            expanded = menuExpanded,
            onDismissRequest = { menuExpanded = false }
        )

        // The weighted spacer takes all free width, pushing the mic and send buttons to the end of
        // the row.
        Spacer(modifier = Modifier.weight(1f))

        // Mic button
        FilledIconButton(
            modifier = Modifier.w3wTestTag("aiChat.input.voice"),
            enabled = enabled && voiceButtonEnabled,
            colors = IconButtonDefaults.outlinedIconButtonColors(
                containerColor = MaterialTheme.colorScheme.secondaryContainer,
                contentColor = MaterialTheme.colorScheme.primary,
                disabledContainerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
                disabledContentColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f),
            ),
            onClick = onMicClick
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_ai_mic),
                contentDescription = stringResource(id = R.string.user_input_mic),
            )
        }

        // Inside a Row this uses the RowScope variant, which by default fades and expands
        // horizontally. The send button slides in beside the mic and is removed from the layout
        // once its exit animation ends.
        AnimatedVisibility(
            visible = sendMessageVisible,
        ) {
            // The send button needs both flags. While the text bar is visible it can therefore
            // stay greyed out even though there is content to send.
            val isSendMessageEnabled = enabled && sendMessageEnabled
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Send button
                FilledIconButton(
                    modifier = Modifier.w3wTestTag("aiChat.input.send"),
                    enabled = isSendMessageEnabled,
                    onClick = onMessageSent
                ) {
                    // The tint is set by hand for each state, so a change to the button's disabled
                    // colours would not reach the icon. When disabled, the icon uses onSurface at
                    // 38% alpha, matching the other buttons.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_ai_message_send),
                        contentDescription = stringResource(R.string.user_input_send_message),
                        tint = if (isSendMessageEnabled) {
                            MaterialTheme.colorScheme.onPrimary
                        } else {
                            MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)
                        }
                    )
                }
            }
        }
    }
}

/**
 * Three-entry attachment menu: image, CSV and PDF. Each entry calls its attach callback first and
 * onDismissRequest second, so the caller's handler runs before the menu closes. The menu never
 * changes its own `expanded` state.
 */
@Composable
fun AttachmentMenu(
    modifier: Modifier = Modifier,
    onAttachImage: () -> Unit,
    onAttachCsv: () -> Unit,
    onAttachPdf: () -> Unit,
    expanded: Boolean,
    onDismissRequest: () -> Unit,
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        containerColor = MaterialTheme.colorScheme.surfaceContainer,
    ) {
        DropdownMenuItem(
            text = { Text(stringResource(R.string.user_input_attachment_image)) },
            onClick = {
                onAttachImage()
                onDismissRequest()
            },
            leadingIcon = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_ai_attach_image),
                    contentDescription = stringResource(
                        id = R.string.user_input_attachment_image
                    )
                )
            }
        )

        DropdownMenuItem(
            text = { Text(stringResource(R.string.user_input_attachment_csv)) },
            onClick = {
                onAttachCsv()
                onDismissRequest()
            },
            leadingIcon = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_ai_attach_csv),
                    contentDescription = stringResource(
                        id = R.string.user_input_attachment_csv
                    )
                )
            }
        )

        DropdownMenuItem(
            text = { Text(stringResource(R.string.user_input_attachment_pdf)) },
            onClick = {
                onAttachPdf()
                onDismissRequest()
            },
            leadingIcon = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_ai_attach_pdf),
                    contentDescription = stringResource(
                        id = R.string.user_input_attachment_pdf
                    )
                )
            }
        )
    }
}

/**
 * One chip per name in attachedFiles, spaced 4dp apart with 16dp horizontal padding. An empty list
 * shows nothing and takes no height beyond the 2dp vertical padding.
 */
@Composable
private fun AttachedFilesRow(
    attachedFiles: List<String>,
    onRemoveFile: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // No key is given to items, so chips are identified by their position. When a name is
        // removed from the middle, later names move into earlier slots. Each chip's remove
        // callback passes its file name back, and onRemoveFile must work out which entry it means,
        // including when names are duplicated.
        items(attachedFiles) { fileName ->
            AttachedFileChip(
                fileName = fileName,
                onRemove = { onRemoveFile(fileName) },
                modifier = Modifier.animateItem(
                    fadeInSpec = spring(
                        stiffness = Spring.StiffnessMediumLow
                    ),
                    fadeOutSpec = spring(
                        stiffness = Spring.StiffnessMediumLow
                    ),
                    placementSpec = spring(
                        stiffness = Spring.StiffnessMediumLow,
                        visibilityThreshold = IntOffset.VisibilityThreshold
                    )
                )
            )
        }
    }
}

/**
 * Rounded chip showing a file name with a clear button. Removal is only reported through onRemove;
 * the chip keeps no state of its own.
 */
@Composable
internal fun AttachedFileChip(
    fileName: String,
    onRemove: () -> Unit,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.surfaceContainerLowest,
        shadowElevation = 4.dp
    ) {
        Row(
            modifier = Modifier.padding(
                start = 8.dp,
                top = 4.dp,
                end = 4.dp,
                bottom = 4.dp
            ),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // No maxLines or overflow is set, so a long name wraps and makes the chip taller and
            // wider.
            Text(
                text = fileName,
                style = MaterialTheme.typography.labelSmall
            )
            // Copies the default filled colours and overrides only the container and content
            // colours. The disabled colours keep their defaults, although the button here is
            // always enabled.
            FilledIconButton(
                colors = IconButtonDefaults.filledIconButtonColors().copy(
                    containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
                    contentColor = MaterialTheme.colorScheme.onSurface
                ),
                onClick = onRemove
            ) {
                Icon(
                    imageVector = Icons.Default.Clear,
                    contentDescription = stringResource(
                        R.string.user_input_remove_file, fileName
                    )
                )
            }
        }
    }
}

/**
 * Light theme, no attachments: only the send button is hidden, since the draft starts empty.
 */
@Preview(showBackground = true)
@Composable
private fun UserTextInputPreview() {
    W3WTheme {
        UserTextInput(
            enabled = true,
            enabledSendMessage = true,
            enabledVoiceButton = true,
            placeholderText = "Message",
            attachedFiles = listOf(),
            onMessageSent = {},
            onMicClick = {},
            resetScroll = {},
            onAttachCsv = {},
            onAttachPdf = {},
            onAttachImage = {},
            onRemoveAttachedFile = {},
            showLegalText = true
        )
    }
}

/**
 * Light theme with three attachments. The send button shows even though the text is empty, because
 * attachedFiles is not empty.
 */
@Preview(showBackground = true)
@Composable
private fun UserTextInputWithAttachedFilesPreview() {
    W3WTheme {
        UserTextInput(
            enabled = true,
            enabledSendMessage = true,
            enabledVoiceButton = true,
            placeholderText = "Message",
            attachedFiles = listOf("file1.csv", "file2.csv", "file3.pdf"),
            onMessageSent = {},
            onMicClick = {},
            resetScroll = {},
            onAttachCsv = {},
            onAttachPdf = {},
            onAttachImage = {},
            onRemoveAttachedFile = {},
            showLegalText = true
        )
    }
}

/**
 * Dark theme, no attachments, for checking the surface and disabled colours in dark mode.
 */
@Preview(showBackground = true)
@Composable
private fun UserTextInputDarkPreview() {
    W3WTheme(darkTheme = true) {
        UserTextInput(
            enabled = true,
            enabledSendMessage = true,
            enabledVoiceButton = true,
            placeholderText = "Message",
            attachedFiles = listOf(),
            onMessageSent = {},
            onMicClick = {},
            resetScroll = {},
            onAttachCsv = {},
            onAttachPdf = {},
            onAttachImage = {},
            onRemoveAttachedFile = {},
            showLegalText = true
        )
    }
}

/**
 * Dark theme with three attachments, showing the chips over LegalText.
 */
@Preview(showBackground = true)
@Composable
private fun UserTextInputWithAttachedFilesDarkPreview() {
    W3WTheme(darkTheme = true) {
        UserTextInput(
            enabled = true,
            enabledSendMessage = true,
            enabledVoiceButton = true,
            placeholderText = "Message",
            attachedFiles = listOf("file1.csv", "file2.csv", "file3.pdf"),
            onMessageSent = {},
            onMicClick = {},
            resetScroll = {},
            onAttachCsv = {},
            onAttachPdf = {},
            onAttachImage = {},
            onRemoveAttachedFile = {},
            showLegalText = true
        )
    }
}

/**
 * A single chip on its own, in the light theme.
 */
@Preview(showBackground = true)
@Composable
internal fun AttachedFileChipPreview() {
    W3WTheme {
        AttachedFileChip(
            fileName = "file1.csv",
            onRemove = {}
        )
    }
}
