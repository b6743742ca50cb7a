/*
 * Exposes the module's provideSpinnerUtils as a provider that needs no other inputs and calls the
 * module afresh on every get, without caching.
 */
package com.elnevia.usermanagement.di;

import com.elnevia.usermanagement.utils.SpinnerUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserManagerModule_ProvideSpinnerUtilsFactory implements Factory<SpinnerUtils> {
  private final UserManagerModule module;

  private UserManagerModule_ProvideSpinnerUtilsFactory(UserManagerModule module) {
    this.module = module;
  }

  @Override
  public SpinnerUtils get() {
    return provideSpinnerUtils(module);
  }

  public static UserManagerModule_ProvideSpinnerUtilsFactory create(UserManagerModule module) {
    return new UserManagerModule_ProvideSpinnerUtilsFactory(module);
  }

  public static SpinnerUtils provideSpinnerUtils(UserManagerModule instance) {
    // A null result from the module method throws a NullPointerException instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.provideSpinnerUtils());
  }
}
