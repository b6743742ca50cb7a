/*
 * Supplies a SelectedAddressRepository by resolving a Context from its provider on every get() and
 * passing it to ApplicationModule.provideSelectedAddressRepository. The static method lets callers
 * do the same with a Context they already hold.
 */
package com.elnevia.android.di.modules.application;

import android.content.Context;

import com.elnevia.core.data.repository.SelectedAddressRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideSelectedAddressRepositoryFactory implements Factory<SelectedAddressRepository> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private ApplicationModule_ProvideSelectedAddressRepositoryFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SelectedAddressRepository get() {
    return provideSelectedAddressRepository(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideSelectedAddressRepositoryFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideSelectedAddressRepositoryFactory(module, contextProvider);
  }

  public static SelectedAddressRepository provideSelectedAddressRepository(ApplicationModule instance,
      Context context) {
    // The result is null-checked, so a module returning null throws NullPointerException here
    // instead of later at the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideSelectedAddressRepository(context));
  }
}
