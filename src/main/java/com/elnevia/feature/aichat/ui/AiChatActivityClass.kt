/*
 * Decodes the launch intent into a LaunchConfig and turns it into a first ViewModel action. A file
 * URI picked through the launcher goes back to the ViewModel as an attachment action.
 */
package com.elnevia.feature.aichat.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.MimeTypeMap
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts the AI chat screen. Started plain (text chat), to pick a file to attach, or straight
 * into voice chat; results come back through [AiChatEffect.FinishActivityWithResult].
 */
@AndroidEntryPoint
class AiChatActivity : Hilt_AiChatActivity() {

    private val viewModel: AiChatViewModel by viewModels()

    /**
     * It is registered as a field so it exists before the activity starts. A cancelled pick yields
     * null and is ignored.
     */
    private val filePickerLauncher =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            uri?.let { viewModel.onAction(AiChatAction.HandleFileAttachment(it, contentResolver)) }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentWithTheme {
            AiChatScreen(viewModel, filePickerLauncher)
        }
        // This runs only on first creation, so a recreated activity does not reopen the picker or
        // toggle the mode a second time.
        if (savedInstanceState == null) {
            when (val config = launchConfig(intent)) {
                // MainActivity's import options hand over MIME types (MimeTypeConstants); a file
                // extension is turned into its MIME type.
                is LaunchConfig.FilePicker -> viewModel.onAction(
                    AiChatAction.OpenFilePicker(
                        config.fileExtensions.map {
                            // The value is lowercased before lookup, so "PDF" becomes
                            // "application/pdf". A value with no mapping, such as a string that is
                            // already a MIME type, passes through unchanged.
                            MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.lowercase()) ?: it
                        }
                    )
                )
                // Voice chat is reached by toggling the input mode once.
                LaunchConfig.VoiceChat -> viewModel.onAction(AiChatAction.ToggleInputMode)
                null -> Unit
            }
        }
    }

    companion object {
        private const val EXTRA_FILE_EXTENSIONS = "extra_file_extensions"
        private const val EXTRA_VOICE_CHAT = "extra_voice_chat"

        sealed class LaunchConfig {
            data class FilePicker(val fileExtensions: List<String>) : LaunchConfig()
            object VoiceChat : LaunchConfig()
        }

        /**
         * Each config sets exactly one extra, and launchConfig reads that extra back.
         */
        fun createIntent(context: Context, launchConfig: LaunchConfig): Intent =
            Intent(context, AiChatActivity::class.java).apply {
                when (launchConfig) {
                    is LaunchConfig.FilePicker ->
                        putStringArrayListExtra(EXTRA_FILE_EXTENSIONS, ArrayList(launchConfig.fileExtensions))
                    LaunchConfig.VoiceChat -> putExtra(EXTRA_VOICE_CHAT, true)
                }
            }

        /**
         * File extensions take precedence over the voice flag. An intent that carries neither
         * yields null, which leaves plain text chat.
         */
        private fun launchConfig(intent: Intent): LaunchConfig? =
            intent.getStringArrayListExtra(EXTRA_FILE_EXTENSIONS)?.let { LaunchConfig.FilePicker(it) }
                ?: LaunchConfig.VoiceChat.takeIf { intent.getBooleanExtra(EXTRA_VOICE_CHAT, false) }
    }
}
