package com.elnevia.android.feature.settings.languages.primary

import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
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
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update

/**
 * ViewModel for the Primary Language settings screen.
 *
 * This ViewModel is responsible for loading the list of available primary languages
 * (done by the base class) and handling the logic for when a user selects
 * a new language.
 *
 * Its primary responsibility is to override [selectLanguage] to apply the primary
 * language configuration to the SDK, update user preferences, and manage analytics.
 * It also defines the specific screen title.
 *
 * @param languageProvider The injected [LanguageUiModelProvider].
 * @param packListDownloader Downloads pack lists
 * @param prefsManager Handles app preference storage
 * @param sizeFormatter Formats byte sizes into readable strings
 */
@HiltViewModel
public class PrimaryLanguageSettingsViewModel
@Inject
public constructor(
    private val languageProvider: LanguageUiModelProvider,
    packListDownloader: PackListDownloader,
    prefsManager: AppPrefsManager,
    sizeFormatter: SizeFormatter,
    networkStatusTracker: NetworkStatusTracker,
    sharedPreferences: SharedPreferences,
) :
    LanguageSettingsViewModel(
        languageProvider,
        packListDownloader,
        prefsManager,
        sizeFormatter,
        networkStatusTracker,
        sharedPreferences,
    ) {

  // The base class initializer runs before this block, so the title, list and selection set here
  // replace whatever the base put in the state.
  init {
    // Send language analytics for the primary language settings screen
    sendLanguageAnalytics()
    _state.update {
      it.copy(
          headerResId = R.string.settings_language_title_primary_language,
          languages = getList(languageProvider.mapLanguages, getSelectedLanguage()),
          selectedLanguage = getSelectedLanguage(),
          selectedIndex = calculateSelectedIndex(languageProvider.mapLanguages, getSelectedLanguage()),
      )
    }
  }

  override fun getList(
      mapLanguages: List<LanguageUiModel>,
      selectedLanguage: LanguageUiModel?
  ): List<LanguageUiModel> {
    // Sets isSelected only from the dialectId match, so any isSelected flags already set in
    // mapLanguages are discarded.
    return mapLanguages.map { language ->
      language.copy(isSelected = language.dialectId == selectedLanguage?.dialectId)
    }
  }

  override fun getSelectedLanguage(): LanguageUiModel? {
    // Reads the provider's isSelected flags, not the view model state, and returns null when no
    // language is flagged.
    return languageProvider.mapLanguages.firstOrNull { it.isSelected }
  }

  override fun selectLanguage(language: LanguageUiModel) {
    Log.d("LanguageDownloadManager", "Primary language selected, language: ${language.displayName}")
    // Selecting the current dialect again does nothing: no analytics event, SDK change or
    // preference write.
    if (language.dialectId == state.value.selectedLanguage?.dialectId) {
      return
    }

    // Send language set event for language dialect change in primary language settings screen
    if (language.dialectId != W3wSDKModel.currentDialect?.dialectId) {
      // The event is sent only when the choice differs from the SDK's active dialect, which can
      // differ from the state's selection.
      AnalyticsEventsFactory.getInstance().languageSetEvent(true, false, language.dialectId)
    }

    // Set the SDK's current dialect to the selected language
    val dialect =
        W3wSDKModel.currentConfig?.dialects?.find { it.dialectId == language.dialectId }
    // If the current config has no dialect with this dialectId, currentDialect becomes null and a
    // null map language code is saved below.
    W3wSDKModel.currentDialect = dialect

    // Get the new dialect's locale
    val newDialectLocale = W3wSDKModel.currentDialect?.localeLanguageCode()

    // Persist the new Primary Language code while preserving ALL other sharing settings
    val settingsPrefManager = settingsPrefManager
    val w3wSharing = settingsPrefManager.w3wSharing
    w3wSharing.mapLanguageCode = newDialectLocale
    settingsPrefManager.saveSharingConfiguration(w3wSharing)

    // Get the component values (locale, country, script) from the selected language
    val (locale, country, script) = getLanguageComponents(language)

    // Update the keys in SharedPreferences
    sharedPreferences.edit {
      // The edit extension calls apply() by default, so these values are written to disk
      // asynchronously.
      putString("locale", locale)
      putString("country_code", country)
      putString("script", script)
    }

    // Update the selected language state
    updateSelectedLanguageState(language, _state.value.languages, true)
  }
}
