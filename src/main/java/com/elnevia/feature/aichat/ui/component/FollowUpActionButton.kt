/*
 * Renders one follow-up action as an elevated Material 3 button that shows the action's icon and
 * title and passes taps to the caller's onClick. The icon and label both read from the
 * FollowUpAction, so the model alone decides what the button displays. The caller's modifier goes
 * to the Button unchanged, so size and placement are left to the caller.
 */
package com.elnevia.feature.aichat.ui.component

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.feature.aichat.model.FollowUpAction

@Composable
fun FollowUpActionButton(
    actionModel: FollowUpAction,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Button colours use the lowest surface container with primary content. A 3dp default
    // elevation comes from the elevated-button defaults, and the padding is sized for
    // icon-plus-text content.
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
            contentColor = MaterialTheme.colorScheme.primary
        ),
        elevation = ButtonDefaults.elevatedButtonElevation(
            defaultElevation = 3.dp
        ),
        contentPadding = ButtonDefaults.TextButtonWithIconContentPadding
    ) {
        // The icon takes the button's primary content colour, and its content description is the
        // same title string shown beside it.
        Icon(
            imageVector = actionModel.icon.asImageVector(),
            contentDescription = stringResource(actionModel.title),
            modifier = Modifier.size(ButtonDefaults.IconSize)
        )
        Spacer(Modifier.size(ButtonDefaults.IconSpacing))
        // This explicit onSurfaceVariant colour overrides the button's primary content colour, so
        // only the icon is drawn in primary.
        Text(
            stringResource(actionModel.title),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

@Preview
@Composable
private fun ActionButtonPreview() {
    W3WTheme {
    }
}
