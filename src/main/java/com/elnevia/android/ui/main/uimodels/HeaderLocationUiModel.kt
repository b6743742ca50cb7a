/*
 * Holds a header title, whether search settings are visible, and the callback run when they are
 * pressed.
 */
package com.elnevia.android.ui.main.uimodels

data class HeaderLocationUiModel(
    val title: String,
    val onSearchSettingsPressed: () -> Unit,
    val isSearchSettingsVisible: Boolean
)
