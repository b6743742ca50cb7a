/*
 * Renders one SettingsListItem for the given item with an empty click handler, as a composable
 * function object.
 */
package com.elnevia.android.ui.main.settings

import androidx.compose.runtime.Composable

internal class SettingsListItem2Content(
    private val mockItem: SettingsViewModel.SettingItem,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SettingsListItem(
            item = mockItem,
            onItemClick = { }
        )
    }
}
