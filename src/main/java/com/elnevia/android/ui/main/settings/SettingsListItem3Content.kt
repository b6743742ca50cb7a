/*
 * Renders one SettingsListItem with an empty click handler under a right-to-left layout direction,
 * so the row's mirrored arrangement can be seen.
 */
package com.elnevia.android.ui.main.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

internal class SettingsListItem3Content(
    private val mockItem: SettingsViewModel.SettingItem,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Providing Rtl through LocalLayoutDirection applies only to composables inside this
        // block, flipping start/end-based layout such as padding and alignment.
        CompositionLocalProvider(
            LocalLayoutDirection provides LayoutDirection.Rtl
        ) {
            SettingsListItem(
                item = mockItem,
                onItemClick = { }
            )
        }
    }
}
