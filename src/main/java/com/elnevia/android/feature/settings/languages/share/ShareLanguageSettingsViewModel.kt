/*
 * Specializes the shared language settings view model for the sharing language, whose code is
 * stored in the sharing configuration read from settingsPrefManager. The init block sets the
 * header and builds the list with no language marked; getSelectedLanguage matches the stored code
 * against the provider's map languages. selectLanguage writes the new code back, logs an analytics
 * event and then updates the selected state through the base class.
 */
package com.elnevia.android.feature.settings.languages.share

import android.content.SharedPreferences
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.feature.settings.R
import com.elnevia.android.feature.settings.languages.LanguageSettingsViewModel
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sharingsettings.download.PackListDownloader
import com.elnevia.sharingsettings.interfaces.LanguageUiModelProvider
import com.elnevia.sharingsettings.interfaces.SizeFormatter
import com.elnevia.sharingsettings.model.LanguageUiModel
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.update
import javax.inject.Inject

@HiltViewModel
class ShareLanguageSettingsViewModel @Inject constructor(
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
    init {
        _state.update {
            it.copy(
                headerResId = R.string.settings_language_title_share_language,
                languages = getList(languageProvider.mapLanguages, null)
            )
        }
    }

    override fun getSelectedLanguage(): LanguageUiModel? {
        val code = settingsPrefManager.getW3wSharing().sharingLanguageCode
        // The first language with the stored code wins; if none matches, the result is null.
        return languageProvider.mapLanguages.find { it.languageCode == code }
    }

    override fun getList(
        mapLanguages: List<LanguageUiModel>,
        selectedLanguage: LanguageUiModel?
    ): List<LanguageUiModel> {
        // Entries already flagged isSelected on input are dropped; each remaining entry is flagged
        // only when its dialectId equals the selected language's dialectId.
        return mapLanguages
            .filter { !it.isSelected }
            .map { language ->
                if (language.dialectId == selectedLanguage?.dialectId) language.copy(isSelected = true)
                else language.copy(isSelected = false)
            }
    }

    override fun selectLanguage(language: LanguageUiModel) {
    val w3wSharing = settingsPrefManager.getW3wSharing()

    w3wSharing.sharingLanguageCode = language.languageCode
    // The configuration is read, its code changed, then saved whole, so its other sharing fields
    // keep their stored values.
    settingsPrefManager.saveSharingConfiguration(w3wSharing)

    AnalyticsEventsFactory.getInstance()
        .shareSettingsAnotherLanguage(language.dialectId)

    // The state update runs only after the new code is saved and the event is logged.
    updateSelectedLanguageState(language)
}
}
