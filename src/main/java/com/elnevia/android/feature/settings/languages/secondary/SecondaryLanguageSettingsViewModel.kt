/*
 * Drives the secondary-language settings screen on top of the shared language settings view model.
 * On construction it sends analytics and fills the shared UI state from the provider's languages
 * and the SDK model's secondary dialect. Picking a language stores the matching dialect from the
 * current SDK config as the secondary dialect, then refreshes state through the base class.
 */
package com.elnevia.android.feature.settings.languages.secondary

import android.content.SharedPreferences
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.feature.settings.R
import com.elnevia.android.feature.settings.languages.LanguageSettingsViewModel
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sharingsettings.download.PackListDownloader
import com.elnevia.sharingsettings.interfaces.LanguageUiModelProvider
import com.elnevia.sharingsettings.interfaces.SizeFormatter
import com.elnevia.sharingsettings.model.LanguageUiModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update

class SecondaryLanguageSettingsViewModel @Inject constructor(
    private val languageProvider: LanguageUiModelProvider,
    packListDownloader: PackListDownloader,
    prefsManager: AppPrefsManager,
    sizeFormatter: SizeFormatter,
    networkStatusTracker: NetworkStatusTracker,
    sharedPreferences: SharedPreferences
) : LanguageSettingsViewModel(
    languageProvider,
    packListDownloader,
    prefsManager,
    sizeFormatter,
    networkStatusTracker,
    sharedPreferences
) {

    /**
     * Runs after the base class constructor, so the shared state already exists when it is
     * overwritten here.
     */
    init {
        // Secondary language specific analytics
        sendLanguageAnalytics()

        // Secondary language specific UI state
        _state.update {
            it.copy(
                headerResId = R.string.settings_language_title_secondary_language,
                notificationResId = R.string.settings_language_secondary_language_notification,
                languages = getList(languageProvider.mapLanguages, getSelectedLanguage()),
                selectedLanguage = getSelectedLanguage(),
                selectedIndex = calculateSelectedIndex(languageProvider.mapLanguages, getSelectedLanguage())
            )
        }
    }

    /**
     * Drops languages already flagged as selected in the provider list, then flags only the entry
     * whose dialect id matches the selection; e.g. A (selected), B, C with selection C gives B
     * unflagged and C flagged.
     */
    override fun getList(
        mapLanguages: List<LanguageUiModel>,
        selectedLanguage: LanguageUiModel?
    ): List<LanguageUiModel> {
        // Exclude languages already selected and mark only the secondary selection
        return mapLanguages.filter { !it.isSelected }.map {
            if (it.dialectId == selectedLanguage?.dialectId) {
                it.copy(isSelected = true)
            } else {
                it.copy(isSelected = false)
            }
        }
    }

    /**
     * Null when no provider language carries the secondary dialect's id.
     */
    override fun getSelectedLanguage(): LanguageUiModel? =
        languageProvider.mapLanguages.find { it.dialectId == W3wSDKModel.secondaryDialect?.dialectId }

    override fun selectLanguage(language: LanguageUiModel) {
        // Choosing the current secondary dialect again does nothing, so no analytics or state
        // update are sent.
        if (language.dialectId == W3wSDKModel.secondaryDialect?.dialectId) {
            return
        }

        // 1. Secondary Analytics
        AnalyticsEventsFactory.getInstance().languageSetEvent(false, false, language.dialectId)
        sendLanguageAnalytics()

        // 2. Secondary specific SDK Logic: Set Secondary Only
        val currentConfig = W3wSDKModel.currentConfig
        // With no current config, or no dialect with this id, the secondary dialect becomes null
        // rather than staying as it was.
        val dialect = currentConfig?.dialects?.find { it.dialectId == language.dialectId }
        W3wSDKModel.secondaryDialect = dialect

        // 3. Common UI update
        updateSelectedLanguageState(language)
    }
}
