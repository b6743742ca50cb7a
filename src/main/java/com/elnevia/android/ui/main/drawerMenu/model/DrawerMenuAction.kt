/*
 * Lists every input the drawer menu can receive as one sealed set; ItemClicked and
 * OnDashboardResult carry data, while the rest are data-free singletons.
 */
package com.elnevia.android.ui.main.drawerMenu.model

import com.elnevia.android.ui.main.drawerMenu.DrawerMenuItem
import com.elnevia.android.ui.main.settings.features.DiscoverFeature

sealed class DrawerMenuAction {
    data class ItemClicked(val item: DrawerMenuItem) : DrawerMenuAction()
    object Logout : DrawerMenuAction()

    object ClearUiEffect : DrawerMenuAction()

    data class OnDashboardResult(val discoveryFeature: DiscoverFeature) : DrawerMenuAction()

    object DrawerClosed : DrawerMenuAction()
    object DrawerClosedByButton : DrawerMenuAction()
}
