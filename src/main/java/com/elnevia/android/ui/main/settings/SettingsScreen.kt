/*
 * Builds the Compose settings screen: a scaffold with a top bar and back button wraps a lazy list
 * of setting rows followed by a version footer. Content collects the view model's uiState and
 * hands its item list to SettingsList, and row clicks come back through onItemClick, which
 * branches on the item's type to start the matching settings screen. The language, display and
 * sharing entries read intentData from the view model's current uiState value at click time, so
 * they forward the selected coordinates, label or selected3WA when those are present. The numbered
 * composables near the end render one row or a whole list with fixed sample data in light, dark
 * and right-to-left setups.
 */
package com.elnevia.android.ui.main.settings

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material.icons.outlined.Language
import androidx.compose.material.icons.outlined.Map
import androidx.compose.material.icons.outlined.PhotoCamera
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.LayoutDirection
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.R
import com.elnevia.android.ui.component.LazyColumnBottomAlign
import com.elnevia.android.ui.main.settings.accessibility.AccessibilitySettingsActivity
import com.elnevia.android.ui.main.settings.darkmode.DarkModeSettingsActivity
import com.elnevia.android.ui.main.settings.debug.DebugSettingsActivity
import com.elnevia.android.ui.main.settings.displaySettings.DisplaySettingsActivity
import com.elnevia.android.ui.main.settings.distance.DistanceSettingsActivity
import com.elnevia.android.ui.main.settings.language.LanguageSettingsActivity
import com.elnevia.android.ui.main.settings.maptype.MapSettingsActivity
import com.elnevia.android.ui.main.settings.notification.NotificationsSettingsActivity
import com.elnevia.android.ui.main.settings.photo.PhotosSettingsActivity
import com.elnevia.android.ui.main.settings.search.SearchSettingsActivity
import com.elnevia.android.ui.settingsmodule.SettingsModuleInterface
import com.elnevia.android.utils.settingsmodule.SettingsModuleUtils
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.design.library.ui.theme.surfaceVariationsColors
import com.elnevia.sharingsettings.language.invalidate.LanguageInvalidatorActivity

/**
 * Top-level settings screen: the caller supplies onBackClick, and everything below the top bar is
 * drawn by Content using the same view model.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(viewModel: SettingsViewModel, onBackClick: () -> Unit) {
    // The scaffold's inner padding is passed into Content's modifier so the list starts below the
    // top bar instead of under it.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.menu_settings)) },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                colors =
                TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.secondaryContainer,
                ),
            )
        },
    ) { padding ->
        Content(
            viewModel,
            Modifier
                .padding(padding)
                .background(color = MaterialTheme.colorScheme.surface),
        )
    }
}

/**
 * Connects the view model to the stateless SettingsList by turning view model calls into the plain
 * lambdas it expects.
 */
@Composable
fun Content(viewModel: SettingsViewModel, modifier: Modifier) {
    // The context is captured during composition and used later inside the click lambda, where
    // composition locals cannot be read.
    val context = LocalContext.current
    // collectAsState recomposes this function whenever uiState emits, and only itemSettings is
    // read from the collected value here.
    val uiState by viewModel.uiState.collectAsState()

    Column(
        modifier = modifier.fillMaxSize(),
    ) {
        // versionState is read directly from the view model property rather than from the
        // collected uiState.
        SettingsList(
            uiState.itemSettings,
            { onItemClick(context, it, viewModel) },
            { viewModel.copyToClipBoard() },
            viewModel.versionState,
        )
    }
}

/**
 * Stateless list that takes all of its data and callbacks as parameters, which is what lets the
 * sample composables below call it with empty lambdas.
 */
@Composable
internal fun SettingsList(
    itemsSettings: List<SettingsViewModel.SettingItem>,
    onItemClick: (SettingsViewModel.SettingItem) -> Unit,
    copyToClipboard: () -> Unit,
    versionState: SettingsViewModel.VersionState,
    modifier: Modifier = Modifier,
) {
    LazyColumnBottomAlign(
        modifier = modifier,
    ) {
        // The index is ignored and no keys are given, so rows are identified by their position in
        // itemsSettings.
        itemsIndexed(
            itemsSettings,
        ) { _, item ->
            SettingsListItem(item, onItemClick)
        }

        // The footer is added as one extra item after the loop, so it is always the last entry and
        // is still shown when itemsSettings is empty.
        item {
            SettingsListFooter(modifier, versionState, copyToClipboard)
        }
    }
}

/**
 * A single row: the whole ListItem is clickable and passes its own item back, so the caller
 * decides what a tap does.
 */
@Composable
fun SettingsListItem(
    item: SettingsViewModel.SettingItem,
    onItemClick: (SettingsViewModel.SettingItem) -> Unit,
    modifier: Modifier = Modifier,
) = ListItem(
    headlineContent = {
        Text(
            text = stringResource(item.name),
            style = MaterialTheme.typography.bodyLarge,
        )
    },
    modifier = modifier.clickable { onItemClick(item) },
    leadingContent = {
        val modifierIcon = Icons.Outlined.Image
        val icon =
            item.iconDrawable?.let { ImageVector.vectorResource(it) }
                ?: item.icon
                ?: modifierIcon
        Icon(imageVector = icon, contentDescription = stringResource(item.name))
    },
    trailingContent = {
        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
        ) {
            // The trailing chevron follows the layout direction: in Ltr it points right and in any
            // other direction it points left, which is what the Rtl sample list exercises.
            val currentDirection = LocalLayoutDirection.current
            Icon(
                imageVector =
                if (currentDirection == LayoutDirection.Ltr) {
                    Icons.Filled.KeyboardArrowRight
                } else {
                    Icons.Filled.KeyboardArrowLeft
                },
                contentDescription = stringResource(item.name),
            )
        }
    },
    colors =
    ListItemDefaults.colors(
        containerColor = MaterialTheme.surfaceVariationsColors.surfaceContainerLowest,
        leadingIconColor = MaterialTheme.colorScheme.secondary,
        trailingIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
    ),
)

/**
 * Maps a tapped row to its destination by item.type; any type not listed falls into the else
 * branch and the tap does nothing.
 */
private fun onItemClick(
    context: Context,
    item: SettingsViewModel.SettingItem,
    viewModel: SettingsViewModel,
) {
    // Most branches start an activity with a bare explicit Intent, while language, display and
    // sharing go through helpers that attach the selection data.
    when (item.type) {
        SettingsViewModel.SettingsItemType.LANGUAGE -> {
            // uiState.value is read at the moment of the click, so the intent data is the latest
            // value and not the one captured by the last recomposition.
            openLanguageSettings(context, viewModel.uiState.value.intentData)
        }

        // The display settings helper receives the same intentData and passes its selection fields
        // on.
        SettingsViewModel.SettingsItemType.DISPLAY_SETTINGS -> {
            openDisplaySettings(context, viewModel.uiState.value.intentData)
        }

        // Accessibility settings open with no extras.
        SettingsViewModel.SettingsItemType.ACCESSIBILITY -> {
            context.startActivity(
                Intent(
                    context,
                    AccessibilitySettingsActivity::class.java,
                ),
            )
        }

        // This branch does not use context; the launch goes through the view model's
        // settingsModule.
        SettingsViewModel.SettingsItemType.SHARE_SETTINGS -> {
            openShareSettings(viewModel.uiState.value.intentData, viewModel.settingsModule)
        }

        // Photo settings open with no extras.
        SettingsViewModel.SettingsItemType.PHOTO -> {
            context.startActivity(
                Intent(
                    context,
                    PhotosSettingsActivity::class.java,
                ),
            )
        }

        // Distance unit settings open with no extras.
        SettingsViewModel.SettingsItemType.DISTANCE_UNITS -> {
            context.startActivity(
                Intent(
                    context,
                    DistanceSettingsActivity::class.java,
                ),
            )
        }

        // Map settings open with no extras.
        SettingsViewModel.SettingsItemType.MAP_SETTINGS -> {
            context.startActivity(
                Intent(
                    context,
                    MapSettingsActivity::class.java,
                ),
            )
        }

        // Notification settings open with no extras.
        SettingsViewModel.SettingsItemType.NOTIFICATION -> {
            context.startActivity(
                Intent(
                    context,
                    NotificationsSettingsActivity::class.java,
                ),
            )
        }

        // Search settings open with no extras.
        SettingsViewModel.SettingsItemType.SEARCH_SETTINGS -> {
            context.startActivity(Intent(context, SearchSettingsActivity::class.java))
        }

        // Dark mode settings open with no extras.
        SettingsViewModel.SettingsItemType.DARK_MODE -> {
            context.startActivity(
                Intent(
                    context,
                    DarkModeSettingsActivity::class.java,
                ),
            )
        }

        // Debug settings open with no extras, the same way as the other plain entries.
        SettingsViewModel.SettingsItemType.DEBUG -> {
            context.startActivity(Intent(context, DebugSettingsActivity::class.java))
        }

        // Language invalidation opens LanguageInvalidatorActivity from the sharingsettings package
        // rather than a screen under this settings package.
        SettingsViewModel.SettingsItemType.LANGUAGE_INVALIDATION -> {
            context.startActivity(
                Intent(
                    context,
                    LanguageInvalidatorActivity::class.java,
                ),
            )
        }

        else -> {}
    }
}

/**
 * Shows a short-duration toast with the given message on the given context.
 */
internal fun showToast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/**
 * Starts the sharing settings screen through the settings module, with location details only when
 * both coordinates are known.
 */
private fun openShareSettings(
    intentData: SettingsViewModel.IntentData?,
    settingsModule: SettingsModuleInterface,
) {
    // Setup runs before either launch branch, so the sharing screen is prepared whether or not
    // coordinates are passed.
    SettingsModuleUtils.getInstance().setupSharingSettingsActivity()
    // Both coordinates must be non-null, which also smart-casts intentData to non-null. If lat is
    // present but lng is null, the no-argument start is used, and the label and login flag are
    // dropped too.
    if (intentData?.selectedAddressLat != null && intentData.selectedAddressLng != null) {
        settingsModule.startSharingSettingsActivity(
            intentData.selectedAddressLat.toDouble(),
            intentData.selectedAddressLng.toDouble(),
            intentData.selectedLabel,
            intentData.isUserLoggedIn,
        )
    } else {
        // Used when intentData is null or either coordinate is missing.
        settingsModule.startSharingSettingsActivity()
    }
}

/**
 * Delegates to the display activity's own start helper, which receives nulls for all three values
 * when intentData is null.
 */
private fun openDisplaySettings(
    context: Context,
    intentData: SettingsViewModel.IntentData?,
) {
    // Arguments are passed in the order selected3WA, latitude, longitude.
    DisplaySettingsActivity.startActivity(
        context,
        intentData?.selected3WA,
        intentData?.selectedAddressLat,
        intentData?.selectedAddressLng,
    )
}

/**
 * Records an analytics event, prepares the language module, then launches the language screen with
 * the current selection attached as extras.
 */
private fun openLanguageSettings(
    context: Context,
    intentData: SettingsViewModel.IntentData?,
) {
    // The event is logged before setup and launch, so it is recorded even if starting the activity
    // throws.
    AnalyticsEventsFactory.getInstance().logEvent("menu_language")
    // Module setup must come before startActivity so the language screen finds it prepared.
    SettingsModuleUtils.getInstance().setupLanguageActivity()
    val intent =
        Intent(
            context,
            LanguageSettingsActivity::class.java,
        ).apply {
            // Always true on this path, marking the launch as coming from settings.
            putExtra("EXTRA_IS_SETTINGS", true)
            // When intentData is null, this extra and the next two are written with null values.
            putExtra(
                "EXTRA_SELECTED_ADDRESS_LAT",
                intentData?.selectedAddressLat,
            )
            putExtra(
                "EXTRA_SELECTED_ADDRESS_LNG",
                intentData?.selectedAddressLng,
            )
            putExtra(
                "EXTRA_SELECTED_THREE_WORD_ADDRESS",
                intentData?.selected3WA,
            )

            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the context passed in is
            // not an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

    // Launches the language screen with all four extras attached.
    context.startActivity(intent)
}

/**
 * Sample row with a vector icon in the light theme, with a no-op click.
 */
@Composable
fun SettingsListItem1() {
    // No iconDrawable is given here, so the row falls back to the PhotoCamera vector passed as the
    // icon.
    val item =
        SettingsViewModel.SettingItem(
            SettingsViewModel.SettingsItemType.PHOTO,
            R.string.photos_name,
            Icons.Outlined.PhotoCamera,
        )
    W3WTheme(darkTheme = false) {
        Surface {
            SettingsListItem(item = item, onItemClick = {})
        }
    }
}

/**
 * Same sample row as SettingsListItem1, rendered in the dark theme.
 */
@Composable
fun SettingsListItem2() {
    val item =
        SettingsViewModel.SettingItem(
            SettingsViewModel.SettingsItemType.PHOTO,
            R.string.photos_name,
            Icons.Outlined.PhotoCamera,
        )
    W3WTheme(darkTheme = true) {
        Surface {
            SettingsListItem(item = item, onItemClick = {})
        }
    }
}

/**
 * Same light-theme setup as SettingsListItem1.
 */
@Composable
fun SettingsListItem3() {
    val item =
        SettingsViewModel.SettingItem(
            SettingsViewModel.SettingsItemType.PHOTO,
            R.string.photos_name,
            Icons.Outlined.PhotoCamera,
        )
    W3WTheme(darkTheme = false) {
        Surface {
            SettingsListItem(item = item, onItemClick = {})
        }
    }
}

/**
 * Sample list of three rows plus the version footer in the light theme, with both callbacks as
 * no-ops.
 */
@Composable
fun SettingsList1() {
    val versionState =
        SettingsViewModel.VersionState(
            versionName = "v4.33",
            moduleVersionName = "4.1.0",
            languageVersionName = "57.1.17",
            versionHash = "",
        )
    // Each sample item sets only type, name and icon, so the rows take the icon branch of the
    // fallback.
    val settingsItems =
        listOf(
            SettingsViewModel.SettingItem(
                type = SettingsViewModel.SettingsItemType.PHOTO,
                name = R.string.photos_name,
                icon = Icons.Outlined.PhotoCamera,
            ),
            SettingsViewModel.SettingItem(
                type = SettingsViewModel.SettingsItemType.LANGUAGE,
                name = R.string.menu_language,
                icon = Icons.Outlined.Language,
            ),
            SettingsViewModel.SettingItem(
                type = SettingsViewModel.SettingsItemType.MAP_SETTINGS,
                name = R.string.menu_map_settings_navigation_title,
                icon = Icons.Outlined.Map,
            ),
        )

    W3WTheme(darkTheme = false) {
        Surface {
            SettingsList(settingsItems, {}, {}, versionState = versionState)
        }
    }
}

/**
 * Same three-item sample list, rendered in the dark theme.
 */
@Composable
fun SettingsList2() {
    val versionState =
        SettingsViewModel.VersionState(
            versionName = "v4.33",
            moduleVersionName = "4.1.0",
            languageVersionName = "57.1.17",
            versionHash = "",
        )
    val settingsItems =
        listOf(
            SettingsViewModel.SettingItem(
                type = SettingsViewModel.SettingsItemType.PHOTO,
                name = R.string.photos_name,
                icon = Icons.Outlined.PhotoCamera,
            ),
            SettingsViewModel.SettingItem(
                type = SettingsViewModel.SettingsItemType.LANGUAGE,
                name = R.string.menu_language,
                icon = Icons.Outlined.Language,
            ),
            SettingsViewModel.SettingItem(
                type = SettingsViewModel.SettingsItemType.MAP_SETTINGS,
                name = R.string.menu_map_settings_navigation_title,
                icon = Icons.Outlined.Map,
            ),
        )

    W3WTheme(darkTheme = true) {
        Surface {
            SettingsList(settingsItems, {}, {}, versionState = versionState)
        }
    }
}

/**
 * Same sample list in the light theme with the layout direction forced to right-to-left.
 */
@Composable
fun SettingsList3() {
    val versionState =
        SettingsViewModel.VersionState(
            versionName = "v4.33",
            moduleVersionName = "4.1.0",
            languageVersionName = "57.1.17",
            versionHash = "",
        )
    val settingsItems =
        listOf(
            SettingsViewModel.SettingItem(
                type = SettingsViewModel.SettingsItemType.PHOTO,
                name = R.string.photos_name,
                icon = Icons.Outlined.PhotoCamera,
            ),
            SettingsViewModel.SettingItem(
                type = SettingsViewModel.SettingsItemType.LANGUAGE,
                name = R.string.menu_language,
                icon = Icons.Outlined.Language,
            ),
            SettingsViewModel.SettingItem(
                type = SettingsViewModel.SettingsItemType.MAP_SETTINGS,
                name = R.string.menu_map_settings_navigation_title,
                icon = Icons.Outlined.Map,
            ),
        )

    W3WTheme(darkTheme = false) {
        // Right-to-left layout direction
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            // Under the forced Rtl direction, each row's trailing icon resolves to
            // KeyboardArrowLeft.
            SettingsList(settingsItems, {}, {}, versionState = versionState)
        }
    }
}
