/*
 * Draws the settings row at an index in a lazy list, followed by a faded divider except after the
 * final row.
 */
package com.elnevia.android.ui.main.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

class SettingsItemContent(
    private val items: List<SettingsViewModel.SettingItem>,
    private val onItemClick: (SettingsViewModel.SettingItem) -> Unit,
    private val itemsSettings: List<SettingsViewModel.SettingItem>
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        SettingsListItem(items[index], onItemClick)
        // The bound comes from itemsSettings; with three entries there, indices 0 and 1 get a
        // divider and index 2 does not.
        if (index < itemsSettings.lastIndex) {
            Divider(
                thickness = 1.dp,
                color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f)
            )
        }
    }
}
