/*
 * Composable pieces of one language row. The headline and supporting texts show the language's two
 * names, and the trailing slot draws at most one icon chosen by priority.
 */
package com.elnevia.android.feature.settings.languages

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Update
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.elnevia.sharingsettings.model.LanguageUiModel

/** Row parts of [SettingsLanguageItem]: name, local name and the download/selection icon. */
@Composable
internal fun SettingsLanguageHeadline(language: LanguageUiModel) {
    Text(text = language.displayName)
}

@Composable
internal fun SettingsLanguageSupporting(language: LanguageUiModel) {
    Text(text = language.localDisplayName)
}

@Composable
internal fun SettingsLanguageTrailing(
    isDownloadedUnselected: Boolean,
    onLanguageSelected: (LanguageUiModel) -> Unit,
    language: LanguageUiModel,
    isDownloadedSelected: Boolean,
    canBeDownloaded: Boolean
) {
    // The branch order sets the priority. A downloaded language shows a plain tick, selected or
    // not, even if it also has an update. Download comes before update. Both of those are buttons
    // that report the language through onLanguageSelected. When no branch matches, nothing is
    // drawn.
    when {
        isDownloadedSelected || isDownloadedUnselected -> Icon(Icons.Filled.Check, contentDescription = null)
        canBeDownloaded -> IconButton(onClick = { onLanguageSelected(language) }) {
            Icon(Icons.Filled.Download, contentDescription = null)
        }
        language.hasUpdate -> IconButton(onClick = { onLanguageSelected(language) }) {
            Icon(Icons.Filled.Update, contentDescription = null)
        }
    }
}
