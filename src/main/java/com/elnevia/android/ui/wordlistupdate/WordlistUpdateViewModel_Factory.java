/*
 * Builds a WordlistUpdateViewModel in two stages. Five dependencies go through the constructor via
 * newInstance, then the ApiInterface is set as a field through
 * WordlistUpdateViewModel_MembersInjector. create stores six providers, and get resolves them,
 * constructs the view model and completes it before returning. Calling newInstance alone yields a
 * view model whose apiInterface this class has not assigned, so such callers must inject that
 * field themselves.
 */
package com.elnevia.android.ui.wordlistupdate;

import com.elnevia.android.systemconfig.SystemConfigurationProvider;
import com.elnevia.android.systemconfig.network.NetworkStatusTracker;
import com.elnevia.android.utils.ClipboardUtils;
import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WordlistUpdateViewModel_Factory implements Factory<WordlistUpdateViewModel> {
  private final Provider<DefaultsProvider> defaultsProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<SystemConfigurationProvider> systemConfigurationProvider;

  private final Provider<ClipboardUtils> clipboardUtilsProvider;

  private final Provider<NetworkStatusTracker> networkStatusTrackerProvider;

  /**
   * Provider for the field-injected API client. It is not passed to the constructor, so it is
   * resolved separately, after construction.
   */
  private final Provider<ApiInterface> apiInterfaceProvider;

  private WordlistUpdateViewModel_Factory(Provider<DefaultsProvider> defaultsProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<SystemConfigurationProvider> systemConfigurationProvider,
      Provider<ClipboardUtils> clipboardUtilsProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    this.defaultsProvider = defaultsProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.systemConfigurationProvider = systemConfigurationProvider;
    this.clipboardUtilsProvider = clipboardUtilsProvider;
    this.networkStatusTrackerProvider = networkStatusTrackerProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  @Override
  public WordlistUpdateViewModel get() {
    // Constructor arguments are resolved first. If any of those providers throws,
    // apiInterfaceProvider is never queried.
    WordlistUpdateViewModel instance = newInstance(defaultsProvider.get(), prefsManagerProvider.get(), systemConfigurationProvider.get(), clipboardUtilsProvider.get(), networkStatusTrackerProvider.get());
    // Field injection can only follow construction, so code inside the view model's constructor
    // cannot rely on apiInterface being set.
    WordlistUpdateViewModel_MembersInjector.injectApiInterface(instance, apiInterfaceProvider.get());
    return instance;
  }

  public static WordlistUpdateViewModel_Factory create(
      Provider<DefaultsProvider> defaultsProvider, Provider<AppPrefsManager> prefsManagerProvider,
      Provider<SystemConfigurationProvider> systemConfigurationProvider,
      Provider<ClipboardUtils> clipboardUtilsProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    return new WordlistUpdateViewModel_Factory(defaultsProvider, prefsManagerProvider, systemConfigurationProvider, clipboardUtilsProvider, networkStatusTrackerProvider, apiInterfaceProvider);
  }

  public static WordlistUpdateViewModel newInstance(DefaultsProvider defaultsProvider,
      AppPrefsManager prefsManager, SystemConfigurationProvider systemConfigurationProvider,
      ClipboardUtils clipboardUtils, NetworkStatusTracker networkStatusTracker) {
    return new WordlistUpdateViewModel(defaultsProvider, prefsManager, systemConfigurationProvider, clipboardUtils, networkStatusTracker);
  }
}
