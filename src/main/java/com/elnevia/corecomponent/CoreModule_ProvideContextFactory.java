/*
 * Adapts CoreModule.provideContext to a Factory. get takes an Application from its provider and
 * passes it, with the held module, to the static provideContext, which other callers can also use
 * directly.
 */
package com.elnevia.corecomponent;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the application Context through the held CoreModule. The Application is fetched again
 * on each get(), and nothing is cached here.
 */
public final class CoreModule_ProvideContextFactory implements Factory<Context> {
  private final CoreModule module;

  private final Provider<Application> applicationProvider;

  /**
   * The constructor is private, so instances are made through create.
   */
  private CoreModule_ProvideContextFactory(CoreModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideContext(module, applicationProvider.get());
  }

  public static CoreModule_ProvideContextFactory create(CoreModule module,
      Provider<Application> applicationProvider) {
    return new CoreModule_ProvideContextFactory(module, applicationProvider);
  }

  public static Context provideContext(CoreModule instance, Application application) {
    // A null returned by the module method fails here instead of being handed on as the Context.
    return Preconditions.checkNotNullFromProvides(instance.provideContext(application));
  }
}
