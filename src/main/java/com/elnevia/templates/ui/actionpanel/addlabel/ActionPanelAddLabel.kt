/*
 * Renders the label row of an action panel as a Material 3 list item, and picks a tint for its
 * icon from the list type. ActionPanelAddLabel derives three flags from the label text and from
 * isSharedLocation(listType): whether a label is set, whether adding is offered and whether
 * deleting is offered. Those flags choose the headline text, the leading icon variant, the text
 * test tag, whether the row is clickable and whether the trailing delete button appears.
 * getLabelColor maps a list type to a colour that callers may pass in as labelColor; the
 * composable does not call it itself. The preview functions render the row across four themes with
 * empty and long labels, several list types and right-to-left layout.
 */
package com.elnevia.templates.ui.actionpanel.addlabel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Label
import androidx.compose.material.icons.automirrored.outlined.Label
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import com.elnevia.core.designsystem.utils.asString
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.theme.W3WColorScheme
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.design.library.ui.theme.w3wColorScheme
import com.elnevia.templates.R
import com.elnevia.templates.ui.actionpanel.ListType
import com.elnevia.templates.ui.actionpanel.isSharedLocation

/**
 * Both LIST and LIST_SHARED use the Material secondary colour, FAVOURITE uses the W3W brand
 * colour, and every other list type falls back to the caller's listColor. For example,
 * ListType.NORMAL with a red listColor returns red, while ListType.LIST returns
 * colorScheme.secondary and ignores listColor.
 */
fun getLabelColor(
    listColor: Color,
    listType: ListType,
    colorScheme: ColorScheme,
    w3WColorScheme: W3WColorScheme
): Color {
    return when (listType) {
        ListType.LIST -> colorScheme.secondary
        ListType.LIST_SHARED -> colorScheme.secondary
        ListType.FAVOURITE -> w3WColorScheme.brand
        else -> listColor
    }
}

/**
 * The default labelColor is the brand colour whatever listType is, so a list-specific tint only
 * appears if the caller passes one, for instance from getLabelColor. Both callbacks are optional:
 * a null text callback leaves the row unclickable, and a null delete callback leaves the delete
 * button inert.
 */
@Composable
fun ActionPanelAddLabel(
    strings: ActionPanelAddLabelStrings,
    accessibility: ActionPanelAddLabelAccessibility,
    modifier: Modifier = Modifier,
    label: String = "",
    listType: ListType = ListType.NORMAL,
    labelColor: Color = MaterialTheme.w3wColorScheme.brand,
    layoutConfig: ActionPanelAddLabelLayoutConfig = ActionPanelAddLabelDefaults.defaultLayoutConfig(),
    onLabelViewTextClick: (() -> Unit)? = null,
    onLabelViewDeleteClick: (() -> Unit)? = null
) {
    // Any non-empty string counts as set, including whitespace only such as " ". Such a label
    // shows as the headline, selects the filled icon and, outside shared locations, enables the
    // delete button.
    val isLabelSet = label.isNotEmpty()
    // This one flag hides the add prompt, the delete button and the click handler together.
    val sharedLocation = isSharedLocation(listType)
    val isAddLabelShown = !sharedLocation
    // Example: label "Home" in a shared location gives isLabelSet true but isDeleteLabelShown
    // false, so the text shows without a delete button.
    val isDeleteLabelShown = isLabelSet && !sharedLocation

    ListItem(
        // Shared locations cannot be edited, so the label is only clickable otherwise
        modifier =
            (if (onLabelViewTextClick != null && !sharedLocation) {
                // The caller's modifier is kept in both branches, and the test tag is appended
                // after either one, so tests find the root by the same tag whether or not it is
                // clickable.
                modifier.clickable { onLabelViewTextClick() }
            } else {
                modifier
            })
                .w3wTestTag("actionPanel.label.root"),
        headlineContent = {
            Text(
                modifier =
                    Modifier.w3wTestTag(
                        if (isLabelSet) "actionPanel.label.text" else "actionPanel.label.addButton"
                    ),
                text =
                    when {
                        // Branch order matters: a set label wins over everything, so a shared
                        // location with label "Work" still shows "Work". The tag above follows
                        // isLabelSet alone, so an empty shared row's noLabel text carries the
                        // addButton tag.
                        isLabelSet -> label
                        // Reached only with an empty label. An editable row invites the user to
                        // add one, while a shared row falls through to the noLabel string. Long
                        // text wraps to two lines and is then ellipsized.
                        isAddLabelShown -> strings.addLabel.asString()
                        else -> strings.noLabel.asString()
                    },
                style = MaterialTheme.typography.bodyLarge,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        },
        leadingContent = {
            Icon(
                imageVector =
                    if (isLabelSet) {
                        // The filled icon marks a set label and the outlined one an empty label.
                        // Both are auto-mirrored, so they flip in right-to-left layouts, which the
                        // Rtl previews exercise. The icon has no content description, leaving the
                        // headline text to convey the state.
                        Icons.AutoMirrored.Filled.Label
                    } else {
                        Icons.AutoMirrored.Outlined.Label
                    },
                contentDescription = null,
                tint = labelColor
            )
        },
        trailingContent = {
            if (isDeleteLabelShown) {
                // Shown only for a set, editable label. The safe call means a missing delete
                // callback leaves a tappable but inert button. The size comes from layoutConfig,
                // so callers can change it without touching this composable.
                IconButton(
                    modifier =
                        Modifier.size(layoutConfig.deleteButtonSize)
                            .w3wTestTag("actionPanel.label.deleteButton"),
                    onClick = { onLabelViewDeleteClick?.invoke() }
                ) {
                    // Unlike the leading icon, this icon carries a description from the
                    // accessibility strings, because the button has no text of its own.
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_material_app_delete),
                        contentDescription = accessibility.deleteButtonDescription.asString(),
                        tint = MaterialTheme.colorScheme.secondary
                    )
                }
            }
        },
        colors =
            ListItemDefaults.colors(
                containerColor = MaterialTheme.colorScheme.surface,
                headlineColor = MaterialTheme.colorScheme.onSurface,
                leadingIconColor = MaterialTheme.colorScheme.secondary,
                trailingIconColor = MaterialTheme.colorScheme.onSurface
            )
    )
}

/**
 * The previews form a grid. The letter picks the theme: A is W3WTheme, B is W3WTheme(true), C is
 * plain MaterialTheme and D is MaterialTheme with darkColorScheme. The digit picks the case: 1 is
 * an empty label with the default list type, 2 a long favourite label, 3 a long list label in
 * right-to-left, and 4 a long shared-list label.
 */
@Preview
@Composable
private fun A1() {
    W3WTheme {
        ActionPanelAddLabel(
            strings = rememberActionPanelAddLabelStrings(),
            accessibility = rememberActionPanelAddLabelAccessibility(),
            onLabelViewTextClick = {},
            onLabelViewDeleteClick = {}
        )
    }
}

/**
 * The long label checks the two-line limit and ellipsis. No preview passes labelColor, so the icon
 * tint stays the default brand colour even for FAVOURITE.
 */
@Preview
@Composable
private fun A2() {
    W3WTheme {
        ActionPanelAddLabel(
            strings = rememberActionPanelAddLabelStrings(),
            accessibility = rememberActionPanelAddLabelAccessibility(),
            label = "some label but this is really long text to test if it gets wrapped",
            listType = ListType.FAVOURITE,
            onLabelViewTextClick = {},
            onLabelViewDeleteClick = {}
        )
    }
}

/**
 * Wrapping the theme in a LocalLayoutDirection provider flips the row, so the leading icon and the
 * delete button swap sides.
 */
@Preview
@Composable
private fun A3() {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        W3WTheme {
            ActionPanelAddLabel(
                strings = rememberActionPanelAddLabelStrings(),
                accessibility = rememberActionPanelAddLabelAccessibility(),
                label = "some label but this is really long text to test if it gets wrapped",
                listType = ListType.LIST,
                onLabelViewTextClick = {},
                onLabelViewDeleteClick = {}
            )
        }
    }
}

/**
 * Where isSharedLocation reports this type as shared, the label shows without a delete button, and
 * the row is not clickable even though a text callback is passed.
 */
@Preview
@Composable
private fun A4() {
    W3WTheme {
        ActionPanelAddLabel(
            strings = rememberActionPanelAddLabelStrings(),
            accessibility = rememberActionPanelAddLabelAccessibility(),
            label = "some label but this is really long text to test if it gets wrapped",
            listType = ListType.LIST_SHARED,
            onLabelViewTextClick = {},
            onLabelViewDeleteClick = {}
        )
    }
}

/**
 * Same four cases as the A previews, rendered with W3WTheme given true as its argument.
 */
@Preview
@Composable
private fun B1() {
    W3WTheme(true) {
        ActionPanelAddLabel(
            strings = rememberActionPanelAddLabelStrings(),
            accessibility = rememberActionPanelAddLabelAccessibility(),
            onLabelViewTextClick = {},
            onLabelViewDeleteClick = {}
        )
    }
}

@Preview
@Composable
private fun B2() {
    W3WTheme(true) {
        ActionPanelAddLabel(
            strings = rememberActionPanelAddLabelStrings(),
            accessibility = rememberActionPanelAddLabelAccessibility(),
            label = "some label but this is really long text to test if it gets wrapped",
            listType = ListType.FAVOURITE,
            onLabelViewTextClick = {},
            onLabelViewDeleteClick = {}
        )
    }
}

@Preview
@Composable
private fun B3() {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        W3WTheme(true) {
            ActionPanelAddLabel(
                strings = rememberActionPanelAddLabelStrings(),
                accessibility = rememberActionPanelAddLabelAccessibility(),
                label = "some label but this is really long text to test if it gets wrapped",
                listType = ListType.LIST,
                onLabelViewTextClick = {},
                onLabelViewDeleteClick = {}
            )
        }
    }
}

@Preview
@Composable
private fun B4() {
    W3WTheme(true) {
        ActionPanelAddLabel(
            strings = rememberActionPanelAddLabelStrings(),
            accessibility = rememberActionPanelAddLabelAccessibility(),
            label = "some label but this is really long text to test if it gets wrapped",
            listType = ListType.LIST_SHARED,
            onLabelViewTextClick = {},
            onLabelViewDeleteClick = {}
        )
    }
}

/**
 * The C and D previews supply only a Material theme instead of W3WTheme, yet labelColor still
 * defaults to MaterialTheme.w3wColorScheme.brand.
 */
@Preview
@Composable
private fun C1() {
    MaterialTheme {
        ActionPanelAddLabel(
            strings = rememberActionPanelAddLabelStrings(),
            accessibility = rememberActionPanelAddLabelAccessibility(),
            onLabelViewTextClick = {},
            onLabelViewDeleteClick = {}
        )
    }
}

@Preview
@Composable
private fun C2() {
    MaterialTheme {
        ActionPanelAddLabel(
            strings = rememberActionPanelAddLabelStrings(),
            accessibility = rememberActionPanelAddLabelAccessibility(),
            label = "some label but this is really long text to test if it gets wrapped",
            listType = ListType.FAVOURITE,
            onLabelViewTextClick = {},
            onLabelViewDeleteClick = {}
        )
    }
}

@Preview
@Composable
private fun C3() {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        MaterialTheme {
            ActionPanelAddLabel(
                strings = rememberActionPanelAddLabelStrings(),
                accessibility = rememberActionPanelAddLabelAccessibility(),
                label = "some label but this is really long text to test if it gets wrapped",
                listType = ListType.LIST,
                onLabelViewTextClick = {},
                onLabelViewDeleteClick = {}
            )
        }
    }
}

@Preview
@Composable
private fun C4() {
    MaterialTheme {
        ActionPanelAddLabel(
            strings = rememberActionPanelAddLabelStrings(),
            accessibility = rememberActionPanelAddLabelAccessibility(),
            label = "some label but this is really long text to test if it gets wrapped",
            listType = ListType.LIST_SHARED,
            onLabelViewTextClick = {},
            onLabelViewDeleteClick = {}
        )
    }
}

/**
 * darkColorScheme swaps the Material palette, so the surface, onSurface and secondary colours used
 * by the row change, while the layout cases match the C previews.
 */
@Preview
@Composable
private fun D1() {
    MaterialTheme(darkColorScheme()) {
        ActionPanelAddLabel(
            strings = rememberActionPanelAddLabelStrings(),
            accessibility = rememberActionPanelAddLabelAccessibility(),
            onLabelViewTextClick = {},
            onLabelViewDeleteClick = {}
        )
    }
}

@Preview
@Composable
private fun D2() {
    MaterialTheme(darkColorScheme()) {
        ActionPanelAddLabel(
            strings = rememberActionPanelAddLabelStrings(),
            accessibility = rememberActionPanelAddLabelAccessibility(),
            label = "some label but this is really long text to test if it gets wrapped",
            listType = ListType.FAVOURITE,
            onLabelViewTextClick = {},
            onLabelViewDeleteClick = {}
        )
    }
}

@Preview
@Composable
private fun D3() {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        MaterialTheme(darkColorScheme()) {
            ActionPanelAddLabel(
                strings = rememberActionPanelAddLabelStrings(),
                accessibility = rememberActionPanelAddLabelAccessibility(),
                label = "some label but this is really long text to test if it gets wrapped",
                listType = ListType.LIST,
                onLabelViewTextClick = {},
                onLabelViewDeleteClick = {}
            )
        }
    }
}

@Preview
@Composable
private fun D4() {
    MaterialTheme(darkColorScheme()) {
        ActionPanelAddLabel(
            strings = rememberActionPanelAddLabelStrings(),
            accessibility = rememberActionPanelAddLabelAccessibility(),
            label = "some label but this is really long text to test if it gets wrapped",
            listType = ListType.LIST_SHARED,
            onLabelViewTextClick = {},
            onLabelViewDeleteClick = {}
        )
    }
}
