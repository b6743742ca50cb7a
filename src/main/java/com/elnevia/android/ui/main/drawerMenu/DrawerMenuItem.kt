/*
 * Sealed row type that lets one drawer list mix the header, menu items, footer social links and
 * product links.
 */
package com.elnevia.android.ui.main.drawerMenu

sealed class DrawerMenuItem {
    object Header : DrawerMenuItem()
    data class Item(val value: ItemMenu) : DrawerMenuItem()
    data class Footer(val value: FooterMenuType) : DrawerMenuItem()
    data class ProductLink(val value: ProductLinkItem) : DrawerMenuItem()
}
