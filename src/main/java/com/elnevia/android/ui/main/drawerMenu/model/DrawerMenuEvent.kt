/*
 * Sealed set of two data-free drawer menu events: login and photo mode.
 */
package com.elnevia.android.ui.main.drawerMenu.model

sealed class DrawerMenuEvent {

    object Login : DrawerMenuEvent()

    object StartPhotoMode : DrawerMenuEvent()
}
