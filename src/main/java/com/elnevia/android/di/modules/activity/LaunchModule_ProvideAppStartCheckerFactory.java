/*
 * Creates AppStartChecker objects from an AppPrefsManager and AnalyticsEvents, each supplied by
 * its own provider, and leaves construction to LaunchModule.provideAppStartChecker. get() resolves
 * both providers and passes them, with the module, to the static helper. That helper turns a null
 * module result into a NullPointerException.
 */
package com.elnevia.android.di.modules.activity;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.android.ui.splash.AppStartChecker;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LaunchModule_ProvideAppStartCheckerFactory implements Factory<AppStartChecker> {
  private final LaunchModule module;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<AnalyticsEvents> analyticsEventsProvider;

  private LaunchModule_ProvideAppStartCheckerFactory(LaunchModule module,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<AnalyticsEvents> analyticsEventsProvider) {
    this.module = module;
    this.prefsManagerProvider = prefsManagerProvider;
    this.analyticsEventsProvider = analyticsEventsProvider;
  }

  @Override
  public AppStartChecker get() {
    // Java evaluates arguments left to right, so the preferences provider is asked before the
    // analytics provider. If the first throws, the second never runs.
    return provideAppStartChecker(module, prefsManagerProvider.get(), analyticsEventsProvider.get());
  }

  /**
   * create() stores the providers without calling them, so no dependency is resolved until get().
   */
  public static LaunchModule_ProvideAppStartCheckerFactory create(LaunchModule module,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<AnalyticsEvents> analyticsEventsProvider) {
    return new LaunchModule_ProvideAppStartCheckerFactory(module, prefsManagerProvider, analyticsEventsProvider);
  }

  public static AppStartChecker provideAppStartChecker(LaunchModule instance,
      AppPrefsManager prefsManager, AnalyticsEvents analyticsEvents) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppStartChecker(prefsManager, analyticsEvents));
  }
}
