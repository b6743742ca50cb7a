/*
 * Renders a stateless settings screen for choosing what goes into shared text: a fixed info
 * banner, a preview card that shows the caller's shareText, and a scrolling list of toggles. Every
 * row reads one flag from ShareSettingsState and reports the wanted new value to onAction as a
 * ShareSettingsAction. Nothing here changes state itself, so a row only flips once the caller
 * passes back an updated state. ShareSettingsScreen lays out the sections from top to bottom and
 * hands the general items, the latitude/longitude formats and the national grid formats to three
 * private helpers. Sub-option checkboxes show only while their parent switch is on, and the label
 * and coordinates sections show only when their should-show flags are set.
 */
package com.elnevia.android.feature.settings.share

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.elnevia.android.feature.settings.R
import com.elnevia.android.feature.settings.components.SettingsDefaults
import com.elnevia.android.feature.settings.components.SettingsHeader
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.templates.ui.notification.NotificationColor
import com.elnevia.templates.ui.notification.NotificationType
import com.elnevia.templates.ui.notification.banner.W3WNotificationBanner
import com.elnevia.templates.ui.notification.banner.rememberW3WNotificationBannerState
import com.elnevia.templates.ui.testtags.W3WTestTags

/**
 * Builds the whole screen in one scrolling Column. shareText is shown in the preview card exactly
 * as given and is never derived from state here, so the caller must keep it in step with the
 * flags. The modifier parameter applies only to the root Column.
 */
@Composable
fun ShareSettingsScreen(
    state: ShareSettingsState,
    shareText: String,
    onAction: (ShareSettingsAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // verticalScroll with rememberScrollState keeps the scroll offset across recompositions.
    // Toggling a row recomposes the screen with new state, and this keeps the list from jumping
    // back to the top when that happens.
    Column(
        modifier = modifier
            .w3wTestTag("settings.share.root")
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The banner is always requested visible with one fixed string resource and does not
        // depend on any field of state. Its colours come from the Material colour scheme, so they
        // follow whatever theme encloses the screen; only the negative button background is fixed,
        // as transparent.
        W3WNotificationBanner(
            modifier = Modifier.fillMaxWidth(),
            state = rememberW3WNotificationBannerState(
                isVisible = true,
                type = NotificationType.NORMAL,
                description = UiText.StringResource(R.string.settings_share_info_banner)
            ),
            notificationColor = NotificationColor(
                containerColor = MaterialTheme.colorScheme.inversePrimary,
                textColor = MaterialTheme.colorScheme.onSecondaryContainer,
                negativeButtonBackgroundColor = Color.Transparent,
                negativeButtonContentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                positiveButtonBackgroundColor = MaterialTheme.colorScheme.secondary,
                positiveButtonContentColor = MaterialTheme.colorScheme.onSecondary
            )
        )
        // Live preview
        SettingsHeader(text = stringResource(id = R.string.preview))
        // The card's outline comes from SpeechBubbleShape. The padding puts 24dp above the card
        // and 16dp on the other sides. The container uses surfaceContainerLowest with a 1dp
        // elevation so it stands apart from the page background.
        Card(
            modifier = Modifier
                .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 16.dp),
            shape = SpeechBubbleShape(),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
        ) {
            // fillMaxWidth makes the text span the card's inner width, which is what Justify
            // stretches full lines across. shareText may contain line breaks, as in the previews,
            // and each line is laid out as given.
            Text(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 16.dp,
                        end = 16.dp,
                        bottom = 24.dp
                    )
                    .fillMaxWidth(),
                text = shareText,
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                textAlign = TextAlign.Justify,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        // Share In languages
        HorizontalDivider(color = SettingsDefaults.dividerColor)
        // The whole row and its Switch both send the same action. A row tap sends the negation of
        // the current flag, while the Switch sends the value it reports. For example, with
        // isAnotherLanguageChecked = true, either gesture sends
        // UpdateSecondaryLanguage(isSharedLanguageSelected = false).
        ListItem(
            headlineContent = { Text(text = stringResource(R.string.settings_undefined_language_share)) },
            modifier = Modifier
                .w3wTestTag(W3WTestTags.Settings.Share.option("secondaryLanguage"))
                .clickable(
                    onClick = { onAction(ShareSettingsAction.UpdateSecondaryLanguage(isSharedLanguageSelected = !state.isAnotherLanguageChecked)) }),
            trailingContent = {
                Switch(
                    checked = state.isAnotherLanguageChecked,
                    onCheckedChange = { onAction(ShareSettingsAction.UpdateSecondaryLanguage(isSharedLanguageSelected = it)) },
                    colors = SettingsDefaults.switchColors()
                )
            },
            colors = SettingsDefaults.listItemColors(),
        )
        // Closing divider for the language row. Each later section draws its dividers after its
        // own rows, so neighbouring rows are split by a single line.
        HorizontalDivider(color = SettingsDefaults.dividerColor)
        // Share items
        ShareSettingsGeneral(state, onAction)
        // Current Location
        if (state.shouldShowCoordinates) {
            // When shouldShowCoordinates is false, the whole latitude/longitude section and its
            // sub-options are left out of composition, whatever value isLatLngChecked holds.
            ShareSettingsLatLng(state, onAction)
        }
        // United Kingdom
        ShareSettingsNationalGrid(state, onAction)
    }
}

/**
 * Emits the always-present toggles for explainer text, the three-word address and the web link,
 * then the optional label toggle. It has no layout of its own: its rows go straight into the
 * Column of whatever calls it, here ShareSettingsScreen.
 */
@Composable
private fun ShareSettingsGeneral(
    state: ShareSettingsState,
    onAction: (ShareSettingsAction) -> Unit,
) {
    // Explainer text
    ListItem(
        headlineContent = {
            Text(text = stringResource(R.string.settings_share_explainer_text))
        },
        modifier = Modifier
            .w3wTestTag(W3WTestTags.Settings.Share.option("explainerText"))
            .clickable(
                onClick = { onAction(ShareSettingsAction.UpdateExplainerText(isChecked = !state.isExplainerTextChecked)) }),
        trailingContent = {
            Switch(
                checked = state.isExplainerTextChecked,
                onCheckedChange = { onAction(ShareSettingsAction.UpdateExplainerText(isChecked = it)) },
                colors = SettingsDefaults.switchColors()
            )
        },
        colors = SettingsDefaults.listItemColors(),
    )
    // Same pattern as the explainer row. A row tap sends the inverse of is3WordsChecked, and the
    // Switch sends its new value.
    HorizontalDivider(color = SettingsDefaults.dividerColor)
    // 3 words
    ListItem(
        headlineContent = { Text(text = stringResource(R.string.elneVia)) },
        modifier = Modifier
            .w3wTestTag(W3WTestTags.Settings.Share.option("threeWords"))
            .clickable(
                onClick = { onAction(ShareSettingsAction.Update3Words(isChecked = !state.is3WordsChecked)) }),
        trailingContent = {
            Switch(
                checked = state.is3WordsChecked,
                onCheckedChange = { onAction(ShareSettingsAction.Update3Words(isChecked = it)) },
                colors = SettingsDefaults.switchColors()
            )
        },
        colors = SettingsDefaults.listItemColors(),
    )
    // Web link toggle. state.isWeblinkChecked both drives the Switch and is inverted for the row
    // click, so true becomes UpdateWebLink(isChecked = false).
    HorizontalDivider(color = SettingsDefaults.dividerColor)
    // Web link
    ListItem(
        headlineContent = { Text(text = stringResource(R.string.elneViaWeblink)) },
        modifier = Modifier
            .w3wTestTag(W3WTestTags.Settings.Share.option("webLink"))
            .clickable(
                onClick = { onAction(ShareSettingsAction.UpdateWebLink(isChecked = !state.isWeblinkChecked)) }),
        trailingContent = {
            Switch(
                checked = state.isWeblinkChecked,
                onCheckedChange = { onAction(ShareSettingsAction.UpdateWebLink(isChecked = it)) },
                colors = SettingsDefaults.switchColors()
            )
        },
        colors = SettingsDefaults.listItemColors()
    )
    // This divider is drawn whether or not the label row follows, so the general section always
    // ends on one line even when shouldShowLabel is false.
    HorizontalDivider(color = SettingsDefaults.dividerColor)
    // Label
    if (state.shouldShowLabel) {
        // The label row appears only when shouldShowLabel is true. Hiding it sends no action, so
        // isLabelChecked keeps whatever value it had while the row is hidden.
        ListItem(
            headlineContent = { Text(text = stringResource(R.string.elneVia_label)) },
            modifier = Modifier
                .w3wTestTag("settings.share.label")
                .clickable(
                    onClick = { onAction(ShareSettingsAction.UpdateLabel(isChecked = !state.isLabelChecked)) }),
            trailingContent = {
                Switch(
                    checked = state.isLabelChecked,
                    onCheckedChange = { onAction(ShareSettingsAction.UpdateLabel(isChecked = it)) },
                    colors = SettingsDefaults.switchColors()
                )
            },
            colors = SettingsDefaults.listItemColors()
        )
        // The divider sits inside the if, so a hidden label row leaves no extra line behind.
        HorizontalDivider(color = SettingsDefaults.dividerColor)
    }
}

/**
 * Shows the lat/lng switch and, under it, three format checkboxes that expand only while
 * isLatLngChecked is true. Each checkbox sends its own action, and nothing here clears the others.
 * Any limit on how many formats can be chosen at once must be kept by the code that handles the
 * actions.
 */
@Composable
private fun ShareSettingsLatLng(
    state: ShareSettingsState,
    onAction: (ShareSettingsAction) -> Unit,
) {
    // Parent switch: turning it off both collapses the sub-options below and disables them through
    // their enabled flags.
    ListItem(
        headlineContent = { Text(text = stringResource(R.string.latLng)) },
        modifier = Modifier
            .w3wTestTag("settings.share.latLng")
            .clickable(
                onClick = { onAction(ShareSettingsAction.UpdateLatLng(isChecked = !state.isLatLngChecked)) }),
        trailingContent = {
            Switch(
                checked = state.isLatLngChecked,
                onCheckedChange = { onAction(ShareSettingsAction.UpdateLatLng(isChecked = it)) },
                colors = SettingsDefaults.switchColors()
            )
        },
        colors = SettingsDefaults.listItemColors()
    )
    // This divider stays outside the animated block, so it remains under the switch when the
    // sub-options collapse.
    HorizontalDivider(color = SettingsDefaults.dividerColor)
    // AnimatedVisibility keeps its content composed while the collapse animates, so the rows below
    // stay on screen briefly after isLatLngChecked turns false. Those fading rows read the new
    // false value through enabled = state.isLatLngChecked, which stops them taking taps.
    AnimatedVisibility(visible = state.isLatLngChecked) {
        // The Column gives AnimatedVisibility a single child, so the three sub-rows expand and
        // collapse as one block.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Decimal degrees option. subListItemColors sets the sub-options apart from the
            // top-level rows. A row tap sends the negation of isDegreesWgsChecked, so false
            // becomes UpdateDegreesWgs(isChecked = true).
            ListItem(
                headlineContent = { Text(text = stringResource(R.string.latLng_degrees)) },
                modifier = Modifier
                    .clickable(
                        enabled = state.isLatLngChecked,
                        onClick = { onAction(ShareSettingsAction.UpdateDegreesWgs(isChecked = !state.isDegreesWgsChecked)) }),
                trailingContent = {
                    Checkbox(
                        checked = state.isDegreesWgsChecked,
                        onCheckedChange = { onAction(ShareSettingsAction.UpdateDegreesWgs(isChecked = it)) },
                        enabled = state.isLatLngChecked,
                        colors = SettingsDefaults.checkboxColors()
                    )
                },
                colors = SettingsDefaults.subListItemColors()
            )
            // Dividers between sub-rows sit inside the Column, so they animate in and out with the
            // rows.
            HorizontalDivider(color = SettingsDefaults.dividerColor)
            // Degrees, minutes and seconds option. It follows the same click and enable rules as
            // the row above.
            ListItem(
                headlineContent = { Text(text = stringResource(R.string.latLng_degrees_minutes_seconds)) },
                modifier = Modifier
                    .clickable(
                        enabled = state.isLatLngChecked,
                        onClick = { onAction(ShareSettingsAction.UpdateDegreeMinSec(isChecked = !state.isDegreeMinSecChecked)) }),
                trailingContent = {
                    Checkbox(
                        checked = state.isDegreeMinSecChecked,
                        onCheckedChange = { onAction(ShareSettingsAction.UpdateDegreeMinSec(isChecked = it)) },
                        enabled = state.isLatLngChecked,
                        colors = SettingsDefaults.checkboxColors()
                    )
                },
                colors = SettingsDefaults.subListItemColors()
            )
            HorizontalDivider(color = SettingsDefaults.dividerColor)
            // Degrees and minutes option. Checking it here does not clear the two formats above.
            ListItem(
                headlineContent = { Text(text = stringResource(R.string.latLng_degrees_minutes)) },
                modifier = Modifier
                    .clickable(
                        enabled = state.isLatLngChecked,
                        onClick = { onAction(ShareSettingsAction.UpdateDegreeMin(isChecked = !state.isDegreeMinChecked)) }),
                trailingContent = {
                    Checkbox(
                        checked = state.isDegreeMinChecked,
                        onCheckedChange = { onAction(ShareSettingsAction.UpdateDegreeMin(isChecked = it)) },
                        enabled = state.isLatLngChecked,
                        colors = SettingsDefaults.checkboxColors()
                    )
                },
                colors = SettingsDefaults.subListItemColors()
            )
            // The last divider is inside the animated block, so it disappears with the sub-options
            // and the collapsed section ends on the divider under the switch.
            HorizontalDivider(color = SettingsDefaults.dividerColor)
        }
    }
}

/**
 * Unlike the coordinates section, this section is always shown: a country-specific header, the
 * national grid switch, then four grid format checkboxes. The checkboxes expand only while
 * isNationalGridChecked is true and follow the same click, enable and divider rules as
 * ShareSettingsLatLng.
 */
@Composable
private fun ShareSettingsNationalGrid(
    state: ShareSettingsState,
    onAction: (ShareSettingsAction) -> Unit,
) {
    // The header is emitted here rather than by ShareSettingsScreen, so moving or removing this
    // call moves the header with the section.
    SettingsHeader(text = stringResource(id = R.string.displaySettings_countrySpecific))
    // A row tap sends the inverse of isNationalGridChecked. Turning the switch off collapses and
    // disables the four options below.
    ListItem(
        headlineContent = { Text(text = stringResource(R.string.ukGrid)) },
        modifier = Modifier
            .w3wTestTag("settings.share.nationalGrid")
            .clickable(
                onClick = { onAction(ShareSettingsAction.UpdateNationalGrid(isChecked = !state.isNationalGridChecked)) }),
        trailingContent = {
            Switch(
                checked = state.isNationalGridChecked,
                onCheckedChange = { onAction(ShareSettingsAction.UpdateNationalGrid(isChecked = it)) },
                colors = SettingsDefaults.switchColors()
            )
        },
        colors = SettingsDefaults.listItemColors()
    )
    HorizontalDivider(color = SettingsDefaults.dividerColor)
    // As in the lat/lng section, each sub-row's enabled flag follows isNationalGridChecked, so
    // rows fading out during the collapse ignore taps.
    AnimatedVisibility(visible = state.isNationalGridChecked) {
        // Wraps the four grid options and their dividers in one block, so they expand and collapse
        // together.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Eastings/northings format. A row tap sends UpdateEastingsNorthingsNG with the
            // inverse of isEastingsNorthingsNGChecked.
            ListItem(
                headlineContent = { Text(text = stringResource(R.string.ukGrid_longEastingsNorthings_SU)) },
                modifier = Modifier
                    .clickable(
                        enabled = state.isNationalGridChecked,
                        onClick = { onAction(ShareSettingsAction.UpdateEastingsNorthingsNG(isChecked = !state.isEastingsNorthingsNGChecked)) }),
                trailingContent = {
                    Checkbox(
                        checked = state.isEastingsNorthingsNGChecked,
                        onCheckedChange = { onAction(ShareSettingsAction.UpdateEastingsNorthingsNG(isChecked = it)) },
                        enabled = state.isNationalGridChecked,
                        colors = SettingsDefaults.checkboxColors()
                    )
                },
                colors = SettingsDefaults.subListItemColors()
            )
            HorizontalDivider(color = SettingsDefaults.dividerColor)
            // Six-figure option. This code leaves the eight- and ten-figure flags untouched, so
            // several figure counts can be on at once unless the action handler clears them.
            ListItem(
                headlineContent = { Text(text = stringResource(R.string.ukGrid_6figure)) },
                modifier = Modifier
                    .clickable(
                        enabled = state.isNationalGridChecked,
                        onClick = { onAction(ShareSettingsAction.UpdateSixDigitNG(isChecked = !state.isSixDigitNGChecked)) }),
                trailingContent = {
                    Checkbox(
                        checked = state.isSixDigitNGChecked,
                        onCheckedChange = { onAction(ShareSettingsAction.UpdateSixDigitNG(isChecked = it)) },
                        enabled = state.isNationalGridChecked,
                        colors = SettingsDefaults.checkboxColors()
                    )
                },
                colors = SettingsDefaults.subListItemColors()
            )
            HorizontalDivider(color = SettingsDefaults.dividerColor)
            // Eight-figure option, with the same click and enable rules as the six-figure row.
            ListItem(
                headlineContent = { Text(text = stringResource(R.string.ukGrid_8figure)) },
                modifier = Modifier
                    .clickable(
                        enabled = state.isNationalGridChecked,
                        onClick = { onAction(ShareSettingsAction.UpdateEightDigitNG(isChecked = !state.isEightDigitNGChecked)) }),
                trailingContent = {
                    Checkbox(
                        checked = state.isEightDigitNGChecked,
                        onCheckedChange = { onAction(ShareSettingsAction.UpdateEightDigitNG(isChecked = it)) },
                        enabled = state.isNationalGridChecked,
                        colors = SettingsDefaults.checkboxColors()
                    )
                },
                colors = SettingsDefaults.subListItemColors()
            )
            HorizontalDivider(color = SettingsDefaults.dividerColor)
            // Ten-figure option, the last grid format. A row tap sends UpdateTenDigitNG with the
            // inverse of isTenDigitNGChecked.
            ListItem(
                headlineContent = { Text(text = stringResource(R.string.ukGrid_10figure)) },
                modifier = Modifier
                    .clickable(
                        enabled = state.isNationalGridChecked,
                        onClick = { onAction(ShareSettingsAction.UpdateTenDigitNG(isChecked = !state.isTenDigitNGChecked)) }),
                trailingContent = {
                    Checkbox(
                        checked = state.isTenDigitNGChecked,
                        onCheckedChange = { onAction(ShareSettingsAction.UpdateTenDigitNG(isChecked = it)) },
                        enabled = state.isNationalGridChecked,
                        colors = SettingsDefaults.checkboxColors()
                    )
                },
                colors = SettingsDefaults.subListItemColors()
            )
            // Closing divider of the screen. It collapses together with the grid options.
            HorizontalDivider(color = SettingsDefaults.dividerColor)
        }
    }
}

// region Preview
@Preview(showBackground = true, name = "Share Settings Preview")
@Composable
fun ShareSettingsScreenPreview() {
    // Wraps the screen in W3WTheme so the MaterialTheme colours and typography it reads are set.
    W3WTheme {
        // The fixed state turns both parent switches on and sets both should-show flags, so every
        // section and every sub-option row is shown. onAction does nothing, so taps in an
        // interactive preview never change any row.
        ShareSettingsScreen(
            state = ShareSettingsState(
                isAnotherLanguageChecked = true,
                isExplainerTextChecked = true,
                is3WordsChecked = true,
                isWeblinkChecked = true,
                isLabelChecked = false,
                isLatLngChecked = true,
                isDegreesWgsChecked = true,
                isDegreeMinSecChecked = false,
                isDegreeMinChecked = false,
                isNationalGridChecked = true,
                isEastingsNorthingsNGChecked = true,
                isSixDigitNGChecked = false,
                isEightDigitNGChecked = false,
                isTenDigitNGChecked = false,
                shouldShowLabel = true,
                shouldShowCoordinates = true
            ),
            shareText = "Copy: 1.23456, 7.65432\n3 words: table.chair.desk\nWeb: https://words.example/table.chair.desk",
            onAction = { }
        )
    }
}

/**
 * A second preview that uses the same state and share text as the one above, under its own name.
 */
@Preview(showBackground = true, name = "Share Settings Night Preview")
@Composable
fun ShareSettingsScreenNightPreview() {
    // Wraps the screen in the same W3WTheme call as the first preview.
    W3WTheme {
        ShareSettingsScreen(
            state = ShareSettingsState(
                isAnotherLanguageChecked = true,
                isExplainerTextChecked = true,
                is3WordsChecked = true,
                isWeblinkChecked = true,
                isLabelChecked = false,
                isLatLngChecked = true,
                isDegreesWgsChecked = true,
                isDegreeMinSecChecked = false,
                isDegreeMinChecked = false,
                isNationalGridChecked = true,
                isEastingsNorthingsNGChecked = true,
                isSixDigitNGChecked = false,
                isEightDigitNGChecked = false,
                isTenDigitNGChecked = false,
                shouldShowLabel = true,
                shouldShowCoordinates = true
            ),
            shareText = "Copy: 1.23456, 7.65432\n3 words: table.chair.desk\nWeb: https://words.example/table.chair.desk",
            onAction = { }
        )
    }
}
// endregion
