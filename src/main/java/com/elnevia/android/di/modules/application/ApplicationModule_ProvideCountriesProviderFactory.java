/*
 * Supplies a CountriesProvider to Dagger by handing a Context from its provider to
 * ApplicationModule's provides method and rejecting a null result.
 */
package com.elnevia.android.di.modules.application;

import android.content.Context;

import com.elnevia.android.utils.CountriesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideCountriesProviderFactory implements Factory<CountriesProvider> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private ApplicationModule_ProvideCountriesProviderFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CountriesProvider get() {
    // The Context is fetched fresh on each get, and this class keeps no CountriesProvider between
    // calls.
    return provideCountriesProvider(module, contextProvider.get());
  }

  /**
   * Stores only the module and the Context provider; resolution waits for get.
   */
  public static ApplicationModule_ProvideCountriesProviderFactory create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideCountriesProviderFactory(module, contextProvider);
  }

  /** Proxies {@link ApplicationModule#provideCountriesProvider(Context)}. */
  public static CountriesProvider provideCountriesProvider(ApplicationModule instance, Context context) {
    // Throws NullPointerException here if the module returns null; otherwise the returned object
    // is passed through unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideCountriesProvider(context));
  }
}
