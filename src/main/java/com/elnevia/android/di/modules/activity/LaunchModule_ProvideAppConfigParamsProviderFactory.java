/*
 * Produces an AppConfigParamsProvider by handing the AppPrefsManager from its provider to
 * LaunchModule.provideAppConfigParamsProvider. The constructor is private, so instances come only
 * from create(). get() routes through the static helper, which rejects null.
 */
package com.elnevia.android.di.modules.activity;

import com.elnevia.android.ui.splash.AppConfigParamsProvider;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LaunchModule_ProvideAppConfigParamsProviderFactory implements Factory<AppConfigParamsProvider> {
  private final LaunchModule module;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private LaunchModule_ProvideAppConfigParamsProviderFactory(LaunchModule module,
      Provider<AppPrefsManager> prefsManagerProvider) {
    this.module = module;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public AppConfigParamsProvider get() {
    // prefsManagerProvider.get() runs on every call, so that provider decides whether the same
    // AppPrefsManager is reused; this class stores nothing.
    return provideAppConfigParamsProvider(module, prefsManagerProvider.get());
  }

  public static LaunchModule_ProvideAppConfigParamsProviderFactory create(LaunchModule module,
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new LaunchModule_ProvideAppConfigParamsProviderFactory(module, prefsManagerProvider);
  }

  public static AppConfigParamsProvider provideAppConfigParamsProvider(LaunchModule instance,
      AppPrefsManager prefsManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppConfigParamsProvider(prefsManager));
  }
}
