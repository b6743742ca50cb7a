package com.elnevia.android.feature.settings.languages

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Update
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.elnevia.android.feature.settings.components.SettingsDefaults
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.sharingsettings.model.LanguageUiModel
import com.elnevia.templates.ui.testtags.W3WTestTags

/**
 * One language row of the language settings list: the name in the current language, its own name
 * below, and a trailing tick when selected, a download icon when it can be downloaded, or an update
 * icon when an update is available. Tapping calls onLanguageSelected.
 */
@Composable
fun LanguageListItem(
    language: LanguageUiModel,
    onLanguageSelected: (LanguageUiModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    val color = if (language.isSelected) {
        MaterialTheme.colorScheme.secondaryContainer
    } else {
        MaterialTheme.colorScheme.surfaceContainerLowest
    }
    ListItem(
        colors = SettingsDefaults.listItemColors(containerColor = color),
        headlineContent = { Text(text = language.displayName) },
        supportingContent = { Text(text = language.localDisplayName) },
        trailingContent = {
            when {
                language.isSelected -> Icon(Icons.Filled.Check, contentDescription = null)
                language.hasUpdate -> Icon(Icons.Filled.Update, contentDescription = null)
                language.isDownloadable() -> Icon(Icons.Filled.Download, contentDescription = null)
                else -> Unit
            }
        },
        modifier = modifier
            .w3wTestTag(W3WTestTags.Settings.Language.option(language.dialectId))
            .clickable { onLanguageSelected(language) },
    )
    HorizontalDivider(color = SettingsDefaults.dividerColor)
}
