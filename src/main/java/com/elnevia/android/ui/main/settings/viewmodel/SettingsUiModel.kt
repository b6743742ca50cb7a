/*
 * A mutable holder whose defaults are logged out, an empty title and shouldHideToolbar false.
 */
package com.elnevia.android.ui.main.settings.viewmodel

data class SettingsUiModel(
    var isUserLoggedIn: Boolean = false,
    var toolbarTitle: String = "",
    var shouldHideToolbar: Boolean = false
)
