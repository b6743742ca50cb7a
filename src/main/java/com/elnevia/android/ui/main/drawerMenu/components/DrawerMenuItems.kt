/*
 * Renders a drawer menu as a column of list rows, one per ItemMenu in the given order, each
 * followed by a divider. Each row shows the item's resolved name, its icon with an optional dot
 * badge, and a trailing arrow. Tapping anywhere on a row passes that same item to onItemClick. No
 * state is held here, so the caller owns both the list and the click handling.
 */
package com.elnevia.android.ui.main.drawerMenu.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.elnevia.android.ui.main.drawerMenu.ItemMenu
import com.elnevia.core.designsystem.utils.asImageVector
import com.elnevia.core.designsystem.utils.asString
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.templates.ui.testtags.W3WTestTags

/**
 * With an empty items list, only the background-coloured column is emitted. The default
 * onItemClick still makes rows clickable but does nothing.
 */
@Composable
fun DrawerMenuItems(
    modifier: Modifier = Modifier,
    items: List<ItemMenu>,
    onItemClick: (ItemMenu) -> Unit = {}
) {
    Column (
        modifier = modifier
            .background(MaterialTheme.colorScheme.surfaceContainerLowest),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Rows are not keyed, so they are matched by position across recompositions. Each row's
        // test tag is built from the item's type name, so two items sharing a type get the same
        // tag.
        items.forEach { item ->
            ListItem(
                headlineContent = {
                    Text(
                        item.name.asString(),
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        style = MaterialTheme.typography.bodyLarge
                    )
                },
                modifier = modifier
                    .w3wTestTag(W3WTestTags.Drawer.item(item.type.name))
                    .clickable(onClick = { onItemClick(item) }),
                leadingContent = {
                    BadgedBox(
                        badge = {
                            if (item.isShowBadge) {
                                // The badge is a dot with no content, shifted 2 dp upward, and it
                                // is composed only when isShowBadge is true; otherwise the badge
                                // slot stays empty.
                                Badge(
                                    modifier = Modifier.offset(y = (-2).dp),
                                    containerColor = MaterialTheme.colorScheme.primary
                                )
                            }
                        }
                    ) {

                        // The name is resolved again for the content description, so screen
                        // readers announce the same text as the headline.
                        Icon(
                            imageVector = item.icon.asImageVector(),
                            contentDescription = item.name.asString(),
                            modifier = Modifier.size(24.dp),
                            tint = MaterialTheme.colorScheme.onSecondaryContainer
                        )
                    }
                },
                trailingContent = {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = item.name.asString(),
                        tint = MaterialTheme.colorScheme.onSecondaryContainer
                    )
                },
                colors = ListItemDefaults.colors(
                    containerColor = Color.Transparent
                )
            )
            // A divider follows every row, including the last, drawn in outlineVariant with alpha
            // set to 0.5.
            HorizontalDivider(
                color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f),
            )
        }
    }
}
