package com.elnevia.feature.aichat.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.elnevia.feature.aichat.R

/**
 * Default values and resources for [ExitConfirmationDialog].
 *
 * The string resource provides localized defaults that callers can override.
 */
object ExitConfirmationDialogDefaults {
    /**
     * Holds text that is already resolved. As a data class, two instances with equal texts compare
     * equal.
     */
    data class StringResource(
        val title: String,
        val description: String,
        val confirmButton: String,
        val dismissButton: String
    )

    /**
     * Creates default string resources from the current context.
     *
     * @param title The dialog title
     * @param description The dialog description
     * @param confirmButton The confirm button text
     * @param dismissButton The dismiss button text
     * @return StringResource containing all dialog text
     */
    @Composable
    fun defaultStringResource(
        title: String = stringResource(R.string.ai_text_exit_header),
        description: String = stringResource(R.string.ai_text_exit_description),
        confirmButton: String = stringResource(R.string.ai_text_exit_exitButton),
        dismissButton: String = stringResource(R.string.cancel)
    ): StringResource {
        /**
         * The arguments are positional and all Strings, so reordering them still compiles but
         * swaps the dialog texts.
         */
        return StringResource(title, description, confirmButton, dismissButton)
    }
}
