/*
 * Sets the icon contrast of the status and navigation bars. While the drawer is open both bars use
 * light icons; otherwise the icons follow the app theme.
 */
package com.elnevia.android.ui.main

import android.view.View
import android.view.Window

import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.core.view.WindowInsetsControllerCompat

@OptIn(ExperimentalMaterial3Api::class)
suspend fun updateSystemBarAppearance(
    window: Window,
    decorView: View,
    drawerState: DrawerState,
    isAppDarkTheme: Boolean
) {
    val controller = WindowInsetsControllerCompat(window, decorView)

    // An open drawer forces light icons whatever the theme is.
    if (drawerState.isOpen) {
        controller.isAppearanceLightStatusBars = false
        controller.isAppearanceLightNavigationBars = false
    } else {
        // In a light theme isAppDarkTheme is false, so this is true and the bars get dark icons
        // for the light background.
        controller.isAppearanceLightStatusBars = !isAppDarkTheme
        controller.isAppearanceLightNavigationBars = !isAppDarkTheme
    }
}
