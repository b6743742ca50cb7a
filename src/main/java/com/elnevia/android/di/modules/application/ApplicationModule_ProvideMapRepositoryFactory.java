/*
 * Supplies a MapRepository to Dagger by passing a Context from its provider into
 * ApplicationModule's provides method and rejecting a null result.
 */
package com.elnevia.android.di.modules.application;

import android.content.Context;

import com.elnevia.core.data.repository.MapRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideMapRepositoryFactory implements Factory<MapRepository> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private ApplicationModule_ProvideMapRepositoryFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MapRepository get() {
    // Resolves the Context on every call and keeps no repository, so each get runs the module
    // method again.
    return provideMapRepository(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideMapRepositoryFactory create(ApplicationModule module, Provider<Context> contextProvider) {
    // The sole way to build the factory, since the constructor is private; nothing is resolved
    // here.
    return new ApplicationModule_ProvideMapRepositoryFactory(module, contextProvider);
  }

  /** Proxies {@link ApplicationModule#provideMapRepository(Context)}. */
  public static MapRepository provideMapRepository(ApplicationModule instance, Context context) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideMapRepository(context));
  }
}
