/*
 * Builds ShareLanguageSettingsViewModel objects for Dagger from six dependency providers. create()
 * wraps the providers in a new factory each time, with no shared instance. Each get() draws one
 * value from every provider and hands them to newInstance(), which calls the view-model
 * constructor. newInstance() can also be used directly when all six dependencies are already
 * available.
 */
package com.elnevia.android.feature.settings.languages.share;

import android.content.SharedPreferences;

import com.elnevia.android.systemconfig.network.NetworkStatusTracker;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.sharingsettings.download.PackListDownloader;
import com.elnevia.sharingsettings.interfaces.LanguageUiModelProvider;
import com.elnevia.sharingsettings.interfaces.SizeFormatter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ShareLanguageSettingsViewModel_Factory implements Factory<ShareLanguageSettingsViewModel> {
  /**
   * Providers are kept instead of values, so each get() requests instances at build time; whether
   * those are fresh or shared depends on each binding's scope.
   */
  private final Provider<LanguageUiModelProvider> languageProvider;

  private final Provider<PackListDownloader> packListDownloaderProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<SizeFormatter> sizeFormatterProvider;

  private final Provider<NetworkStatusTracker> networkStatusTrackerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private ShareLanguageSettingsViewModel_Factory(Provider<LanguageUiModelProvider> languageProvider,
      Provider<PackListDownloader> packListDownloaderProvider,
      Provider<AppPrefsManager> prefsManagerProvider, Provider<SizeFormatter> sizeFormatterProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.languageProvider = languageProvider;
    this.packListDownloaderProvider = packListDownloaderProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.sizeFormatterProvider = sizeFormatterProvider;
    this.networkStatusTrackerProvider = networkStatusTrackerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Every provider is called once per get(), in constructor-parameter order; an exception from any
   * provider stops the build before the view model exists.
   */
  @Override
  public ShareLanguageSettingsViewModel get() {
    return newInstance(languageProvider.get(), packListDownloaderProvider.get(), prefsManagerProvider.get(), sizeFormatterProvider.get(), networkStatusTrackerProvider.get(), sharedPreferencesProvider.get());
  }

  /**
   * Returns a new factory on each call. The providers are stored unchecked, so a null one shows up
   * only when get() runs.
   */
  public static ShareLanguageSettingsViewModel_Factory create(
      Provider<LanguageUiModelProvider> languageProvider,
      Provider<PackListDownloader> packListDownloaderProvider,
      Provider<AppPrefsManager> prefsManagerProvider, Provider<SizeFormatter> sizeFormatterProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ShareLanguageSettingsViewModel_Factory(languageProvider, packListDownloaderProvider, prefsManagerProvider, sizeFormatterProvider, networkStatusTrackerProvider, sharedPreferencesProvider);
  }

  /**
   * Forwards the arguments to the constructor in the same order, so this parameter list has to
   * follow the view model's constructor signature.
   */
  public static ShareLanguageSettingsViewModel newInstance(
      LanguageUiModelProvider languageProvider, PackListDownloader packListDownloader,
      AppPrefsManager prefsManager, SizeFormatter sizeFormatter,
      NetworkStatusTracker networkStatusTracker, SharedPreferences sharedPreferences) {
    return new ShareLanguageSettingsViewModel(languageProvider, packListDownloader, prefsManager, sizeFormatter, networkStatusTracker, sharedPreferences);
  }
}
