/*
 * Supplies an OnboardingHandler that ApplicationModule.provideOnboardingHandler builds from an
 * AppPrefsManager resolved on each get. The static method is shared by get and by callers that
 * already hold the preferences manager.
 */
package com.elnevia.android.di.modules.application;

import com.elnevia.android.ui.onboarding.OnboardingHandler;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideOnboardingHandlerFactory implements Factory<OnboardingHandler> {
  private final ApplicationModule module;

  /**
   * Held as a Provider rather than a resolved value, so the preferences manager is only obtained
   * when get runs.
   */
  private final Provider<AppPrefsManager> prefsManagerProvider;

  public ApplicationModule_ProvideOnboardingHandlerFactory(ApplicationModule module,
      Provider<AppPrefsManager> prefsManagerProvider) {
    this.module = module;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public OnboardingHandler get() {
    return provideOnboardingHandler(module, prefsManagerProvider.get());
  }

  public static ApplicationModule_ProvideOnboardingHandlerFactory create(
      ApplicationModule module, Provider<AppPrefsManager> prefsManagerProvider) {
    return new ApplicationModule_ProvideOnboardingHandlerFactory(module, prefsManagerProvider);
  }

  public static OnboardingHandler provideOnboardingHandler(ApplicationModule instance,
      AppPrefsManager prefsManager) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException rather
    // than handing null to the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideOnboardingHandler(prefsManager));
  }
}
