/*
 * Draws a full-width back bar with a back arrow, a label and a close button. A tap anywhere on the
 * row except the close button runs the back callback, and the close button runs only the close
 * callback. Label and accessibility texts are resolved with asString during composition. Sizes,
 * paddings and the label style all come from layoutConfig.
 */
package com.elnevia.templates.ui.actionpanel.backtolist

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.elnevia.core.designsystem.utils.asString
import com.elnevia.core.ui.modifier.w3wTestTag

/**
 * Both callbacks may be null. A tap then still gives click feedback but calls nothing.
 */
@Composable
fun ActionPanelBackToList(
    modifier: Modifier = Modifier,
    strings: ActionPanelBackToListStrings,
    accessibility: ActionPanelBackToListAccessibility,
    layoutConfig: ActionPanelBackToListLayoutConfig = ActionPanelBackToListDefaults.defaultLayoutConfig(),
    onBackViewBackClick: (() -> Unit)? = null,
    onBackViewCloseClick: (() -> Unit)? = null
) {
    // Modifier order matters here. The background and clickable come before padding, so both the
    // colour and the touch area cover the padded edges.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .w3wTestTag("actionPanel.backToList.root")
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .clickable {
                onBackViewBackClick?.invoke()
            }
            .padding(layoutConfig.contentPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This icon is not a button of its own. Its taps reach the row's clickable, and its
        // contentDescription gives the back action a spoken label.
        Icon(
            imageVector = Icons.AutoMirrored.Default.ArrowBack,
            contentDescription = accessibility.backButtonDescription.asString(),
            modifier = Modifier
                .size(layoutConfig.iconBackSize)
                .w3wTestTag("actionPanel.backToList.backButton"),
            tint = MaterialTheme.colorScheme.onSecondaryContainer
        )
        // weight(1f) gives the label all width left over by the two icons. This pushes the close
        // button to the end of the row.
        Text(
            text = strings.backToListLabel.asString(),
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(layoutConfig.textPadding)
                .w3wTestTag("actionPanel.backToList.title"),
            color = MaterialTheme.colorScheme.onSecondaryContainer,
            style = layoutConfig.backTextStyle
        )
        // IconButton handles its own clicks, so tapping it fires only the close callback and never
        // the row's back callback.
        IconButton(
            onClick = {
                onBackViewCloseClick?.invoke()
            },
            modifier = Modifier
                .size(layoutConfig.iconCloseSize)
                .w3wTestTag("actionPanel.backToList.closeButton")
        ) {
            // This icon uses the onSurface tint, while the back icon uses onSecondaryContainer.
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = accessibility.closeButtonDescription.asString(),
                tint = MaterialTheme.colorScheme.onSurface
            )
        }
    }
}
