/*
 * Builds AddressDetailsUtils by resolving a Context from its provider and passing it to
 * LaunchModule.provideAddressDetailsUtils. The static helper enforces a non-null result.
 */
package com.elnevia.android.di.modules.activity;

import android.content.Context;

import com.elnevia.android.feature.settings.utils.AddressDetailsUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LaunchModule_ProvideAddressDetailsUtilsFactory implements Factory<AddressDetailsUtils> {
  private final LaunchModule module;

  private final Provider<Context> contextProvider;

  private LaunchModule_ProvideAddressDetailsUtilsFactory(LaunchModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AddressDetailsUtils get() {
    return provideAddressDetailsUtils(module, contextProvider.get());
  }

  public static LaunchModule_ProvideAddressDetailsUtilsFactory create(LaunchModule module,
      Provider<Context> contextProvider) {
    return new LaunchModule_ProvideAddressDetailsUtilsFactory(module, contextProvider);
  }

  /**
   * Static, so a caller that already holds a Context can skip the factory object. A null return
   * from the module raises NullPointerException here.
   */
  public static AddressDetailsUtils provideAddressDetailsUtils(LaunchModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAddressDetailsUtils(context));
  }
}
