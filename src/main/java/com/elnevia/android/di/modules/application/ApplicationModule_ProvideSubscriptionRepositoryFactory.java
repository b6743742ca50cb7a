/*
 * Provides a SubscriptionRepository built by ApplicationModule from a Context. create() captures
 * the module and the Context provider, and each get() fetches a Context and delegates to the
 * static provideSubscriptionRepository.
 */
package com.elnevia.android.di.modules.application;

import android.content.Context;

import com.elnevia.core.data.repository.SubscriptionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideSubscriptionRepositoryFactory implements Factory<SubscriptionRepository> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private ApplicationModule_ProvideSubscriptionRepositoryFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SubscriptionRepository get() {
    // Nothing is memoized, so two get() calls make two module calls.
    return provideSubscriptionRepository(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideSubscriptionRepositoryFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideSubscriptionRepositoryFactory(module, contextProvider);
  }

  public static SubscriptionRepository provideSubscriptionRepository(ApplicationModule instance,
      Context context) {
    // A null repository from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionRepository(context));
  }
}
