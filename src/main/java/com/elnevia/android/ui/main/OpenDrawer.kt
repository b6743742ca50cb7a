package com.elnevia.android.ui.main

import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api

@OptIn(ExperimentalMaterial3Api::class)
suspend fun openDrawer(
    drawerState: DrawerState
) {
    // Suspends until the open animation settles or is cancelled.
    drawerState.open()
}
