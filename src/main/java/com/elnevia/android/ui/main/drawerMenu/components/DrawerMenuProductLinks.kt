/*
 * Draws a column of product-link rows, one Material 3 ListItem per item, in brand colours; each
 * row shows the item's name, adds a badge icon for the pro type, and sends the tapped item back to
 * the caller through onItemClick.
 */
package com.elnevia.android.ui.main.drawerMenu.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.elnevia.android.R
import com.elnevia.android.ui.main.drawerMenu.ProductLinkItem
import com.elnevia.android.ui.main.drawerMenu.ProductLinkType
import com.elnevia.core.designsystem.utils.asString
import com.elnevia.design.library.ui.theme.w3wColorScheme

@Composable
fun DrawerMenuProductLinks(
    modifier: Modifier = Modifier,
    items: List<ProductLinkItem>,
    onItemClick: (ProductLinkItem) -> Unit = {}
) {
    Column(
        modifier = modifier
    ) {
        // Rows follow list order. An empty list draws an empty Column, and onItemClick is then
        // never called.
        items.forEach {
            ListItem(
                headlineContent = {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = it.name.asString(),
                            style = MaterialTheme.typography.bodyLarge
                        )
                        // Only ELNEVIA_PRO items get the badge; every other type shows the name
                        // alone.
                        if (it.type == ProductLinkType.ELNEVIA_PRO) {
                            // The badge sits 2 dp higher and 4 dp after the text. It is always
                            // tinted white, not headlineColor, and reuses the item name as its
                            // content description.
                            Icon(
                                painter = painterResource(R.drawable.ic_menu_w3w_pro),
                                contentDescription = it.name.asString(),
                                modifier = Modifier
                                    .offset(y = (-2).dp)
                                    .padding(start = 4.dp),
                                tint = Color.White
                            )
                        }
                    }
                },
                modifier = Modifier.clickable {
                    // The whole item is passed, so the caller can branch on its type. With the
                    // default no-op handler, rows still respond to taps but do nothing.
                    onItemClick(it)
                },
                colors = ListItemDefaults.colors(
                    containerColor = MaterialTheme.w3wColorScheme.brandBlue,
                    headlineColor = MaterialTheme.w3wColorScheme.onBrand
                )
            )
        }
    }
}
