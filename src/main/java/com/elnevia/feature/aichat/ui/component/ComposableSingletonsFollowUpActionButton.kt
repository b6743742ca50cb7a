/*
 * Holds a single composable that shows FollowUpActionButton for FollowUpAction.TryAgain with an
 * empty string and a click handler that does nothing.
 */
package com.elnevia.feature.aichat.ui.component

import androidx.compose.runtime.Composable
import com.elnevia.feature.aichat.model.FollowUpAction

internal object `ComposableSingletons$FollowUpActionButtonKt` {
    internal val `lambda$134326678`: @Composable () -> Unit = {
        FollowUpActionButton(
            followUpAction = FollowUpAction.TryAgain(""),
            onClick = {}
        )
    }
}
