/*
 * Suspends until the drawer settles closed; its body matches closeDrawer and closeDrawerFromMenu.
 */
package com.elnevia.android.ui.main

import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api

@OptIn(ExperimentalMaterial3Api::class)
suspend fun closeDrawerFromSheet(
    drawerState: DrawerState
) {
    drawerState.close()
}
