package com.elnevia.feature.aichat.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.elnevia.feature.aichat.model.FollowUpAction

/**
 * One follow-up action under an assistant message; clicking hands the action back.
 */
@Composable
fun FollowUpActionItem(
    action: FollowUpAction,
    onClick: (FollowUpAction) -> Unit,
    modifier: Modifier = Modifier
) {
    FollowUpActionButton(
        actionModel = action,
        onClick = { onClick(action) },
        modifier = modifier
    )
}
