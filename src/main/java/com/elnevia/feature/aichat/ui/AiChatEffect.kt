package com.elnevia.feature.aichat.ui

import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes

/**
 * Side effects that can be requested from the Activity layer.
 * These are emitted as events; the Activity observes and executes accordingly.
 */
sealed class AiChatEffect {
    object ViewSavedLists : AiChatEffect()
    data class ViewSavedList(val savedListInfo: Bundle) : AiChatEffect()
    data class CopyToClipboard(val text: String) : AiChatEffect()
    data class OpenDeeplink(val url: String) : AiChatEffect()
    data class SendLogcatEmail(val logcatContent: String) : AiChatEffect()
    /**
     * Carries a string resource id, not text; the Activity resolves it.
     */
    data class ShowToast(@StringRes val stringRes: Int) : AiChatEffect()
    data class FinishActivityWithResult(val result: Intent) : AiChatEffect()
    /**
     * A list, so the picker can accept several MIME types at once.
     */
    data class OpenFilePicker(val mimeType: List<String>) : AiChatEffect()
}
