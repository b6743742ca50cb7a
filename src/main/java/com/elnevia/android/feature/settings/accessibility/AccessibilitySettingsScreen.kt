/*
 * Renders the accessibility settings page: a header, a sample action panel inside a card, and a
 * list row whose switch turns read-aloud on or off. The composable keeps no state of its own. The
 * caller supplies readAloudEnabled and gets changes through onReadAloudChanged. That one flag
 * drives both the switch position and whether the sample panel shows its speaker button, so the
 * panel previews the effect of the setting. Four preview functions render the screen in light and
 * night modes, in both the default and Arabic locales.
 */
package com.elnevia.android.feature.settings.accessibility

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.elnevia.android.feature.settings.R
import com.elnevia.android.feature.settings.components.SettingsDefaults
import com.elnevia.android.feature.settings.components.SettingsHeader
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.templates.ui.actionpanel.ActionPanelDefaults
import com.elnevia.templates.ui.actionpanel.buttons.ActionPanelButtonsAccessibility
import com.elnevia.templates.ui.actionpanel.buttons.ActionPanelButtons
import com.elnevia.templates.ui.actionpanel.buttons.ActionPanelButtonsStrings
import com.elnevia.templates.ui.testtags.W3WTestTags

/**
 * Because the screen is stateless, flipping the switch only calls onReadAloudChanged. The switch
 * and the speaker button change only after the caller recomposes with a new readAloudEnabled
 * value. If the callback does not update that value, the switch stays where it was.
 */
@Composable
fun AccessibilitySettingsScreen(
    readAloudEnabled: Boolean,
    onReadAloudChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first and the root test tag is added after it, so tests can find
    // the whole screen under one tag.
    Column(
        modifier.w3wTestTag("settings.accessibility.root"),
        Arrangement.Top,
        Alignment.Start
    ) {
        // This header titles the sample panel below it, not the list row.
        SettingsHeader(stringResource(R.string.preview))

        // The Box fills the area behind the card with the theme background, and the card sits at
        // its top-start corner.
        Box(Modifier.background(MaterialTheme.colorScheme.background), contentAlignment = Alignment.TopStart) {
            // The card has 24dp of padding on each side, which is why the panel's parentWidth
            // subtracts 48dp. For example, a 360dp-wide screen gives the buttons 312dp.
            Card(
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 24.dp),
                shape = MaterialTheme.shapes.small,
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.inverseOnSurface),
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
            ) {
                // The panel is built only for display. Saving is disabled and it is not shown as a
                // saved list. isSpeakerButtonVisible follows readAloudEnabled, so turning the
                // setting on adds the speaker button and turning it off removes it. Labels and
                // accessibility descriptions are passed as string resource references rather than
                // resolved text.
                ActionPanelButtons(
                    modifier = Modifier.background(MaterialTheme.colorScheme.surfaceContainerLowest),
                    isSpeakerButtonVisible = readAloudEnabled,
                    isSaveButtonEnabled = false,
                    isSavedList = false,
                    strings = ActionPanelButtonsStrings(
                        shareButtonLabel = UiText.StringResource(R.string.panel_share_location_action_title),
                        navigateButtonLabel = UiText.StringResource(R.string.acc_toolbar_navigate),
                        saveButtonLabel = UiText.StringResource(R.string.account_edit_save_btn),
                        savedButtonLabel = UiText.StringResource(R.string.map_geocode_saved_to_list_name, arrayOf("")),
                    ),
                    accessibility = ActionPanelButtonsAccessibility(
                        speakerButtonDescription = UiText.StringResource(R.string.acc_read_aloud),
                        shareButtonDescription = UiText.StringResource(R.string.acc_action_panel_share),
                        navigateButtonDescription = UiText.StringResource(R.string.acc_action_panel_navigate),
                        saveButtonDescription = UiText.StringResource(R.string.acc_action_panel_save),
                        savedButtonDescription = UiText.StringResource(R.string.acc_action_panel_delete_saved),
                    ),
                    // Buttons span the screen width minus the card's horizontal padding
                    layoutConfig = ActionPanelDefaults.defaultLayoutConfig().buttonsLayoutConfig.copy(
                        contentPadding = PaddingValues(24.dp),
                        parentWidth = LocalConfiguration.current.screenWidthDp.dp - 24.dp.times(2)
                    ),
                )
            }
        }

        // The two dividers frame the single read-aloud row and share the settings divider colour.
        HorizontalDivider(color = SettingsDefaults.dividerColor)
        // The row is tagged with the "readAloud" item key so UI tests can find it. Its switch
        // reads the same readAloudEnabled flag that controls the panel's speaker button.
        ListItem(
            modifier = Modifier.w3wTestTag(W3WTestTags.Settings.Accessibility.item("readAloud")),
            colors = SettingsDefaults.listItemColors(),
            headlineContent = { Text(stringResource(R.string.settings_acc_read_aloud)) },
            supportingContent = { Text(stringResource(R.string.settings_acc_read_aloud_des)) },
            trailingContent = {
                Switch(
                    checked = readAloudEnabled,
                    onCheckedChange = { onReadAloudChanged(it) },
                    colors = SettingsDefaults.switchColors(),
                )
            },
        )
        HorizontalDivider(color = SettingsDefaults.dividerColor)
    }
}

/**
 * Every preview passes readAloudEnabled = false and an empty callback, so the speaker button stays
 * hidden and the switch cannot change in any preview.
 */
@Preview(name = "Light", showBackground = true)
@Composable
fun AccessibilitySettingsScreenPreview() {
    W3WTheme {
        AccessibilitySettingsScreen(
            readAloudEnabled = false,
            onReadAloudChanged = {},
        )
    }
}

/**
 * Night preview: the same screen rendered with the system's dark UI mode.
 */
@Preview(name = "Night", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun AccessibilitySettingsScreenNightPreview() {
    W3WTheme {
        AccessibilitySettingsScreen(
            readAloudEnabled = false,
            onReadAloudChanged = {},
        )
    }
}

/**
 * The Arabic locale renders the screen right to left, which checks the mirrored header, panel and
 * switch row.
 */
@Preview(name = "Arabic", showBackground = true, locale = "ar")
@Composable
fun AccessibilitySettingsScreenArabicPreview() {
    W3WTheme {
        AccessibilitySettingsScreen(
            readAloudEnabled = false,
            onReadAloudChanged = {},
        )
    }
}

/**
 * This preview combines the Arabic right-to-left layout with night mode.
 */
@Preview(name = "Arabic Night", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES, locale = "ar")
@Composable
fun AccessibilitySettingsScreenArabicNightPreview() {
    W3WTheme {
        AccessibilitySettingsScreen(
            readAloudEnabled = false,
            onReadAloudChanged = {},
        )
    }
}
