/*
 * Supplies an OnboardingHandler that MapModule.provideOnboardingHandler builds from an
 * AppPrefsManager. It depends on the same preferences type as the deep-link presenter factory in
 * this module. get() resolves the manager on each call, and the static helper enforces a non-null
 * result.
 */
package com.elnevia.android.di.modules.fragment;

import com.elnevia.android.ui.onboarding.OnboardingHandler;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_ProvideOnboardingHandlerFactory implements Factory<OnboardingHandler> {
  private final MapModule module;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  public MapModule_ProvideOnboardingHandlerFactory(MapModule module, Provider<AppPrefsManager> prefsManagerProvider) {
    this.module = module;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public OnboardingHandler get() {
    // The AppPrefsManager is pulled from its provider here, on demand, and not held by the
    // factory.
    return provideOnboardingHandler(module, prefsManagerProvider.get());
  }

  public static MapModule_ProvideOnboardingHandlerFactory create(MapModule module, Provider<AppPrefsManager> prefsManagerProvider) {
    return new MapModule_ProvideOnboardingHandlerFactory(module, prefsManagerProvider);
  }

  public static OnboardingHandler provideOnboardingHandler(MapModule module, AppPrefsManager prefsManager) {
    // Throws if the module yields null, so callers never receive a missing handler.
    return Preconditions.checkNotNullFromProvides(module.provideOnboardingHandler(prefsManager));
  }
}
