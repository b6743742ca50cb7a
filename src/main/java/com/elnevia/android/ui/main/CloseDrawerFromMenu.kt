/*
 * Suspends until the drawer settles closed; its body is the same as closeDrawer.
 */
package com.elnevia.android.ui.main

import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api

@OptIn(ExperimentalMaterial3Api::class)
suspend fun closeDrawerFromMenu(
    drawerState: DrawerState
) {
    drawerState.close()
}
