/*
 * Builds the language selector view model for a screen by reading two boolean extras from the
 * launching Intent and picking one of three subclasses. The startup flag is checked first, so it
 * wins when both are set, and when neither is set the settings variant is used. Every variant
 * receives the same shared dependencies held by this factory. Only the startup variant gets the
 * location permission checker, and only the settings variant gets isSecondaryLanguageMode.
 */
package com.elnevia.sharingsettings.language

import android.content.Intent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.elnevia.android.systemconfig.SystemConfigurationProvider
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.sharingsettings.SettingsPrefManager
import com.elnevia.sharingsettings.download.PackListDownloader
import com.elnevia.sharingsettings.interfaces.ActivityStarterInterface
import com.elnevia.sharingsettings.interfaces.LanguageUiModelProvider
import com.elnevia.sharingsettings.interfaces.LocationPermissionChecker
import com.elnevia.sharingsettings.interfaces.SizeFormatter

/**
 * The constructor holds every dependency any variant might need, so one factory instance can serve
 * all three flows. Which fields are used depends on the Intent extras read in create.
 */
internal class LanguageSelectorViewModelFactory(
    private val languageProvider: LanguageUiModelProvider,
    private val packListDownloader: PackListDownloader,
    private val bottomSheetHandler: LanguageSelectorBottomSheetHandler,
    private val systemConfigurationProvider: SystemConfigurationProvider,
    private val activityStarterInterface: ActivityStarterInterface,
    private val locationPermissionChecker: LocationPermissionChecker,
    private val intent: Intent,
    private val prefsManager: SettingsPrefManager,
    private val sizeFormatter: SizeFormatter,
    private val networkStatusTracker: NetworkStatusTracker,
    private val isSecondaryLanguageMode: Boolean
) : ViewModelProvider.Factory {

    /**
     * modelClass is not consulted, and the chosen instance is cast to T without a check. A caller
     * must therefore request a type that all three variants satisfy, such as the common
     * LanguageSelectorViewModel base.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Missing extras default to false. For example, an Intent carrying only
        // EXTRA_IS_SHARING_SETTINGS=true skips this branch and takes the sharing branch below.
        return (if (intent.getBooleanExtra(
                "EXTRA_IS_STARTUP_FLOW",
                false)) {
            // Startup is the only variant given locationPermissionChecker, which it uses to hold
            // back a selection until location permission has been answered.
            StartupLanguageSelectorViewModel(
                languageProvider = languageProvider,
                packListDownloader = packListDownloader,
                bottomSheetHandler = bottomSheetHandler,
                systemConfigurationProvider = systemConfigurationProvider,
                activityStarter = activityStarterInterface,
                prefManager = prefsManager,
                sizeFormatter = sizeFormatter,
                networkStatusTracker = networkStatusTracker,
                locationPermissionChecker = locationPermissionChecker
            )
        } else if (intent.getBooleanExtra("EXTRA_IS_SHARING_SETTINGS", false)) {
            // The sharing variant gets neither the permission checker nor the secondary-language
            // flag.
            SharingLanguageSelectorViewModel(
                languageProvider = languageProvider,
                packListDownloader = packListDownloader,
                bottomSheetHandler = bottomSheetHandler,
                systemConfigurationProvider = systemConfigurationProvider,
                activityStarter = activityStarterInterface,
                prefManager = prefsManager,
                sizeFormatter = sizeFormatter,
                networkStatusTracker = networkStatusTracker
            )
        } else {
            // This is the fallback for settings, including any Intent with neither flag.
            // isSecondaryLanguageMode decides which current dialect it highlights.
            SettingsLanguageSelectorViewModel(
                languageProvider = languageProvider,
                packListDownloader = packListDownloader,
                bottomSheetHandler = bottomSheetHandler,
                systemConfigurationProvider = systemConfigurationProvider,
                activityStarter = activityStarterInterface,
                prefManager = prefsManager,
                sizeFormatter = sizeFormatter,
                networkStatusTracker = networkStatusTracker,
                isSecondaryLanguageMode = isSecondaryLanguageMode
            )
        }) as T
    }
}
