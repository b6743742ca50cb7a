/*
 * Draws one row of a settings language list, taking the language by index from a list fixed at
 * construction. Three mutually exclusive flags, drawn from download and selection state, choose
 * the trailing icon tint, while selection alone chooses the background. Tapping the row reports
 * the language through one callback, which the trailing content also receives, and a divider
 * closes each row.
 */
package com.elnevia.android.feature.settings.languages

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.elnevia.android.feature.settings.components.SettingsDefaults
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.sharingsettings.model.LanguageUiModel
import com.elnevia.templates.ui.testtags.W3WTestTags

class SettingsLanguageItem(
    private val items: List<LanguageUiModel>,
    private val onLanguageSelected: (LanguageUiModel) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Throws if index is outside items, so the caller's item count must match this list's
        // size.
        val language = items[index]
        // The first two flags need a downloaded language and the third needs a non-downloaded one,
        // so at most one of them is true.
        val isDownloadedUnselected = language.isDownloaded() && !language.isSelected
        val isDownloadedSelected = language.isDownloaded() && language.isSelected
        val canBeDownloaded = !language.isDownloaded() && language.isDownloadable()
        val color =
            if (language.isSelected) {
                MaterialTheme.colorScheme.secondaryContainer
            } else {
                MaterialTheme.colorScheme.surfaceContainerLowest
            }
        // Trailing icon tint reflects the download and selection state
        val iconTint =
            if (isDownloadedUnselected) {
                MaterialTheme.colorScheme.outlineVariant
            } else if (isDownloadedSelected) {
                MaterialTheme.colorScheme.primary
            } else if (canBeDownloaded) {
                MaterialTheme.colorScheme.secondary
            } else {
                MaterialTheme.colorScheme.outlineVariant
            }

        // Pass the TestTag
        val modifier = Modifier
            .w3wTestTag(W3WTestTags.Settings.Language.option(language.dialectId))
            .clickable(
                onClick = { onLanguageSelected(language) }
            )

        ListItem(
            colors = SettingsDefaults.listItemColors(
                containerColor = color,
                trailingIconColor = iconTint,
            ),
            headlineContent = { SettingsLanguageHeadline(language) },
            modifier = modifier,
            supportingContent = { SettingsLanguageSupporting(language) },
            trailingContent = {
                SettingsLanguageTrailing(
                    isDownloadedUnselected,
                    onLanguageSelected,
                    language,
                    isDownloadedSelected,
                    canBeDownloaded
                )
            },
        )
        HorizontalDivider(
            color = SettingsDefaults.dividerColor,
        )
    }

}
