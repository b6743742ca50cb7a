/*
 * Supplies an OnboardingStateModel from the no-argument
 * ApplicationModule.provideOnboardingStateModel, calling it anew on every get and holding no state
 * besides the module.
 */
package com.elnevia.android.di.modules.application;

import com.elnevia.android.ui.map.uimodels.OnboardingStateModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideOnboardingStateModelFactory implements Factory<OnboardingStateModel> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideOnboardingStateModelFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public OnboardingStateModel get() {
    return provideOnboardingStateModel(module);
  }

  public static ApplicationModule_ProvideOnboardingStateModelFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideOnboardingStateModelFactory(module);
  }

  public static OnboardingStateModel provideOnboardingStateModel(ApplicationModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so no
    // caller gets a null model.
    return Preconditions.checkNotNullFromProvides(instance.provideOnboardingStateModel());
  }
}
