/*
 * Language picker shown during the startup flow, which first highlights the device's default
 * locale language. A tap goes through languageSelected, which holds the choice in pendingLanguage
 * and asks for location permission when it is not yet granted. The held choice is resumed from
 * onLocationPermissionResponse. Confirming calls back with the startup flag set to true, sends
 * analytics and dismisses. Back press never exits this screen.
 */
package com.elnevia.sharingsettings.language

import com.elnevia.android.systemconfig.SystemConfigurationProvider
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.sharingsettings.R
import com.elnevia.sharingsettings.SettingsPrefManager
import com.elnevia.sharingsettings.download.PackListDownloader
import com.elnevia.sharingsettings.interfaces.ActivityStarterInterface
import com.elnevia.sharingsettings.interfaces.LanguageUiModelProvider
import com.elnevia.sharingsettings.interfaces.LocationPermissionChecker
import com.elnevia.sharingsettings.interfaces.SizeFormatter
import com.elnevia.sharingsettings.language.LanguageSelectorActivity.LanguageSelectionMode
import com.elnevia.sharingsettings.model.LanguageUiModel
import com.fenrera.resources.utils.string.hasLanguageRegion

import java.util.Locale

internal class StartupLanguageSelectorViewModel(
    languageProvider: LanguageUiModelProvider,
    packListDownloader: PackListDownloader,
    bottomSheetHandler: LanguageSelectorBottomSheetHandler,
    systemConfigurationProvider: SystemConfigurationProvider,
    activityStarter: ActivityStarterInterface,
    prefManager: SettingsPrefManager,
    sizeFormatter: SizeFormatter,
    networkStatusTracker: NetworkStatusTracker,
    private val locationPermissionChecker: LocationPermissionChecker,
) : LanguageSelectorViewModel(
    languageProvider = languageProvider,
    packListDownloader = packListDownloader,
    bottomSheetHandler = bottomSheetHandler,
    systemConfigurationProvider = systemConfigurationProvider,
    activityStarter = activityStarter,
    prefManager = prefManager,
    sizeFormatter = sizeFormatter,
    networkStatusTracker = networkStatusTracker
) {

    /**
     * Holds at most one choice waiting on the permission answer. A second tap before the answer
     * replaces the first.
     */
    private var pendingLanguage: LanguageUiModel? = null

    init {
        // Only the bare language is used. For example, a default locale of en-GB highlights "en".
        highlightLanguage(Locale.getDefault().language)
    }

    /**
     * Compares full language tags when both the model id and the default locale tag pass
     * hasLanguageRegion, and compares only the language otherwise. For example, with default
     * "en-GB", an id of "en-US" does not match on the tag path, while languageCode "en" matches on
     * the fallback path.
     */
    private fun isSelectedLanguage(languageUiModel: LanguageUiModel): Boolean {
        if (languageUiModel.id.hasLanguageRegion() && Locale.getDefault().toLanguageTag().hasLanguageRegion()) {
            return languageUiModel.id == Locale.getDefault().toLanguageTag()
        } else {
            return languageUiModel.languageCode == Locale.getDefault().language
        }
    }

    override fun selectLanguage(languageUiModel: LanguageUiModel, mode: LanguageSelectionMode?) {
        // true flags this selection as coming from the startup flow.
        languageSelectedCallback.onLanguageSelected(languageUiModel.dialectId, mode, true)
        sendLanguageAnalytics()
        dismiss(false)
    }

    override fun createLanguageSelectorUiModel(): LanguageSelectorUiModel =
        LanguageSelectorUiModel(
            title = R.string.select_language_title,
        )

    /**
     * With permission already granted, the choice goes straight to the base handling.
     */
    override fun languageSelected(language: LanguageUiModel, mode: LanguageSelectionMode?) {
        // Hold the choice until the location permission request has been answered
        if (!locationPermissionChecker.isLocationPermissionGranted()) {
            pendingLanguage = language
            locationPermissionChecker.requestLocationPermission()
            return
        }
        // This goes to the base implementation, not back through this override, so the permission
        // check runs once per tap.
        super.languageSelected(language, mode)
    }

    /**
     * The held choice goes ahead whatever the answer was, since the result is not checked here. If
     * nothing is pending, the call does nothing.
     */
    override fun onLocationPermissionResponse(mode: LanguageSelectionMode?) {
        pendingLanguage?.let {
            super.languageSelected(it, mode)
            // This is cleared only after the base call, so a repeated response with nothing
            // pending is a no-op.
            pendingLanguage = null
        }
    }

    /**
     * The startup flow cannot be left with back; a language has to be chosen.
     */
    override fun canExitOnBackPress(): Boolean = false

    override fun isSharingLanguage(): Boolean = false
}
