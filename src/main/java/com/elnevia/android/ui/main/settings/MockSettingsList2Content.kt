/*
 * Shows SettingsList for the supplied items and version state; both callback arguments are empty
 * lambdas, so taps do nothing.
 */
package com.elnevia.android.ui.main.settings

import androidx.compose.runtime.Composable

class MockSettingsList2Content(
    private val mockItems: List<SettingsViewModel.SettingItem>,
    private val mockVersionState: SettingsViewModel.VersionState
) {
    @Composable
    fun Content() {
        SettingsList(mockItems, {}, {}, mockVersionState)
    }
}
