/*
 * Renders a single-row panel showing which list a location is saved to: an icon, a "save to" label
 * with the list name, and a change or follow button. The composable first asks w3wSaveToListUi for
 * the icon, tint and display text that fit the list type, then lays them out in a row. Taps on the
 * name and on the button go to optional callbacks, and nothing happens when a callback is null.
 */
package com.elnevia.templates.ui.actionpanel.savelist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Square
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.core.designsystem.utils.asString
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.theme.w3wColorScheme
import com.elnevia.templates.ui.actionpanel.ListType
import com.elnevia.templates.ui.actionpanel.isSharedLocation

@Composable
fun ActionPanelSaveToList(
    modifier: Modifier = Modifier,
    listColor: Color = MaterialTheme.w3wColorScheme.brand,
    listType: ListType = ListType.FAVOURITE,
    listText: String = "", //the name of the list
    strings: ActionPanelSaveToListStrings,
    accessibility: ActionPanelSaveToListAccessibility,
    layoutConfig: ActionPanelSaveToListLayoutConfig = ActionPanelSaveToListDefaults.defaultLayoutConfig(),
    onSaveListDetailClick: (() -> Unit)? = null,
    onSaveListChangeClick: (() -> Unit)? = null,
) {
    // Resolved during composition because the helper reads theme colours and string resources, so
    // the result follows theme and locale changes.
    var saveToListUi = w3wSaveToListUi(listColor, listType, listText, strings)
    // Captured here because the semantics block below is not composable, so it needs the
    // context-taking asString instead of the composable one.
    val context = LocalContext.current
    // IntrinsicSize.Max sizes the row to its tallest child, so the icon, the name and the button
    // share one height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .background(MaterialTheme.colorScheme.surface)
            .padding(layoutConfig.contentPadding)
            .w3wTestTag("actionPanel.list.root")
        ,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Decorative only; screen readers get the list name from the text next to it.
        Icon(
            imageVector = saveToListUi.icon,
            contentDescription = null,
            modifier = Modifier.size(layoutConfig.iconSize),
            tint = saveToListUi.iconColor
        )

        Spacer(modifier = Modifier.width(layoutConfig.contentSpacing))
        // weight(1f) gives the name all the leftover width, so a long name is cut with an ellipsis
        // instead of pushing the change button off the row.
        TextButton(
            onClick = { onSaveListDetailClick?.invoke() },
            modifier = Modifier
                .weight(1f)
                .w3wTestTag("actionPanel.list.name"),
            contentPadding =
            PaddingValues()
        ) {
            // The prefix is plain and the list name is both underlined and styled as titleMedium,
            // because the two nested spans merge. For example, a prefix string followed by "Home"
            // shows the prefix as it is and "Home" underlined.
            val annotatedText = buildAnnotatedString {
                append(strings.saveToListString.asString())
                withStyle(
                    SpanStyle(
                        textDecoration = TextDecoration.Underline,
                    )
                ) {
                    withStyle(
                        MaterialTheme.typography.titleMedium.toSpanStyle()
                    ) {
                        append(saveToListUi.saveListText)
                    }
                }
            }
            Text(
                text = annotatedText,
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.fillMaxWidth(),
                style = layoutConfig.saveToTextStyle
            )
        }

        Spacer(modifier = Modifier.width(layoutConfig.contentSpacing))
        TextButton(
            onClick = { onSaveListChangeClick?.invoke() },
            modifier = Modifier.w3wTestTag("actionPanel.list.changeButton").semantics {
                // Sets the button's spoken description from the accessibility strings, replacing
                // the one that would come from its visible label.
                contentDescription = with(accessibility.changeListButtonDescription)
                { asString(context) }
            }
        ) {
            // When isSharedLocation holds for this type, the label is the follow string; for every
            // other type it is the change string.
            val buttonText =
                if (isSharedLocation(listType)) strings.followTextButton.asString() else strings.changeTextButton.asString()
            Text(
                text = buttonText,
                color = MaterialTheme.colorScheme.secondary,
                style = layoutConfig.changeButtonTextStyle
            )
        }
    }
}


/**
 * Maps a list type to its icon, tint and text. LIST and LIST_SHARED use the secondary colour, the
 * list icon and the multiple-list string. FAVOURITE ignores the given colour and text in favour of
 * the brand colour and the favourites string. SHARED keeps the caller's colour and text with a
 * people icon, and any other type does the same with a square icon.
 */
@Composable
fun w3wSaveToListUi(
    listColor: Color,
    listType: ListType,
    listText: String,
    strings: ActionPanelSaveToListStrings
): W3WSaveToListUi {
    // Local copies shadow the parameters so the branches below can replace them.
    var listColor = listColor
    var listText = listText
    val listIcon = when (listType) {
        ListType.LIST -> {
            // A StringResource is rebuilt with listText as its format argument, so "Home" fills
            // any placeholder in that resource. A DynamicString is used unchanged, and listText is
            // dropped.
            when (strings.multipleListString) {
                is UiText.StringResource -> UiText.StringResource(
                    strings.multipleListString.id,
                    arrayOf(listText)
                ).asString()
                is UiText.DynamicString -> strings.multipleListString.asString()
            }.also {
                listText = it
            }

            listColor = MaterialTheme.colorScheme.secondary
            Icons.AutoMirrored.Filled.List
        }

        ListType.LIST_SHARED -> {
            when (strings.multipleListString) {
                is UiText.StringResource -> UiText.StringResource(
                    strings.multipleListString.id,
                    arrayOf(listText)
                ).asString()
                is UiText.DynamicString -> strings.multipleListString.asString()
            }.also {
                listText = it
            }
            listColor = MaterialTheme.colorScheme.secondary
            Icons.AutoMirrored.Filled.List
        }

        ListType.FAVOURITE -> {
            listText = strings.favoritesString.asString()
            listColor = MaterialTheme.w3wColorScheme.brand
            Icons.Filled.Favorite
        }

        ListType.SHARED -> {
            Icons.Filled.People
        }
        else -> {
            Icons.Filled.Square
        }
    }

    // The tint and text are whatever the chosen branch left, or the caller's values when the
    // branch changed neither.
    return W3WSaveToListUi(
        iconColor = listColor,
        icon = listIcon,
        saveListText = listText
    )
}
