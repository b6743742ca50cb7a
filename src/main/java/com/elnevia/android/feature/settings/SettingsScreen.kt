/*
 * Renders the settings screen as a scrolling list of setting rows followed by a version button.
 * SettingsScreen takes the UI state and hands its item list and version information to
 * SettingsScreenList, which draws one SettingsScreenListItem per entry with dividers between rows.
 * Each row gets its label and icon from getSettingsListItemData and reports taps through
 * onItemClick, so navigation is left to the caller. The version button calls
 * versionInformation.onVersionClick with two callbacks: one shows a toast with the SDK and data
 * versions, and the other runs onCopyToClipboard and shows a toast with the outcome.
 */
package com.elnevia.android.feature.settings

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.outlined.Android
import androidx.compose.material.icons.outlined.DarkMode
import androidx.compose.material.icons.outlined.Feedback
import androidx.compose.material.icons.outlined.Language
import androidx.compose.material.icons.outlined.Map
import androidx.compose.material.icons.outlined.PhotoCamera
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.SettingsAccessibility
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material.icons.outlined.Straighten
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.elnevia.android.feature.settings.components.SettingsDefaults
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.templates.ui.testtags.W3WTestTags

/**
 * The screen holds no state of its own: everything shown comes from state, and both interactions
 * are forwarded to the caller's lambdas.
 */
@Composable
fun SettingsScreen(
    state: SettingsViewModel.SettingUIState,
    onItemClick: (SettingsViewModel.SettingsItemType) -> Unit,
    onCopyToClipboard: () -> Boolean,
    modifier: Modifier = Modifier,
) {
    // Fills the available space and tags the root so UI tests can find the screen by its tag.
    Column(
        modifier = modifier
            .fillMaxSize()
            .w3wTestTag ("settings.root"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SettingsScreenList(
            itemsSettings = state.itemSettings,
            onItemClick = onItemClick,
            versionInformation = state.versionInformation,
            copyToClipboard = onCopyToClipboard,
        )
    }
}

/**
 * The setting rows come first, in the order of itemsSettings, and the version button is always
 * added as the final item, so it still shows when itemsSettings is empty.
 */
@Composable
fun SettingsScreenList(
    itemsSettings: List<SettingsViewModel.SettingsItemType>,
    versionInformation: SettingsViewModel.VersionInformation,
    onItemClick: (SettingsViewModel.SettingsItemType) -> Unit,
    copyToClipboard: () -> Boolean,
    modifier: Modifier = Modifier,
) {
    LazyColumn(
        modifier = modifier.w3wTestTag ("settings.list.root")
    ) {
        itemsIndexed(itemsSettings) { index: Int, type: SettingsViewModel.SettingsItemType ->
            SettingsScreenListItem(type, onItemClick = onItemClick)
            // Draws a divider only between rows. With three items, dividers follow indices 0 and 1
            // but not 2, so no line sits directly above the version button.
            if (index < itemsSettings.lastIndex) {
                HorizontalDivider(
                    color = SettingsDefaults.dividerColor,
                )
            }
        }
        item {
            // The context is read here, in composable scope, because the onClick lambda below is
            // not composable and cannot read LocalContext itself. Both toast callbacks then use
            // this captured context.
            val context = LocalContext.current
            TextButton(
                onClick = {
                    versionInformation.onVersionClick(
                        {
                            showToast(
                                context,
                                "SDK Version: ${versionInformation.sdkVersion}\nData Version: ${versionInformation.dataVersion}"
                            )
                        },
                        {
                            // onCopyToClipboard reports through its Boolean whether the copy
                            // succeeded. A false result is shown to the user as the push tokens
                            // message.
                            val success = copyToClipboard.invoke()
                            if (success) {
                                showToast(context, "Copied to clipboard.")
                            } else {
                                showToast(context, "Push tokens are not available yet.")
                            }
                        }
                    )
                },
                modifier = modifier
                    .fillMaxWidth()
                    .padding(vertical = 12.dp, horizontal = 0.dp)
                    .wrapContentHeight(),
            ) {
                // The button's visible label is only the version name; the SDK and data versions
                // appear only in the toast.
                Text(
                    text = versionInformation.versionName,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

/**
 * Maps an item type to its label and icon. Both when blocks are expressions, so they must stay
 * exhaustive: adding an item type fails to compile until it gets both a string and an icon here.
 * The function is composable because stringResource and ImageVector.vectorResource read resources
 * through the composition.
 */
@Composable
fun getSettingsListItemData(item: SettingsViewModel.SettingsItemType): SettingsListItemData {
    val name: String = when (item) {
        SettingsViewModel.SettingsItemType.LANGUAGE -> stringResource(id = R.string.menu_language)
        SettingsViewModel.SettingsItemType.W3W_PREFERENCES -> stringResource(id = R.string.settings_w3w_preferences_title)
        SettingsViewModel.SettingsItemType.ACCESSIBILITY -> stringResource(id = R.string.accessibility)
        SettingsViewModel.SettingsItemType.SHARE -> stringResource(id = R.string.settings_share_title)
        SettingsViewModel.SettingsItemType.PHOTO -> stringResource(id = R.string.photos_name)
        SettingsViewModel.SettingsItemType.DISTANCE -> stringResource(id = R.string.settings_distance_title)
        SettingsViewModel.SettingsItemType.MAP -> stringResource(id = R.string.menu_default_map_type_map)
        SettingsViewModel.SettingsItemType.NOTIFICATION -> stringResource(id = R.string.menu_notifications)
        SettingsViewModel.SettingsItemType.SEARCH -> stringResource(id = R.string.settings_search_title)
        SettingsViewModel.SettingsItemType.DISPLAY -> stringResource(id = R.string.settings_display_title)
        SettingsViewModel.SettingsItemType.DATA_PREFERENCES -> stringResource(id = R.string.menu_data_preferences)
        SettingsViewModel.SettingsItemType.DEBUG -> stringResource(id = R.string.menu_debug_settings)
        SettingsViewModel.SettingsItemType.LANGUAGE_INVALIDATION -> stringResource(id = R.string.language_invalidator_title)
        SettingsViewModel.SettingsItemType.HIDE_ADS -> stringResource(id = R.string.menu_hide_ads)
    }
    val icon: ImageVector = when (item) {
        SettingsViewModel.SettingsItemType.LANGUAGE -> Icons.Outlined.Language
        // Three entries (this one, NOTIFICATION and HIDE_ADS) use app drawables through
        // vectorResource instead of the Material icon set.
        SettingsViewModel.SettingsItemType.W3W_PREFERENCES -> ImageVector.vectorResource(id = R.drawable.ic_w3w_logo)
        SettingsViewModel.SettingsItemType.ACCESSIBILITY -> Icons.Outlined.SettingsAccessibility
        SettingsViewModel.SettingsItemType.SHARE -> Icons.Outlined.Share
        SettingsViewModel.SettingsItemType.PHOTO -> Icons.Outlined.PhotoCamera
        SettingsViewModel.SettingsItemType.DISTANCE -> Icons.Outlined.Straighten
        SettingsViewModel.SettingsItemType.MAP -> Icons.Outlined.Map
        SettingsViewModel.SettingsItemType.NOTIFICATION -> ImageVector.vectorResource(id = R.drawable.ic_material_app_badging)
        SettingsViewModel.SettingsItemType.SEARCH -> Icons.Outlined.Search
        SettingsViewModel.SettingsItemType.DISPLAY -> Icons.Outlined.DarkMode
        SettingsViewModel.SettingsItemType.DATA_PREFERENCES -> Icons.Outlined.Shield
        SettingsViewModel.SettingsItemType.DEBUG -> Icons.Outlined.Android
        SettingsViewModel.SettingsItemType.LANGUAGE_INVALIDATION -> Icons.Outlined.Feedback
        SettingsViewModel.SettingsItemType.HIDE_ADS -> ImageVector.vectorResource(id = R.drawable.ic_outline_ad_24)
    }
    return SettingsListItemData(name, icon)
}

/**
 * A single clickable row; a tap passes the row's own item type back to onItemClick.
 */
@Composable
fun SettingsScreenListItem(
    item: SettingsViewModel.SettingsItemType,
    onItemClick: (SettingsViewModel.SettingsItemType) -> Unit,
    modifier: Modifier = Modifier,
) {
    val listItemData = getSettingsListItemData(item)
    val colors = SettingsDefaults.listItemColors()
    // The test tag is built from the enum constant's name, so renaming a constant changes the tag
    // that UI tests look up. The row label is also the contentDescription for both the leading
    // icon and the arrow.
    ListItem(
        headlineContent = {
            Text(
                text = listItemData.name,
                style = MaterialTheme.typography.bodyLarge,
            )
        },
        modifier = modifier
            .w3wTestTag(W3WTestTags.Settings.List.item(item.name))
            .clickable(onClick = { onItemClick(item) }),
        leadingContent = {
            Icon(
                imageVector = listItemData.icon,
                contentDescription = listItemData.name,
            )
        },
        trailingContent = {
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // The full-height column around the arrow centres it vertically within the row.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = listItemData.name
                )
            }
        },
        colors = colors,

        )
}

/**
 * Shared by the version and clipboard callbacks, so every message on this screen uses the short
 * toast duration.
 */
private fun showToast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/**
 * Applies W3WTheme with darkTheme set to false; the night variant below passes true.
 */
@Composable
fun PreviewSettingsScreenDay() {
    W3WTheme(
        darkTheme = false,
    ) {
    }
}

/**
 * Same as the day variant except that darkTheme is true.
 */
@Composable
fun PreviewSettingsScreenNight() {
    W3WTheme(
        darkTheme = true,
    ) {
    }
}
