/*
 * Renders the side drawer as a row, with the menu column on the left and a tappable close area on
 * the right. The menu column holds a scrollable section (header, menu items, product links) above
 * a footer that stays fixed. Every click inside the menu is wrapped in a DrawerMenuItem variant
 * and sent through one onItemClick callback, so the caller handles all menu actions in a single
 * place. The menu items are rebuilt from DrawerMenuState only when one of their inputs changes,
 * while the product links are built once.
 */
package com.elnevia.android.ui.main.drawerMenu.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.elnevia.android.R
import com.elnevia.android.ui.main.drawerMenu.DrawerMenuDefaults
import com.elnevia.android.ui.main.drawerMenu.DrawerMenuItem
import com.elnevia.android.ui.main.drawerMenu.FooterMenuType
import com.elnevia.android.ui.main.drawerMenu.ItemMenu
import com.elnevia.android.ui.main.drawerMenu.ProductLinkItem
import com.elnevia.android.ui.main.drawerMenu.model.DrawerMenuState
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.core.ui.modifier.w3wTestTagsAsResourceId

/**
 * Closing has two separate callbacks. onClose fires for taps on the empty area beside the menu,
 * and onCloseButtonPressed fires only for the icon button. All callbacks default to no-ops, so the
 * previews need only a state.
 */
@Composable
fun DrawerMenuContent(
    state: DrawerMenuState,
    modifier: Modifier = Modifier,
    onItemClick: (DrawerMenuItem) -> Unit = {},
    onClose: () -> Unit = {},
    onCloseButtonPressed: () -> Unit = {}
) {
    // Build menu items
    val userDisplayName = state.userDisplayName
    val hasNotifications = state.hasNotifications
    val isProUser = state.isProUser
    // The remember keys are the same three state fields passed to createMenuItems. The list is
    // recomputed only when one of them changes, not on every recomposition.
    val menuItems = remember(userDisplayName, hasNotifications, isProUser) {
        DrawerMenuDefaults.createMenuItems(
            state.userDisplayName,
            state.hasNotifications,
            state.isProUser
        )
    }

    // Build product links
    val productLinks = remember { DrawerMenuDefaults.createProductLinks() }

    // row wrapper: menu column and close area
    Row(
        modifier = modifier.w3wTestTagsAsResourceId().w3wTestTag("drawer.root"),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // weight(1f) gives this column all the width the close area leaves. SpaceBetween pushes
        // the footer to the bottom edge.
        Column(
            modifier = modifier.weight(1f),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {

            // weight(1f) lets this inner column take the height above the footer and scroll within
            // it. Long content therefore never pushes the footer off screen.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Header
                val onItemClickHeader = remember(onItemClick) { { onItemClick(DrawerMenuItem.Header) } }
                // Each wrapper lambda is remembered against onItemClick. Children get the same
                // instance across recompositions until the caller passes a new callback.
                DrawerMenuHeader(
                    modifier = Modifier.w3wTestTag("drawer.header"),
                    isProUser = isProUser,
                    onClicked = onItemClickHeader
                )
                // Menu items
                val onClickItemsMenu = remember(onItemClick) { { item: ItemMenu -> onItemClick(DrawerMenuItem.Item(item)) } }
                // Each ItemMenu tap reaches the caller as DrawerMenuItem.Item, which keeps it
                // apart from header, product-link and footer taps.
                DrawerMenuItems(
                    items = menuItems,
                    onItemClick = onClickItemsMenu
                )

                // Product links
                val onProductLinkClick = remember(onItemClick) { { item: ProductLinkItem -> onItemClick(DrawerMenuItem.ProductLink(item)) } }
                DrawerMenuProductLinks(
                    items = productLinks,
                    onItemClick = onProductLinkClick
                )
            }
            // Footer items
            val onFooterItemClick = remember(onItemClick) { { item: FooterMenuType -> onItemClick(DrawerMenuItem.Footer(item)) } }
            // The footer sits outside the scroll column, so it stays visible while the section
            // above scrolls.
            DrawerMenuFooter(
                onItemClick = onFooterItemClick
            )
        }

        // A remembered interaction source with a null indication means taps on the close area show
        // no ripple.
        val interactionSourceMenu = remember { MutableInteractionSource() }
        // close area
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .clickable(
                    interactionSource = interactionSourceMenu,
                    indication = null
                ) {
                    // A tap on the padded box that misses the icon button lands here. The
                    // IconButton handles its own taps, which go to onCloseButtonPressed instead.
                    onClose()
                }
                .padding(start = 16.dp, top = 10.dp, end = 16.dp)
                .statusBarsPadding(),
            contentAlignment = Alignment.TopStart
        ) {

            // The 48dp size gives the button a fixed touch target inside the padded,
            // status-bar-offset box.
            IconButton(
                onClick = onCloseButtonPressed,
                modifier = Modifier
                    .size(48.dp)
                    .w3wTestTag("drawer.closeButton"),
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = colorResource(R.color.btn_close_bg)
                )
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = stringResource(R.string.content_description_btn_close),
                    tint = colorResource(R.color.icon_dark)
                )
            }
        }
    }
}

@Preview
@Composable
fun DrawerMenuPreview() {
    DrawerMenuContent(
        state = DrawerMenuState(
            false,
            false,
            null
        )
    )
}

@Preview
@Composable
fun DrawerMenuProPreview() {
    // Differs from DrawerMenuPreview only in the first DrawerMenuState constructor argument.
    DrawerMenuContent(
        state = DrawerMenuState(
            true,
            false,
            null
        )
    )
}
