/*
 * Hosts the settings screen by first reading the selected address, map-centre label and login flag
 * from the launching intent and handing them to SettingsViewModel. It then builds the menu rows
 * from a string-array resource and passes those to the view model as well. Compose content is set
 * only after that, so SettingsScreen renders against a view model that already holds both. Row
 * order and membership come wholly from the resource array, with each code mapped to one
 * SettingItem. The activity also serves as an ApplicationProvider by returning its application
 * context.
 */
package com.elnevia.android.ui.main.settings

import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Android
import androidx.compose.material.icons.outlined.DarkMode
import androidx.compose.material.icons.outlined.Feedback
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material.icons.outlined.Language
import androidx.compose.material.icons.outlined.Map
import androidx.compose.material.icons.outlined.PhotoCamera
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.SettingsAccessibility
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material.icons.outlined.Straighten
import androidx.lifecycle.ViewModelProvider
import com.elnevia.android.R
import com.elnevia.android.di.components.DaggerSettingsComponent
import com.elnevia.android.ui.theme.W3WThemeWrapper
import com.elnevia.corecomponent.ApplicationProvider
import com.fenrera.resources.base.BaseActivity
import javax.inject.Inject

class SettingsActivity : BaseActivity(), ApplicationProvider {

    // region inject
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    // endregion

    private lateinit var viewModel: SettingsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must run before the ViewModelProvider below reads viewModelFactory, because reading
        // a lateinit field before it is set throws UninitializedPropertyAccessException.
        DaggerSettingsComponent.builder().inject(this)

        // This is null when the launching intent carries no such extra, and it is passed on as the
        // map-centre label.
        val highlightItem =
            intent.getStringExtra("EXTRA_SELECTED_LABEL")
        val isUserLoggedIn =
            intent.getBooleanExtra("EXTRA_IS_USER_LOGGED_IN", false)

        // The intent?. call makes these nullable types, but a present intent without the extra
        // still yields 0.0. An absent coordinate therefore reaches IntentData as 0.0 rather than
        // null, and the login flag above likewise defaults to false.
        val selectedAddressLat =
            intent?.getDoubleExtra("EXTRA_SELECTED_ADDRESS_LAT", 0.0)
        val selectedAddressLng =
            intent?.getDoubleExtra("EXTRA_SELECTED_ADDRESS_LNG", 0.0)
        val selectedAddressThreeWA =
            intent?.getStringExtra("EXTRA_SELECTED_THREE_WORD_ADDRESS")

        // After a configuration change the provider returns the activity's retained instance. So
        // setIntentData and loadItemSettings run again on every onCreate, including recreation,
        // against the same view model.
        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(SettingsViewModel::class.java)
            .also {
                it.setIntentData(
                    SettingsViewModel.IntentData(
                        lat = selectedAddressLat,
                        lng = selectedAddressLng,
                        threeWA = selectedAddressThreeWA,
                        mapCenterLabel = highlightItem,
                        isUserLoggedIn = isUserLoggedIn
                    )
                )
                // The rows are rebuilt from resources on each creation, so they follow the string
                // array and strings of the current configuration.
                it.loadItemSettings(getSettingsListItems())
            }

        // Content is set only after the view model is loaded, and onFinish closes this activity
        // through finish().
        setContent {
            W3WThemeWrapper {
                SettingsScreen(
                    viewModel = viewModel,
                    onFinish = { finish() }
                )
            }
        }
    }

    /**
     * Maps each code in settings_menu_item_config, in array order, to one SettingItem with its
     * type, its title string and either a vector icon or a drawable resource. Every entry produces
     * exactly one item, so the result has the same size as the array, and duplicate codes give
     * duplicate rows. An unrecognised code still adds an item with a null id, titleResId 0 and the
     * Image icon. For example, the array [LANGUAGE, XYZ] yields two items, and the second has id
     * null.
     */
    private fun getSettingsListItems(): List<SettingsViewModel.SettingItem> {
        val stringArray = resources.getStringArray(R.array.settings_menu_item_config)
        val items = mutableListOf<SettingsViewModel.SettingItem>()
        stringArray.forEach { settingCode ->
            items.add(
                when (settingCode) {
                    "DISTANCE_UNITS" -> SettingsViewModel.SettingItem(
                        id = SettingsViewModel.SettingsItemType.DISTANCE_UNITS,
                        titleResId = R.string.menu_distance_units,
                        iconVector = Icons.Outlined.Straighten
                    )

                    "ACCESSIBILITY" -> SettingsViewModel.SettingItem(
                        id = SettingsViewModel.SettingsItemType.ACCESSIBILITY,
                        titleResId = R.string.accessibility,
                        iconVector = Icons.Outlined.SettingsAccessibility
                    )

                    "NOTIFICATION" -> SettingsViewModel.SettingItem(
                        id = SettingsViewModel.SettingsItemType.NOTIFICATION,
                        titleResId = R.string.menu_notifications,
                        iconResId = R.drawable.ic_material_app_badging
                    )

                    "LANGUAGE_INVALIDATION" -> SettingsViewModel.SettingItem(
                        id = SettingsViewModel.SettingsItemType.LANGUAGE_INVALIDATION,
                        titleResId = R.string.language_invalidator_title,
                        iconVector = Icons.Outlined.Feedback
                    )

                    "LANGUAGE" -> SettingsViewModel.SettingItem(
                        id = SettingsViewModel.SettingsItemType.LANGUAGE,
                        titleResId = R.string.menu_language,
                        iconVector = Icons.Outlined.Language
                    )

                    "DISPLAY_SETTINGS" -> SettingsViewModel.SettingItem(
                        id = SettingsViewModel.SettingsItemType.DISPLAY_SETTINGS,
                        titleResId = R.string.displaySettings,
                        iconResId = R.drawable.ic_w3w_logo
                    )

                    "MAP_SETTINGS" -> SettingsViewModel.SettingItem(
                        id = SettingsViewModel.SettingsItemType.MAP_SETTINGS,
                        titleResId = R.string.menu_map_settings_navigation_title,
                        iconVector = Icons.Outlined.Map
                    )

                    "DEBUG" -> SettingsViewModel.SettingItem(
                        id = SettingsViewModel.SettingsItemType.DEBUG,
                        titleResId = R.string.menu_debug_settings,
                        iconVector = Icons.Outlined.Android
                    )

                    "PHOTO" -> SettingsViewModel.SettingItem(
                        id = SettingsViewModel.SettingsItemType.PHOTO,
                        titleResId = R.string.photos_name,
                        iconVector = Icons.Outlined.PhotoCamera
                    )

                    "DARK_MODE" -> SettingsViewModel.SettingItem(
                        id = SettingsViewModel.SettingsItemType.DARK_MODE,
                        titleResId = R.string.dark_mode,
                        iconVector = Icons.Outlined.DarkMode
                    )

                    "SEARCH_SETTINGS" -> SettingsViewModel.SettingItem(
                        id = SettingsViewModel.SettingsItemType.SEARCH_SETTINGS,
                        titleResId = R.string.menu_search_settings,
                        iconVector = Icons.Outlined.Search
                    )

                    "SHARE_SETTINGS" -> SettingsViewModel.SettingItem(
                        id = SettingsViewModel.SettingsItemType.SHARE_SETTINGS,
                        titleResId = R.string.menu_share_settings,
                        iconVector = Icons.Outlined.Share
                    )

                    else -> SettingsViewModel.SettingItem(
                        id = null,
                        titleResId = 0,
                        iconVector = Icons.Outlined.Image
                    )
                }
            )
        }
        return items
    }

    /**
     * This satisfies ApplicationProvider with the application context rather than the activity, so
     * anything holding the result does not keep this activity alive.
     */
    override fun provideApp(): Context {
        return applicationContext
    }
}
