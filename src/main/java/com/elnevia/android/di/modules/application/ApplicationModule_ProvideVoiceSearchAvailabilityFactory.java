/*
 * Supplies a VoiceSearchAvailability by resolving an AppPrefsManager and handing it to
 * ApplicationModule.provideVoiceSearchAvailability. The module and the provider are fixed at
 * construction. Each get resolves the preferences manager again and reruns the module method, with
 * no caching here.
 */
package com.elnevia.android.di.modules.application;

import com.elnevia.android.ui.voicesearch.VoiceSearchAvailability;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideVoiceSearchAvailabilityFactory implements Factory<VoiceSearchAvailability> {
  private final ApplicationModule module;

  private final Provider<AppPrefsManager> appPrefsManagerProvider;

  public ApplicationModule_ProvideVoiceSearchAvailabilityFactory(ApplicationModule module,
      Provider<AppPrefsManager> appPrefsManagerProvider) {
    this.module = module;
    this.appPrefsManagerProvider = appPrefsManagerProvider;
  }

  @Override
  public VoiceSearchAvailability get() {
    // The provider is asked first; if it throws, the module method never runs.
    return provideVoiceSearchAvailability(module, appPrefsManagerProvider.get());
  }

  public static ApplicationModule_ProvideVoiceSearchAvailabilityFactory create(
      ApplicationModule module, Provider<AppPrefsManager> appPrefsManagerProvider) {
    return new ApplicationModule_ProvideVoiceSearchAvailabilityFactory(module, appPrefsManagerProvider);
  }

  public static VoiceSearchAvailability provideVoiceSearchAvailability(ApplicationModule instance,
      AppPrefsManager appPrefsManager) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so both
    // get and direct callers get a non-null result or an exception.
    return Preconditions.checkNotNullFromProvides(instance.provideVoiceSearchAvailability(appPrefsManager));
  }
}
