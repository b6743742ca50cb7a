/*
 * Feeds an ElneViaRepository into the dependency graph by pairing an ApplicationModule with a
 * Context provider. create() builds the factory, and get() resolves the Context and delegates to
 * the static provideElneViaRepository, which the graph can also call directly with a Context it
 * already holds.
 */
package com.elnevia.android.di.modules.application;

import android.content.Context;

import com.elnevia.core.data.repository.ElneViaRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the ElneViaRepository from a Context. Each get() fetches the Context and calls the
 * module again, returning whatever the module returns.
 */
public final class ApplicationModule_ProvideElneViaRepositoryFactory implements Factory<ElneViaRepository> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private ApplicationModule_ProvideElneViaRepositoryFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ElneViaRepository get() {
    return provideElneViaRepository(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideElneViaRepositoryFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideElneViaRepositoryFactory(module, contextProvider);
  }

  public static ElneViaRepository provideElneViaRepository(ApplicationModule instance,
      Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // repository fails here instead of reaching injected code.
    return Preconditions.checkNotNullFromProvides(instance.provideElneViaRepository(context));
  }
}
