/*
 * Renders a suggestion action as an outlined button with a tinted icon and title, and hands the
 * action back through onClick when tapped. asImageVector turns either UiImage variant into an
 * ImageVector, loading drawable ids as vector resources. The preview shows the first predefined
 * action inside W3WTheme.
 */
package com.elnevia.feature.aichat.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.elnevia.core.designsystem.utils.UiImage
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.feature.aichat.model.SuggestionAction
import com.elnevia.feature.aichat.ui.predefinedSuggestionActions
import com.elnevia.templates.ui.testtags.W3WTestTags

@Composable
internal fun SuggestionButton(
    suggestionAction: SuggestionAction,
    onClick: (SuggestionAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The click lambda passes back the same suggestionAction the button was built with, so one
    // callback can serve many buttons. The test tag is derived from that action's testId.
    OutlinedButton(
        onClick = { onClick(suggestionAction) },
        modifier = modifier.w3wTestTag(W3WTestTags.AiChat.suggestion(suggestionAction.testId)),
        contentPadding = PaddingValues(start = 8.dp, top = 0.dp, end = 12.dp, bottom = 0.dp),
    ) {
        Image(
            imageVector = suggestionAction.icon.asImageVector(),
            contentDescription = stringResource(suggestionAction.title),
            modifier = Modifier.padding(1.dp),
            contentScale = ContentScale.None,
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurfaceVariant),
        )
        Spacer(modifier = Modifier.size(4.dp))
        Text(
            text = stringResource(suggestionAction.title),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

/**
 * Drawable ids are loaded with vectorResource, so they must refer to vector drawables.
 */
@Composable
fun UiImage.asImageVector(): ImageVector =
    when (this) {
        is UiImage.Drawable -> ImageVector.vectorResource(id)
        is UiImage.Vector -> value
    }

@PreviewTheme
@Composable
fun SuggestionButtonPreview() {
    W3WTheme {
        // first() throws if predefinedSuggestionActions is empty.
        SuggestionButton(
            suggestionAction = predefinedSuggestionActions.first(),
            onClick = {},
            modifier = Modifier,
        )
    }
}
