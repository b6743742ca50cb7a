/*
 * Lays out the cancel-subscription notice as a full-width column with 24 dp padding: a title, a
 * message and an end-aligned row of two buttons. It holds no state. The text button reports
 * onExitClicked and the filled button reports onVisitClicked; what each one does is left to the
 * caller.
 */
package com.elnevia.editaccount.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elnevia.editaccount.R

/**
 * Shown to Pro users who ask to delete their account: the subscription has to be cancelled first,
 * on the support page that "Visit" opens.
 */
@Composable
fun CancelSubscriptionBottomSheet(
    onExitClicked: () -> Unit,
    onVisitClicked: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(
            text = stringResource(R.string.cancel_subscription_title),
            style = MaterialTheme.typography.titleLarge
        )
        Text(
            text = stringResource(R.string.cancel_subscription_message),
            style = MaterialTheme.typography.bodyMedium
        )
        // spacedBy with End alignment pushes both buttons to the right with 8 dp between them. The
        // exit button comes first, so Visit sits at the far end.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp, alignment = androidx.compose.ui.Alignment.End)
        ) {
            TextButton(onClick = onExitClicked) {
                Text(text = stringResource(R.string.cancel_subscription_exit))
            }
            Button(onClick = onVisitClicked) {
                Text(text = stringResource(R.string.cancel_subscription_visit))
            }
        }
    }
}
