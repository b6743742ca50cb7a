package com.elnevia.android.ui.main.settings.viewmodel

/**
 * Data class that holds the user required data to be shown in the user interface.
 *
 * [isUserLoggedIn] is a boolean that specify if the user is logged in.
 *
 * [shouldHideToolbar] is a boolean that specify if the toolbar should be hidden.
 *
 * [toolbarTitle] is a string that holds the title to be shown in the toolbar.
 */
data class DrawerMenuUiModel (var isUserLoggedIn: Boolean = false, var shouldHideToolbar: Boolean = true, var toolbarTitle: String = "")
