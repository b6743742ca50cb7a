/*
 * Wraps SettingsList in a Material3 Surface with fixed items and version state and empty click
 * handlers, exposed as an object that can be invoked like a composable lambda.
 */
package com.elnevia.android.ui.main.settings

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal class SettingsList3Content(
    private val mockItems: List<SettingsViewModel.SettingItem>,
    private val mockVersionState: SettingsViewModel.VersionState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Surface supplies the background and content colour the list draws on; taps on items or
        // version do nothing.
        Surface(
            content = {
        SettingsList(
            items = mockItems,
            onItemClick = { },
            onVersionClick = { },
            versionState = mockVersionState
        )
            }
        )
    }
}
