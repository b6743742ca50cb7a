/*
 * Supplies a LocationRepository to Dagger by passing a Context from its provider into
 * ApplicationModule's provides method and rejecting a null result.
 */
package com.elnevia.android.di.modules.application;

import android.content.Context;

import com.elnevia.core.data.repository.LocationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideLocationRepositoryFactory implements Factory<LocationRepository> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private ApplicationModule_ProvideLocationRepositoryFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationRepository get() {
    // The Context is fetched anew on each get, and nothing is cached here, so every call reaches
    // the module method.
    return provideLocationRepository(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideLocationRepositoryFactory create(ApplicationModule module, Provider<Context> contextProvider) {
    // The only construction path, as the constructor is private; the provider is stored, not
    // called.
    return new ApplicationModule_ProvideLocationRepositoryFactory(module, contextProvider);
  }

  /** Proxies {@link ApplicationModule#provideLocationRepository(Context)}. */
  public static LocationRepository provideLocationRepository(ApplicationModule instance, Context context) {
    // A null from the module raises NullPointerException here rather than reaching injection
    // sites.
    return Preconditions.checkNotNullFromProvides(instance.provideLocationRepository(context));
  }
}
