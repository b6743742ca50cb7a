/*
 * Defines every event the AI chat screen can raise as one sealed hierarchy, so a `when` over it
 * can be exhaustive. Events that carry a payload are data classes, and events without one are
 * singleton objects.
 */
package com.elnevia.feature.aichat.ui

import android.content.ContentResolver
import android.net.Uri

import com.elnevia.feature.aichat.model.FollowUpAction
import com.elnevia.feature.aichat.model.SuggestionAction

sealed class AiChatAction {
    data class SendMessage(val message: String) : AiChatAction()
    data class OnSuggestionClick(val suggestionAction: SuggestionAction) : AiChatAction()
    data class OnFollowUpActionClick(val followUpAction: FollowUpAction) : AiChatAction()
    data class UpdateRecordPermissionState(val state: RecordPermissionState) : AiChatAction()
    data class OnRecordPermissionResult(val granted: Boolean) : AiChatAction()
    data class RemoveAttachedFile(val fileName: String) : AiChatAction()
    /**
     * Takes a list of MIME types, so one picker request can allow several kinds of file.
     */
    data class OpenFilePicker(val mimeType: List<String>) : AiChatAction()
    /**
     * Carries the resolver alongside the Uri, so the handler of this event has what it needs to
     * resolve the picked content.
     */
    data class HandleFileAttachment(
        val uri: Uri,
        val contentResolver: ContentResolver
    ) : AiChatAction()

    object NavigateToOcr : AiChatAction()
    object OnErrorClick : AiChatAction()
    object ToggleInputMode : AiChatAction()
    object SubmitVoiceInput : AiChatAction()
    object DismissFileSizeBanner : AiChatAction()
    object ConsumeEffect : AiChatAction()
    object ShowExitConfirmationDialog : AiChatAction()
    object DismissExitConfirmation : AiChatAction()
}
