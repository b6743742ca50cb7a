/*
 * Chooses the language used for shared content, not the app's own language. A selection writes the
 * chosen language code into the stored sharing configuration and closes the screen. Unlike the
 * other variants, it does not call languageSelectedCallback or send analytics. Back press always
 * exits.
 */
package com.elnevia.sharingsettings.language

import com.elnevia.android.systemconfig.SystemConfigurationProvider
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.sharingsettings.R
import com.elnevia.sharingsettings.SettingsPrefManager
import com.elnevia.sharingsettings.download.PackListDownloader
import com.elnevia.sharingsettings.interfaces.ActivityStarterInterface
import com.elnevia.sharingsettings.interfaces.LanguageUiModelProvider
import com.elnevia.sharingsettings.interfaces.SizeFormatter
import com.elnevia.sharingsettings.language.LanguageSelectorActivity.LanguageSelectionMode
import com.elnevia.sharingsettings.model.LanguageUiModel

internal class SharingLanguageSelectorViewModel(
    languageProvider: LanguageUiModelProvider,
    packListDownloader: PackListDownloader,
    bottomSheetHandler: LanguageSelectorBottomSheetHandler,
    systemConfigurationProvider: SystemConfigurationProvider,
    activityStarter: ActivityStarterInterface,
    private val prefManager: SettingsPrefManager,
    sizeFormatter: SizeFormatter,
    networkStatusTracker: NetworkStatusTracker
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
     * mode is ignored because there is only one sharing language.
     */
    override fun selectLanguage(languageUiModel: LanguageUiModel, mode: LanguageSelectionMode?) {
        // The stored config is read, changed and saved whole, so its other sharing settings are
        // kept. languageCode is stored, not dialectId.
        val config = prefManager.getW3wSharing()
        config.sharingLanguageCode = languageUiModel.languageCode
        prefManager.saveSharingConfiguration(config)
        dismiss(false)
    }

    override fun createLanguageSelectorUiModel(): LanguageSelectorUiModel =
        LanguageSelectorUiModel(
            title = R.string.share_language_navigation_title,
        )

    /**
     * Back press can always exit, since nothing is pending between a tap and its save.
     */
    override fun canExitOnBackPress(): Boolean = true

    override fun isSharingLanguage(): Boolean = true
}
