package com.elnevia.feature.subscription.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.elnevia.feature.subscription.R

/**
 * Internal defaults for the paywall error dialog.
 */
object PaywallErrorDialogDefaults {

    /**
     * Only title is nullable, so a dialog can drop it. The defaults read string resources, so
     * defaultStringResource must run inside composition.
     */
    data class StringResource(val title: String?, val message: String, val confirmButton: String)

    /**
     * The default string resources for the paywall error dialog
     */
    @Composable
    fun defaultStringResource(
        title: String? = stringResource(id = R.string.subscription_error_title),
        message: String = stringResource(id = R.string.subscription_error_message_android),
        confirmButton: String = stringResource(id = R.string.ok),
    ) = StringResource(
        title = title,
        message = message,
        confirmButton = confirmButton
    )
}
