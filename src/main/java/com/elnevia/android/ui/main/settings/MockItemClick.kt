/*
 * Serves as a settings-item click handler that ignores every item it receives.
 */
package com.elnevia.android.ui.main.settings

object MockItemClick : (SettingsViewModel.SettingItem) -> Unit {
    override fun invoke(item: SettingsViewModel.SettingItem) {
        // no-op
    }
}
