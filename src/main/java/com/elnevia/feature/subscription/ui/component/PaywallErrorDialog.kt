/*
 * Shows a Material 3 alert dialog for a paywall error, with an optional title, a message and a
 * full-width confirm button, all centered. Tapping the button and dismissing the dialog both call
 * the same onDismiss, so the caller closes it in one place. The texts come from a
 * PaywallErrorDialogDefaults.StringResource, which defaults to defaultStringResource(). Light and
 * dark previews render it with those defaults.
 */
package com.elnevia.feature.subscription.ui.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.theme.W3WTheme

@Composable
fun PaywallErrorDialog(
    onDismiss: () -> Unit,
    stringResource: PaywallErrorDialogDefaults.StringResource = PaywallErrorDialogDefaults.defaultStringResource(),
) {
    // The test tags on the dialog and its button let UI tests find them.
    AlertDialog(
        onDismissRequest = onDismiss,
        modifier = Modifier.w3wTestTag("subscription.paywall.errorDialog"),
        // The title slot is left empty when no title is provided
        title = stringResource.title?.let { title ->
            {
                // The text fills the width so that center alignment applies across the whole
                // dialog, not just the text's own width.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = title,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleLarge
                )
            }
        },
        text = {
            Text(
                modifier = Modifier.padding(bottom = 16.dp),
                text = stringResource.message,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
        },
        confirmButton = {
            Button(
                onClick = onDismiss,
                modifier = Modifier
                    .w3wTestTag("subscription.paywall.errorDialog.ok")
                    .fillMaxWidth()
            ) {
                Text(stringResource.confirmButton)
            }
        }
    )
}

@Preview(
    showBackground = true,
    name = "Paywall Error Dialog",
)
@Composable
fun PreviewPaywallErrorDialogLight() {
    W3WTheme(darkTheme = false) {
        // The preview passes a no-op onDismiss and relies on the default strings.
        PaywallErrorDialog(onDismiss = {})
    }
}

@Preview(
    showBackground = true,
    name = "Paywall Error Dialog",
)
@Composable
fun PreviewPaywallErrorDialogDark() {
    W3WTheme(darkTheme = true) {
        PaywallErrorDialog(onDismiss = {})
    }
}
