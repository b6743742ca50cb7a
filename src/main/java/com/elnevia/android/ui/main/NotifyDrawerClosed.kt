/*
 * Tells the drawer menu view model that the drawer closed, but only when the drawer state
 * currently reads closed.
 */
package com.elnevia.android.ui.main

import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api

import com.elnevia.android.ui.main.drawerMenu.model.DrawerMenuAction

@OptIn(ExperimentalMaterial3Api::class)
fun notifyDrawerClosed(
    drawerState: DrawerState,
    activity: MainActivity
) {
    // When the drawer is open this does nothing, so callers may invoke it on every state change.
    if (drawerState.isClosed) {
        activity.drawerMenuViewModel.onAction(
            DrawerMenuAction.DrawerClosed
        )
    }
}
