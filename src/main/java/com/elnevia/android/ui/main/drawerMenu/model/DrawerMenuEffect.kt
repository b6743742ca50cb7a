/*
 * One-off drawer menu outputs; the only kind asks to navigate to a named screen.
 */
package com.elnevia.android.ui.main.drawerMenu.model

import com.elnevia.android.ui.main.drawerMenu.DrawerMenuViewModel

sealed class DrawerMenuEffect() {

    data class NavigationScreen(
        val screenName: DrawerMenuViewModel.NavigationScreenName
    ) : DrawerMenuEffect()

}
