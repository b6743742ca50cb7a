/*
 * Builds PrimaryLanguageSettingsViewModel instances for Dagger from six providers. These cover
 * language UI models, the pack list downloader, app prefs, a size formatter, the network status
 * tracker and Android SharedPreferences. create() is the only way to make the factory, since the
 * constructor is private, and it stores the six providers. Each get() asks every provider for one
 * value and passes all six to newInstance, which calls the view model's constructor in the same
 * order. Callers that already hold the six objects can call newInstance directly and skip the
 * providers.
 */
package com.elnevia.android.feature.settings.languages.primary;

import android.content.SharedPreferences;

import com.elnevia.android.systemconfig.network.NetworkStatusTracker;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.sharingsettings.download.PackListDownloader;
import com.elnevia.sharingsettings.interfaces.LanguageUiModelProvider;
import com.elnevia.sharingsettings.interfaces.SizeFormatter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrimaryLanguageSettingsViewModel_Factory implements Factory<PrimaryLanguageSettingsViewModel> {
  /**
   * This field is a provider of LanguageUiModelProvider. newInstance's first parameter has the
   * same name but takes the LanguageUiModelProvider itself.
   */
  private final Provider<LanguageUiModelProvider> languageProvider;

  private final Provider<PackListDownloader> packListDownloaderProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<SizeFormatter> sizeFormatterProvider;

  private final Provider<NetworkStatusTracker> networkStatusTrackerProvider;

  /**
   * SharedPreferences has its own provider, separate from the AppPrefsManager one, and the view
   * model receives both.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private PrimaryLanguageSettingsViewModel_Factory(
      Provider<LanguageUiModelProvider> languageProvider,
      Provider<PackListDownloader> packListDownloaderProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<SizeFormatter> sizeFormatterProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.languageProvider = languageProvider;
    this.packListDownloaderProvider = packListDownloaderProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.sizeFormatterProvider = sizeFormatterProvider;
    this.networkStatusTrackerProvider = networkStatusTrackerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public PrimaryLanguageSettingsViewModel get() {
    // Each call asks all six providers again, left to right, and builds a new view model. The
    // argument order follows newInstance's parameter list.
    return newInstance(languageProvider.get(), packListDownloaderProvider.get(), prefsManagerProvider.get(), sizeFormatterProvider.get(), networkStatusTrackerProvider.get(), sharedPreferencesProvider.get());
  }

  public static PrimaryLanguageSettingsViewModel_Factory create(
      Provider<LanguageUiModelProvider> languageProvider,
      Provider<PackListDownloader> packListDownloaderProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<SizeFormatter> sizeFormatterProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // The providers are stored unchanged, with no null checks here, so a null provider fails only
    // when get() is called.
    return new PrimaryLanguageSettingsViewModel_Factory(languageProvider, packListDownloaderProvider, prefsManagerProvider, sizeFormatterProvider, networkStatusTrackerProvider, sharedPreferencesProvider);
  }

  public static PrimaryLanguageSettingsViewModel newInstance(
      LanguageUiModelProvider languageProvider, PackListDownloader packListDownloader,
      AppPrefsManager prefsManager, SizeFormatter sizeFormatter,
      NetworkStatusTracker networkStatusTracker, SharedPreferences sharedPreferences) {
    // The arguments go to the constructor in the same order as this method's parameters.
    return new PrimaryLanguageSettingsViewModel(languageProvider, packListDownloader, prefsManager, sizeFormatter, networkStatusTracker, sharedPreferences);
  }
}
