/*
 * Hosts the settings screens in one activity. onCreate turns the launching intent's extras into an
 * IntentData, then renders SettingsNavigation with callbacks that reach the ads manager and finish
 * the activity. SettingsNavigation wraps a NavHost in a Scaffold. Each time the back stack
 * changes, the top bar title is recomputed by getTitleByRoute, and a destination can fill the top
 * bar's actions slot. The main list sends item clicks to other destinations, to external
 * activities or to the consent form, and reports some clicks to SettingsViewModel first. View
 * models that two destinations share are created once above the NavHost and handed to both.
 */
package com.elnevia.android.feature.settings

import android.os.Bundle
import com.elnevia.feature.ads.core.W3WAdsManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.elnevia.android.feature.settings.accessibility.SettingsAccessibilityDestination
import com.elnevia.android.feature.settings.accessibility.accessibilitySettings
import com.elnevia.android.feature.settings.blockedUsers.BlockedUsersDestination
import com.elnevia.android.feature.settings.blockedUsers.blockedUsers
import com.elnevia.android.feature.settings.debug.DebugSettingsDestination
import com.elnevia.android.feature.settings.debug.debugSettings
import com.elnevia.android.feature.settings.debug.qa.AdsQaReportDestination
import com.elnevia.android.feature.settings.debug.qa.adsQaReport
import com.elnevia.android.feature.settings.display.SettingsDisplayDestination
import com.elnevia.android.feature.settings.display.displayScreen
import com.elnevia.android.feature.settings.distance.SettingsDistanceUnitsDestination
import com.elnevia.android.feature.settings.distance.distanceUnitsScreen
import com.elnevia.android.feature.settings.languages.primary.SettingsPrimaryLanguageDestination
import com.elnevia.android.feature.settings.languages.primary.primaryLanguageScreen
import com.elnevia.android.feature.settings.languages.secondary.SecondaryLanguageResultViewModel
import com.elnevia.android.feature.settings.languages.secondary.SettingsSecondaryLanguageDestination
import com.elnevia.android.feature.settings.languages.secondary.secondaryLanguageScreen
import com.elnevia.android.feature.settings.languages.share.SettingsShareLanguageDestination
import com.elnevia.android.feature.settings.languages.share.ShareLanguageResultViewModel
import com.elnevia.android.feature.settings.languages.share.shareLanguageScreen
import com.elnevia.android.feature.settings.maptype.SettingsMapDestination
import com.elnevia.android.feature.settings.maptype.mapPreferencesScreen
import com.elnevia.android.feature.settings.notification.SettingsNotificationsDestination
import com.elnevia.android.feature.settings.notification.notificationsSettings
import com.elnevia.android.feature.settings.photo.SettingsPhotoDestination
import com.elnevia.android.feature.settings.photo.photoScreen
import com.elnevia.android.feature.settings.search.SettingsSearchDestination
import com.elnevia.android.feature.settings.search.searchSettings
import com.elnevia.android.feature.settings.search.territories.SearchSettingsTerritoriesViewModel
import com.elnevia.android.feature.settings.search.territories.SettingsSearchTerritoriesDestination
import com.elnevia.android.feature.settings.search.territories.searchSettingsTerritories
import com.elnevia.android.feature.settings.share.SettingsShareDestination
import com.elnevia.android.feature.settings.share.shareSettings
import com.elnevia.android.feature.settings.elneviaPreferences.SettingsElneviaPreferencesDestination
import com.elnevia.android.feature.settings.elneviaPreferences.elneviaPreferences
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.core.ui.modifier.w3wTestTagsAsResourceId
import com.elnevia.feature.subscription.ui.purchase.PurchaseActivity
import com.elnevia.sharingsettings.language.invalidate.LanguageInvalidatorActivity

@AndroidEntryPoint
class SettingsActivity : Hilt_SettingsActivity() {
    companion object {
        /**
         * Route suffix for destinations that carry IntentData; getTitleByRoute appends the same
         * literal "/{intentData}" when matching those routes.
         */
        const val PARAM_NAME = "/{intentData}"
        /**
         * Intent extra keys for the app version name and code, read by handleIntentData.
         */
        const val EXTRA_APP_VERSION_NAME = "EXTRA_APP_VERSION_NAME"
        const val EXTRA_APP_VERSION_CODE = "EXTRA_APP_VERSION_CODE"
    }

    /**
     * Set by Hilt; read only inside the callbacks handed to SettingsNavigation, which run after
     * onCreate.
     */
    @Inject
    lateinit var adsManager: W3WAdsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras are read once here, before content is set, and the same IntentData instance goes
        // to the start destination and to every destination that takes it.
        val intentData = handleIntentData()

        setContentWithTheme {
            // onShowConsent passes this activity to the ads manager's privacy options form, and
            // finish lets the composable close the activity when the back stack has nothing left
            // to pop.
            SettingsNavigation(
                intentData = intentData,
                onShowConsent = {
                    adsManager.showPrivacyOptionsForm(this)
                },
                onOpenAdInspector = {
                    adsManager.openAdInspector()
                },
                finish = { finish() }
            )
        }
    }

    /**
     * Builds IntentData from fixed extra keys with fallbacks: 0.0 for coordinates, empty strings
     * for the address, label and version name, and false for login state. For example, an intent
     * with no extras yields (0.0, 0.0, "", "", false, "", 0).
     */
    private fun handleIntentData(): SettingsViewModel.IntentData {
        // getDoubleExtra already falls back to 0.0; the elvis only covers a null intent.
        val latitude = intent?.getDoubleExtra("EXTRA_SELECTED_ADDRESS_LAT", 0.0) ?: 0.0
        val longitude = intent?.getDoubleExtra("EXTRA_SELECTED_ADDRESS_LNG", 0.0) ?: 0.0
        val threeWordAddress = intent?.getStringExtra("EXTRA_SELECTED_THREE_WORD_ADDRESS") ?: ""
        val label = intent?.getStringExtra("EXTRA_SELECTED_LABEL") ?: ""
        val isUserLoggedIn = intent?.getBooleanExtra("EXTRA_IS_USER_LOGGED_IN", false) ?: false
        val appVersionName = intent?.getStringExtra(EXTRA_APP_VERSION_NAME) ?: ""
        // Nullable only when the activity has no intent; a missing extra gives 0, not null.
        val appVersionCode: Int? = intent?.getIntExtra(EXTRA_APP_VERSION_CODE, 0)
        return SettingsViewModel.IntentData(
            latitude,
            longitude,
            threeWordAddress,
            label,
            isUserLoggedIn,
            appVersionName,
            appVersionCode
        )
    }

}

/**
 * Maps a NavHost route string to the top bar title. Each route is matched against a destination's
 * qualified class name, with "/{intentData}" appended for the four destinations that carry
 * IntentData: main, Elnevia preferences, share and debug.
 */
fun getTitleByRoute(context: Context, route: String?): String {
    return when (route) {
        // For example, the start destination's route is its qualified name followed by
        // /{intentData}, which selects menu_settings; the bare class name would fall through to
        // else.
        SettingsMainDestination::class.qualifiedName?.plus("/{intentData}") -> {
            context.getString(R.string.menu_settings)
        }

        // Destinations without IntentData match on the bare qualified class name.
        SettingsPhotoDestination::class.qualifiedName -> {
            context.getString(R.string.photos_name)
        }

        SettingsDisplayDestination::class.qualifiedName -> {
            context.getString(R.string.settings_display_title)
        }

        SettingsDistanceUnitsDestination::class.qualifiedName -> {
            context.getString(R.string.settings_distance_title)
        }

        SettingsMapDestination::class.qualifiedName -> {
            context.getString(R.string.menu_default_map_type_map)
        }

        // The territories filter and search settings share one title.
        SettingsSearchTerritoriesDestination::class.qualifiedName -> {
            context.getString(R.string.settings_search_title)
        }

        SettingsSearchDestination::class.qualifiedName -> {
            context.getString(R.string.settings_search_title)
        }

        SettingsElneviaPreferencesDestination::class.qualifiedName?.plus("/{intentData}") -> {
            context.getString(R.string.settings_w3w_preferences_title)
        }

        SettingsAccessibilityDestination::class.qualifiedName -> {
            context.getString(R.string.accessibility)
        }

        SettingsShareDestination::class.qualifiedName?.plus("/{intentData}") -> {
            context.getString(R.string.settings_share_title)
        }

        SettingsNotificationsDestination::class.qualifiedName -> {
            context.getString(R.string.menu_notifications)
        }

        BlockedUsersDestination::class.qualifiedName -> {
            context.getString(R.string.notifications_settings_manageUsers)
        }

        DebugSettingsDestination::class.qualifiedName?.plus("/{intentData}") -> {
            context.getString(R.string.menu_debug_settings)
        }

        // All three language pickers show the same title.
        SettingsPrimaryLanguageDestination::class.qualifiedName,
        SettingsSecondaryLanguageDestination::class.qualifiedName,
        SettingsShareLanguageDestination::class.qualifiedName -> {
            context.getString(R.string.menu_language)
        }

        else -> {
            // Any route without a branch, such as the one for AdsQaReportDestination, is logged
            // and gets an empty title rather than an exception.
            Log.e("SettingsNavigation", "Unknown route: $route")
            ""
        }
    }
}

/**
 * Draws the shared top bar and the NavHost for every settings destination. navController defaults
 * to a remembered controller, and finish is called when the back button finds nothing to pop.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsNavigation(
    navController: NavHostController = rememberNavController(),
    intentData: SettingsViewModel.IntentData,
    onShowConsent: () -> Unit,
    onOpenAdInspector: () -> Unit,
    finish: () -> Unit
) {
    // Title and actions live outside the NavHost, so the single top bar follows whichever
    // destination is current.
    val title = remember { mutableStateOf("") }
    val context = LocalContext.current
    // Top bar actions slot; a destination fills it through appBarAction, and it is cleared on each
    // navigation.
    val actions = remember { mutableStateOf<(@Composable RowScope.() -> Unit)?>(null) }
    // Created above the NavHost, so the two destinations that receive each of these three view
    // models see one shared instance. The pairs are search and territories, share and share
    // language, and Elnevia preferences and secondary language.
    val searchTerritoriesViewModel: SearchSettingsTerritoriesViewModel = hiltViewModel()
    val shareLanguageViewModel: ShareLanguageResultViewModel = hiltViewModel()
    val secondaryLanguageViewModel: SecondaryLanguageResultViewModel = hiltViewModel()

    // Keep the top bar title and actions in sync with the current destination
    LaunchedEffect(navController) {
        // Each new back stack entry recomputes the title and drops the previous screen's actions;
        // keying on navController keeps one collector for the controller's lifetime.
        navController.currentBackStackEntryFlow.collect { entry ->
            title.value = getTitleByRoute(context, entry.destination.route)
            actions.value = null
        }
    }

    Scaffold(
        modifier = Modifier.w3wTestTagsAsResourceId(),
        topBar = {
            val topAppBarColors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.secondaryContainer,
                navigationIconContentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                titleContentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                actionIconContentColor = MaterialTheme.colorScheme.onSecondaryContainer,
            )
            TopAppBar(
                title = { Text(text = title.value) },
                modifier = Modifier.w3wTestTag("topBar"),
                navigationIcon = {
                    IconButton(
                        onClick = {
                            if (!navController.popBackStack()) {
                                // Reached when popBackStack returned false, that is at the start
                                // destination with nothing left to pop; the activity then closes.
                                Log.d("DESTROY", "SettingsActivity finish")
                                finish()
                            }
                        },
                        modifier = Modifier.w3wTestTag("settings.backButton")
                    ) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = stringResource(R.string.back)
                        )
                    }
                },
                actions = { actions.value?.invoke(this) },
                colors = topAppBarColors
            )
        },
        containerColor = MaterialTheme.colorScheme.surface
    ) { innerPadding ->
        val mod = Modifier
            .padding(innerPadding)
            .fillMaxSize()

        // The start destination carries intentData, so its route ends with /{intentData}, which is
        // what getTitleByRoute matches.
        val startDestination = SettingsMainDestination(intentData)

        // Every destination switch fades in and out over 500 ms.
        NavHost(
            navController = navController,
            startDestination = startDestination,
            modifier = mod,
            enterTransition = { fadeIn(animationSpec = tween(500)) },
            exitTransition = { fadeOut(animationSpec = tween(500)) },
        ) {
            // typeMap supplies the NavType needed to put the IntentData argument into the route
            // and read it back.
            composable<SettingsMainDestination>(
                typeMap = SettingsMainDestination.typeMap
            ) {
                // Obtained inside the destination, so this view model is scoped to the main back
                // stack entry and not shared with the other screens.
                val settingsViewModel: SettingsViewModel = hiltViewModel()
                val uiState by settingsViewModel.uiState.collectAsState()
                // Launches PurchaseActivity for HIDE_ADS; only RESULT_OK reports
                // HideAdsPurchaseCompleted, and any other result code leaves the view model
                // untouched.
                val launcher = rememberLauncherForActivityResult(
                    contract = ActivityResultContracts.StartActivityForResult()
                ) { result ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        settingsViewModel.onAction(SettingsViewModel.SettingsAction.HideAdsPurchaseCompleted)
                    }
                }

                SettingsScreen(
                    state = uiState,
                    onItemClick = {
                        when (it) {
                            // Most items only navigate. LANGUAGE, DATA_PREFERENCES and HIDE_ADS
                            // first report an action to the view model, and LANGUAGE_INVALIDATION
                            // and HIDE_ADS leave the NavHost for another activity.
                            SettingsViewModel.SettingsItemType.PHOTO -> {
                                navController.navigate(SettingsPhotoDestination)
                            }

                            SettingsViewModel.SettingsItemType.DISPLAY -> {
                                navController.navigate(SettingsDisplayDestination)
                            }

                            SettingsViewModel.SettingsItemType.DISTANCE -> {
                                navController.navigate(SettingsDistanceUnitsDestination)
                            }

                            SettingsViewModel.SettingsItemType.LANGUAGE -> {
                                settingsViewModel.onAction(SettingsViewModel.SettingsAction.OpenLanguageSettings)
                                navController.navigate(SettingsPrimaryLanguageDestination)
                            }

                            SettingsViewModel.SettingsItemType.MAP -> {
                                navController.navigate(SettingsMapDestination)
                            }

                            SettingsViewModel.SettingsItemType.SEARCH -> {
                                navController.navigate(SettingsSearchDestination)
                            }

                            SettingsViewModel.SettingsItemType.W3W_PREFERENCES -> {
                                // W3W_PREFERENCES, SHARE and DEBUG pass intentData along, matching
                                // the non-start routes that getTitleByRoute matches with the
                                // suffix.
                                navController.navigate(SettingsElneviaPreferencesDestination(intentData))
                            }

                            SettingsViewModel.SettingsItemType.ACCESSIBILITY -> {
                                navController.navigate(SettingsAccessibilityDestination)
                            }

                            SettingsViewModel.SettingsItemType.SHARE -> {
                                navController.navigate(SettingsShareDestination(intentData))
                            }

                            SettingsViewModel.SettingsItemType.NOTIFICATION -> {
                                navController.navigate(SettingsNotificationsDestination)
                            }

                            SettingsViewModel.SettingsItemType.DEBUG -> {
                                navController.navigate(DebugSettingsDestination(intentData))
                            }

                            SettingsViewModel.SettingsItemType.DATA_PREFERENCES -> {
                                // No navigation here: after the action is recorded, the activity's
                                // onShowConsent opens the ads privacy options form.
                                settingsViewModel.onAction(SettingsViewModel.SettingsAction.OpenDataPreferencesSettings)
                                onShowConsent()
                            }

                            SettingsViewModel.SettingsItemType.LANGUAGE_INVALIDATION -> {
                                // Started without a result callback, so nothing here reacts when
                                // it returns.
                                context.startActivity(Intent(context, LanguageInvalidatorActivity::class.java))
                            }

                            SettingsViewModel.SettingsItemType.HIDE_ADS -> {
                                settingsViewModel.onAction(SettingsViewModel.SettingsAction.OpenHideAds)
                                // The result comes back to the launcher declared above.
                                launcher.launch(PurchaseActivity.createIntent(context))
                            }
                        }
                    },
                    onCopyToClipboard = {
                        val clipboard = ContextCompat.getSystemService(
                            context,
                            ClipboardManager::class.java
                        ) as ClipboardManager
                        settingsViewModel.copyToClipBoard(clipboard)
                    }
                )
            }
            // The remaining destinations register through NavGraphBuilder extension functions; the
            // cross-screen navigation shown here goes through lambdas that call navController.
            primaryLanguageScreen()
            secondaryLanguageScreen(
                secondaryLanguageResult = secondaryLanguageViewModel
            )
            shareLanguageScreen(
                sharedLanguageResult = shareLanguageViewModel
            )
            photoScreen()
            displayScreen()
            distanceUnitsScreen()
            mapPreferencesScreen()
            // searchSettings and searchSettingsTerritories receive the same view model, and the
            // territories screen is opened from search settings.
            searchSettings(
                territoriesSharedViewModel = searchTerritoriesViewModel,
                openFilterTerritories = {
                    navController.navigate(SettingsSearchTerritoriesDestination)
                }
            )
            // appBarAction lets the territories screen install top bar actions; the back stack
            // collector clears them again on the next navigation.
            searchSettingsTerritories(
                territoriesSharedViewModel = searchTerritoriesViewModel,
                appBarAction = { actions.value = it }
            )
            // Elnevia preferences and the secondary language screen share
            // secondaryLanguageViewModel, and the second is pushed on top of the first.
            elneviaPreferences(
                secondaryLanguageResult = secondaryLanguageViewModel,
                openSecondaryLanguageSettings = {
                    navController.navigate(SettingsSecondaryLanguageDestination)
                }
            )
            accessibilitySettings()
            // Share settings opens the share language picker, and both hold
            // shareLanguageViewModel.
            shareSettings(
                sharedLanguageResult = shareLanguageViewModel,
                onShareLanguage = { navController.navigate(SettingsShareLanguageDestination) },
            )
            // In this graph, blocked users can be reached only from notification settings.
            notificationsSettings(
                onOpenManageBlockedUsers = {
                    navController.navigate(BlockedUsersDestination)
                }
            )
            blockedUsers()
            // Saving debug changes pops back to the previous entry, the main list. The ads QA
            // report receives whatever app version the debug screen passes out.
            debugSettings(
                onSavedChanges = { navController.popBackStack() },
                onOpenAdInspector = onOpenAdInspector,
                onOpenAdsQaReport = { navController.navigate(AdsQaReportDestination(appVersion = it)) }
            )
            adsQaReport()
        }
    }
}
