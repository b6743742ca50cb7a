/*
 * Renders the photo settings section as a header, one row that toggles the original-photo setting,
 * and a divider, plus previews under light, dark and right-to-left setups. State comes in
 * read-only and changes leave only through onCheckChanged, so the switch moves only when the
 * caller supplies a new state.
 */
package com.elnevia.android.feature.settings.photo

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection

import com.elnevia.android.feature.settings.R
import com.elnevia.android.feature.settings.components.SettingsDefaults
import com.elnevia.android.feature.settings.components.SettingsHeader
import com.elnevia.android.feature.settings.photo.PhotoScreenViewModel.PhotoScreenState
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.templates.ui.testtags.W3WTestTags

@Composable
fun PhotoScreen(
    state: PhotoScreenState,
    onCheckChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The root test tag lets UI tests locate the whole section.
    Column(modifier = modifier.w3wTestTag("settings.photo.root")) {
        SettingsHeader(text = stringResource(id = R.string.menu_photos))

        // Tapping the row sends the negation of the current value (false becomes true), while the
        // switch passes its own new value; both reach the same callback, so the row and switch
        // behave alike.
        ListItem(
            headlineContent = { Text(text = stringResource(id = R.string.original_photo)) },
            modifier = Modifier
                .w3wTestTag(W3WTestTags.Settings.Photo.item("originalPhoto"))
                .clickable { onCheckChanged(!state.originalPhotoEnabled) },
            trailingContent = {
                Switch(
                    checked = state.originalPhotoEnabled,
                    onCheckedChange = onCheckChanged,
                    colors = SettingsDefaults.switchColors(),
                )
            },
            colors = SettingsDefaults.listItemColors(),
        )

        HorizontalDivider(color = SettingsDefaults.dividerColor)
    }
}

/**
 * Light-theme preview with the setting off; previews pass a no-op callback, so toggling changes
 * nothing.
 */
@Composable
fun PreviewPhotoScreenDayLTR() {
    W3WTheme(darkTheme = false) {
        PhotoScreen(
            state = PhotoScreenState(originalPhotoEnabled = false),
            onCheckChanged = {},
        )
    }
}

@Composable
fun PreviewPhotoScreenNightLTR() {
    W3WTheme(darkTheme = true) {
        PhotoScreen(
            state = PhotoScreenState(originalPhotoEnabled = true),
            onCheckChanged = {},
        )
    }
}

@Composable
fun PreviewPhotoScreenDayRTL() {
    W3WTheme(darkTheme = false) {
        // Forcing right-to-left mirrors the row, placing the trailing switch on the left.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            PhotoScreen(
                state = PhotoScreenState(originalPhotoEnabled = false),
                onCheckChanged = {},
            )
        }
    }
}
