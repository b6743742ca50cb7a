/*
 * Pairs a settings list entry's display name with its icon.
 */
package com.elnevia.android.feature.settings

import androidx.compose.ui.graphics.vector.ImageVector

data class SettingsListItemData(
    val name: String,
    val icon: ImageVector
)
