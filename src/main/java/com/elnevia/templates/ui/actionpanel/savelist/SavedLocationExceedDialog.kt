/*
 * Shows an alert dialog whose title, body and single OK button all come from string resources.
 */
package com.elnevia.templates.ui.actionpanel.savelist

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.elnevia.templates.R

@Composable
fun SavedLocationExceedDialog(
    onDismiss: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
            confirmButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.ok))
            }
            },
            title = {
                Text(stringResource(R.string.limited_list_max))
            },
            text =  {
                Text(stringResource(R.string.contact_to_save_list))
            },

    )
}
