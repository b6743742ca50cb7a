package com.elnevia.android.feature.settings.search.territories

import androidx.compose.foundation.clickable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.elnevia.android.feature.settings.components.SettingsDefaults

/**
 * One territory row: its name and a check box; tapping the row or the box reports the new
 * checked value.
 */
@Composable
internal fun RowItemTextBox(
    text: String,
    isChecked: Boolean,
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit,
) {
    ListItem(
        headlineContent = { Text(text = text) },
        trailingContent = { Checkbox(checked = isChecked, onCheckedChange = onCheckedChange) },
        colors = SettingsDefaults.listItemColors(),
        modifier = modifier.clickable { onCheckedChange(!isChecked) },
    )
}
