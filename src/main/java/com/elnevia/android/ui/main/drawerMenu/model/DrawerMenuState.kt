/*
 * Immutable snapshot of the drawer menu; userDisplayName may be null.
 */
package com.elnevia.android.ui.main.drawerMenu.model

data class DrawerMenuState(
    val isProUser: Boolean,
    val hasNotifications: Boolean,
    val userDisplayName: String?
)
