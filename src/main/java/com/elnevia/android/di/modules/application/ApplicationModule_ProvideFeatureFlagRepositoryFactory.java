/*
 * Supplies a FeatureFlagRepository to Dagger by passing a Context from its provider into
 * ApplicationModule's provides method and rejecting a null result.
 */
package com.elnevia.android.di.modules.application;

import android.content.Context;

import com.elnevia.core.data.repository.FeatureFlagRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideFeatureFlagRepositoryFactory implements Factory<FeatureFlagRepository> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private ApplicationModule_ProvideFeatureFlagRepositoryFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FeatureFlagRepository get() {
    // The Context is resolved on every call and no repository is kept here, so each get runs the
    // module method again.
    return provideFeatureFlagRepository(module, contextProvider.get());
  }

  /**
   * The only way to build the factory, since the constructor is private; the provider is not
   * called yet.
   */
  public static ApplicationModule_ProvideFeatureFlagRepositoryFactory create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideFeatureFlagRepositoryFactory(module, contextProvider);
  }

  /** Proxies {@link ApplicationModule#provideFeatureFlagRepository(Context)}. */
  public static FeatureFlagRepository provideFeatureFlagRepository(ApplicationModule instance, Context context) {
    // Throws NullPointerException if the module returns null; otherwise returns its value
    // unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideFeatureFlagRepository(context));
  }
}
