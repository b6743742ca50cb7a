/*
 * Shows a two-button confirmation dialog whose texts come from a replaceable string resource.
 */
package com.elnevia.feature.aichat.ui.component

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/**
 * Asks the user to confirm leaving the AI chat.
 */
@Composable
fun ExitConfirmationDialog(
    onExitConfirmed: () -> Unit,
    onDismiss: () -> Unit,
    strings: ExitConfirmationDialogDefaults.StringResource =
        ExitConfirmationDialogDefaults.defaultStringResource()
) {
    // The back button, a tap outside and the dismiss button all call onDismiss. The dialog stays
    // on screen until the caller stops composing it.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(strings.title) },
        text = { Text(strings.description) },
        confirmButton = {
            TextButton(onClick = onExitConfirmed) { Text(strings.confirmButton) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(strings.dismissButton) }
        }
    )
}
