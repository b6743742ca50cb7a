/*
 * Holds fixed composable lambdas that wrap chat UI items in sample data, each as a val of the
 * object so the same lambda instance is handed out on every read. Each lambda places one item
 * inside a full-size Box with padding, and some also add a themed background, then builds a
 * ChatMessage inline or calls an item with no arguments. Every callback passed in is an empty
 * lambda, so taps do nothing. The lambdas share no state and need no call order; any theme colour
 * is read from MaterialTheme at composition.
 */
package com.elnevia.feature.aichat.ui.component

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.feature.aichat.model.ChatMessage
import com.elnevia.feature.aichat.model.FollowUpAction

/**
 * Preview content for [ChatMessageItem], [AiThinkingItem] and [AiChatErrorMessageItem].
 */
object ComposableSingletons {
    /**
     * The contentDescription is null, so accessibility services treat the icon as decorative and
     * announce nothing for it.
     */
    internal val attachFileIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.AttachFile, contentDescription = null)
    }
    /**
     * The background is surfaceContainerHigh from whatever MaterialTheme encloses the caller, so
     * its colour follows the surrounding theme, not a fixed value.
     */
    internal val aiThinkingItem: @Composable () -> Unit = {
        Box(modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surfaceContainerHigh)
            .padding(8.dp)) {
            AiThinkingItem()
        }
    }
    /**
     * This is a user-side message with follow-up options turned off and no uploadedFileNames
     * argument, so it shows the plain case with no attachments.
     */
    internal val uploadDocItem: @Composable () -> Unit = {
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(8.dp)) {
            ChatMessageItem(
                message = ChatMessage(
                    text = UiText.DynamicString("Upload doc"),
                    isFromUser = true,
                    showsFollowUpOptions = false
                ), onActionClick = {}, onFeedbackClick = {})
        }
    }
    /**
     * This is the same text as uploadDocItem plus four file names with four different extensions,
     * so the attachment list can be checked against several file types at once.
     */
    internal val uploadDocWithFilesItem: @Composable () -> Unit = {
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(8.dp)) {
            ChatMessageItem(
                message = ChatMessage(
                    text = UiText.DynamicString("Upload doc"),
                    isFromUser = true,
                    showsFollowUpOptions = false,
                    uploadedFileNames = listOf(
                        "file.txt",
                        "file2.pdf",
                        "file3.docx",
                        "file4.jpg"
                    )
                ), onActionClick = {}, onFeedbackClick = {})
        }
    }
    /**
     * The text is an empty DynamicString while the four file names stay, which covers a message
     * that carries only attachments.
     */
    internal val emptyUploadDocWithFilesItem: @Composable () -> Unit = {
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(8.dp)) {
            ChatMessageItem(
                message = ChatMessage(
                    text = UiText.DynamicString(""),
                    isFromUser = true,
                    showsFollowUpOptions = false,
                    uploadedFileNames = listOf(
                        "file.txt",
                        "file2.pdf",
                        "file3.docx",
                        "file4.jpg"
                    )
                ), onActionClick = {}, onFeedbackClick = {})
        }
    }
    /**
     * The text is a non-user reply written with a ### heading and "- " bullet lines, so any
     * markdown handling in ChatMessageItem can be seen at full length.
     */
    internal val useCasesItem: @Composable () -> Unit = {
        Box(modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surfaceContainerHigh)) {
            ChatMessageItem(
                message = ChatMessage(
                    text = UiText.DynamicString("### Use Cases of Gridspot \n\n- Emergency Services Gridspot can help emergency services locate people in need of assistance quickly and accurately, especially in remote or hard-to-reach locations.\n\n- Travel and Navigation Travelers can use Gridspot to find specific locations, share their whereabouts with others, or navigate to destinations easily.\n\n- Deliveries and Logistics Companies can optimize their delivery routes, locate delivery points precisely, and ensure efficient logistics operations using Gridspot.\n\n- Event Planning Event organizers can use Gridspot to design event layouts, direct participants to specific locations, and create personalized"),
                    isFromUser = false,
                    showsFollowUpOptions = false,
                    followUpActions = listOf(
                        FollowUpAction.TryAgain(""),
                        FollowUpAction.ViewSavedList(Bundle(), "")
                    )
                ), onActionClick = {}, onFeedbackClick = {})
        }
    }
    /**
     * The padding is 16dp horizontal and 8dp vertical, not the uniform 8dp the message previews
     * use.
     */
    internal val errorItem: @Composable () -> Unit = {
        Box(modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surfaceContainerHigh)
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)) {
            // onRetryClick is a no-op, so pressing retry here changes nothing.
            AiChatErrorMessageItem(onRetryClick = {})
        }
    }
    /**
     * This builds a message equal field for field to uploadDocWithFilesItem: the same text, flags
     * and four file names.
     */
    internal val uploadDocWithFilesItemAgain: @Composable () -> Unit = {
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(8.dp)) {
            ChatMessageItem(
                message = ChatMessage(
                    text = UiText.DynamicString("Upload doc"),
                    isFromUser = true,
                    showsFollowUpOptions = false,
                    uploadedFileNames = listOf(
                        "file.txt",
                        "file2.pdf",
                        "file3.docx",
                        "file4.jpg"
                    )
                ), onActionClick = {}, onFeedbackClick = {})
        }
    }
}
